/*
 * Shows the driver the tax-matter power of attorney and starts its signing. initData reads the
 * cached Driver from SPUtils; with auth status 2 it renders the agreement HTML with the driver's
 * name filled in, and otherwise it shows a prompt dialog instead. Tapping sign reads the cached
 * transport contract to decide whether SignatureActivity must collect a new signature, and
 * launches it with request code 1001. When that returns result code 2001, this screen passes 2001
 * to its own caller and finishes.
 */
package com.calvatro.wlhy.driver.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvatro.wlhy.driver.R;
import com.calvatro.wlhy.driver.base.BaseActivity;
import com.calvatro.wlhy.driver.contract.TaxProxyContractSignedContract;
import com.calvatro.wlhy.driver.data.entity.Driver;
import com.calvatro.wlhy.driver.data.entity.DriverContract;
import com.calvatro.wlhy.driver.presenter.TaxProxyContractSignedPresenter;
import com.calvatro.wlhy.driver.utils.CheckEmptyUtil;
import com.calvatro.wlhy.driver.utils.SPUtils;

/**
 * 《办税事项授权委托书》 -司机端
 * 办理涉税事项授权委托书 签约 页面
 */
public class TaxProxyContractSignedActivity extends BaseActivity<TaxProxyContractSignedPresenter> implements TaxProxyContractSignedContract.View{
    private final String TAG = TaxProxyContractSignedActivity.class.getSimpleName();

    @BindView(R.id.tv_tax_contract_agreement)
    TextView tvTaxContractAgreement;

    @Override
    protected TaxProxyContractSignedPresenter loadPresenter() {
        return new TaxProxyContractSignedPresenter();
    }

    @Override
    protected void initView() {
        setTitle("办税委托书签订");
        setActionBarIsVisible(true);
    }

    @Override
    protected void initData() {
        Driver driver = SPUtils.getObject("driver", Driver.class);
        // Only status 2 renders the agreement; any other value, such as 1, leaves the text view as
        // the layout set it and shows the dialog.
        if(driver.getAuthStatus() == 2){
            // Only the driver's name is inserted; the other blanks stay as literal underscores.
            String agreementHtml = "<h2 style='text-align:center;'>办理税务事项授权委托书</h2>国家税务总局______税务局<br>"
                    + "兹委托______(身份证件号__________) 到税务机关按照本授权委托书授权范围办理 <u>"+driver.getDriverName()+"</u> (纳税人名称)"
                    + " 的涉税事项，委托人和受托人承诺严格遵守有关税收法律法规。"
                    + "<br><br>"
                    + "授权范围："
                    + "<br>&nbsp; <u>&radic;</u>&nbsp;1.全权授权"
                    + "<br>&nbsp;&nbsp;&nbsp; 2.一般授权"
                    + "<br><br>委托人 (公章) ："
                    + "<br>法定代表人 (负责人、业务) ："
                    + "<br>联系方式："
                    + "<br><br>受托人签名："
                    + "<br>联系方式："
                    + "<br><br>备注："
                    + "<br>&nbsp;&nbsp; 1.委托人根据需要可以选择全权授权;选择一般授权的，应当列明具体授权事项。"
                    + "<br>&nbsp;&nbsp; 2.如无特殊约定，本授权委托书委托事项，从委托人和受托人签订之日起生效，从委托人到税务机关办理变更手续终止。"
                    + "<br>&nbsp;&nbsp; 3.本委托事项发生变更的，委托人应及时到税务机关办理变更手续，委托人未及时变更登记信息的，委托人从事委托税务事项所产生的一切法律后果由委托人承担。<b>"
                    +"<br>";
            // Html.fromHtml turns the tags and entities such as <u>, <br> and &nbsp; into styled
            // text.
            tvTaxContractAgreement.setText(Html.fromHtml(agreementHtml));
        }else {
            new AlertDialog.Builder(TaxProxyContractSignedActivity.this)
                    .setTitle("提示")
                    .setMessage("请完善身份认证资料")
                    .setPositiveButton("去完善", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
        }
    }

    @OnClick(R.id.tv_tax_contract_sign)
    public void taxContractSign(View view) {
        //检查本地缓存的合同签订状态
        DriverContract driverContract = SPUtils.getObject("driverTransportContract", DriverContract.class);
        // A new signature is asked for unless the cached contract status is exactly 1; no cached
        // contract gives "开始签名", status 1 gives "确认签订".
        boolean isWriteName=true;
        // The checks run in order, so the status is compared only once the contract and its status
        // are present.
        if(CheckEmptyUtil.isNotEmpty(driverContract)&&CheckEmptyUtil.isNotEmpty(driverContract.getContractStatus())&&driverContract.getContractStatus()==1){
            isWriteName=false;

        }

        String title="开始签名";
        if(!isWriteName){
            title="确认签订";
        }
        // isWriteName is reassigned above, so this final copy is what the anonymous listener can
        // capture.
        final boolean finalIsWriteName=isWriteName;
        new AlertDialog.Builder(TaxProxyContractSignedActivity.this)
                .setTitle("提示")
                .setMessage("我已仔细阅读《办理税务事项授权委托书》")
                .setPositiveButton(title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent=new Intent(TaxProxyContractSignedActivity.this, SignatureActivity.class);
                        // Both extras are passed for SignatureActivity, with isNeedSignature false
                        // when an existing signature can be reused.
                        intent.putExtra("contractType","driverTaxProxyContract");
                        intent.putExtra("isNeedSignature",finalIsWriteName);
                        startActivityForResult(intent,1001);
                    }
                })
                .setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, such as leaving the signature screen with back, keeps this screen
        // open.
        if(requestCode==1001&&resultCode==2001){
            setResult(2001);
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tax_proxt_contract_signed;
    }
}
