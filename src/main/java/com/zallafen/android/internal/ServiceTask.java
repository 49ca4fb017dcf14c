package com.zallafen.android.internal;

import com.zallafen.android.control.XlamAccessibilityService;

/**
 * Runs one service action chosen by type. Types 4, 5 and any unknown value only retry dispatch.
 */
public final class ServiceTask implements Runnable {
    public final int type;
    public final XlamAccessibilityService owner;

    public ServiceTask(XlamAccessibilityService xlamAccessibilityService, int i) {
        this.type = i;
        this.owner = xlamAccessibilityService;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                this.owner.handleTick();
                return;
            case 1: {
                // Drops pending input on both sticks and clears the queue before dispatching, so
                // nothing queued earlier gets sent.
                XlamAccessibilityService service = this.owner;
                service.primaryStick.pending = false;
                service.secondaryStick.pending = false;
                service.pendingGestures.clear();
                service.tryDispatchStrokes();
                return;
            }
            case 2: {
                XlamAccessibilityService service = this.owner;
                GestureState gestureState = service.primaryStick;
                // Dispatches only when this stick has unsent input or a stroke still open.
                // Otherwise the task does nothing.
                if (gestureState.pending || gestureState.stroke != null) {
                    gestureState.pending = false;
                    service.tryDispatchStrokes();
                }
                return;
            }
            case 3: {
                XlamAccessibilityService service = this.owner;
                GestureState gestureState = service.secondaryStick;
                if (gestureState.pending || gestureState.stroke != null) {
                    gestureState.pending = false;
                    service.tryDispatchStrokes();
                }
                return;
            }
            case 4:
                this.owner.tryDispatchStrokes();
                return;
            case 5:
                this.owner.tryDispatchStrokes();
                return;
            default:
                this.owner.tryDispatchStrokes();
                return;
        }
    }
}
