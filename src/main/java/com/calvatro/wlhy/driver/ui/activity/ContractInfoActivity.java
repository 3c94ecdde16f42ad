package com.calvatro.wlhy.driver.ui.activity;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calvatro.wlhy.driver.R;
import com.calvatro.wlhy.driver.base.BaseActivity;
import com.calvatro.wlhy.driver.contract.ContractInfoContract;
import com.calvatro.wlhy.driver.presenter.ContractInfoPresenter;
import com.calvatro.wlhy.driver.utils.DateUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * 合同详情: the contract passed in "contractDetail" (DriverContract or TaxProxyContract, may be
 * null when the query had not returned), shown in the WebView of activity_contract_info.
 */
public class ContractInfoActivity extends BaseActivity<ContractInfoPresenter> implements ContractInfoContract.View {

    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contract_info;
    }

    @Override
    protected ContractInfoPresenter loadPresenter() {
        return new ContractInfoPresenter();
    }

    @Override
    protected void initView() {
        setActionBarIsVisible(true);
        webView = findViewById(R.id.webView);
    }

    @Override
    protected void initData() {
        String contractType = getIntent().getStringExtra("contractType");
        Serializable detail = getIntent().getSerializableExtra("contractDetail");
        String title = "driverTaxProxyContract".equals(contractType) ? "办理税务事项授权委托书" : "运输服务协议";
        setTitle(title);
        // The attachment is the contract document itself; without one the contract's fields are shown.
        String attachment = detail == null ? null : text(new Gson().toJsonTree(detail).getAsJsonObject(), "attachment");
        if (!TextUtils.isEmpty(attachment)) {
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(attachment);
        } else {
            webView.loadDataWithBaseURL(null, buildHtml(title, detail), "text/html", "utf-8", null);
        }
    }

    /**
     * Both contract types are read through their JSON form, so the same fields are shown for either.
     */
    private String buildHtml(String title, Serializable detail) {
        StringBuilder html = new StringBuilder("<html><body><h2 style='text-align:center;'>" + title + "</h2>");
        if (detail == null) {
            return html.append("<p>暂无合同信息，请返回后重试</p></body></html>").toString();
        }
        JsonObject json = new Gson().toJsonTree(detail).getAsJsonObject();
        row(html, "合同名称", text(json, "contractName"));
        row(html, "合同编号", text(json, "codeNo"));
        row(html, "签约人", text(json, "driverName"));
        row(html, "手机号", text(json, "driverPhone"));
        String signDate = text(json, "signDate");
        row(html, "签约日期", TextUtils.isEmpty(signDate) ? "" : DateUtils.convertToString(Long.valueOf(signDate), "yyyy-MM-dd HH:mm:ss"));
        row(html, "有效期限", text(json, "validityPeriod"));
        String status = text(json, "contractStatus");
        row(html, "合同状态", "1".equals(status) ? "已签订" : "0".equals(status) ? "待签订" : status);
        return html.append("</body></html>").toString();
    }

    private static String text(JsonObject json, String key) {
        JsonElement e = json.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static void row(StringBuilder html, String label, String value) {
        if (!TextUtils.isEmpty(value)) {
            html.append("<p>").append(label).append("：").append(TextUtils.htmlEncode(value)).append("</p>");
        }
    }
}
