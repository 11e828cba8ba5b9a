/*
 * Draws a directional pad: a center button with eight arrow bitmaps rotated around it in 45-degree
 * steps, at a size fixed in init from the bitmap dimensions. A touch down inside the center
 * rectangle, or elsewhere by its angle from the center, picks one of nine states, reports it to
 * the listener and redraws with that part pressed. A touch up returns to the unpressed state and
 * redraws without notifying. The PRESSED_ constants serve as both arrow indices in onDraw and
 * sector indices in setCurrentStateByAngle, so their order must follow the clockwise drawing order
 * that starts at top-right.
 */
package com.quatazo.securosmobile.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.quatazo.securosmobile.R;

public class CameraControlView extends View implements View.OnTouchListener {

    private Paint paint;
    private Bitmap centerNormal;
    private Bitmap arrowNormal;
    private Bitmap centerPressed;
    private Bitmap arrowPressed;

    private int currentState;

    public static final int PRESSED_TOP_RIGHT =     0;
    public static final int PRESSED_RIGHT =         1;
    public static final int PRESSED_BOTTOM_RIGHT =  2;
    public static final int PRESSED_BOTTOM =        3;
    public static final int PRESSED_BOTTOM_LEFT =   4;
    public static final int PRESSED_LEFT =          5;
    public static final int PRESSED_TOP_LEFT =      6;
    public static final int PRESSED_TOP =           7;
    public static final int PRESSED_CENTER =        8;

    /**
     * Lies outside 0..8, so neither the center nor any arrow matches it in onDraw.
     */
    private static final int VIEW_UNPRESSED = -1;

    private int width;
    private int height;

    private OnControlClickListener controlClickListener;


    public CameraControlView(Context context) {
        super(context);
        init();
    }

    public CameraControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        Resources res = getContext().getResources();
        setOnTouchListener(this);
        currentState = VIEW_UNPRESSED;
        paint = new Paint();
        centerNormal = BitmapFactory.decodeResource(res, R.drawable.ic_center_normal);
        arrowNormal = BitmapFactory.decodeResource(res, R.drawable.ic_control_arrow_normal);
        centerPressed = BitmapFactory.decodeResource(res, R.drawable.ic_center_pressed);
        arrowPressed = BitmapFactory.decodeResource(res, R.drawable.ic_control_arrow_pressed);
        // Arrow height is used on both axes because each arrow stands radially, with its height
        // reaching outward from the center on every side; 2dp is added on top.
        height = centerNormal.getHeight() + arrowNormal.getHeight()*2+(int)dipToPixels(2.0f);
        width = centerNormal.getWidth() + arrowNormal.getHeight()*2+(int)dipToPixels(2.0f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so the view always takes the size fixed in init.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);
        Bitmap center;
        if(currentState == PRESSED_CENTER) {
            center = centerPressed;
        }
        else {
            center = centerNormal;
        }
        canvas.drawBitmap(center, width / 2 - center.getWidth() / 2, height / 2 - center.getHeight() / 2, paint);
        Bitmap arrow;
        for(int i = 0; i < 8; i++) {
            // Rotations accumulate on the canvas with no restore, so arrow i is drawn 45*(i+1)
            // degrees clockwise from the top edge, where it is placed horizontally centered. i = 0
            // lands at 45 (top-right) and i = 7 at 360 (top), matching the constants.
            canvas.rotate(45,width/2,height/2);
            if(i == currentState) {
                arrow = arrowPressed;
            }
            else {
                arrow = arrowNormal;
            }
            canvas.drawBitmap(arrow, width / 2 - arrow.getWidth() / 2, 0, paint);
        }
    }

    private float dipToPixels(float dipValue) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        int pureaction = action & MotionEvent.ACTION_MASK;
        switch (pureaction) {
            case MotionEvent.ACTION_DOWN:
                float xPos = event.getX();
                float yPos = event.getY();
                // The center hit area is the open rectangle of the unpressed center bitmap around
                // the view center.
                if(xPos > width / 2 - centerNormal.getWidth() / 2 &&
                        xPos < width / 2 + centerNormal.getWidth() / 2 &&
                        yPos > height / 2 - centerNormal.getHeight() / 2 &&
                        yPos < height / 2 + centerNormal.getHeight() / 2) {
                    currentState = PRESSED_CENTER;
                    controlClicked();
                    invalidate();
                    break;
                }

                float xPosRelativeToCenter = xPos - width / 2;
                float yPosRelativeToCenter = yPos - height / 2;
                // Screen y grows downward, so atan2 gives 0 for right and 90 for down, and adding
                // 90 makes 0 point up with angles running clockwise. Example: a touch 10px right
                // of and 10px above center gives -45, so phi is 45, which maps to
                // PRESSED_TOP_RIGHT.
                double phi = Math.toDegrees(Math.atan2(yPosRelativeToCenter,
                        xPosRelativeToCenter)) + 90;
                if (phi < 0.0) { phi = 360 + phi; } // To values between 0 and 360 degrees
                setCurrentStateByAngle(phi);
                controlClicked();
                invalidate();
                break;
            // Moves never change the state, and release does not call the listener.
            case MotionEvent.ACTION_UP:
                currentState = VIEW_UNPRESSED;
                invalidate();
                break;
        }
        return true;
    }

    private void setCurrentStateByAngle(double angle) {
        // The top sector spans 337.5 through 22.5 across the wrap at 360, so it is tested before
        // the loop.
        if (angle > 337.5 || angle <= 22.5) {
            currentState = PRESSED_TOP;
            return;
        }
        // Loop i covers (22.5 + 45i, 67.5 + 45i], centered on 45(i+1) degrees, so i equals the
        // matching constant. Example: 100 lies in (67.5, 112.5] at i = 1, giving PRESSED_RIGHT.
        for (int i = 0; i < 7; i++) {
            double currentAngle = (22.5 + i*45);
            double nextAngle = (22.5 + (i+1) * 45);
            if(angle > currentAngle && angle <= nextAngle) {
                currentState = i;
                break;
            }
        }
    }

    private void controlClicked() {
        if(controlClickListener != null) {
            controlClickListener.onControlClicked(currentState);
        }
    }

    public void setOnControlClickListener(OnControlClickListener controlClickListener) {
        this.controlClickListener = controlClickListener;
    }

    public interface OnControlClickListener {
        void onControlClicked(int state);
    }
}
