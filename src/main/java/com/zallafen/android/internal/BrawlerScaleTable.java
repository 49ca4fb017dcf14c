package com.zallafen.android.internal;

import kotlin.jvm.internal.Intrinsics;

public abstract class BrawlerScaleTable {
    public static double scaleForBrawler(String name, double percent) {
        Intrinsics.checkNotNullParameter(name, "name");
        double baseScale = 2100.0d;
        double scale = percent;
        switch (name) {
            case "8-bit":
            case "8bit":
            case "colt":
                baseScale = 2700.0d;
                break;
            case "barley":
            case "dynamike":
            case "grom":
            case "sprout":
            case "tick":
                baseScale = 1000.0d;
                break;
            case "bea":
            case "bull":
            case "nita":
            case "shelly":
            case "belle":
            case "piper":
                baseScale = 2400.0d;
                break;
            case "brock":
                baseScale = 1620.0d;
                break;
            case "emz":
            case "poco":
                baseScale = 1800.0d;
                break;
            case "larry_and_lawrie":
                baseScale = 1000.0d;
                break;
            case "rico":
                baseScale = 2700.0d;
                break;
            default:
                baseScale = 2100.0d;
                break;
        }
        return scale * baseScale;
    }
}
