package com.zallafen.android.internal;

import java.util.List;

public final class EmptyListHolder {
    public static List EMPTY;
}
