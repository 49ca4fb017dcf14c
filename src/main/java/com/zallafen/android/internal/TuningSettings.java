package com.zallafen.android.internal;

public final class TuningSettings extends LiteMessage {
    private int bitField;
    private boolean active;
    private boolean smooth;
    private int count;
    private int threshold;
    private float ratio;
    private float scale;
    private int level;
    private float decay;
    private float strength;

    public TuningSettings() {
        this.threshold = -1;
        this.ratio = 0.3f;
        this.count = 5;
        this.scale = 0.5f;
        this.level = 1;
        this.active = true;
        this.decay = 0.85f;
        this.smooth = true;
    }

    private static final TuningSettings DEFAULT_INSTANCE;
    static {
        TuningSettings instance = new TuningSettings();
        DEFAULT_INSTANCE = instance;
        LiteMessage.registerDefaultInstance(TuningSettings.class, instance);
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
                        EnumVerifiers.TUNING_VERIFIER,
                        "",
                        "",
                        "",
                        "",
                };
                TuningSettings dflt = DEFAULT_INSTANCE;
                return new RawMessageInfo(
                        dflt,
                        "",
                        objs);
            }
            case 3: {
                return new TuningSettings();
            }
            case 4: {
                return new MessageWrapper(TuningSettings.DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default:
                return null;
        }
    }
}
