/*
 * Turns touches on a view into zoom and pan: two pointers pinch-scale the view, and a single
 * pointer drags it. Subclasses get onClick on each single-pointer down, and onLongClick once a
 * press has outlasted the long-press timeout. The view's position at the first touch it sees
 * becomes the anchor for the drag limits. Those limits are reapplied after every event, so scaling
 * down also pulls the view back into range.
 */
package com.quatazo.securosmobile.ui.views;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.Calendar;

public abstract class MyGestureListener implements View.OnTouchListener {

    /**
     * Pixels of change in finger spread that double or halve the zoom step.
     */
    static final float STEP = 200;
    private final static int MIN_CLICK_DURATION = ViewConfiguration.getLongPressTimeout();
    float mRatio = 1.0f;
    int mBaseDist;
    float mBaseRatio;
    private float dX, dY;
    private int deltaX, deltaY;
    private long startClickTime;
    private boolean longClickActive = false;
    private boolean firstTouch = true;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // The view's position at its first touch becomes the fixed anchor for all later bounds.
        if (firstTouch) {
            deltaX = (int)v.getX();
            deltaY = (int)v.getY();
            firstTouch = false;
        }

        int action = event.getAction();
        int pureaction = action & MotionEvent.ACTION_MASK;

        // Any other pointer count, three or more included, goes through the drag switch.
        if (event.getPointerCount() == 2) {
            if (pureaction == MotionEvent.ACTION_POINTER_DOWN) {
                mBaseDist = getDistance(event);
                mBaseRatio = 1.0f;
            } else {
                // Example: fingers 20px farther apart than at the last event give delta 0.1 and
                // multi about 1.072. mBaseRatio stays 1, so mRatio is that single step, held
                // between 0.1 and 1.1 so that one event grows the scale by at most 10%.
                float delta = (getDistance(event) - mBaseDist) / STEP;
                float multi = (float) Math.pow(2, delta);
                mRatio = Math.min(1.1f, Math.max(0.1f, mBaseRatio * multi));
                float scaleX = Math.min(10, v.getScaleX()*mRatio);
                float scaleY = Math.min(10, v.getScaleY()*mRatio);
                // A step that would take either axis below 1 is dropped whole, so the view never
                // shrinks under its normal size; for example, scale 1.05 with ratio 0.9 stays at
                // 1.05.
                if (scaleX < 1.0f || scaleY < 1.0f) {
                    mRatio = 1.0f;
                }
                else {
                    v.setScaleX(scaleX);
                    v.setScaleY(scaleY);
                }
                // The ratio applies to the current scale, so the next event is measured from this
                // one: a pinch held still no longer zooms.
                mBaseDist = getDistance(event);
            }
        }
        else {
            switch (pureaction) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates are used because the view itself moves; this offset
                    // keeps the grabbed spot under the finger.
                    dX = v.getX() - event.getRawX();
                    dY = v.getY() - event.getRawY();
                    if(!longClickActive) {
                        longClickActive = true;
                        startClickTime = Calendar.getInstance().getTimeInMillis();
                    }
                    // Fires on every single-pointer down, before it is known whether the press
                    // becomes a long click.
                    onClick();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float newX = event.getRawX() + dX;
                    float newY = event.getRawY() + dY;
                    // Example: width 400 at scale 2 gives (400 - 200) / 2 * 2 = 200, so x may
                    // range 200 either side of deltaX. At scale 1 the range collapses to deltaX
                    // and dragging is blocked.
                    float maxDx = (v.getWidth() - v.getWidth() / v.getScaleX()) / 2 * v.getScaleX() + deltaX;
                    float maxDy = (v.getHeight() - v.getHeight() / v.getScaleY()) / 2 * v.getScaleY() + deltaY;
                    // maxDx and maxDy already hold the offset, so the lower bounds add it twice and
                    // the range is even on both sides of the view's first position.
                    newX = Math.min(Math.max(newX, -maxDx + 2 * deltaX), maxDx);
                    newY = Math.min(Math.max(newY, -maxDy + 2 * deltaY), maxDy);
                    v.animate().x(newX).y(newY).setDuration(0).start();
                    if(longClickActive) {
                        long clickDuration = Calendar.getInstance().getTimeInMillis() - startClickTime;
                        // Tested only on moves, so the long click fires on the first move after
                        // the timeout and is then disarmed until the next down.
                        if(clickDuration >= MIN_CLICK_DURATION) {
                            onLongClick();
                            longClickActive = false;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    longClickActive = false;
                    break;
            }
        }
        // Clamped after every event, pinches too, because a new scale changes the bounds.
        float maxDx = (v.getWidth() - v.getWidth() / v.getScaleX()) / 2 * v.getScaleX() + deltaX;
        float maxDy = (v.getHeight() - v.getHeight() / v.getScaleY()) / 2 * v.getScaleY() + deltaY;
        v.setX(Math.min(Math.max(v.getX(), -maxDx + 2 * deltaX), maxDx));
        v.setY(Math.min(Math.max(v.getY(), -maxDy + 2 * deltaY), maxDy));

        return true;
    }

    private int getDistance(MotionEvent event) {
        // Each component is truncated to int before squaring, so the distance is approximate.
        int dx = (int) (event.getX(0) - event.getX(1));
        int dy = (int) (event.getY(0) - event.getY(1));
        return (int) (Math.sqrt(dx * dx + dy * dy));
    }

    protected abstract void onLongClick();
    protected abstract void onClick();
}
