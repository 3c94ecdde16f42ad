/*
 * Connects DriverCertificationActivity's form to its fields and handlers. These are four upload
 * views and four preview images, five text fields whose edits are reported as they happen, a
 * validity field that reacts to both taps and edits, a submit button and four photo slots bound
 * only by click. For every view that gets a listener or watcher, the binding keeps its own
 * reference, and the watcher too, so unbind can detach exactly what it added. The constructor must
 * run after the layout is set, and unbind may follow once, leaving the activity's view fields
 * null.
 */
package com.calvatro.wlhy.driver.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvatro.wlhy.driver.R;
import com.calvatro.wlhy.driver.ui.widget.AuthUploadView;
import com.shehuan.niv.NiceImageView;

/**
 * Binds DriverCertificationActivity's views, its text watchers and click handlers; unbind undoes
 * all of it.
 */
public class DriverCertificationActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here marks the bindings as already cleared.
   */
  private DriverCertificationActivity target;

  /**
   * Each edit field is paired with the watcher added to it, because removeTextChangedListener
   * needs that same watcher instance.
   */
  private View edDriverNameView;
  private TextWatcher edDriverNameTextWatcher;

  private View edDriverIdCardView;
  private TextWatcher edDriverIdCardTextWatcher;

  private View edDriverAddressView;
  private TextWatcher edDriverAddressTextWatcher;

  private View edDrivingTypeView;
  private TextWatcher edDrivingTypeTextWatcher;

  private View edDriverCertificateView;
  private TextWatcher edDriverCertificateTextWatcher;

  /**
   * This field gets both a watcher and a click listener, and unbind removes both.
   */
  private View tvDriverLicenseValidityView;
  private TextWatcher tvDriverLicenseValidityTextWatcher;

  private View btnDriverAuthView;

  /**
   * These four fields keep the photo slots so unbind can clear their click listeners; the activity
   * has no fields for these views.
   */
  private View view2131296683;

  private View view2131296684;

  private View view2131296680;

  private View view2131296677;

  public DriverCertificationActivity_ViewBinding(DriverCertificationActivity target) {
    // Views are looked up in the decor view, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The two-argument form searches any root view, and every id used below must exist under that
   * root.
   */
  public DriverCertificationActivity_ViewBinding(final DriverCertificationActivity target, View source) {
    this.target = target;

    View view;
    // Views that need only a field use findRequiredViewAsType, which finds and casts in one step
    // and fails with the field name if the id is missing or the type differs.
    target.auvIdCard = Utils.findRequiredViewAsType(source, R.id.auv_id_card, "field 'auvIdCard'", AuthUploadView.class);
    target.auvIdCardBack = Utils.findRequiredViewAsType(source, R.id.auv_id_card_back, "field 'auvIdCardBack'", AuthUploadView.class);
    target.auvDriversLicense = Utils.findRequiredViewAsType(source, R.id.auv_drivers_license, "field 'auvDriversLicense'", AuthUploadView.class);
    target.auvDriverCertificate = Utils.findRequiredViewAsType(source, R.id.auv_driver_certificate, "field 'auvDriverCertificate'", AuthUploadView.class);
    target.ivIdCard = Utils.findRequiredViewAsType(source, R.id.iv_id_card, "field 'ivIdCard'", NiceImageView.class);
    target.ivIdCardBack = Utils.findRequiredViewAsType(source, R.id.iv_id_card_back, "field 'ivIdCardBack'", NiceImageView.class);
    target.ivDriversLicense = Utils.findRequiredViewAsType(source, R.id.iv_drivers_license, "field 'ivDriversLicense'", NiceImageView.class);
    target.ivDriverCertificate = Utils.findRequiredViewAsType(source, R.id.iv_driver_certificate, "field 'ivDriverCertificate'", NiceImageView.class);
    // Views that also get a handler are first found as plain views, so the same reference can be
    // kept for unbind and cast for the activity field.
    view = Utils.findRequiredView(source, R.id.ed_driver_name, "field 'edDriverName' and method 'edDriverNameTextChanged'");
    target.edDriverName = Utils.castView(view, R.id.ed_driver_name, "field 'edDriverName'", EditText.class);
    edDriverNameView = view;
    // Only onTextChanged forwards to the activity. The Editable cast expects the view to hold an
    // Editable, which a TextView does once a watcher is attached.
    edDriverNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // castParam casts the CharSequence to Editable and names the handler if the cast fails.
        // The handler runs on every change, including text set from code.
        target.edDriverNameTextChanged(Utils.castParam(s, "onTextChanged", 0, "edDriverNameTextChanged", 0, Editable.class));
      }

      // TextWatcher requires the before and after hooks, but they are left empty; only the
      // during-change event reaches the activity.
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(edDriverNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.ed_driver_idCard, "field 'edDriverIdCard' and method 'edDriverIdCardTextChanged'");
    target.edDriverIdCard = Utils.castView(view, R.id.ed_driver_idCard, "field 'edDriverIdCard'", EditText.class);
    edDriverIdCardView = view;
    edDriverIdCardTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each field has its own watcher, so the handler that is called tells the activity which
        // field changed.
        target.edDriverIdCardTextChanged(Utils.castParam(s, "onTextChanged", 0, "edDriverIdCardTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(edDriverIdCardTextWatcher);
    view = Utils.findRequiredView(source, R.id.ed_driver_address, "field 'edDriverAddress' and method 'edDriverAddressTextChanged'");
    target.edDriverAddress = Utils.castView(view, R.id.ed_driver_address, "field 'edDriverAddress'", EditText.class);
    edDriverAddressView = view;
    edDriverAddressTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The Editable passed on is the field's live text, so reading it later shows any edits
        // made since.
        target.edDriverAddressTextChanged(Utils.castParam(s, "onTextChanged", 0, "edDriverAddressTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(edDriverAddressTextWatcher);
    // tvDriverCertificate and edIssuingAuthority have no handlers, so they are only found and
    // cast.
    target.tvDriverCertificate = Utils.findRequiredViewAsType(source, R.id.tv_driver_certificate, "field 'tvDriverCertificate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ed_driving_type, "field 'edDrivingType' and method 'edDrivingTypeTextChanged'");
    target.edDrivingType = Utils.castView(view, R.id.ed_driving_type, "field 'edDrivingType'", EditText.class);
    edDrivingTypeView = view;
    edDrivingTypeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.edDrivingTypeTextChanged(Utils.castParam(s, "onTextChanged", 0, "edDrivingTypeTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(edDrivingTypeTextWatcher);
    view = Utils.findRequiredView(source, R.id.ed_driver_certificate, "field 'edDriverCertificate' and method 'edDriverCertificateTextChanged'");
    target.edDriverCertificate = Utils.castView(view, R.id.ed_driver_certificate, "field 'edDriverCertificate'", EditText.class);
    edDriverCertificateView = view;
    edDriverCertificateTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.edDriverCertificateTextChanged(Utils.castParam(s, "onTextChanged", 0, "edDriverCertificateTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(edDriverCertificateTextWatcher);
    target.edIssuingAuthority = Utils.findRequiredViewAsType(source, R.id.ed_issuing_authority, "field 'edIssuingAuthority'", EditText.class);
    // The validity field needs three things bound: the field, the click handler and the text
    // handler, as its description string lists.
    view = Utils.findRequiredView(source, R.id.tv_driver_license_validity, "field 'tvDriverLicenseValidity', method 'selectDriverLicenseValidity', and method 'tvDriverLicenseValidityTextChanged'");
    target.tvDriverLicenseValidity = Utils.castView(view, R.id.tv_driver_license_validity, "field 'tvDriverLicenseValidity'", TextView.class);
    tvDriverLicenseValidityView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDriverLicenseValidity(p0);
      }
    });
    // If selectDriverLicenseValidity writes a value into the field, that change comes back through
    // this watcher as tvDriverLicenseValidityTextChanged.
    tvDriverLicenseValidityTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.tvDriverLicenseValidityTextChanged(Utils.castParam(s, "onTextChanged", 0, "tvDriverLicenseValidityTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(tvDriverLicenseValidityTextWatcher);
    target.tvAuditInfo = Utils.findRequiredViewAsType(source, R.id.tv_audit_info, "field 'tvAuditInfo'", TextView.class);
    // The submit button is stored as a Button, so the layout must have a Button at that id or
    // castView fails.
    view = Utils.findRequiredView(source, R.id.btn_driver_auth, "field 'btnDriverAuth' and method 'btnSubmit'");
    target.btnDriverAuth = Utils.castView(view, R.id.btn_driver_auth, "field 'btnDriverAuth'", Button.class);
    btnDriverAuthView = view;
    // Submit is debounced like the other clicks, so a quick double tap calls btnSubmit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSubmit(p0);
      }
    });
    // The four photo slots are bound by their literal ids, as the activity's @OnClick annotations
    // give them.
    view = Utils.findRequiredView(source, 2131296683, "method 'selectIdCard'");
    view2131296683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The photo slot handlers take no view argument, unlike btnSubmit and
        // selectDriverLicenseValidity.
        target.selectIdCard();
      }
    });
    view = Utils.findRequiredView(source, 2131296684, "method 'selectIdCardBack'");
    view2131296684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectIdCardBack();
      }
    });
    view = Utils.findRequiredView(source, 2131296680, "method 'selectDriversLicense'");
    view2131296680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDriversLicense();
      }
    });
    view = Utils.findRequiredView(source, 2131296677, "method 'selectDriverCertificate'");
    view2131296677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDriverCertificate();
      }
    });
  }

  @Override
  public void unbind() {
    DriverCertificationActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any view is touched, so a second unbind fails at the check
    // above.
    this.target = null;

    // Every view field on the activity is nulled, including those with no listener, so the
    // activity holds no views after unbinding.
    target.auvIdCard = null;
    target.auvIdCardBack = null;
    target.auvDriversLicense = null;
    target.auvDriverCertificate = null;
    target.ivIdCard = null;
    target.ivIdCardBack = null;
    target.ivDriversLicense = null;
    target.ivDriverCertificate = null;
    target.edDriverName = null;
    target.edDriverIdCard = null;
    target.edDriverAddress = null;
    target.tvDriverCertificate = null;
    target.edDrivingType = null;
    target.edDriverCertificate = null;
    target.edIssuingAuthority = null;
    target.tvDriverLicenseValidity = null;
    target.tvAuditInfo = null;
    target.btnDriverAuth = null;

    // Watchers and listeners are removed so the views no longer reference the activity.
    ((TextView) edDriverNameView).removeTextChangedListener(edDriverNameTextWatcher);
    // The watcher is dropped only after it has been removed from its view; dropping it first would
    // leave it attached with nothing to remove it by.
    edDriverNameTextWatcher = null;
    edDriverNameView = null;
    ((TextView) edDriverIdCardView).removeTextChangedListener(edDriverIdCardTextWatcher);
    edDriverIdCardTextWatcher = null;
    edDriverIdCardView = null;
    ((TextView) edDriverAddressView).removeTextChangedListener(edDriverAddressTextWatcher);
    edDriverAddressTextWatcher = null;
    edDriverAddressView = null;
    ((TextView) edDrivingTypeView).removeTextChangedListener(edDrivingTypeTextWatcher);
    edDrivingTypeTextWatcher = null;
    edDrivingTypeView = null;
    ((TextView) edDriverCertificateView).removeTextChangedListener(edDriverCertificateTextWatcher);
    edDriverCertificateTextWatcher = null;
    edDriverCertificateView = null;
    ((TextView) tvDriverLicenseValidityView).removeTextChangedListener(tvDriverLicenseValidityTextWatcher);
    tvDriverLicenseValidityTextWatcher = null;
    // The validity field loses its click listener after its watcher, since both were added to it.
    tvDriverLicenseValidityView.setOnClickListener(null);
    tvDriverLicenseValidityView = null;
    btnDriverAuthView.setOnClickListener(null);
    btnDriverAuthView = null;
    // The photo slots had only click listeners, so clearing those is all they need.
    view2131296683.setOnClickListener(null);
    view2131296683 = null;
    view2131296684.setOnClickListener(null);
    view2131296684 = null;
    view2131296680.setOnClickListener(null);
    view2131296680 = null;
    view2131296677.setOnClickListener(null);
    view2131296677 = null;
  }
}
