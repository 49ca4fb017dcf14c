/*
 * Session3 holds a string, three message lists, a SessionState and a SessionInfo behind a
 * bit-field int. Its dynamicMethod returns the default, new instances, a DefaultBuilder and layout
 * data.
 */
package com.zallafen.android.internal;

public final class Session3 extends ProtoMessage {
    private static final Session3 DEFAULT_INSTANCE;
    private int bitField0;
    private String text = "";
    private MessageList items;
    private MessageList extraItems;
    private MessageList otherItems;
    private SessionState state;
    private SessionInfo info;

    static {
        Session3 defaultInstance = new Session3();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessage.registerDefault(Session3.class, defaultInstance);
    }

    public Session3() {
        // The chained assignments leave items, extraItems and otherItems all pointing at the one
        // ByteStringHolder.EMPTY object, while state and info start null.
        this.items = ByteStringHolder.EMPTY;
        this.extraItems = items;
        this.otherItems = extraItems;
    }

    // 0: initialized flag, 2: field layout, 3: new instance, 4: builder, 5: default instance
    @Override
    public final Object dynamicMethod(int methodToInvoke, ProtoMessage argument) {
        switch (methodToInvoke - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                // The array has seven entries, all strings, with no class references.
                Object[] objects = {"", "", "", "", "", "", ""};
                Session3 instance = Session3.DEFAULT_INSTANCE;
                return new FieldLayoutInfo(instance,
                        "",
                        objects);
            }
            case 3: {
                return new Session3();
            }
            case 4: {
                return new DefaultBuilder(Session3.DEFAULT_INSTANCE);
            }
            case 5: {
                return Session3.DEFAULT_INSTANCE;
            }
            default: {
                return null;
            }
        }
    }
}
