/*
 * Binds SuggestionCreateActivity's type label and text box to their views. It sends clicks on the
 * type label to showPicker and clicks on the submit button to submit. Both clicked views are kept
 * in fields so that unbind can remove their listeners after clearing the activity's fields. unbind
 * may be called only once.
 */
package com.calvatro.wlhy.driver.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvatro.wlhy.driver.R;

public class SuggestionCreateActivity_ViewBinding implements Unbinder {
  private SuggestionCreateActivity target;

  private View view2131297068;

  private View view2131296406;

  public SuggestionCreateActivity_ViewBinding(SuggestionCreateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SuggestionCreateActivity_ViewBinding(final SuggestionCreateActivity target, View source) {
    this.target = target;

    View view;
    // The type label is both a field and a click target, so one lookup serves both, and the view
    // is then cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_suggestion_type, "field 'tvSuggestionType' and method 'showPicker'");
    target.tvSuggestionType = Utils.castView(view, R.id.tv_suggestion_type, "field 'tvSuggestionType'", TextView.class);
    view2131297068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPicker(p0);
      }
    });
    target.etSuggestiont = Utils.findRequiredViewAsType(source, R.id.et_suggestiont, "field 'etSuggestiont'", EditText.class);
    // The submit button has no field in the activity, so the view is stored here only for unbind.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view2131296406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SuggestionCreateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.tvSuggestionType = null;
    target.etSuggestiont = null;

    view2131297068.setOnClickListener(null);
    view2131297068 = null;
    view2131296406.setOnClickListener(null);
    view2131296406 = null;
  }
}
