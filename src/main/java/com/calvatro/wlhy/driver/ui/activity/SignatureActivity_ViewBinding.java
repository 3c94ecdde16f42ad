/*
 * Wires SignatureActivity's bound fields and click handlers to the views in its layout, and undoes
 * that on unbind. The constructor looks up each view by id under the given root, stores it in the
 * activity's fields, and connects the reset and confirm buttons to onResetClick and onConfirmClick
 * through debouncing listeners. The two button views are kept in fields so that unbind can detach
 * their listeners. unbind may run only once, because a second call throws.
 */
package com.calvatro.wlhy.driver.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvatro.wlhy.driver.R;
import com.calvatro.wlhy.driver.ui.widget.PaintView;

public class SignatureActivity_ViewBinding implements Unbinder {
  private SignatureActivity target;

  private View view2131296403;

  private View view2131296399;

  public SignatureActivity_ViewBinding(SignatureActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  public SignatureActivity_ViewBinding(final SignatureActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and the quoted text
    // names the field in that error.
    target.view_signature = Utils.findRequiredViewAsType(source, R.id.signature_view, "field 'view_signature'", PaintView.class);
    target.imgSignature = Utils.findRequiredViewAsType(source, R.id.img_signature, "field 'imgSignature'", ImageView.class);
    target.tvTipText = Utils.findRequiredViewAsType(source, R.id.tv_tipText, "field 'tvTipText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_reset_signature, "field 'btnResetSign' and method 'onResetClick'");
    target.btnResetSign = Utils.castView(view, R.id.btn_reset_signature, "field 'btnResetSign'", Button.class);
    view2131296403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok_signature, "field 'btnConfirmSign' and method 'onConfirmClick'");
    target.btnConfirmSign = Utils.castView(view, R.id.btn_ok_signature, "field 'btnConfirmSign'", Button.class);
    view2131296399 = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the main thread
    // has moved on, which keeps a quick double tap from sending the contract twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignatureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind finds null and fails at the check above.
    this.target = null;

    target.view_signature = null;
    target.imgSignature = null;
    target.tvTipText = null;
    target.btnResetSign = null;
    target.btnConfirmSign = null;

    view2131296403.setOnClickListener(null);
    view2131296403 = null;
    view2131296399.setOnClickListener(null);
    view2131296399 = null;
  }
}
