/*
 * Shows the driver's name, phone, authentication state and average score, and opens the account
 * screens from menu rows. queryDriverDetails runs on first load and each time the tab is shown
 * again. Its success handler fills the text fields and then requests the score with the returned
 * driver id, so the score always follows the details and is reloaded with them.
 * queryAverageScoreSuccess averages the three scores and shows one decimal place.
 */
package com.calvatro.wlhy.driver.ui.fragment;

import android.content.Intent;
import android.widget.TextView;

import com.calvatro.wlhy.driver.R;
import com.calvatro.wlhy.driver.base.BaseFragment;
import com.calvatro.wlhy.driver.contract.UserInfoContract;
import com.calvatro.wlhy.driver.data.entity.Driver;
import com.calvatro.wlhy.driver.data.entity.EvaluateScore;
import com.calvatro.wlhy.driver.presenter.UserInfoPresenter;
import com.calvatro.wlhy.driver.ui.activity.AboutDriverAppActivity;
import com.calvatro.wlhy.driver.ui.activity.CertificationActivity;
import com.calvatro.wlhy.driver.ui.activity.ContractActivity;
import com.calvatro.wlhy.driver.ui.activity.SuggestionActivity;
import com.calvatro.wlhy.driver.ui.activity.WalletActivity;

import java.util.Locale;

/**
 * 我的：司机信息、评分，以及认证、合同、钱包、投诉建议、关于的入口
 */
public class UserInfoFragment extends BaseFragment<UserInfoPresenter> implements UserInfoContract.View {

    private TextView tvDriverName;
    private TextView tvDriverPhone;
    private TextView tvAuthStatus;
    private TextView tvScore;

    @Override
    protected UserInfoPresenter loadPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    protected void initView() {
        tvDriverName = requireView().findViewById(R.id.tv_driver_name);
        tvDriverPhone = requireView().findViewById(R.id.tv_driver_phone);
        tvAuthStatus = requireView().findViewById(R.id.tv_auth_status);
        tvScore = requireView().findViewById(R.id.tv_score);
        // Each row starts its activity with no extras, so the target screens must load their own
        // data.
        requireView().findViewById(R.id.user_certification).setOnClickListener(v -> open(CertificationActivity.class));
        requireView().findViewById(R.id.user_contract).setOnClickListener(v -> open(ContractActivity.class));
        requireView().findViewById(R.id.user_wallet).setOnClickListener(v -> open(WalletActivity.class));
        requireView().findViewById(R.id.user_suggestion).setOnClickListener(v -> open(SuggestionActivity.class));
        requireView().findViewById(R.id.user_about).setOnClickListener(v -> open(AboutDriverAppActivity.class));
    }

    @Override
    protected void initData() {
        mPresenter.queryDriverDetails();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 切回本页时刷新（认证状态可能已变）
        if (!hidden && mPresenter != null) {
            mPresenter.queryDriverDetails();
        }
    }

    private void open(Class<?> cls) {
        startActivity(new Intent(mContext, cls));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_info;
    }

    @Override
    public int getTabImageId() {
        return 0;
    }

    @Override
    public int getTabTextId() {
        return R.string.main_tab_user;
    }

    @Override
    public void queryDriverDetailsSuccess(Driver driver) {
        String name = driver.getDriverName();
        // A null or empty name shows 未实名司机.
        tvDriverName.setText(name == null || name.isEmpty() ? "未实名司机" : name);
        tvDriverPhone.setText(driver.getDriverPhone());
        Integer status = driver.getAuthStatus();
        // The status code is the array index: 0 未认证, 1 认证中, 2 已认证, 3 认证未通过.
        String[] statusText = {"未认证", "认证中", "已认证", "认证未通过"};
        // Null or out-of-range codes such as -1 or 4 fall back to 未认证.
        tvAuthStatus.setText(status != null && status >= 0 && status < statusText.length ? statusText[status] : statusText[0]);
        // The score request needs the driver id from this reply, which is why it is chained here
        // rather than sent from initData.
        mPresenter.queryAverageScore(driver.getDriverId());
    }

    @Override
    public void queryAverageScoreSuccess(EvaluateScore evaluateScore) {
        // A null reply leaves the previous score text unchanged.
        if (evaluateScore == null) {
            return;
        }
        double average = (evaluateScore.getSocre1() + evaluateScore.getSocre2() + evaluateScore.getSocre3()) / 3;
        // Locale.CHINA fixes the decimal separator, and %.1f rounds to one place, e.g. 4.333 shows
        // as 4.3.
        tvScore.setText(String.format(Locale.CHINA, "综合评分：%.1f", average));
    }
}
