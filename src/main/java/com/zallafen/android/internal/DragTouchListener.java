package com.zallafen.android.internal;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zallafen.android.service.OverlayService;

import kotlin.jvm.internal.Ref;

/**
 * Drags an overlay window: past the touch slop the window follows the finger; a touch that never
 * left the slop is a tap and goes to onClick with the touched view.
 */
public final class DragTouchListener implements View.OnTouchListener {
    public final Ref.FloatRef downRawX;
    public final Ref.FloatRef downRawY;
    public final Ref.IntRef startX;
    public final WindowManager.LayoutParams params;
    public final Ref.IntRef startY;
    public final DragState dragged;
    public final int slop;
    public final OverlayService service;
    public final LinearLayout target;
    public final Transformer onClick;

    public DragTouchListener(Ref.FloatRef downRawX, Ref.FloatRef downRawY, Ref.IntRef startX, WindowManager.LayoutParams params,
            Ref.IntRef startY, DragState dragged, int slop, OverlayService service, LinearLayout target, Transformer onClick) {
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
                downRawX.element = event.getRawX();
                downRawY.element = event.getRawY();
                startX.element = params.x;
                startY.element = params.y;
                dragged.accepted = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downRawX.element;
                float dy = event.getRawY() - downRawY.element;
                if (!dragged.accepted && (Math.abs(dx) > slop || Math.abs(dy) > slop)) {
                    dragged.accepted = true;
                }
                if (dragged.accepted) {
                    params.x = startX.element + (int) dx;
                    params.y = startY.element + (int) dy;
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
