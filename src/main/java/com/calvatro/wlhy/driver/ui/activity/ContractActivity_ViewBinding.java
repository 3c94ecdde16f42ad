/*
 * Connects ContractActivity's four contract rows to their fields and click handlers, and later
 * disconnects them. The constructor finds each row by id, stores it in the activity's field and
 * keeps its own reference so unbind can remove the listener. unbind clears the activity's fields
 * first, then the listeners. Binding must happen after the layout is set, and unbind may follow at
 * most once.
 */
package com.calvatro.wlhy.driver.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvatro.wlhy.driver.R;
import com.calvatro.wlhy.driver.ui.widget.ContractItemView;

/**
 * Binds ContractActivity's four contract rows. Each sign row calls transContractSign and each info
 * row calls transContractInfo; the handlers tell the rows apart by view id.
 */
public class ContractActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null here is how unbind knows it has already
   * run.
   */
  private ContractActivity target;

  /**
   * The four view fields keep the rows so unbind can clear their listeners even after the
   * activity's fields are nulled.
   */
  private View cvTransContractInfoView;

  private View cvTransContractSignView;

  private View cvTaxContractSignView;

  private View cvTaxContractInfoView;

  public ContractActivity_ViewBinding(ContractActivity target) {
    // Views are looked up in the decor view, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ContractActivity_ViewBinding(final ContractActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout; the description string names
    // the field and method for that error.
    view = Utils.findRequiredView(source, R.id.cv_trans_contract_info, "field 'cvTransContractInfo' and method 'transContractInfo'");
    // castView checks that the found view is a ContractItemView and names the field if it is not.
    target.cvTransContractInfo = Utils.castView(view, R.id.cv_trans_contract_info, "field 'cvTransContractInfo'", ContractItemView.class);
    cvTransContractInfoView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.transContractInfo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_trans_contract_sign, "field 'cvTransContractSign' and method 'transContractSign'");
    target.cvTransContractSign = Utils.castView(view, R.id.cv_trans_contract_sign, "field 'cvTransContractSign'", ContractItemView.class);
    cvTransContractSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.transContractSign(p0);
      }
    });
    // Both sign rows call one handler, so any change to transContractSign affects the tax row too.
    view = Utils.findRequiredView(source, R.id.cv_tax_contract_sign, "field 'cvTaxContractSign' and method 'transContractSign'");
    target.cvTaxContractSign = Utils.castView(view, R.id.cv_tax_contract_sign, "field 'cvTaxContractSign'", ContractItemView.class);
    cvTaxContractSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.transContractSign(p0);
      }
    });
    // In the same way, the tax info row shares transContractInfo with the transport info row.
    view = Utils.findRequiredView(source, R.id.cv_tax_contract_info, "field 'cvTaxContractInfo' and method 'transContractInfo'");
    target.cvTaxContractInfo = Utils.castView(view, R.id.cv_tax_contract_info, "field 'cvTaxContractInfo'", ContractItemView.class);
    cvTaxContractInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.transContractInfo(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ContractActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the activity from holding the rows after unbinding.
    target.cvTransContractInfo = null;
    target.cvTransContractSign = null;
    target.cvTaxContractSign = null;
    target.cvTaxContractInfo = null;

    // Clearing the listeners drops the views' references to the activity.
    cvTransContractInfoView.setOnClickListener(null);
    cvTransContractInfoView = null;
    cvTransContractSignView.setOnClickListener(null);
    cvTransContractSignView = null;
    cvTaxContractSignView.setOnClickListener(null);
    cvTaxContractSignView = null;
    cvTaxContractInfoView.setOnClickListener(null);
    cvTaxContractInfoView = null;
  }
}
