/*
 * Turns a horizontal swipe on a view into an OpenDrawerEvent posted on AppBus. The touch-down
 * point is stored, and on release a move of more than 100 pixels to the right posts true, while
 * more than 100 to the left posts false.
 */
package com.syvania.zhhp.base;

import android.view.MotionEvent;
import android.view.View;

import com.syvania.zhhp.event.OpenDrawerEvent;

public class BaseOnTouchListener implements View.OnTouchListener {
    private float xDown, yDown;

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            xDown = event.getX();
            yDown = event.getY();
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            float xUp = event.getX();
            float yUp = event.getY();
            // A vertical drift over 100 cancels the gesture; e.g. down at (50, 300) and up at
            // (220, 450) moves 150 vertically, so nothing is posted.
            if (Math.abs(yUp - yDown) > 100) {
                return false;
            }
            if (xUp - xDown > 100) {
                AppBus.getInstance().post(new OpenDrawerEvent(true));
            } else if (xDown - xUp > 100) {
                AppBus.getInstance().post(new OpenDrawerEvent(false));
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
