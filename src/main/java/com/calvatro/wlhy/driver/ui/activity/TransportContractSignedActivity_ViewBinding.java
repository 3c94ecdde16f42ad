/*
 * Binds TransportContractSignedActivity's agreement TextView and sends clicks on R.id.button to
 * its contractSign method. It keeps the target and button until unbind clears both.
 */
package com.calvatro.wlhy.driver.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvatro.wlhy.driver.R;

/**
 * Binds the agreement text of TransportContractSignedActivity and routes the sign button to
 * contractSign.
 */
public class TransportContractSignedActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private TransportContractSignedActivity target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View buttonView;

  public TransportContractSignedActivity_ViewBinding(TransportContractSignedActivity target) {
    // Views are looked up in the decor view, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing view, or one of the wrong type, fails here through Utils' required lookups.
   */
  public TransportContractSignedActivity_ViewBinding(final TransportContractSignedActivity target, View source) {
    this.target = target;

    View view;
    target.tvContractAgreement = Utils.findRequiredViewAsType(source, R.id.tv_contract_agreement, "field 'tvContractAgreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button, "method 'contractSign'");
    buttonView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.contractSign(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TransportContractSignedActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContractAgreement = null;

    // The listener is removed so that the button no longer holds a reference to the activity.
    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
