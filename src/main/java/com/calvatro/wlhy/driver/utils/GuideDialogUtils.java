/*
 * Drives a multi-step onboarding flow for the driver, keeping the current step in SPUtils under
 * "noviceGuide". showGuideDialogStep first reconciles that step with the driver's auth status and
 * the cached transport and tax-proxy contracts. It then either launches CertificationActivity or
 * shows one non-cancelable CommonDialogFragment for the step it lands on, whose buttons start
 * certification or contract screens for result. updateGuideStep is how the stored step advances,
 * and the shared static dialog lets each later step dismiss the one before it.
 */
package com.calvatro.wlhy.driver.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.calvatro.wlhy.driver.R;
import com.calvatro.wlhy.driver.data.entity.Driver;
import com.calvatro.wlhy.driver.data.entity.DriverContract;
import com.calvatro.wlhy.driver.data.entity.QrCodeBean;
import com.calvatro.wlhy.driver.data.entity.TaxProxyContract;
import com.calvatro.wlhy.driver.data.entity.Vehicle;
import com.calvatro.wlhy.driver.ui.GuideComponent.FirstGuidePageComponent;
import com.calvatro.wlhy.driver.ui.activity.CertificationActivity;
import com.calvatro.wlhy.driver.ui.activity.ContractActivity;
import com.calvatro.wlhy.driver.ui.activity.DriverCertificationActivity;
import com.calvatro.wlhy.driver.ui.activity.MainActivity;
import com.calvatro.wlhy.driver.ui.activity.VehicleCertificationActivity;
import com.calvatro.wlhy.driver.ui.fragment.CommonDialogFragment;
import com.calvatro.wlhy.driver.ui.widget.guideView.Guide;
import com.calvatro.wlhy.driver.ui.widget.guideView.GuideBuilder;

public class GuideDialogUtils {
    /**
     * Last dialog created by showGuideDialogStep, kept across calls so steps 3, 4 and 5 can
     * dismiss it before showing their own, and read by the step-5 button to close itself.
     */
    private static CommonDialogFragment commonDialogFragment;

    /**
     * Highlights the R.id.action_scan view under a translucent overlay (alpha 190) with
     * FirstGuidePageComponent; mContext must be an Activity, and a MainActivity in particular,
     * because tapping the highlight casts it to call scanCodeOnClick.
     */
    private static void showGuideView(Context mContext) {
        Activity activity = (Activity) mContext;
        View target = activity.findViewById(R.id.action_scan);
        //构建Guide对象
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(target)
                .setAlpha(190);
        builder.addComponent(new FirstGuidePageComponent());
        Guide guide = builder.createGuide();
        guide.setOnHighlightClickListener(new GuideBuilder.OnHighlightClickListener() {
            @Override
            public void onClick() {
                ((MainActivity)mContext).scanCodeOnClick();
            }
        });
        guide.show(activity);
    }

    /**
     * 新手引导窗口
     *
     * @param mContext
     * @param fragmentManager
     */
    public static void showGuideDialogStep(Context mContext, FragmentManager fragmentManager, Driver driver
            , Vehicle vehicle, QrCodeBean qrCodeBean) {
        // The stored step defaults to 0 when absent; 0 matches no step branch below, so nothing is
        // shown.
        int noviceGuide = SPUtils.get("noviceGuide", 0);
        DriverContract transportContract = SPUtils.getObject("driverTransportContract", DriverContract.class);
        TaxProxyContract taxProxyContract = SPUtils.getObject("driverTaxProxyContract", TaxProxyContract.class);
        // With a driver, the stored step is normalized from auth status: status 2 with step at
        // most 2, or both contracts having a status, ends the guide; status 1 or 3 moves an early
        // step to 4; status 0 puts an early step at 2. Example: status 1 with stored 1 becomes
        // stored 4, and the step-4 dialog shows.
        if (CheckEmptyUtil.isNotEmpty(driver)) {
            if ((driver.getAuthStatus() == 2 && noviceGuide <= 2) || (transportContract != null && transportContract.getContractStatus() != null && taxProxyContract != null && taxProxyContract.getContractStatus() != null)) {
                // Removing the key makes later reads return the default 0, so further calls show
                // nothing until a step is stored again.
                SPUtils.remove("noviceGuide");
                return;
            }
            if ((driver.getAuthStatus() == 1 || driver.getAuthStatus() == 3) && noviceGuide <= 2) {
                SPUtils.put("noviceGuide", 4);
            } else if (driver.getAuthStatus() == 0 && noviceGuide <= 2) {
                SPUtils.put("noviceGuide", 2);
            }
        }
        // Read again because the block above may have rewritten it.
        int step = SPUtils.get("noviceGuide", 0);
        if (step == 1) {
            // Advanced before launching so the next call shows the step-2 dialog instead of
            // reopening this screen.
            SPUtils.put("noviceGuide", 2);
            Intent intent = new Intent(mContext, CertificationActivity.class);
            mContext.startActivity(intent);
        } else if (step == 2) {
            commonDialogFragment = new CommonDialogFragment();
            commonDialogFragment.setTitle("提醒")
                    .setMessage("您当前所服务平台为“示例物流平台”，请“填写司机信息”。")
                    .setWholeBottomButton(true, "进入填写", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Started for result with request code 1001, the same code used by the
                            // vehicle certification launch below.
                            Intent intent = new Intent(mContext, DriverCertificationActivity.class);
                            intent.putExtra("driver", driver);
                            ((Activity) mContext).startActivityForResult(intent, 1001);
                        }
                    });
            // Non-cancelable, so the user can leave only through the dialog's button.
            commonDialogFragment.setCancelable(false);
            commonDialogFragment.customShow(fragmentManager, "commonDialogFragment");
        } else if (step == 3) {
            if (CheckEmptyUtil.isNotEmpty(commonDialogFragment)) {
                // An IllegalStateException from dismiss is swallowed so the new dialog is still
                // shown.
                try {
                    commonDialogFragment.dismiss();
                } catch (IllegalStateException IE) {
                }
            }
            commonDialogFragment = new CommonDialogFragment();
            commonDialogFragment.setTitle("第一步已完成");
            commonDialogFragment.setMessage("您已提交司机认证信息，请耐心等待审核完成。您可以继续进入下一步“填写车辆信息”。")
                    .setPositiveButton("下一步", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, VehicleCertificationActivity.class);
                            intent.putExtra("vehicle", vehicle);
                            ((Activity) mContext).startActivityForResult(intent, 1001);
                        }
                    }).setNegativeButton("跳过", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Skip moves the stored step from 3 to 4 (only if it is nonzero and at most 3)
                    // before opening CertificationActivity.
                    updateGuideStep(3);
                    Intent intent = new Intent(mContext, CertificationActivity.class);
                    mContext.startActivity(intent);
                }
            });
            // A rejected driver (status 3) replaces the message and both buttons with a single
            // button that reopens driver certification.
            if (CheckEmptyUtil.isNotEmpty(driver) && driver.getAuthStatus() == 3) {
                commonDialogFragment.setMessage("第一步的”司机信息审核未通过“，请前往修改。").setWholeBottomButton(true, "前往", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, DriverCertificationActivity.class);
                        intent.putExtra("driver", driver);
                        ((Activity) mContext).startActivityForResult(intent, 1001);
                    }
                });
            }
            commonDialogFragment.setCancelable(false);
            commonDialogFragment.customShow(fragmentManager, "commonDialogFragment");
        } else if (step == 4) {
            if (CheckEmptyUtil.isNotEmpty(commonDialogFragment)) {
                try {
                    commonDialogFragment.dismiss();
                } catch (IllegalStateException IE) {
                }
            }
            // This step needs the driver's status, so without a driver it stops here, after the
            // previous dialog has already been dismissed.
            if (CheckEmptyUtil.isEmpty(driver)) {
                return;
            }
            // These defaults leave an enabled 下一步 button with an empty message when no branch
            // below matches.
            String msg = "";
            String btnMsg = "下一步";
            boolean buttonEnabled = true;
            // Status 1 disables the button and labels it 请等待.
            if (driver.getAuthStatus() == 1) {
                buttonEnabled = false;
                msg = "您已提交车辆认证信息，请耐心等待“司机信息”审核通过后进行“合同签订”。";
                btnMsg = "请等待";
            } else if (driver.getAuthStatus() == 3) {
                msg = "第一步的“司机信息审核未通过”，请前往修改。";
                btnMsg = "前往";
            } else if ((driver.getAuthStatus() == 2
                    && (transportContract == null || transportContract.getContractStatus() == null || transportContract.getContractStatus() == 0))
                    || (taxProxyContract == null || taxProxyContract.getContractStatus() == null || taxProxyContract.getContractStatus() == 0)) {
                // Reached for status 2 with the transport contract missing or at status 0, or for
                // any status other than 1 and 3 when the tax-proxy contract is missing or at
                // status 0.
                msg = "您可继续进入下一步“合同签订”。";
                btnMsg = "下一步";
            }
            commonDialogFragment = new CommonDialogFragment();
            commonDialogFragment.setTitle("第二步已完成")
                    .setMessage(msg)
                    .setWholeBottomButton(buttonEnabled, btnMsg, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The action is chosen by the button's label, so this relies on the
                            // clicked view being the TextView showing btnMsg; 请等待 does nothing,
                            // and contract signing uses request code 1010.
                            String mText = (String) ((TextView) view).getText();
                            if (mText.equals("下一步")) {
                                Intent intent = new Intent(mContext, ContractActivity.class);
                                ((Activity) mContext).startActivityForResult(intent, 1010);
                            } else if (mText.equals("请等待")) {

                            } else if (mText.equals("前往")) {
                                Intent intent = new Intent(mContext, DriverCertificationActivity.class);
                                intent.putExtra("driver", driver);
                                ((Activity) mContext).startActivityForResult(intent, 1001);
                            }
                        }
                    });
            commonDialogFragment.setCancelable(false);
            commonDialogFragment.customShow(fragmentManager, "commonDialogFragment");
        } else if (step == 5) {
            if (CheckEmptyUtil.isNotEmpty(commonDialogFragment)) {
                try {
                    commonDialogFragment.dismiss();
                } catch (IllegalStateException IE) {
                }
            }
            commonDialogFragment = new CommonDialogFragment();
            commonDialogFragment.setTitle("提醒")
                    .setMessage("您即将进入“示例物流平台”，请确认是否进入。")
                    .setWholeBottomButton(true, "进入", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clearing the key ends the guide before MainActivity is opened.
                            SPUtils.remove("noviceGuide");
                            try {
                                commonDialogFragment.dismiss();
                            } catch (IllegalStateException IE) {
                            }
                            Intent intent = new Intent(mContext, MainActivity.class);
                            mContext.startActivity(intent);
                        }
                    });
            commonDialogFragment.setCancelable(false);
            commonDialogFragment.customShow(fragmentManager, "commonDialogFragment");
        }
    }

    /**
     * Moves the stored step one past the given step: 2 to 3, 3 to 4, 4 to 5. It acts only when a
     * step is stored (nonzero) and not beyond cuStep, so it never moves the guide backwards; e.g.
     * stored 4 with cuStep 3 stays 4, while stored 3 with cuStep 4 becomes 5.
     */
    public static void updateGuideStep(Integer cuStep) {
        int oldStep = SPUtils.get("noviceGuide", 0);
        if (oldStep != 0 && oldStep <= cuStep) {
            switch (cuStep) {
                case 2:
                    SPUtils.put("noviceGuide", 3);
                    break;
                case 3:
                    SPUtils.put("noviceGuide", 4);
                    break;
                case 4:
                    SPUtils.put("noviceGuide", 5);
                    break;
                default:
                    break;
            }
        }
    }
}
