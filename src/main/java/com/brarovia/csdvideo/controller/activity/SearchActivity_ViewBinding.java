/*
 * Attaches the views of a SearchActivity to its fields and sends clicks on the delete icon, the
 * search text, the notice panel and the back image to the activity's shared onClick. The stored
 * click views are kept so unbind() can null the fields first and then remove those four listeners.
 */
package com.brarovia.csdvideo.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarovia.csdvideo.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * One field per clickable view; these are the views unbind clears listeners from, while the
   * fields of the other views are only nulled.
   */
  private View view2131231052;

  private View view2131231058;

  private View view2131230933;

  private View view2131230770;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so views anywhere in the activity window are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the string names the field in that error.
    target.mSearchEtInput = Utils.findRequiredViewAsType(source, R.id.search_et_input, "field 'mSearchEtInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_iv_delete, "field 'mSearchIvDelete' and method 'onClick'");
    target.mSearchIvDelete = Utils.castView(view, R.id.search_iv_delete, "field 'mSearchIvDelete'", ImageView.class);
    view2131231052 = view;
    // Each listener passes the clicked view, and the activity's onClick switches on its id to
    // choose the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_tv_search, "field 'mSearchTvSearch' and method 'onClick'");
    target.mSearchTvSearch = Utils.castView(view, R.id.search_tv_search, "field 'mSearchTvSearch'", TextView.class);
    view2131231058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", RelativeLayout.class);
    target.mActivitySearch = Utils.findRequiredViewAsType(source, R.id.activity_search, "field 'mActivitySearch'", RelativeLayout.class);
    // The list is cast to PullToRefreshListView because the activity calls its refresh and mode
    // methods.
    target.mSearchListView = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'mSearchListView'", PullToRefreshListView.class);
    // The notice panel is clickable because onClick uses it as the retry target after a network
    // error.
    view = Utils.findRequiredView(source, R.id.ll_notice, "field 'mLlNotice' and method 'onClick'");
    target.mLlNotice = Utils.castView(view, R.id.ll_notice, "field 'mLlNotice'", LinearLayout.class);
    view2131230933 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    view2131230770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTitleImg = Utils.findRequiredViewAsType(source, R.id.title_img, "field 'mTitleImg'", ImageView.class);
    target.mTitleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'mTitleRight'", TextView.class);
    // mLine is declared as a plain View, so no cast is needed.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Throws on a second unbind, because target is cleared before any field is.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEtInput = null;
    target.mSearchIvDelete = null;
    target.mSearchTvSearch = null;
    target.mSearch = null;
    target.mActivitySearch = null;
    target.mSearchListView = null;
    target.mLlNotice = null;
    target.mTvNotice = null;
    target.mBackImg = null;
    target.mTitle = null;
    target.mTitleImg = null;
    target.mTitleRight = null;
    target.mLine = null;

    // Listeners are removed through the stored views, since the activity's fields were nulled just
    // above.
    view2131231052.setOnClickListener(null);
    view2131231052 = null;
    view2131231058.setOnClickListener(null);
    view2131231058 = null;
    view2131230933.setOnClickListener(null);
    view2131230933 = null;
    view2131230770.setOnClickListener(null);
    view2131230770 = null;
  }
}
