/*
 * Wires AboutDriverAppActivity to its layout. The constructor looks up the three text views into
 * the activity's fields. It also attaches click listeners on the version, phone and privacy rows,
 * which forward to checkVersion, callServiceMobile and showPrivacy. The row views are kept so that
 * unbind can detach those listeners; unbind then clears every reference and may run only once.
 */
package com.calvatro.wlhy.driver.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvatro.wlhy.driver.R;

public class AboutDriverAppActivity_ViewBinding implements Unbinder {
  private AboutDriverAppActivity target;

  private View lyVersionView;

  private View lyServiceMobileView;

  private View lyPrivacyShowView;

  public AboutDriverAppActivity_ViewBinding(AboutDriverAppActivity target) {
    // The one-argument form searches the window's decor view, so it must run after the activity's
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public AboutDriverAppActivity_ViewBinding(final AboutDriverAppActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when an id is absent from the
    // layout or its view has another type.
    target.tvVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_version_code, "field 'tvVersionCode'", TextView.class);
    target.tvServiceMobile = Utils.findRequiredViewAsType(source, R.id.tv_service_mobile, "field 'tvServiceMobile'", TextView.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ly_version, "method 'checkVersion'");
    lyVersionView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap on a row triggers its handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkVersion(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_service_mobile, "method 'callServiceMobile'");
    lyServiceMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callServiceMobile(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_privacy_show, "method 'showPrivacy'");
    lyPrivacyShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPrivacy(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutDriverAppActivity target = this.target;
    // A second call finds target already null and throws, because the bindings were cleared by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersionCode = null;
    target.tvServiceMobile = null;
    target.tvUpdate = null;

    // Listeners are removed from the kept row views so that they no longer hold the activity after
    // unbinding.
    lyVersionView.setOnClickListener(null);
    lyVersionView = null;
    lyServiceMobileView.setOnClickListener(null);
    lyServiceMobileView = null;
    lyPrivacyShowView.setOnClickListener(null);
    lyPrivacyShowView = null;
  }
}
