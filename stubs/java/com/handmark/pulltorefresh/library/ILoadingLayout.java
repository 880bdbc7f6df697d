// Stand-in for com.handmark.pulltorefresh.library.ILoadingLayout (Android-PullToRefresh, not served):
// only the member the app calls.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    /** 刷新提示下方显示的“上次更新”文字 */
    void setLastUpdatedLabel(CharSequence label);
}
