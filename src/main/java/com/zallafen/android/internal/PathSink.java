/*
 * Receives path commands (move, quadratic curve, arc, close) and timestamped point samples, and
 * can reset, clear samples and describe itself as text.
 */
package com.zallafen.android.internal;

public interface PathSink {
    void reset();
    void moveTo(float x, float y);
    void quadTo(float cx, float cy, float x, float y);
    void arcTo(float x, float y, float radius, float angle, boolean counterClockwise);
    void addSample(float x, float y, long timeMs);
    void clearSamples();
    String describe();
    void close();
}
