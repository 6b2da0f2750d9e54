// Stand-in replacement written for this project (the pull-to-refresh library is not served here).
package com.github.nuptboyzhb.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 下拉刷新、上拉加载布局：包住一个目标视图（列表），头部在其上方，尾部在其下方。
 * 目标到顶时下拉（位移为手指移动的一半）报告距离和是否可刷新，超过头部高度松手即刷新，
 * 头部保持显示直到 setRefreshing(false)；到底时上拉同理，直到 setLoadMore(false)。
 */
public class SuperSwipeRefreshLayout extends ViewGroup {
    private View headerView;
    private View footerView;
    private OnPullRefreshListener pullListener;
    private OnPushLoadMoreListener pushListener;
    private boolean targetScrollWithLayout = true;
    private boolean refreshing;
    private boolean loadingMore;
    private final int touchSlop;
    private float downY;
    // 1 下拉，-1 上拉，0 未拖动
    private int dragMode;
    // 大于 0 露出头部，小于 0 露出尾部
    private int offset;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(View view) {
        headerView = replaceChild(headerView, view);
    }

    public void setFooterView(View view) {
        footerView = replaceChild(footerView, view);
    }

    private View replaceChild(View old, View view) {
        if (old != null) {
            removeView(old);
        }
        if (view != null) {
            addView(view);
        }
        return view;
    }

    // 为 true 时目标视图随头部/尾部一起移动，否则头部/尾部盖在目标上
    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
        this.targetScrollWithLayout = targetScrollWithLayout;
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        pullListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        pushListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (refreshing) {
            setOffset(threshold(headerView));
        } else if (offset > 0) {
            setOffset(0);
        }
    }

    public void setLoadMore(boolean loadMore) {
        loadingMore = loadMore;
        if (loadMore) {
            setOffset(-threshold(footerView));
        } else if (offset < 0) {
            setOffset(0);
        }
    }

    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    // 触发距离：头部或尾部的高度，没有时 64dp
    private int threshold(View view) {
        if (view != null && view.getMeasuredHeight() > 0) {
            return view.getMeasuredHeight();
        }
        return (int) (64 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        View target = getTarget();
        if (target != null) {
            target.measure(
                    MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (headerView != null) {
            headerView.measure(widthSpec, heightSpec);
        }
        if (footerView != null) {
            footerView.measure(widthSpec, heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    private void layoutChildren() {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        View target = getTarget();
        if (target != null) {
            int top = getPaddingTop() + (targetScrollWithLayout ? offset : 0);
            target.layout(getPaddingLeft(), top, getPaddingLeft() + target.getMeasuredWidth(),
                    top + target.getMeasuredHeight());
        }
        if (headerView != null) {
            headerView.layout(0, offset - headerView.getMeasuredHeight(), width, offset);
        }
        if (footerView != null) {
            footerView.layout(0, height + offset, width, height + offset + footerView.getMeasuredHeight());
        }
    }

    /**
     * Each offset change takes effect at once: the children are laid out again at the new offset.
     * This differs from the real library, which animates the header back to its start or refresh
     * position when the finger is released and when refreshing is set to false.
     */
    private void setOffset(int offset) {
        this.offset = offset;
        layoutChildren();
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return handleTouch(ev) && dragMode != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return handleTouch(ev);
    }

    private boolean handleTouch(MotionEvent ev) {
        if (!isEnabled() || refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragMode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dragMode == 0) {
                    View target = getTarget();
                    if (dy > touchSlop && pullListener != null
                            && (target == null || !target.canScrollVertically(-1))) {
                        dragMode = 1;
                    } else if (dy < -touchSlop && pushListener != null
                            && (target == null || !target.canScrollVertically(1))) {
                        dragMode = -1;
                    }
                }
                if (dragMode != 0) {
                    drag(Math.max(0, (int) (dy * dragMode / 2)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                break;
        }
        return true;
    }

    private void drag(int distance) {
        setOffset(distance * dragMode);
        if (dragMode > 0) {
            pullListener.onPullDistance(distance);
            pullListener.onPullEnable(distance >= threshold(headerView));
        } else {
            pushListener.onPushDistance(distance);
            pushListener.onPushEnable(distance >= threshold(footerView));
        }
    }

    private void release() {
        if (dragMode > 0 && offset >= threshold(headerView)) {
            setRefreshing(true);
            pullListener.onRefresh();
        } else if (dragMode < 0 && -offset >= threshold(footerView)) {
            setLoadMore(true);
            pushListener.onLoadMore();
        } else {
            setOffset(0);
        }
        dragMode = 0;
    }

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        void onPushEnable(boolean enable);
    }
}
