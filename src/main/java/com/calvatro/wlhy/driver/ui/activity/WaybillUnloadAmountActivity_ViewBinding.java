/*
 * Binds WaybillUnloadAmountActivity's annotated fields to views of its layout and links the unload
 * button to unloadAmount; unbind undoes both. The constructor must run before the activity touches
 * those fields, and unbind may run only once, after which the fields are null.
 */
package com.calvatro.wlhy.driver.ui.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvatro.wlhy.driver.R;

public class WaybillUnloadAmountActivity_ViewBinding implements Unbinder {
  private WaybillUnloadAmountActivity target;

  private View unloadAmountView;

  @UiThread
  public WaybillUnloadAmountActivity_ViewBinding(WaybillUnloadAmountActivity target) {
    // Binds against the window's decor view, so views are looked up in the whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaybillUnloadAmountActivity_ViewBinding(final WaybillUnloadAmountActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id fails binding, with the quoted field name in the
    // message.
    target.tvWaybillCode = Utils.findRequiredViewAsType(source, R.id.tv_waybill_code, "field 'tvWaybillCode'", TextView.class);
    target.tvOrginProvince = Utils.findRequiredViewAsType(source, R.id.tv_orgin_province, "field 'tvOrginProvince'", TextView.class);
    target.tvOrginCity = Utils.findRequiredViewAsType(source, R.id.tv_orgin_city, "field 'tvOrginCity'", TextView.class);
    target.tvDestinationProvince = Utils.findRequiredViewAsType(source, R.id.tv_destination_province, "field 'tvDestinationProvince'", TextView.class);
    target.tvDestinationCity = Utils.findRequiredViewAsType(source, R.id.tv_destination_city, "field 'tvDestinationCity'", TextView.class);
    target.tvGoodsInfo = Utils.findRequiredViewAsType(source, R.id.tv_goods_info, "field 'tvGoodsInfo'", TextView.class);
    target.tvGoodsUnit = Utils.findRequiredViewAsType(source, R.id.tv_goods_unit, "field 'tvGoodsUnit'", TextView.class);
    target.imageRecyclerView = Utils.findRequiredViewAsType(source, R.id.ry_im_elec, "field 'imageRecyclerView'", RecyclerView.class);
    target.atTextUnloadAmount = Utils.findRequiredViewAsType(source, R.id.at_text_unload_amount, "field 'atTextUnloadAmount'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_unload_amount, "method 'unloadAmount'");
    unloadAmountView = view;
    // The debouncing listener drops taps that come in quick succession, so a double tap triggers
    // one unload request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unloadAmount(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WaybillUnloadAmountActivity target = this.target;
    // target is cleared before the fields, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWaybillCode = null;
    target.tvOrginProvince = null;
    target.tvOrginCity = null;
    target.tvDestinationProvince = null;
    target.tvDestinationCity = null;
    target.tvGoodsInfo = null;
    target.tvGoodsUnit = null;
    target.imageRecyclerView = null;
    target.atTextUnloadAmount = null;

    // Detaching the listener drops the button's reference to the activity.
    unloadAmountView.setOnClickListener(null);
    unloadAmountView = null;
  }
}
