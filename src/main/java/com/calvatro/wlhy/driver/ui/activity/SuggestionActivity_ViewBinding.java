/*
 * Binds SuggestionActivity's refresh layout and list fields to their views and sends clicks on the
 * create button to createSuggestion. Only the button view is kept, so that unbind can drop its
 * listener after clearing the two fields. A second unbind throws because target is already null.
 */
package com.calvatro.wlhy.driver.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvatro.wlhy.driver.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SuggestionActivity_ViewBinding implements Unbinder {
  private SuggestionActivity target;

  private View view2131296389;

  public SuggestionActivity_ViewBinding(SuggestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SuggestionActivity_ViewBinding(final SuggestionActivity target, View source) {
    this.target = target;

    View view;
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.suggestionRecyclerview = Utils.findRequiredViewAsType(source, R.id.suggestion_recyclerview, "field 'suggestionRecyclerview'", RecyclerView.class);
    // The create button has no field in the activity, so the view is found but not cast, and the
    // error text names only the method.
    view = Utils.findRequiredView(source, R.id.btn_create_suggestion, "method 'createSuggestion'");
    view2131296389 = view;
    // The listener is debounced, which keeps a quick double tap from opening the create screen
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createSuggestion(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SuggestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.suggestionRecyclerview = null;

    view2131296389.setOnClickListener(null);
    view2131296389 = null;
  }
}
