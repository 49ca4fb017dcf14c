package com.zallafen.android.internal;

import java.util.Iterator;
import java.util.List;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.Regex;

/**
 * Turns the longest comma-grouped number found in a string into an Integer, or returns null when
 * the string has none.
 */
public abstract class LongestNumberParser {
    // Picks the longest run of digits and commas in the input.
    public static final Integer parseLongestNumber(String input) {
        String val;
        // A match must start with a digit, so a leading comma is never included. Commas are
        // removed and only runs of at most 6 digits are kept, so "1,000" becomes "1000".
        Regex iRegexPattern = new Regex("[0-9][0-9,]*");
        Sequence matches = iRegexPattern.findAll(input, 0);
        TransformSequence firstPass = new TransformSequence(matches, TransformFunction.STRIP_COMMAS, 1);
        List list = IterableListUtils.toList(SequencesKt.filter(firstPass, value -> (Boolean) TransformFunction.IS_SHORT.transform(value)));
        Iterator iterator = list.iterator();
        if (!iterator.hasNext()) {
            val = null;
        } else {
            Object next = iterator.next();
            if (!iterator.hasNext()) {
                val = (String) next;
            } else {
                String countedString = (String) next;
                int maxLength = countedString.length();
                while (true) {
                    Object candidate = iterator.next();
                    String candidateString = (String) candidate;
                    int candidateLength = candidateString.length();
                    // The strict comparison keeps the earliest of several equally long matches.
                    if (maxLength < candidateLength) {
                        maxLength = candidateLength;
                        next = candidate;
                    }
                    if (!iterator.hasNext()) {
                        break;
                    }
                }
                val = (String) next;
            }
        }
        // No match returns null without calling the parser.
        if (val != null) {
            return IntParser.parse(val);
        }
        return null;
    }
}
