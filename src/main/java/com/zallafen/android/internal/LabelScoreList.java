package com.zallafen.android.internal;

import java.util.ArrayList;

/**
 * The languages recognized in a text.
 */
public final class LabelScoreList extends ArrayList<LabelScore> {
}
