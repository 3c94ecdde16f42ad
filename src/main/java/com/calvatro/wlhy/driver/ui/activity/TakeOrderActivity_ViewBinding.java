/*
 * Connects TakeOrderActivity's bound fields to views in the given layout root and wires its two
 * handlers. A TextWatcher on the plate field forwards each onTextChanged to
 * edVehicleNumTextChanged, and a debounced click listener on the order button calls takeOrder. The
 * one-argument constructor binds against the activity window's decor view. unbind may run once; it
 * nulls the activity's view fields and detaches the watcher and listener through references kept
 * here.
 */
package com.calvatro.wlhy.driver.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvatro.wlhy.driver.R;

public class TakeOrderActivity_ViewBinding implements Unbinder {
  private TakeOrderActivity target;

  private View edVehicleNumView;
  private TextWatcher edVehicleNumTextWatcher;

  private View btnTakeOrderView;

  public TakeOrderActivity_ViewBinding(TakeOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TakeOrderActivity_ViewBinding(final TakeOrderActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw with the field name when an id is absent or of the wrong
    // type, so a layout missing any of these views fails at bind time.
    target.tvVehicleNumInfo = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_num_info, "field 'tvVehicleNumInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ed_vehicle_num, "field 'edVehicleNum' and method 'edVehicleNumTextChanged'");
    target.edVehicleNum = Utils.castView(view, R.id.ed_vehicle_num, "field 'edVehicleNum'", EditText.class);
    // Kept here because unbind nulls the activity field but still needs this view to remove the
    // watcher.
    edVehicleNumView = view;
    edVehicleNumTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The EditText passes its Editable as the CharSequence, so the cast to Editable holds.
        target.edVehicleNumTextChanged(Utils.castParam(s, "onTextChanged", 0, "edVehicleNumTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(edVehicleNumTextWatcher);
    target.edGoodsWeight = Utils.findRequiredViewAsType(source, R.id.ed_goods_weight, "field 'edGoodsWeight'", EditText.class);
    target.tvGoodsUnit = Utils.findRequiredViewAsType(source, R.id.tv_goods_unit, "field 'tvGoodsUnit'", TextView.class);
    target.edEstimatedWeight = Utils.findRequiredViewAsType(source, R.id.ed_estimated_weight, "field 'edEstimatedWeight'", EditText.class);
    target.lyEstimatedWeight = Utils.findRequiredViewAsType(source, R.id.ly_estimated_weight, "field 'lyEstimatedWeight'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_take_order, "method 'takeOrder'");
    btnTakeOrderView = view;
    // The debouncing listener ignores a repeat click that arrives before it re-enables itself on
    // the main thread, limiting double submits of takeOrder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.takeOrder(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TakeOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the check above and throw.
    this.target = null;

    target.tvVehicleNumInfo = null;
    target.edVehicleNum = null;
    target.edGoodsWeight = null;
    target.tvGoodsUnit = null;
    target.edEstimatedWeight = null;
    target.lyEstimatedWeight = null;

    ((TextView) edVehicleNumView).removeTextChangedListener(edVehicleNumTextWatcher);
    edVehicleNumTextWatcher = null;
    edVehicleNumView = null;

    btnTakeOrderView.setOnClickListener(null);
    btnTakeOrderView = null;
  }
}
