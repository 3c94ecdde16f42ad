/*
 * Binds TaxProxyContractSignedActivity's agreement text view and routes clicks on the sign view to
 * taxContractSign through a debounced listener. unbind clears the field and the listener, and
 * throws if called a second time.
 */
package com.calvatro.wlhy.driver.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvatro.wlhy.driver.R;

public class TaxProxyContractSignedActivity_ViewBinding implements Unbinder {
  private TaxProxyContractSignedActivity target;

  private View taxContractSignView;

  public TaxProxyContractSignedActivity_ViewBinding(TaxProxyContractSignedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TaxProxyContractSignedActivity_ViewBinding(final TaxProxyContractSignedActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTaxContractAgreement = Utils.findRequiredViewAsType(source, R.id.tv_tax_contract_agreement, "field 'tvTaxContractAgreement'", TextView.class);
    // The sign view has no field on the activity, so it is held here so that unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_tax_contract_sign, "method 'taxContractSign'");
    taxContractSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.taxContractSign(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TaxProxyContractSignedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the cleanup is what makes a repeated unbind throw.
    this.target = null;

    target.tvTaxContractAgreement = null;

    taxContractSignView.setOnClickListener(null);
    taxContractSignView = null;
  }
}
