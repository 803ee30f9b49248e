// Small replacement for the collage-views library's MultiTouchListener, which no registry here
// serves: one finger moves the view it is set on; two fingers scale and turn it.
package com.thuytrinh.android.collageviews;

import android.view.MotionEvent;
import android.view.View;

public class MultiTouchListener implements View.OnTouchListener {

    private float lastX, lastY, lastSpan, lastAngle;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Read the fingers in the parent's frame, which does not move with the view.
        MotionEvent e = MotionEvent.obtain(event);
        e.transform(view.getMatrix());
        float x = e.getX(0), y = e.getY(0);
        float span = 0, angle = 0;
        if (e.getPointerCount() > 1) {
            x = (x + e.getX(1)) / 2;
            y = (y + e.getY(1)) / 2;
            span = (float) Math.hypot(e.getX(1) - e.getX(0), e.getY(1) - e.getY(0));
            angle = (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
        }
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            view.setTranslationX(view.getTranslationX() + x - lastX);
            view.setTranslationY(view.getTranslationY() + y - lastY);
            if (span > 0 && lastSpan > 0) {
                // Scale has no limit here, unlike the library, which clamps it between a minimum
                // and a maximum.
                view.setScaleX(view.getScaleX() * span / lastSpan);
                view.setScaleY(view.getScaleY() * span / lastSpan);
                view.setRotation(view.getRotation() + angle - lastAngle);
            }
        }
        if (action == MotionEvent.ACTION_POINTER_UP) {
            // The finger that stays takes over; index 0 may be the one that lifted.
            int stays = e.getActionIndex() == 0 ? 1 : 0;
            x = e.getX(stays);
            y = e.getY(stays);
            span = 0;
        }
        lastX = x;
        lastY = y;
        lastSpan = span;
        lastAngle = angle;
        e.recycle();
        return true;
    }
}
