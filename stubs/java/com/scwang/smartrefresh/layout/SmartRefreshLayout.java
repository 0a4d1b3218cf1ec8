// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from this app's calls;
// not the library.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one child, the list. A downward drag while the list is at its top starts a refresh; the
 * list being scrolled to its end (or an upward drag there) starts a load-more. Each stays running
 * until finishRefresh / finishLoadMore.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    /**
     * This stub draws no header or footer, while SmartRefreshLayout shows a header while
     * refreshing and a footer while loading more.
     */
    private final int mTouchSlop;
    /** How far a drag must go before its release starts a refresh or load-more. */
    private final int mTriggerDistance;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore = true;
    private boolean mRefreshing;
    private boolean mLoading;

    private float mDownY;
    /** 1 while pulling down at the top, -1 while pulling up at the end, 0 otherwise. */
    private int mDragDirection;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (48 * getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
    }

    /**
     * Nothing in this stand-in marks "no more data" (finishLoadMore never does), so there is
     * nothing to reset.
     */
    public void resetNoMoreData() {
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public void finishRefresh() {
        // Refreshing ends at once here, while SmartRefreshLayout first animates its header back
        // out of view.
        mRefreshing = false;
    }

    @Override
    public void finishLoadMore(boolean success) {
        // success is ignored here, while SmartRefreshLayout passes it on to its footer when
        // loading finishes.
        mLoading = false;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView list, int dx, int dy) {
                    if (dy >= 0 && list.canScrollVertically(-1) && !list.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection == 0) {
                    mDragDirection = dragDirection(ev.getY() - mDownY);
                }
                break;
        }
        return mDragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        // ACTION_DOWN always passes onInterceptTouchEvent first, which notes where the drag starts.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection == 0) {
                    mDragDirection = dragDirection(dy);
                }
                if (mDragDirection != 0 && content != null) {
                    // The list follows the finger at half speed while dragged.
                    content.setTranslationY(dy / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragDirection > 0 && dy >= mTriggerDistance) {
                    startRefresh();
                } else if (mDragDirection < 0 && -dy >= mTriggerDistance) {
                    startLoadMore();
                }
                // fall through: the drag ends either way
            case MotionEvent.ACTION_CANCEL:
                mDragDirection = 0;
                if (content != null) {
                    content.setTranslationY(0);
                }
                break;
        }
        return true;
    }

    private int dragDirection(float dy) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content == null) {
            return 0;
        }
        if (dy > mTouchSlop && !mRefreshing && !content.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < -mTouchSlop && mEnableLoadMore && !mLoading && !content.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }

    private void startRefresh() {
        if (mRefreshing || mRefreshListener == null) {
            return;
        }
        mRefreshing = true;
        mRefreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        if (!mEnableLoadMore || mLoading || mRefreshing || mLoadMoreListener == null) {
            return;
        }
        mLoading = true;
        mLoadMoreListener.onLoadMore(this);
    }
}
