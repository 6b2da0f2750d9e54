/*
 * Extends RecyclerView to sit inside a RelativeLayout and move as a whole by changing its top
 * margin as the user drags, like a sheet sliding over its parent. On the first draw that has
 * items, it pushes itself down so that only the first child's height shows at the parent's bottom.
 * Move events then shift the top margin by the finger's travel. They fall through to normal
 * scrolling only while the top margin is negative.
 */
package com.syvania.zhhp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class MyRecyclerView extends RecyclerView {
    public static final String TAG = "MyRecyclerView";

    public MyRecyclerView(Context context) {
        super(context);
        // isFristInit starts true so that the first onDraw with items places the list.
        isFristInit = true;
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        isFristInit = true;
    }

    private int fristTopMargin;
    private boolean isFristInit;

    @Override
    public void onDraw(Canvas c) {
        // With no items nothing is drawn and no margin is set, so placement waits for the first
        // draw that has items.
        if (getAdapter().getItemCount() == 0) {
            return;
        } else {
            if (isFristInit) {
                initView();
            }
            isFristInit = false;
            super.onDraw(c);
        }
    }

    private void initView() {
        int itemHeight = this.getChildAt(0).getHeight();
        // The parent must be a RelativeLayout, or this cast fails.
        RelativeLayout relativeLayout = (RelativeLayout) this.getParent();
        int relativeHeight = relativeLayout.getHeight();
        // For example, a 1000 px parent and a 200 px first item give a top margin of 800, which
        // leaves just that item showing at the bottom.
        fristTopMargin = relativeHeight - itemHeight;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.getLayoutParams();
        layoutParams.topMargin = fristTopMargin;
        this.setLayoutParams(layoutParams);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The view is made visible after every layout pass.
        this.setVisibility(VISIBLE);
    }

    private float yDown;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.getLayoutParams();
        int topMargin = layoutParams.topMargin;
        // With zero or one item every touch is consumed, so the list can neither scroll nor be
        // dragged.
        if (getAdapter().getItemCount() <= 1) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                yDown = event.getY();
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_MOVE:
                float yMove = event.getY();
                if (topMargin < 0) {
                    // Once dragged above the parent's top, a downward drag while the first child
                    // sits at y 0 lowers the list by 10 px per move event and resets yDown. Other
                    // moves scroll the content.
                    if (yDown - yMove < 0 && this.getChildAt(0).getY() == 0f) {
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) this.getLayoutParams();
                        layoutParams1.topMargin = topMargin + 10;
                        this.setLayoutParams(layoutParams1);
                        yDown = yMove;
                        return true;
                    } else {
                        return super.onTouchEvent(event);
                    }
                } else if (topMargin > 0) {
                    // When the list is already lower than its first position, further downward
                    // drags are swallowed. At exactly fristTopMargin they still apply.
                    if (topMargin > fristTopMargin) {
                        if (yDown - yMove < 0) {
                            return true;
                        }
                    }
                }
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.getLayoutParams();
                // The margin follows the finger. For example, margin 800, yDown 500 and yMove 450
                // give 800 - 50 = 750, which lifts the list 50 px.
                int margin = (int) (topMargin - (yDown - yMove));
                layoutParams2.topMargin = margin;
                this.setLayoutParams(layoutParams2);
                return true;
            default:
                return super.onTouchEvent(event);

        }
    }
}
