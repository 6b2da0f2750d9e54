/*
 * Draws the area labels of a list of Pickers as a vertical wheel, and a vertical drag changes
 * which label sits at the centre. A drag adds to mMoveLen. Each time that offset passes half an
 * item, the selected index steps by one and the offset is pulled back by a whole item, so onDraw
 * places each label by its index distance from mCurrentSelected plus mMoveLen. Lifting or
 * cancelling the touch drops the offset to zero and hands the centred item to the listener. Sizes
 * come from onSizeChanged, and until it has run the item height is zero.
 */
package com.syvania.zhhp.ui.home.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器：上下拖动，停在中间的一项为选中项
 */
public class PickerScrollView extends View {

    /**
     * Held by reference: setData stores the caller's list itself, so changes to that list affect
     * later draws and touches.
     */
    private List<Pickers> mDataList = new ArrayList<>();
    /**
     * Index of the centred item; it stays 0 for an empty list, so any read of the list through it
     * needs a size check.
     */
    private int mCurrentSelected;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Text size at the centre; mMinTextSize is half of it.
     */
    private float mMaxTextSize;
    private float mMinTextSize;
    /**
     * Distance between the centres of two neighbouring items.
     */
    private float mItemHeight;
    /**
     * How far the drag has moved the items from their rest position.
     */
    private float mMoveLen;
    /**
     * Y of the last handled touch event, replaced on each move so only the newest step is added to
     * mMoveLen.
     */
    private float mLastDownY;
    private onSelectListener mSelectListener;

    public PickerScrollView(Context context) {
        this(context, null);
    }

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.BLACK);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setData(List<Pickers> datas) {
        mDataList = datas;
        mCurrentSelected = 0;
        mMoveLen = 0;
        invalidate();
    }

    /**
     * Centres the item at this index without telling the listener.
     */
    public void setSelected(int selected) {
        mCurrentSelected = selected;
        mMoveLen = 0;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: a height of 800 px gives 100 px text at the centre, 50 px at the edges and
        // items 140 px apart.
        mMaxTextSize = h / 8f;
        mMinTextSize = mMaxTextSize / 2f;
        mItemHeight = mMinTextSize * 2.8f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        for (int i = 0; i < mDataList.size(); i++) {
            float offset = (i - mCurrentSelected) * mItemHeight + mMoveLen;
            // Skips rows lying more than one item beyond either edge, which cannot be seen.
            if (Math.abs(offset) > centerY + mItemHeight) {
                continue;
            }
            // Items shrink and fade with their distance from the centre.
            float scale = Math.max(0, 1 - Math.abs(offset) / centerY);
            // Example with centerY 400 and mItemHeight 140: the row just below the centre has
            // offset 140, scale 0.65, text size 82.5 and alpha 193.
            mPaint.setTextSize(mMinTextSize + (mMaxTextSize - mMinTextSize) * scale);
            mPaint.setAlpha((int) (80 + 175 * scale));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Subtracting the midpoint of top and bottom centres the glyphs on centerY + offset,
            // rather than putting their baseline there.
            float baseline = centerY + offset - (fm.bottom + fm.top) / 2;
            canvas.drawText(mDataList.get(i).getArea(), getWidth() / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The drag stays here rather than scrolling an enclosing view.
                getParent().requestDisallowInterceptTouchEvent(true);
                mLastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example with mItemHeight 140: dragging down 80 px from rest makes mMoveLen 80,
                // which passes 70, so the index drops by one and mMoveLen becomes -60, and the
                // labels stay where the finger put them.
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                // Past half an item the neighbour becomes the centred one; the ends do not wrap.
                while (mMoveLen > mItemHeight / 2 && mCurrentSelected > 0) {
                    mCurrentSelected--;
                    mMoveLen -= mItemHeight;
                }
                while (mMoveLen < -mItemHeight / 2 && mCurrentSelected < mDataList.size() - 1) {
                    mCurrentSelected++;
                    mMoveLen += mItemHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The offset jumps straight to zero, with no animation.
                mMoveLen = 0;
                invalidate();
                // The size check keeps an empty list from reaching get, since mCurrentSelected is
                // then 0.
                if (mSelectListener != null && mCurrentSelected < mDataList.size()) {
                    mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                }
                break;
        }
        return true;
    }

    public interface onSelectListener {
        void onSelect(Pickers pickers);
    }
}
