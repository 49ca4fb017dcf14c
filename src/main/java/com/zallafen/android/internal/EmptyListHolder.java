package com.zallafen.android.internal;

import java.util.List;

import kotlin.collections.EmptyList;

public final class EmptyListHolder {
    public static final List EMPTY = EmptyList.INSTANCE;
}
