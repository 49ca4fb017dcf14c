/*
 * RequestBundle holds a bit-field int and a field of type Object, and its layout lists
 * Sample2.class and TimestampEvent.class. Its dynamicMethod serves the default, new instances, a
 * DefaultBuilder and layout data.
 */
package com.zallafen.android.internal;

public final class RequestBundle extends ProtoMessage {
    private static final RequestBundle DEFAULT_INSTANCE;
    /**
     * The explicit 0 matches the int default, and extra starts null.
     */
    private int bitField0 = 0;
    private Object extra;

    static {
        RequestBundle defaultInstance = new RequestBundle();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessage.registerDefault(RequestBundle.class, defaultInstance);
    }

    public RequestBundle() {
    }

    // 0: initialized flag, 2: field layout, 3: new instance, 4: builder, 5: default instance
    @Override
    public final Object dynamicMethod(int methodToInvoke, ProtoMessage argument) {
        switch (methodToInvoke - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                // Each call builds a new array and FieldLayoutInfo; nothing here is cached.
                Object[] objects = {"", "", Sample2.class, TimestampEvent.class};
                RequestBundle instance = RequestBundle.DEFAULT_INSTANCE;
                return new FieldLayoutInfo(instance, "", objects);
            }
            case 3: {
                return new RequestBundle();
            }
            case 4: {
                return new DefaultBuilder(RequestBundle.DEFAULT_INSTANCE);
            }
            case 5: {
                return RequestBundle.DEFAULT_INSTANCE;
            }
            default: {
                return null;
            }
        }
    }
}
