/*
 * Links WaybillFeeFragment's two view fields to views in its layout by id, and clears them on
 * unbind. The constructor throws if a required view is missing or has the wrong type, and unbind
 * may run only once.
 */
package com.calvatro.wlhy.driver.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvatro.wlhy.driver.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class WaybillFeeFragment_ViewBinding implements Unbinder {
  private WaybillFeeFragment target;

  public WaybillFeeFragment_ViewBinding(WaybillFeeFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.waybillFeeRecyclerview = Utils.findRequiredViewAsType(source, R.id.waybill_fee_recyclerview, "field 'waybillFeeRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WaybillFeeFragment target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.waybillFeeRecyclerview = null;
  }
}
