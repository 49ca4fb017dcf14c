package com.zallafen.android.internal;

public final class AnimationConfig extends LiteMessage {
    private float delay;
    private int bitField;
    private float duration;
    private float speed;
    private int repeatCount;
    private boolean reverse;
    private ProtoList interpolator;

    public AnimationConfig() {
        this.interpolator = ProtoArrayList.EMPTY;
        this.reverse = true;
        this.speed = 0.8f;
    }

    private static final AnimationConfig DEFAULT_INSTANCE;
    static {
        AnimationConfig instance = new AnimationConfig();
        DEFAULT_INSTANCE = instance;
        LiteMessage.registerDefaultInstance(AnimationConfig.class, instance);
    }

    @Override
    public final Object dynamicMethod(int method, LiteMessage arg) {
        // Operation codes are one-based; unknown ones yield null.
        int idx = method - 1;
        switch (idx) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] objs = new Object[]{
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                };
                AnimationConfig dflt = DEFAULT_INSTANCE;
                return new RawMessageInfo(
                        dflt,
                        "",
                        objs);
            }
            case 3: {
                return new AnimationConfig();
            }
            case 4: {
                return new MessageWrapper(AnimationConfig.DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default:
                return null;
        }
    }
}
