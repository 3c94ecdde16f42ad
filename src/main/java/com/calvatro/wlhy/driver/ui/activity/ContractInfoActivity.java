/*
 * Shows one contract in a WebView. The contract type from the intent picks the title. The
 * DriverContract extra supplies either an attachment URL to load or the fields to lay out as
 * simple HTML. buildHtml writes a row only for fields with text, escaping each value, and shows a
 * notice instead when no contract was passed.
 */
package com.calvatro.wlhy.driver.ui.activity;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calvatro.wlhy.driver.R;
import com.calvatro.wlhy.driver.base.BaseActivity;
import com.calvatro.wlhy.driver.contract.ContractInfoContract;
import com.calvatro.wlhy.driver.data.entity.DriverContract;
import com.calvatro.wlhy.driver.presenter.ContractInfoPresenter;
import com.calvatro.wlhy.driver.utils.DateUtils;

/**
 * 合同详情: the contract passed in "contractDetail" (DriverContract or its TaxProxyContract, may be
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
        DriverContract detail = (DriverContract) getIntent().getSerializableExtra("contractDetail");
        // Any other type, including a missing one, gets the transport service agreement title.
        String title = "driverTaxProxyContract".equals(contractType) ? "办理税务事项授权委托书" : "运输服务协议";
        setTitle(title);
        // The attachment is the contract document itself; without one the contract's fields are shown.
        String attachment = detail == null ? null : detail.getAttachment();
        if (!TextUtils.isEmpty(attachment)) {
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(attachment);
        } else {
            webView.loadDataWithBaseURL(null, buildHtml(title, detail), "text/html", "utf-8", null);
        }
    }

    private String buildHtml(String title, DriverContract detail) {
        StringBuilder html = new StringBuilder("<html><body><h2 style='text-align:center;'>" + title + "</h2>");
        if (detail == null) {
            return html.append("<p>暂无合同信息，请返回后重试</p></body></html>").toString();
        }
        row(html, "合同名称", detail.getContractName());
        row(html, "合同编号", detail.getCodeNo());
        row(html, "签约人", detail.getDriverName());
        row(html, "手机号", detail.getDriverPhone());
        // The sign date is formatted as yyyy-MM-dd HH:mm:ss; a null date gives an empty value,
        // which row then skips.
        row(html, "签约日期", detail.getSignDate() == null ? "" : DateUtils.convertToString(detail.getSignDate(), "yyyy-MM-dd HH:mm:ss"));
        row(html, "有效期限", detail.getValidityPeriod());
        Integer status = detail.getContractStatus();
        // Status 1 reads as signed and 0 as pending. Any other number is shown as its digits, and
        // a null status is left out.
        row(html, "合同状态", status == null ? "" : status == 1 ? "已签订" : status == 0 ? "待签订" : status.toString());
        return html.append("</body></html>").toString();
    }

    private static void row(StringBuilder html, String label, String value) {
        // Null or empty values produce no row at all; any value that is shown is HTML-escaped
        // before it is appended.
        if (!TextUtils.isEmpty(value)) {
            html.append("<p>").append(label).append("：").append(TextUtils.htmlEncode(value)).append("</p>");
        }
    }
}
