package com.zallafen.android.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The steps of a data-class hashCode (acc + hash(value)) * multiplier, and the string joins that
 * Kotlin string templates compile to (text followed by a number); and the field chains that the
 * encoders (Handler2, ComponentBinding) build and register when they load.
 */
public abstract class HashUtils {

    public static final int combine(int acc, int multiplier, boolean value) {
        return (acc + Boolean.hashCode(value)) * multiplier;
    }

    public static final int combineBoolean(int acc, int multiplier, boolean value) {
        return combine(acc, multiplier, value);
    }

    public static final int combineHash(int acc, int multiplier, boolean value) {
        return combine(acc, multiplier, value);
    }

    public static final int mixBoolean(int acc, int multiplier, boolean value) {
        return combine(acc, multiplier, value);
    }

    public static final int mix(int acc, double value, int multiplier) {
        return (acc + Double.hashCode(value)) * multiplier;
    }

    public static final int mixDouble(int acc, double value, int multiplier) {
        return mix(acc, value, multiplier);
    }

    public static final int combineDouble(int acc, double value, int multiplier) {
        return mix(acc, value, multiplier);
    }

    public static final int combineDoubleHash(int acc, double value, int multiplier) {
        return mix(acc, value, multiplier);
    }

    /** text followed by the number, e.g. ("mobile_menu_", 3) gives "mobile_menu_3". */
    public static final String withPrefix(int value, String text) {
        return text + value;
    }

    public static final String concat(int value, String text) {
        return withPrefix(value, text);
    }

    public static final String prefixed(int value, String text) {
        return withPrefix(value, text);
    }

    public static final String keyFor(int value, String text) {
        return withPrefix(value, text);
    }

    public static final String suffix(int value, String text) {
        return withPrefix(value, text);
    }

    public static final String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static final String concat3(String first, String second, String third) {
        return concat(first, second, third);
    }

    private static final List<Object> registered = new ArrayList<>();

    /** type bound around inner, the step it wraps. */
    public static final Handler1 bind(Class<?> type, Object inner) {
        return new Handler1(type, inner);
    }

    public static final Handler1 spec(Class<?> type, Object inner) {
        return bind(type, inner);
    }

    public static final Handler1 typeOf(Class<?> type, Object inner) {
        return bind(type, inner);
    }

    public static final Handler1 of(Class<?> type, Object inner) {
        return bind(type, inner);
    }

    /** inner one level up, under the field number level. */
    public static final Handler1 chain(Object inner, int level) {
        return new Handler1(level, inner);
    }

    public static final Handler1 withField(Object inner, int level) {
        return chain(inner, level);
    }

    public static final Handler1 withDepth(Object inner, int level) {
        return chain(inner, level);
    }

    public static final Handler1 wrap(Object inner, int level) {
        return chain(inner, level);
    }

    public static final Handler1 nest(Object inner, int level) {
        return chain(inner, level);
    }

    public static final Handler1 withCount(Object inner, int level) {
        return chain(inner, level);
    }

    public static final Handler1 withLevel(Object inner, int level) {
        return chain(inner, level);
    }

    /** Keeps a finished field chain. */
    public static final void register(Object chain) {
        synchronized (registered) {
            registered.add(chain);
        }
    }

    public static final void resolve(Object chain) {
        register(chain);
    }

    /** The value an encoder is handed is never null. */
    public static final void check(Object value) {
        Objects.requireNonNull(value);
    }

    public static final void requireNonNull(Object value) {
        check(value);
    }

    public static final void checkNotNull(Object value) {
        check(value);
    }

    public static final void checkTarget(Object value) {
        check(value);
    }

    public static final void requireTarget(Object value) {
        check(value);
    }

    public static final void checkReceiver(Object value) {
        check(value);
    }

    public static final void verify(Object value) {
        check(value);
    }

    public static final void withId(Object value) {
        check(value);
    }
}
