package com.zallafen.android.internal;

public abstract class BaseBinding {
}
