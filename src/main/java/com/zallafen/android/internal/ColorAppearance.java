/*
 * Holds one colour in the CAM16 appearance model and converts between it and colour components
 * under ViewingConditions.DEFAULT. fromArgb runs the forward model from an sRGB pixel, fromJch
 * builds an instance from given lightness, chroma and hue, and toXyz runs the model backwards.
 * Both factories fill the last three fields with the UCS values derived from J and M.
 */
package com.zallafen.android.internal;

import android.graphics.Color;

public final class ColorAppearance {
    /**
     * Hue in degrees, kept in [0, 360) by fromArgb.
     */
    public final float hue;
    public final float chroma;
    public final float lightness;
    /**
     * Filled with 1.7J / (1 + 0.007J), so J = 100 gives 170 / 1.7 = 100.
     */
    public final float saturation;
    /**
     * redGreen and yellowBlue are the UCS colourfulness M' = ln(1 + 0.0228M) / 0.0228 projected
     * onto the cosine and sine of the hue.
     */
    public final float redGreen;
    public final float yellowBlue;

    public ColorAppearance(float hue, float chroma, float lightness, float saturation, float redGreen, float yellowBlue) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.saturation = saturation;
        this.redGreen = redGreen;
        this.yellowBlue = yellowBlue;
    }

    /**
     * Inverts the forward model step by step and hands the resulting x, y, z to Xyz.of.
     */
    public final int toXyz(ViewingConditions vc) {
        float t = 0.0F;
        // A zero chroma or zero lightness gives t = 0 and avoids dividing by sqrt(0).
        if (!((double)this.chroma == (double)0.0F) && !((double)this.lightness == (double)0.0F)) {
            t = this.chroma / (float)Math.sqrt((double)this.lightness / (double)100.0F);
        }

        // Undoes alpha = (1.64 - 0.29^n)^0.73 * t^0.9 by raising to 1 / 0.9.
        float alpha = (float)Math.pow(t / Math.pow(1.64 - Math.pow(0.29, vc.n), 0.73), 1.1111111111111112);
        double hRad = this.hue * 3.1415927F / 180.0F;
        float eHue = (float)(Math.cos(2.0 + hRad) + 3.8) * 0.25F;
        // Achromatic response A = Aw * (J/100)^(1/(c*z)); at J = 100 this is just vc.aw.
        float ajj = vc.aw * (float)Math.pow(this.lightness / 100.0, 1.0 / vc.c / vc.z);
        float p1 = eHue * 3846.1538F * vc.nc * vc.ncb;
        float p2 = ajj / vc.nbb;
        float hSin = (float)Math.sin(hRad);
        float hCos = (float)Math.cos(hRad);
        float gamma = 23.0F * (p2 + 0.305F) * alpha / (23.0F * p1 + 11.0F * alpha * hCos + 108.0F * alpha * hSin);
        float a = gamma * hCos;
        float b = gamma * hSin;
        // These three lines invert the opponent-colour equations to recover the compressed cone
        // responses.
        float r = (288.0F * b + (451.0F * a + p2 * 460.0F)) / 1403.0F;
        float g = (p2 * 460.0F - 891.0F * a - 261.0F * b) / 1403.0F;
        float bAdj = (p2 * 460.0F - 220.0F * a - 6300.0F * b) / 1403.0F;
        // Inverse of the compression 400x / (x + 27.13); the exponent is 1 / 0.42. The sign is
        // reapplied on the next line.
        float red = (float)Math.max(0.0, Math.abs(r) * 27.13 / (400.0 - Math.abs(r)));
        float rAdj = Math.signum(r) * (100.0F / vc.adaptingLuminance) * (float)Math.pow(red, 2.380952380952381);
        float green = (float)Math.max(0.0, Math.abs(g) * 27.13 / (400.0 - Math.abs(g)));
        float gAdj = Math.signum(g) * (100.0F / vc.adaptingLuminance) * (float)Math.pow(green, 2.380952380952381);
        float blue = (float)Math.max(0.0, Math.abs(bAdj) * 27.13 / (400.0 - Math.abs(bAdj)));
        float bAdjF = Math.signum(bAdj) * (100.0F / vc.adaptingLuminance) * (float)Math.pow(blue, 2.380952380952381);
        // Dividing by the white point factors undoes the chromatic adaptation before the inverse
        // CAT16 matrix.
        rAdj /= vc.whitePoint[0];
        gAdj /= vc.whitePoint[1];
        bAdjF /= vc.whitePoint[2];
        float x = ColorMatrices.cat16InvertMatrix[0][0] * rAdj + ColorMatrices.cat16InvertMatrix[0][1] * gAdj + ColorMatrices.cat16InvertMatrix[0][2] * bAdjF;
        float y = ColorMatrices.cat16InvertMatrix[1][0] * rAdj + ColorMatrices.cat16InvertMatrix[1][1] * gAdj + ColorMatrices.cat16InvertMatrix[1][2] * bAdjF;
        float z = ColorMatrices.cat16InvertMatrix[2][0] * rAdj + ColorMatrices.cat16InvertMatrix[2][1] * gAdj + ColorMatrices.cat16InvertMatrix[2][2] * bAdjF;
        return Xyz.of(x, y, z);
    }

    /**
     * Linearises the sRGB channels, maps them to XYZ, adapts them with CAT16 scaled by the white
     * point, compresses them, then derives hue, J, C, M and the UCS values.
     */
    public static ColorAppearance fromArgb(int argb) {
        ViewingConditions vc = ViewingConditions.DEFAULT;
        float rLinear = ColorMatrices.linearize(Color.red(argb));
        float gLinear = ColorMatrices.linearize(Color.green(argb));
        float bLinear = ColorMatrices.linearize(Color.blue(argb));
        float x = ColorMatrices.srgbToXyzMatrix[0][0] * rLinear + ColorMatrices.srgbToXyzMatrix[0][1] * gLinear + ColorMatrices.srgbToXyzMatrix[0][2] * bLinear;
        float y = ColorMatrices.srgbToXyzMatrix[1][0] * rLinear + ColorMatrices.srgbToXyzMatrix[1][1] * gLinear + ColorMatrices.srgbToXyzMatrix[1][2] * bLinear;
        float z = ColorMatrices.srgbToXyzMatrix[2][0] * rLinear + ColorMatrices.srgbToXyzMatrix[2][1] * gLinear + ColorMatrices.srgbToXyzMatrix[2][2] * bLinear;
        float rC = ColorMatrices.cat16Matrix[0][0] * x + ColorMatrices.cat16Matrix[0][1] * y + ColorMatrices.cat16Matrix[0][2] * z;
        float gC = ColorMatrices.cat16Matrix[1][0] * x + ColorMatrices.cat16Matrix[1][1] * y + ColorMatrices.cat16Matrix[1][2] * z;
        float bC = ColorMatrices.cat16Matrix[2][0] * x + ColorMatrices.cat16Matrix[2][1] * y + ColorMatrices.cat16Matrix[2][2] * z;
        float rAdj = vc.whitePoint[0] * rC;
        float gAdj = vc.whitePoint[1] * gC;
        float bAdj = vc.whitePoint[2] * bC;
        // Compression works on magnitudes; signum restores negative responses below.
        float rAF = (float)Math.pow(Math.abs(rAdj) * vc.adaptingLuminance / 100.0, 0.42);
        float gAF = (float)Math.pow(Math.abs(gAdj) * vc.adaptingLuminance / 100.0, 0.42);
        float bAF = (float)Math.pow(Math.abs(bAdj) * vc.adaptingLuminance / 100.0, 0.42);
        float rA = Math.signum(rAdj) * 400.0F * rAF / (rAF + 27.13F);
        float gA = Math.signum(gAdj) * 400.0F * gAF / (gAF + 27.13F);
        float bA = Math.signum(bAdj) * 400.0F * bAF / (bAF + 27.13F);
        float a = (float)(gA * -12.0 + rA * 11.0 + bA) / 11.0F;
        float b = (float)(rA + gA - bA * 2.0) / 9.0F;
        float u = 20.0F * rA + 20.0F * gA + 21.0F * bA;
        u /= 20.0F;
        float p2 = 40.0F * rA + 20.0F * gA + bA;
        p2 /= 20.0F;
        float atanDegrees = (float)Math.atan2((double)b, (double)a) * 180.0F / 3.1415927F;
        // atan2 gives (-180, 180] degrees, so negatives wrap, for example -30 becomes 330.
        float hue = atanDegrees < 0.0F ? atanDegrees + 360.0F : (atanDegrees >= 360.0F ? atanDegrees - 360.0F : atanDegrees);
        float hueRadians = 3.1415927F * hue / 180.0F;
        // J = 100 * (A * Nbb / Aw)^(c * z), so a response equal to the white's gives J = 100.
        float j = 100.0F * (float)Math.pow((double)(p2 * vc.nbb / vc.aw), (double)(vc.z * vc.c));
        Math.sqrt(j / 100.0F);
        // Hues under 20.14 are shifted by 360 before computing the eccentricity factor.
        float bigE = (float)(Math.cos((hue < 20.14 ? 360.0F + hue : hue) * 3.141592653589793 / 180.0 + 2.0) + 3.8) * 0.25F;
        float p1 = bigE * 3846.1538F * vc.nc * vc.ncb;
        float t = p1 * (float)Math.sqrt((double)(b * b + a * a)) / (u + 0.305F);
        float alpha = (float)Math.pow(1.64 - Math.pow(0.29, vc.n), 0.73) * (float)Math.pow((double)t, 0.9);
        // C = alpha * sqrt(J / 100), and M scales C by vc.flRoot.
        float c = alpha * (float)Math.sqrt(j / 100.0);
        float m = vc.flRoot * c;
        Math.sqrt(alpha * vc.c / (vc.aw + 4.0F));
        float dRL = (float)Math.log(m * 0.0228F + 1.0F) * 43.85965F;
        float dRA = dRL * (float)Math.cos((double)hueRadians);
        float dRB = dRL * (float)Math.sin((double)hueRadians);
        return new ColorAppearance(hue, c, j, 1.7F * j / (0.007F * j + 1.0F), dRA, dRB);
    }

    /**
     * Only J, C and h are used; the UCS values follow the same formulas as fromArgb. No range
     * check is made on the inputs.
     */
    public static ColorAppearance fromJch(float j, float c, float h) {
        ViewingConditions vc = ViewingConditions.DEFAULT;
        double jRatio = j / 100.0;
        Math.sqrt(jRatio);
        float m = vc.flRoot * c;
        Math.sqrt(c / (float)Math.sqrt(jRatio) * vc.c / (vc.aw + 4.0F));
        float dRL = (float)Math.log(m * 0.0228 + 1.0) * 43.85965F;
        double hueRadians = 3.1415927F * h / 180.0F;
        float dRA = dRL * (float)Math.cos(hueRadians);
        float dRB = dRL * (float)Math.sin(hueRadians);
        return new ColorAppearance(h, c, j, 1.7F * j / (0.007F * j + 1.0F), dRA, dRB);
    }
}
