package com.zallafen.android.internal;

import android.view.View;
import android.widget.ListView;

/**
 * A list's auto-scroll while a drag rests near its edge (ListViewAutoScrollHelper); ScheduledTask
 * kind 0 moves it one step per animation frame.
 */
public final class ScrollController {
    public boolean running;
    public boolean startPending;
    public boolean touchPending;
    public View view;
    public ListView list;
    public final State state = new State();

    /** Whether the list can still move the way the scroll goes. */
    public boolean canScroll() {
        int direction = (int) Math.signum(state.targetVelocity);
        return direction != 0 && list.canScrollList(direction);
    }

    /** The scroll's ramp: its times, its speed and how far along the ramp it is at a time. */
    public static final class State {
        public long startTime;
        public long stopTime;
        public long deltaTime;
        public float stopValue;
        public int rampUpDuration;
        public int rampDownDuration;
        public float targetVelocity;

        /** 0 before the start, up to 0.5 over the ramp-up, then on to 1 over the ramp-down after the stop. */
        public float valueAt(long time) {
            if (time < startTime) {
                return 0f;
            }
            if (stopTime < 0 || time < stopTime) {
                return 0.5f * Math.min(Math.max((time - startTime) / (float) rampUpDuration, 0f), 1f);
            }
            return 1f - stopValue + stopValue * Math.min(Math.max((time - stopTime) / (float) rampDownDuration, 0f), 1f);
        }
    }
}
