package com.zallafen.android.internal;

import java.util.List;

public final class EmptyListHolder {
    public static final List EMPTY = EmptyList.INSTANCE;
}
