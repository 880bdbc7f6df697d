// Stand-in for com.handmark.pulltorefresh.library.PullToRefreshBase (Android-PullToRefresh, not served):
// a vertical LinearLayout wrapping a ListView/GridView; a drag past the top or the bottom of the inner
// view, released beyond a threshold, calls OnRefreshListener2; onRefreshComplete() ends the refresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

/**
 * Unlike the library, whose pull slides the list and an animated loading header along with the
 * finger, this stub only shows a text tip row above or below the list and never moves the list.
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout implements ILoadingLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends AbsListView> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int DIR_NONE = 0, DIR_START = 1, DIR_END = 2;

    private final T mRefreshableView;
    /** 顶部、底部的提示行,由子类放进布局 */
    protected final TextView mHeaderText;
    protected final TextView mFooterText;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mListener;
    private CharSequence mLastUpdated;
    private boolean mRefreshing;
    private int mDragDir = DIR_NONE;
    private float mDownY;
    private final int mTouchSlop;
    private final int mPullThreshold;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPullThreshold = (int) (48 * context.getResources().getDisplayMetrics().density);
        mHeaderText = newTipView(context);
        mFooterText = newTipView(context);
        mRefreshableView = createRefreshableView(context, attrs);
        addRefreshableView(mRefreshableView);
    }

    private static TextView newTipView(Context context) {
        TextView tv = new TextView(context);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(android.view.Gravity.CENTER);
        tv.setVisibility(GONE);
        return tv;
    }

    /** 创建内部的 ListView/GridView */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 把内部视图与提示行放进本布局 */
    protected abstract void addRefreshableView(T refreshableView);

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    /**
     * The library returns a proxy over its loading header and footer; here it is the view itself,
     * so a label set through it is only stored and added under the tip text.
     */
    public final ILoadingLayout getLoadingLayoutProxy() {
        return this;
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        mLastUpdated = label;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
        mDragDir = DIR_NONE;
        mHeaderText.setVisibility(GONE);
        mFooterText.setVisibility(GONE);
    }

    private boolean isReadyForPullStart() {
        T v = mRefreshableView;
        if (v.getCount() == 0 || v.getChildCount() == 0) return true;
        return v.getFirstVisiblePosition() == 0 && v.getChildAt(0).getTop() >= v.getPaddingTop();
    }

    private boolean isReadyForPullEnd() {
        T v = mRefreshableView;
        if (v.getCount() == 0 || v.getChildCount() == 0) return true;
        View last = v.getChildAt(v.getChildCount() - 1);
        return v.getLastVisiblePosition() >= v.getCount() - 1
                && last.getBottom() <= v.getHeight() - v.getPaddingBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mRefreshing || mMode == Mode.DISABLED) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDir = DIR_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && mMode.allowsStart() && isReadyForPullStart()) {
                    mDragDir = DIR_START;
                } else if (dy < -mTouchSlop && mMode.allowsEnd() && isReadyForPullEnd()) {
                    mDragDir = DIR_END;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragDir = DIR_NONE;
                break;
        }
        return mDragDir != DIR_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mRefreshing || mDragDir == DIR_NONE) return false;
        float dy = ev.getY() - mDownY;
        boolean past = mDragDir == DIR_START ? dy >= mPullThreshold : -dy >= mPullThreshold;
        TextView tip = mDragDir == DIR_START ? mHeaderText : mFooterText;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mDragDir == DIR_START) {
                    showTip(tip, past ? "松开立即刷新" : "下拉刷新");
                } else {
                    showTip(tip, past ? "松开加载更多" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
                int dir = mDragDir;
                mDragDir = DIR_NONE;
                if (!past) {
                    tip.setVisibility(GONE);
                    return true;
                }
                mRefreshing = true;
                showTip(tip, "正在加载...");
                if (mListener != null) {
                    if (dir == DIR_START) {
                        mListener.onPullDownToRefresh(this);
                    } else {
                        mListener.onPullUpToRefresh(this);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragDir = DIR_NONE;
                tip.setVisibility(GONE);
                return true;
        }
        return true;
    }

    private void showTip(TextView tip, String state) {
        tip.setText(mLastUpdated == null ? state : state + "\n" + mLastUpdated);
        tip.setVisibility(VISIBLE);
    }
}
