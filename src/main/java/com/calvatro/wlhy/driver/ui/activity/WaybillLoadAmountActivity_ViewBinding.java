/*
 * Binds WaybillLoadAmountActivity's annotated fields and click handler with Butter Knife. The
 * constructor looks up each required view by id under a root view and stores it in the activity's
 * fields. It also attaches a click listener that forwards the load button to loadAmount. unbind
 * clears the fields and detaches the listener, and it may run only once.
 */
package com.calvatro.wlhy.driver.ui.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvatro.wlhy.driver.R;

public class WaybillLoadAmountActivity_ViewBinding implements Unbinder {
  private WaybillLoadAmountActivity target;

  /**
   * Holds the load button so unbind can remove its listener.
   */
  private View view7f09008c;

  public WaybillLoadAmountActivity_ViewBinding(WaybillLoadAmountActivity target) {
    // Uses the window's decor view as the root, so all views must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public WaybillLoadAmountActivity_ViewBinding(WaybillLoadAmountActivity target, View source) {
    this.target = target;

    View view;
    target.tvWaybillCode = Utils.findRequiredViewAsType(source, R.id.tv_waybill_code, "field 'tvWaybillCode'", TextView.class);
    target.tvOrginProvince = Utils.findRequiredViewAsType(source, R.id.tv_orgin_province, "field 'tvOrginProvince'", TextView.class);
    target.tvOrginCity = Utils.findRequiredViewAsType(source, R.id.tv_orgin_city, "field 'tvOrginCity'", TextView.class);
    target.tvDestinationProvince = Utils.findRequiredViewAsType(source, R.id.tv_destination_province, "field 'tvDestinationProvince'", TextView.class);
    target.tvDestinationCity = Utils.findRequiredViewAsType(source, R.id.tv_destination_city, "field 'tvDestinationCity'", TextView.class);
    target.tvGoodsInfo = Utils.findRequiredViewAsType(source, R.id.tv_goods_info, "field 'tvGoodsInfo'", TextView.class);
    target.tvGoodsUnit = Utils.findRequiredViewAsType(source, R.id.tv_goods_unit, "field 'tvGoodsUnit'", TextView.class);
    target.imageRecyclerView = Utils.findRequiredViewAsType(source, R.id.ry_im_elec, "field 'imageRecyclerView'", RecyclerView.class);
    target.atTextAmount = Utils.findRequiredViewAsType(source, R.id.at_text_amount, "field 'atTextAmount'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_load_amount, "method 'loadAmount'");
    view7f09008c = view;
    // The debouncing listener ignores repeat clicks in quick succession, so a double tap does not
    // request loading twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.loadAmount(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WaybillLoadAmountActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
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
    target.atTextAmount = null;

    view7f09008c.setOnClickListener(null);
    view7f09008c = null;
  }
}
