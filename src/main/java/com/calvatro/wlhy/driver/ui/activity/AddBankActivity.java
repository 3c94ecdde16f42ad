/*
 * Binds a bank card to the driver's wallet in three steps that the screen enforces. First the card
 * is checked through the presenter. Then a branch is picked from the list returned for the checked
 * bank. Finally the collected details are submitted. The passed check, the card number it was made
 * for and the chosen branch are kept in fields, and binding is refused unless they still match the
 * form, so editing the number after the check forces a new check.
 */
package com.calvatro.wlhy.driver.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.calvatro.wlhy.driver.R;
import com.calvatro.wlhy.driver.base.BaseActivity;
import com.calvatro.wlhy.driver.common.Constant;
import com.calvatro.wlhy.driver.contract.AddBankContract;
import com.calvatro.wlhy.driver.data.entity.Driver;
import com.calvatro.wlhy.driver.data.entity.DriverWallet;
import com.calvatro.wlhy.driver.data.entity.ValidateBankCardRes;
import com.calvatro.wlhy.driver.data.entity.params.DriverWalletParams;
import com.calvatro.wlhy.driver.presenter.AddBankPresenter;
import com.calvatro.wlhy.driver.utils.SPUtils;
import com.calvatro.wlhy.driver.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * 绑定银行卡：校验卡信息 → 选择支行 → 绑定；成功返回 1002 与 "driverWallet"
 */
public class AddBankActivity extends BaseActivity<AddBankPresenter> implements AddBankContract.View {

    private EditText edBankAccount, edDriverName, edIdCard;
    private TextView tvBankName, tvBranchName;
    // 校验通过的银行卡信息及其卡号
    private ValidateBankCardRes validateCardInfo;
    /**
     * Recorded only when a check passes; checkValidated compares it with the current input.
     */
    private String validatedCardNo;
    // 选中的支行
    private Map<String, String> branch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bank;
    }

    @Override
    protected AddBankPresenter loadPresenter() {
        return new AddBankPresenter();
    }

    @Override
    protected void initView() {
        setTitle("绑定银行卡");
        setActionBarIsVisible(true);
        edBankAccount = findViewById(R.id.ed_bank_account);
        edDriverName = findViewById(R.id.ed_driver_name);
        edIdCard = findViewById(R.id.ed_id_card);
        tvBankName = findViewById(R.id.tv_bank_name);
        tvBranchName = findViewById(R.id.tv_branch_name);
        findViewById(R.id.btn_validate_card).setOnClickListener(v ->
                mPresenter.validateCardInfo(getBankAccount(), getDriverName(), getIdCard(), true));
        // The branch list needs the bank name and code from a passed check, so tapping the branch
        // field before that only shows a toast.
        tvBranchName.setOnClickListener(v -> {
            if (checkValidated()) {
                mPresenter.queryBranchBankInfo(validateCardInfo.getBankName(), validateCardInfo.getBankCode());
            }
        });
        findViewById(R.id.btn_bind_bank).setOnClickListener(v -> bindBank());
    }

    @Override
    protected void initData() {
        // 开户人为认证司机本人，不可编辑
        Driver driver = SPUtils.getObject("driver", Driver.class);
        if (driver != null) {
            edDriverName.setText(driver.getDriverName());
            edIdCard.setText(driver.getDriverIdcard());
        }
        // An existing card fills in the form, but nothing marks it as checked and no branch is
        // kept, so saving still needs a fresh check and a branch choice.
        DriverWallet driverWallet = (DriverWallet) getIntent().getSerializableExtra(Constant.DRIVERWALLET);
        if (driverWallet != null && driverWallet.getDriverBankCardNo() != null) {
            edBankAccount.setText(driverWallet.getDriverBankCardNo());
            tvBankName.setText(driverWallet.getDriverOpenBankName());
            tvBranchName.setText(driverWallet.getDriverBranchName());
        }
    }

    private String getIdCard() {
        return edIdCard.getText().toString().trim();
    }

    /**
     * The card must have passed the check, and not have been edited since.
     */
    private boolean checkValidated() {
        // Example: a check passes for number A, then the driver types B. validateCardInfo is still
        // set, but B differs from A, so this returns false.
        if (validateCardInfo == null || !getBankAccount().equals(validatedCardNo)) {
            ToastUtils.showShort("请先校验银行卡");
            return false;
        }
        return true;
    }

    private void bindBank() {
        if (!checkValidated()) {
            return;
        }
        if (branch == null) {
            ToastUtils.showShort("请选择开户支行");
            return;
        }
        // Bank name and code come from the check result, not from the text view. Branch fields are
        // read from the chosen map by key, and a missing key gives null.
        DriverWalletParams params = new DriverWalletParams();
        params.setDriverBankCardNo(getBankAccount());
        params.setDriverBankCertName(getDriverName());
        params.setDriverOpenBankName(validateCardInfo.getBankName());
        params.setDriverOpenBankCode(validateCardInfo.getBankCode());
        params.setDriverBranchNo(branch.get("branchNo"));
        params.setDriverBranchName(branch.get("branchName"));
        params.setDriverBranchProvince(branch.get("province"));
        params.setDriverBranchCity(branch.get("city"));
        params.setDriverBranchCounty(branch.get("county"));
        mPresenter.bindBank(params);
    }

    @Override
    public void validateCardInfoSuccess(ValidateBankCardRes validateCardInfo) {
        // A null result, and a getValid of false or null, both count as failed. The old result is
        // dropped, so checkValidated fails as well.
        if (validateCardInfo == null || !Boolean.TRUE.equals(validateCardInfo.getValid())) {
            this.validateCardInfo = null;
            // The server's message is preferred; the fixed text is used only when there is no
            // result or its message is empty.
            ToastUtils.showShort(validateCardInfo == null || TextUtils.isEmpty(validateCardInfo.getMessage()) ? "银行卡信息校验未通过" : validateCardInfo.getMessage());
            return;
        }
        this.validateCardInfo = validateCardInfo;
        validatedCardNo = getBankAccount();
        // A newly passed check may be for another bank, so the earlier branch choice and its label
        // are cleared.
        branch = null;
        tvBankName.setText(validateCardInfo.getBankName());
        tvBranchName.setText(null);
        ToastUtils.showShort("校验通过，请选择开户支行");
    }

    /**
     * Returns true after a toast for the first empty field, checking card number, name and ID in
     * that order; false means all three are filled.
     */
    @Override
    public boolean checkNull() {
        if (TextUtils.isEmpty(getBankAccount())) {
            ToastUtils.showShort("请输入银行卡号");
            return true;
        }
        if (TextUtils.isEmpty(getDriverName())) {
            ToastUtils.showShort("开户人姓名为空，请先完成司机认证");
            return true;
        }
        if (TextUtils.isEmpty(getIdCard())) {
            ToastUtils.showShort("请输入身份证号");
            return true;
        }
        return false;
    }

    @Override
    public String getBankAccount() {
        return edBankAccount.getText().toString().trim();
    }

    @Override
    public String getDriverName() {
        return edDriverName.getText().toString().trim();
    }

    @Override
    public void bindBankSuccess(DriverWallet driverWallet) {
        ToastUtils.showBottomShort("保存成功");
        Intent intent = new Intent();
        intent.putExtra(Constant.DRIVERWALLET, driverWallet);
        setResult(1002, intent);
        finish();
    }

    @Override
    public void bindBankFail(String msg) {
        ToastUtils.showBottomShort(msg);
    }

    /**
     * The branches come as JSON text: a list of {bankName, bankCode, branchNo, branchName, ...}.
     */
    @Override
    public void queryBranchBankInfoSuccess(String branchBankInfo) {
        List<Map<String, String>> branches;
        try {
            branches = new Gson().fromJson(branchBankInfo, new TypeToken<List<Map<String, String>>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            // Malformed JSON is handled like an empty reply.
            branches = null;
        }
        if (branches == null || branches.isEmpty()) {
            ToastUtils.showShort("未查询到支行信息");
            return;
        }
        // branches is reassigned in the catch, so it is not effectively final; this copy lets the
        // dialog lambda capture it.
        final List<Map<String, String>> list = branches;
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            // The dialog lists branch names in reply order, so the tapped index maps straight back
            // to its entry in list.
            names[i] = list.get(i).get("branchName");
        }
        new AlertDialog.Builder(this).setTitle(R.string.wallet_branch_hint).setItems(names, (dialog, which) -> {
            branch = list.get(which);
            tvBranchName.setText(names[which]);
        }).show();
    }
}
