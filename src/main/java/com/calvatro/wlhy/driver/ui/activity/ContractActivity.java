/*
 * Shows the driver's transport contract and tax proxy contract, each as either a sign item or an
 * info item. initView asks the presenter for both contracts, and each reply caches its contract
 * and shows the sign item when the status is 0, otherwise the info item. Tapping a sign item opens
 * the matching signing screen only when the driver stored in SPUtils has status 2. Statuses 0, 1
 * and 3 show a dialog that leads to CertificationActivity instead. A 2001 result from a signing
 * screen refreshes the driver, reshows the guide dialog and requeries both contracts, which swaps
 * the item that was signed.
 */
package com.calvatro.wlhy.driver.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvatro.wlhy.driver.R;
import com.calvatro.wlhy.driver.base.BaseActivity;
import com.calvatro.wlhy.driver.contract.ContractContract;
import com.calvatro.wlhy.driver.data.entity.Driver;
import com.calvatro.wlhy.driver.data.entity.DriverContract;
import com.calvatro.wlhy.driver.data.entity.TaxProxyContract;
import com.calvatro.wlhy.driver.presenter.ContractPresenter;
import com.calvatro.wlhy.driver.ui.widget.ContractItemView;
import com.calvatro.wlhy.driver.utils.GuideDialogUtils;
import com.calvatro.wlhy.driver.utils.SPUtils;

/**
 * 司机合同管理界面
 */
public class ContractActivity extends BaseActivity<ContractPresenter> implements ContractContract.View {
    public final String TAG = ContractActivity.class.getSimpleName();

    @BindView(R.id.cv_trans_contract_info)
    ContractItemView cvTransContractInfo;
    @BindView(R.id.cv_trans_contract_sign)
    ContractItemView cvTransContractSign;
    @BindView(R.id.cv_tax_contract_sign)
    ContractItemView cvTaxContractSign;
    @BindView(R.id.cv_tax_contract_info)
    ContractItemView cvTaxContractInfo;
    /**
     * Filled from SPUtils on each sign tap, not from presenter replies.
     */
    private Driver driver;
    /**
     * Last transport contract reply, passed as is to ContractInfoActivity; null before the reply.
     */
    private DriverContract driverTransportContract;
    private TaxProxyContract driverTaxContract;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contract;
    }

    @Override
    protected ContractPresenter loadPresenter() {
        return new ContractPresenter();
    }

    @Override
    protected void initView() {
        setTitle(R.string.title_contract);
        setActionBarIsVisible(true);
        // Both contract queries are made here; initData is left empty.
        mPresenter.queryDriverTransportContract();
        mPresenter.queryDriverTaxContract();
    }

    @Override
    protected void initData() {

    }

    /**
     * One handler serves both sign items and tells them apart by view id.
     */
    @OnClick({R.id.cv_trans_contract_sign, R.id.cv_tax_contract_sign})
    public void transContractSign(View view) {
        // Reads the stored driver on every tap rather than a copy kept by this screen.
        driver = SPUtils.getObject("driver", Driver.class);
        // Only status 2 opens a signing screen, with request 1001 so that its result reaches
        // onActivityResult.
        if (driver.getAuthStatus() != null && driver.getAuthStatus() == 2) {
            if (view.getId() == R.id.cv_trans_contract_sign) {
                Intent intent = new Intent(this, TransportContractSignedActivity.class);
                startActivityForResult(intent, 1001);
            } else if (view.getId() == R.id.cv_tax_contract_sign) {
                Intent intent = new Intent(this, TaxProxyContractSignedActivity.class);
                startActivityForResult(intent, 1001);
            }
        } else {
            // Statuses 0, 1 and 3 each get their own message and button text but the same action:
            // open CertificationActivity without waiting for a result. A null or any other status
            // shows nothing.
            if (driver.getAuthStatus() != null && driver.getAuthStatus() == 0) {
                new AlertDialog.Builder(this).setTitle("提示").setMessage("请完善身份认证资料")
                        .setPositiveButton("去完善", new DialogInterface.OnClickListener() {// 添加确定按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 确定按钮的响应事件
                                Intent intent = new Intent(ContractActivity.this, CertificationActivity.class);
                                startActivity(intent);
                            }
                        }).setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {//添加返回按钮
                    // The later button only closes the dialog.
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                    }
                }).show();//在按键响应事件中显示此对话框
            } else if (driver.getAuthStatus() != null && driver.getAuthStatus() == 1) {
                new AlertDialog.Builder(this).setTitle("提示").setMessage("司机身份资料认证中")
                        .setPositiveButton("去查看", new DialogInterface.OnClickListener() {// 添加确定按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 确定按钮的响应事件
                                Intent intent = new Intent(ContractActivity.this, CertificationActivity.class);
                                startActivity(intent);
                            }
                        }).setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {//添加返回按钮
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                    }
                }).show();//在按键响应事件中显示此对话框
            } else if (driver.getAuthStatus() != null && driver.getAuthStatus() == 3) {
                new AlertDialog.Builder(this).setTitle("提示").setMessage("司机身份资料认证失败")
                        .setPositiveButton("重新认证", new DialogInterface.OnClickListener() {// 添加确定按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 确定按钮的响应事件
                                Intent intent = new Intent(ContractActivity.this, CertificationActivity.class);
                                startActivity(intent);
                            }
                        }).setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {//添加返回按钮
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                    }
                }).show();//在按键响应事件中显示此对话框
            }
        }
    }

    @OnClick({R.id.cv_trans_contract_info, R.id.cv_tax_contract_info})
    public void transContractInfo(View view) {
        // Both info items open the same screen; the contractType string tells it which kind of
        // contract the detail extra holds.
        Intent intent = new Intent(this, ContractInfoActivity.class);
        if (view.getId() == R.id.cv_trans_contract_info) {
            intent.putExtra("contractType", "driverTransportContract");
            // Holds whatever the last reply cached, which is null if the transport query has not
            // answered.
            intent.putExtra("contractDetail", driverTransportContract);
        } else if (view.getId() == R.id.cv_tax_contract_info) {
            intent.putExtra("contractType", "driverTaxProxyContract");
            intent.putExtra("contractDetail", driverTaxContract);
        }
        startActivity(intent);
    }


    @Override
    public void queryDriverDetailsSuccess(Driver driver) {

    }


    @Override
    public void queryDriverTransportContractSuccess(DriverContract driverContract) {
        this.driverTransportContract = driverContract;
        // Status 0 shows the sign item, and any other status or a null reply shows the info item,
        // so exactly one of the pair is visible. For example, status 1 shows the info item.
        if (driverContract != null && driverContract.getContractStatus() == 0) {
            cvTransContractSign.setVisibility(View.VISIBLE);
            cvTransContractInfo.setVisibility(View.GONE);
        } else {
            cvTransContractSign.setVisibility(View.GONE);
            cvTransContractInfo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void queryDriverTaxContractSuccess(TaxProxyContract taxProxyContract) {
        this.driverTaxContract = taxProxyContract;
        // Same rule as the transport contract, applied to the tax pair.
        if (taxProxyContract != null && taxProxyContract.getContractStatus() == 0) {
            cvTaxContractSign.setVisibility(View.VISIBLE);
            cvTaxContractInfo.setVisibility(View.GONE);
        } else {
            cvTaxContractSign.setVisibility(View.GONE);
            cvTaxContractInfo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            // Only result 2001 refreshes; other results leave the screen as it was.
            if (resultCode == 2001) {
                mPresenter.queryDriverDetails();
                //用于引导弹框
                GuideDialogUtils.showGuideDialogStep(this, getSupportFragmentManager(), null, null, null);
                //重新查询司机合同状态
                mPresenter.queryDriverTransportContract();
                mPresenter.queryDriverTaxContract();
            }
        }
    }


}
