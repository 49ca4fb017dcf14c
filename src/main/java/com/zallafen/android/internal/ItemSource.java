package com.zallafen.android.internal;

import kotlin.sequences.Sequence;

/**
 * A sequence whose iterator MappingIterator reads.
 */
public interface ItemSource extends Sequence {
}
