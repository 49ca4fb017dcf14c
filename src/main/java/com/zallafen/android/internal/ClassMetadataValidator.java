/*
 * Checks that a detector model's tensor shapes and its embedded class list fit an expected list of
 * class names, throwing IllegalArgumentException at the first mismatch. The input shape is checked
 * first, then the output shape, then the metadata text. Each stage has its own message, so the
 * message shows which stage failed.
 */
package com.zallafen.android.internal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;
import kotlin.jvm.internal.Intrinsics;

public abstract class ClassMetadataValidator {
    public static void validateDetectorOutput(long[] inputShape, long[] outputShape, String classesMetadata, List expected, int expectedInputSize) {
        Intrinsics.checkNotNullParameter(expected, "expected");
        if (Arrays.equals(inputShape, new long[]{1, 3, expectedInputSize, expectedInputSize})) {
            // The output needs one slot per class plus four, on either of its last two axes: with
            // 80 expected names, both [1, 84, 8400] and [1, 8400, 84] pass.
            if (outputShape.length == 3 && outputShape[0] == 1 && ((outputShape[1] == expected.size() + 4L && outputShape[2] > 0) || (outputShape[2] == expected.size() + 4L && outputShape[1] > 0))) {
                // Each match pairs a digit key with a quoted name made only of letters, digits,
                // underscore, space, ampersand or hyphen. An entry whose name holds any other
                // character is not matched and is silently left out.
                List list = IterableListUtils.toList(new TransformSequence(new Regex("[\"']?(\\d+)[\"']?\\s*:\\s*[\"']([A-Za-z0-9_ &-]+)[\"']").findAll(classesMetadata, 0), TransformFunction.PARSE_PAIR, 1));
                if (!list.isEmpty()) {
                    ArrayList classIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        classIds.add(Integer.valueOf(((Number) ((ValuePair) it.next()).first).intValue()));
                    }
                    // The parsed ids, after ListUtils.distinct, must equal 0 to n-1 for the n
                    // matches: ids 0, 1, 2 pass, while 0, 2, 3 fails.
                    if (ListUtils.distinct(classIds).equals(ListUtils.sorted(CollectionsKt.getIndices(list)))) {
                        Iterable sortedBy = ListUtils.sortedBy(list, new PairIndexSelector(7));
                        ArrayList orderedNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(sortedBy, 10));
                        Iterator it2 = sortedBy.iterator();
                        while (it2.hasNext()) {
                            orderedNames.add(((ValuePair) it2.next()).second);
                        }
                        // Order matters here, so the same names in a different order are rejected.
                        if (orderedNames.equals(expected)) {
                            return;
                        }
                        throw new IllegalArgumentException(("Class names or order do not match " + expected).toString());
                    }
                }
                throw new IllegalArgumentException("Missing or invalid class metadata".toString());
            }
            throw new IllegalArgumentException("Incompatible detector output".toString());
        }
        throw new IllegalArgumentException("Unexpected RGB input dimensions".toString());
    }
}
