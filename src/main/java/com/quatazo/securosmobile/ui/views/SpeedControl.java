/*
 * Draws a horizontal speed selector with eight evenly spaced stops labeled -8x to 8x, plus a
 * pointer bitmap marking the chosen stop. Its size is fixed in init from the display: full screen
 * width, and one sixth of the width in portrait or of the height in landscape. Dragging the
 * pointer moves it with the finger, and on release animateAndSetSelectedPosition snaps it to the
 * nearest stop; a touch away from the pointer snaps toward the touch instead. The listener gets
 * the integer speed only when the selected stop index changes, and the animating flag blocks
 * dragging while a snap runs.
 */
package com.quatazo.securosmobile.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.quatazo.securosmobile.R;
import com.quatazo.securosmobile.app.SecureOsClientApp;

public class SpeedControl extends View {

    private Paint mainPaint;
    private int width;
    private int height;
    private int backgroundColor;
    private int controlColor;
    private Bitmap pointer;
    private float[] staticPointsForPointer;
    /**
     * Left edge of the pointer bitmap, not its center; stops are compared after shifting them left
     * by half the bitmap size.
     */
    private float xPosOfPointer;
    private boolean animating;

    private OnNewSpeedSelectedListener onNewSpeedSelectedListener;

    /**
     * speed and speedForListener are parallel arrays indexed by stop 0..7; the default index 4 is
     * 1x.
     */
    private String[] speed = {"-8x", "-4x", "-2x", "-1x", "1x", "2x", "4x", "8x"};
    private int[] speedForListener =  {-8, -4, -2, -1, 1, 2, 4, 8};
    private int selectedSpeedPositionOnView = 4;

    public SpeedControl(Context context) {
        super(context);
        init(useTransparentBackground(context));
    }

    public SpeedControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(useTransparentBackground(context));
    }

    public SpeedControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(useTransparentBackground(context));
    }

    private boolean useTransparentBackground(Context context) {
        // The background is transparent only in landscape, when the app reports a non-tablet
        // device.
        return (context.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE &&
                !SecureOsClientApp.get().isTablet());
    }

    public void setOnNewSpeedSelectedListener(OnNewSpeedSelectedListener selectedListener) {
        this.onNewSpeedSelectedListener = selectedListener;
    }

    private void init(boolean transparentBackground) {
        mainPaint = new Paint();
        mainPaint.setAntiAlias(true);
        if(transparentBackground) {
            backgroundColor = ContextCompat.getColor(getContext(), R.color.transparent);
        } else {
            backgroundColor = ContextCompat.getColor(getContext(), R.color.archive_seeker_background);
        }
        controlColor = ContextCompat.getColor(getContext(), R.color.colorAccent);
        pointer = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.speed_pointer);
        width = getContext().getResources().getDisplayMetrics().widthPixels;

        if(getContext().getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            // Example: a portrait screen 1080px wide gives height 180.
            height = getContext().getResources().getDisplayMetrics().widthPixels / 6;
        }
        else {
            height = getContext().getResources().getDisplayMetrics().heightPixels / 6;
        }
        staticPointsForPointer = new float[8];
        // Stop i sits at 16dp + i * (width - 32dp) / 7, so stops 0 and 7 land on the side margins.
        // Example: width 1080 at density 3 gives 48 + i * 140.57, running from 48 to 1032.
        for (int i = 0; i <= 7; i++) {
            float xPos = dipToPixels(16) +
                    i * ((width - dipToPixels(32)) / 7);  // evenly spaced between the side margins
            staticPointsForPointer[i] = xPos;
        }
        // Set here once, not on each draw, so a drag or a snap animation moves the pointer.
        xPosOfPointer = dipToPixels(16) +
                selectedSpeedPositionOnView * ((width - dipToPixels(32)) / 7) -
                pointer.getHeight() / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored; the size comes from init.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example with height 180: the baseline sits at about 128.6, the stroke is 15, the stop
        // radius 12 and the text size 30, and labels sit at about 78.6; the int divisions truncate
        // before use.
        float baseYposForAllElements = (float) (height / 1.4);
        mainPaint.setColor(backgroundColor);
        canvas.drawRect(0.0f, 0.0f, width, height, mainPaint);
        mainPaint.setColor(controlColor);
        mainPaint.setStrokeCap(Paint.Cap.ROUND);
        mainPaint.setStrokeWidth(height / 12);
        canvas.drawLine(dipToPixels(16), baseYposForAllElements,
                width - dipToPixels(16), baseYposForAllElements, mainPaint);
        for (int i = 0; i < 8; i++) {
            canvas.drawCircle(staticPointsForPointer[i], baseYposForAllElements,
                    height / 15, mainPaint);
            mainPaint.setTextAlign(Paint.Align.CENTER);
            mainPaint.setTextSize(height / 6);
            canvas.drawText(speed[i], staticPointsForPointer[i],
                    (float)(baseYposForAllElements - height / 3.6), mainPaint);
        }
        // The pointer is centered vertically on the baseline using half its bitmap width.
        canvas.drawBitmap(pointer, xPosOfPointer,
                baseYposForAllElements - pointer.getWidth() / 2, mainPaint);
    }

    private float dipToPixels(float dipValue) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Inside a band around the pointer the finger drags it; outside it, every event (down,
        // move or up) starts a snap toward the touch.
        if(isTouchInPointerArea(event.getX())) {
            // While a snap runs, touches inside the band are ignored.
            if(!animating) {
                // The finger x becomes the pointer's left edge.
                this.xPosOfPointer = event.getX();
                this.invalidate();
                int action = event.getAction();
                int pureaction = action & MotionEvent.ACTION_MASK;
                if (pureaction == MotionEvent.ACTION_UP) {
                    animateAndSetSelectedPosition(xPosOfPointer);
                }
            }
        }
        else {
            animateAndSetSelectedPosition(event.getX());
        }
        return true;
    }

    private boolean isTouchInPointerArea(float xTouchPos) {
        // The band reaches two bitmap widths either side of the left edge; for example, width 60
        // at x 500 covers 380 to 620.
        return xTouchPos >= xPosOfPointer - pointer.getWidth() * 2 &&
                xTouchPos <= xPosOfPointer + pointer.getWidth() * 2;
    }

    private void animateAndSetSelectedPosition(float resultPosition) {
        // Checks each pair of adjacent stops, shifted to left-edge coordinates, and picks the
        // nearer one; an exact tie goes to the lower index. Example: stops 48 and 188.6 with width
        // 60 become 18 and 158.6, and position 100 is 58.6 from the upper and 82 from the lower,
        // so stop 1 (-4x) is chosen.
        for (int i = 1; i < staticPointsForPointer.length; i++) {
            float currentEntry = (staticPointsForPointer[i] - pointer.getWidth() / 2);
            float previousEntry = (staticPointsForPointer[i - 1] - pointer.getWidth() / 2);
            if (resultPosition >= previousEntry && resultPosition <= currentEntry) {
                float diffToPrevious = resultPosition - previousEntry;
                float diffToCurrent = currentEntry - resultPosition;
                if(diffToCurrent < diffToPrevious) {
                    startPointerAnimationToNearestPoint(currentEntry);
                    if(selectedSpeedPositionOnView != i) {
                        selectedSpeedPositionOnView = i;
                        newSpeedSelected();
                    }
                }
                else {
                    startPointerAnimationToNearestPoint(previousEntry);
                    if(selectedSpeedPositionOnView != (i-1)) {
                        selectedSpeedPositionOnView = i - 1;
                        newSpeedSelected();
                    }
                }
                return;
            }
        }
        // Reached when no pair matched. The low test limits by the unshifted stop 0; both ends
        // snap the pointer to the shifted end stop.
        if(resultPosition <= staticPointsForPointer[0]) {
            if(selectedSpeedPositionOnView != 0) {
                selectedSpeedPositionOnView = 0;
                newSpeedSelected();
            }
            startPointerAnimationToNearestPoint(
                    staticPointsForPointer[0] - pointer.getWidth() / 2);
        }
        if(resultPosition > staticPointsForPointer[7] - pointer.getWidth() / 2) {
            if(selectedSpeedPositionOnView != 7) {
                selectedSpeedPositionOnView = 7;
                newSpeedSelected();
            }
            startPointerAnimationToNearestPoint(
                    staticPointsForPointer[7] - pointer.getWidth() / 2);
        }
    }

    private void startPointerAnimationToNearestPoint(final float valueToAnimate) {
        this.animating = true;
        // Animates from the pointer's present x, which may be mid-drag, using the animator's
        // default duration; animating is set first so touches in the band are held off.
        final ValueAnimator animator = ValueAnimator.ofFloat(this.xPosOfPointer, valueToAnimate);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                xPosOfPointer =(float)valueAnimator.getAnimatedValue();
                invalidate();
                // The fraction, not the value, tells the end: the last value may differ from the
                // target by float rounding.
                if(valueAnimator.getAnimatedFraction() == 1f) {
                    animating = false;
                }
            }
        });
        animator.start();
    }

    private void newSpeedSelected() {
        if(onNewSpeedSelectedListener != null) {
            // Maps the stop index to its speed, so for example 0 gives -8 and 7 gives 8.
            onNewSpeedSelectedListener.newSpeedSelected(
                    speedForListener[selectedSpeedPositionOnView]);
        }
    }

    public interface OnNewSpeedSelectedListener {
        void newSpeedSelected(int speedValue);
    }
}
