package com.hk.obneren;

import android.view.MotionEvent;

/**
 * Tells which way a fling went, by the larger axis of its travel from e1 to e2. Screen y grows
 * downward, so a fling that ends below where it began is a down swipe.
 */
public class SwipeDetector {
    float dx, dy;

    public SwipeDetector(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        dx = e2.getX() - e1.getX();
        dy = e2.getY() - e1.getY();
    }

    public boolean isUpSwipe() {
        return Math.abs(dy) > Math.abs(dx) && dy < 0;
    }

    public boolean isDownSwipe() {
        return Math.abs(dy) > Math.abs(dx) && dy > 0;
    }

    public boolean isLeftSwipe() {
        return Math.abs(dx) >= Math.abs(dy) && dx < 0;
    }

    public boolean isRightSwipe() {
        return Math.abs(dx) >= Math.abs(dy) && dx > 0;
    }
}
