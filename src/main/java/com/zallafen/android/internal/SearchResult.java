/*
 * SearchResult holds a title, a payload list and a count behind a bit-field int. parseFrom turns
 * bytes into an instance by handing DEFAULT_INSTANCE, the data and the input object to
 * ProtoMessage.parse. Plain getters then read the fields directly. Its dynamicMethod supplies the
 * default, new instances, a DefaultBuilder and layout data that names ResultEntry.class.
 */
package com.zallafen.android.internal;

public final class SearchResult extends ProtoMessage {
    private static final SearchResult DEFAULT_INSTANCE;
    private int bitField0;
    private String title = "";
    private MessageList payload;
    private int count;

    static {
        SearchResult defaultInstance = new SearchResult();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessage.registerDefault(SearchResult.class, defaultInstance);
    }

    public SearchResult() {
        // payload starts as ByteStringHolder.EMPTY, so getPayload returns that holder rather than
        // null on a result whose payload was never set.
        this.payload = ByteStringHolder.EMPTY;
    }

    /**
     * Passes DEFAULT_INSTANCE as the first argument, forwards data and protoInput unchanged, and
     * casts whatever parse returns to SearchResult.
     */
    public static SearchResult parseFrom(byte[] data, ProtoInput protoInput) {
        return (SearchResult) ProtoMessage.parse(SearchResult.DEFAULT_INSTANCE, data, protoInput);
    }

    // 0: initialized flag, 2: field layout, 3: new instance, 4: builder, 5: default instance
    @Override
    public final Object dynamicMethod(int methodToInvoke, ProtoMessage argument) {
        switch (methodToInvoke - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] objects = {"", "", "", "", ResultEntry.class};
                SearchResult instance = SearchResult.DEFAULT_INSTANCE;
                return new FieldLayoutInfo(instance, "", objects);
            }
            case 3: {
                return new SearchResult();
            }
            case 4: {
                return new DefaultBuilder(SearchResult.DEFAULT_INSTANCE);
            }
            case 5: {
                return SearchResult.DEFAULT_INSTANCE;
            }
            default: {
                return null;
            }
        }
    }

    /**
     * Returns the stored int, which is 0 until set.
     */
    public final int getCount() {
        return this.count;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * Returns the field reference itself; this method makes no copy.
     */
    public final MessageList getPayload() {
        return this.payload;
    }
}
