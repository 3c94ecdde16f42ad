/*
 * Connects AddAlipayActivity to its layout. The constructor stores the name and account edit texts
 * into the activity's fields and routes debounced clicks on the bind button to bindAlipay. unbind
 * detaches that listener and clears the fields, and it throws if it is called a second time.
 */
package com.calvatro.wlhy.driver.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvatro.wlhy.driver.R;

public class AddAlipayActivity_ViewBinding implements Unbinder {
  private AddAlipayActivity target;

  private View btnBindAlipayView;

  public AddAlipayActivity_ViewBinding(AddAlipayActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddAlipayActivity_ViewBinding(final AddAlipayActivity target, View source) {
    this.target = target;

    // A missing id, or a view that is not an EditText, fails here with an error naming the field.
    target.edDriverName = Utils.findRequiredViewAsType(source, R.id.ed_driver_name, "field 'edDriverName'", EditText.class);
    target.edAlipayAccount = Utils.findRequiredViewAsType(source, R.id.ed_alipay_account, "field 'edAlipayAccount'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_bind_alipay, "method 'bindAlipay'");
    btnBindAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindAlipay(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddAlipayActivity target = this.target;
    // Throws on a repeat call because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edDriverName = null;
    target.edAlipayAccount = null;

    btnBindAlipayView.setOnClickListener(null);
    btnBindAlipayView = null;
  }
}
