/*
 * Binds CertificationActivity's views by id for ButterKnife and routes clicks on the driver item,
 * the vehicle item and the add-vehicle row to authDriver, authVehicle and addVehicle. The
 * two-argument constructor finds each view under the source view and assigns the activity's
 * fields. It keeps the clickable views so that unbind can detach their listeners and clear every
 * field; unbind may be called only once.
 */
package com.calvatro.wlhy.driver.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvatro.wlhy.driver.R;
import com.calvatro.wlhy.driver.ui.widget.AuthItemView;

public class CertificationActivity_ViewBinding implements Unbinder {
  private CertificationActivity target;

  private View aivDriverView;

  private View aivVehicleView;

  private View rlAddVehicleView;

  public CertificationActivity_ViewBinding(CertificationActivity target) {
    // Uses the window's decor view as the root of the search.
    this(target, target.getWindow().getDecorView());
  }

  public CertificationActivity_ViewBinding(final CertificationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing; the message names both the field and the
    // click method it serves.
    view = Utils.findRequiredView(source, R.id.aiv_driver, "field 'aivDriver' and method 'authDriver'");
    target.aivDriver = Utils.castView(view, R.id.aiv_driver, "field 'aivDriver'", AuthItemView.class);
    aivDriverView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks, so a double tap starts one
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.authDriver(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aiv_vehicle, "field 'aivVehicle' and method 'authVehicle'");
    target.aivVehicle = Utils.castView(view, R.id.aiv_vehicle, "field 'aivVehicle'", AuthItemView.class);
    aivVehicleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.authVehicle(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_vehicle, "field 'rlAddVehicle' and method 'addVehicle'");
    target.rlAddVehicle = Utils.castView(view, R.id.rl_add_vehicle, "field 'rlAddVehicle'", RelativeLayout.class);
    rlAddVehicleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addVehicle(p0);
      }
    });
    target.vehicleRecyclerView = Utils.findRequiredViewAsType(source, R.id.vehicle_recyclerview, "field 'vehicleRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CertificationActivity target = this.target;
    // A second unbind fails here, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aivDriver = null;
    target.aivVehicle = null;
    target.rlAddVehicle = null;
    target.vehicleRecyclerView = null;

    aivDriverView.setOnClickListener(null);
    aivDriverView = null;
    aivVehicleView.setOnClickListener(null);
    aivVehicleView = null;
    rlAddVehicleView.setOnClickListener(null);
    rlAddVehicleView = null;
  }
}
