/*
 * Binds WaybillFragment's refresh layout and recycler view fields to the views with matching ids
 * inside the source view, and sets both fields back to null on unbind. findRequiredViewAsType
 * throws when a required view is missing or of another type.
 */
package com.calvatro.wlhy.driver.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvatro.wlhy.driver.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class WaybillFragment_ViewBinding implements Unbinder {
  private WaybillFragment target;

  public WaybillFragment_ViewBinding(WaybillFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.waybillRecyclerView = Utils.findRequiredViewAsType(source, R.id.waybill_recyclerview, "field 'waybillRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WaybillFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw instead of running again.
    this.target = null;

    target.smartRefreshLayout = null;
    target.waybillRecyclerView = null;
  }
}
