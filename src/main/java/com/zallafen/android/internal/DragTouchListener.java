package com.zallafen.android.internal;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zallafen.android.service.OverlayService;

/**
 * Drags an overlay window: past the touch slop the window follows the finger; a touch that never
 * left the slop is a tap and goes to onClick with the touched view.
 */
public final class DragTouchListener implements View.OnTouchListener {
    public final TouchPointA downRawX;
    public final TouchPointA downRawY;
    public final TouchPointB startX;
    public final WindowManager.LayoutParams params;
    public final TouchPointB startY;
    public final DragState dragged;
    public final int slop;
    public final OverlayService service;
    public final LinearLayout target;
    public final Transformer onClick;

    public DragTouchListener(TouchPointA downRawX, TouchPointA downRawY, TouchPointB startX, WindowManager.LayoutParams params,
            TouchPointB startY, DragState dragged, int slop, OverlayService service, LinearLayout target, Transformer onClick) {
        this.downRawX = downRawX;
        this.downRawY = downRawY;
        this.startX = startX;
        this.params = params;
        this.startY = startY;
        this.dragged = dragged;
        this.slop = slop;
        this.service = service;
        this.target = target;
        this.onClick = onClick;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX.value = event.getRawX();
                downRawY.value = event.getRawY();
                startX.value = params.x;
                startY.value = params.y;
                dragged.accepted = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downRawX.value;
                float dy = event.getRawY() - downRawY.value;
                if (!dragged.accepted && (Math.abs(dx) > slop || Math.abs(dy) > slop)) {
                    dragged.accepted = true;
                }
                if (dragged.accepted) {
                    params.x = startX.value + (int) dx;
                    params.y = startY.value + (int) dy;
                    service.runGuarded(new ViewUpdateAction(service, target, params, 1));
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                if (!dragged.accepted) {
                    onClick.transform(view);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
