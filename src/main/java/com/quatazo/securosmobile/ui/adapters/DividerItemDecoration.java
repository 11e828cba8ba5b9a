/*
 * Draws a divider drawable between the rows of a vertical RecyclerView and reserves room for it.
 * getItemOffsets adds the divider height below a row, and onDraw paints the drawable into that
 * gap. Both decide through hasDividerBelow, so the space kept and the line drawn always match. A
 * row gets a divider only if it has an adapter position and is not the last item.
 */
package com.quatazo.securosmobile.ui.adapters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the given drawable under every row of a vertical list except the last one.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    public DividerItemDecoration(Context context, @DrawableRes int dividerResId) {
        // One drawable serves every row; onDraw resets its bounds before each draw.
        divider = ContextCompat.getDrawable(context, dividerResId);
    }

    /**
     * A drawable without its own height (a shape with no size) gives a one pixel line.
     */
    private int getDividerHeight() {
        return Math.max(divider.getIntrinsicHeight(), 1);
    }

    private boolean hasDividerBelow(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION covers a child that no longer has an adapter position, such as one being
        // removed. With 5 items, positions 0 to 3 get a divider and position 4 does not.
        return position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasDividerBelow(view, parent, state)) {
            // Only the bottom is offset, so the gap sits between this row and the next.
            outRect.set(0, 0, 0, getDividerHeight());
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The line spans the list's width inside its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDividerBelow(child, parent, state)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Bottom margin and translation are added so the line follows a row while it is
                // animated. For example, bottom 200, margin 8 and translationY 4.6 give top 213.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                divider.setBounds(left, top, right, top + getDividerHeight());
                divider.draw(c);
            }
        }
    }
}
