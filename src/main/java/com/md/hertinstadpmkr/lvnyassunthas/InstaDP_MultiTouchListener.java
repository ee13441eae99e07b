/*
 * Moves and scales the touched view from raw screen coordinates. lastX and lastY hold the dragging
 * finger's previous position, and each one-finger move adds the difference to the view's
 * translation. startSpacing and startScale are captured when a second finger lands. Each
 * two-finger move then sets the scale to startScale times the ratio of the current spacing to the
 * starting one. The state lives in the listener, so one listener serves one view.
 */
package com.md.hertinstadpmkr.lvnyassunthas;

import android.view.MotionEvent;
import android.view.View;

/**
 * One finger drags the view, two fingers pinch to scale it. Raw coordinates keep the finger's path
 * the same while the view moves.
 */
public class InstaDP_MultiTouchListener implements View.OnTouchListener {
    private float lastX, lastY, startSpacing, startScale;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            lastX = event.getRawX();
            lastY = event.getRawY();
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            startSpacing = spacing(event);
            startScale = view.getScaleX();
            break;
        case MotionEvent.ACTION_POINTER_UP:
            // The finger that stays goes on dragging from where it is.
            int stays = event.getActionIndex() == 0 ? 1 : 0;
            lastX = event.getRawX(stays);
            lastY = event.getRawY(stays);
            break;
        case MotionEvent.ACTION_MOVE:
            if (event.getPointerCount() > 1) {
                // Guards against dividing by zero when the two fingers land on the same spot.
                if (startSpacing > 0) {
                    // For example, fingers 50 apart moving to 100 apart, from scale 1, give a
                    // scale of 1 x 100 / 50 = 2. Translation is left alone while two fingers are
                    // down.
                    float scale = startScale * spacing(event) / startSpacing;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                }
            } else {
                view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
            }
            break;
        default:
            break;
        }
        // Consuming every event, including ACTION_DOWN, makes the view keep receiving the rest of
        // the gesture.
        return true;
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getRawX(0) - event.getRawX(1), event.getRawY(0) - event.getRawY(1));
    }
}
