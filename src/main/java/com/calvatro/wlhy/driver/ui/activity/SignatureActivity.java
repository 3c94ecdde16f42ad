/*
 * Lets a driver sign a transport or tax-proxy contract, either by drawing a new signature or by
 * confirming the one already stored. initData reads the "isNeedSignature" extra into isNeedWrite,
 * which chooses between the drawing pad and a read-only image of the stored signature. On confirm,
 * the "contractType" extra decides which presenter call is made. A drawn signature is sent as a
 * URL-encoded Base64 PNG, and a confirmed stored one is sent as null. The presenter answers
 * through the success and fail callbacks, and success closes the screen with result code 2001.
 */
package com.calvatro.wlhy.driver.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvatro.wlhy.driver.R;
import com.calvatro.wlhy.driver.base.BaseActivity;
import com.calvatro.wlhy.driver.contract.ContractSignedContract;
import com.calvatro.wlhy.driver.data.entity.Driver;
import com.calvatro.wlhy.driver.presenter.ContractSignedPresenter;
import com.calvatro.wlhy.driver.ui.widget.PaintView;
import com.calvatro.wlhy.driver.utils.GuideDialogUtils;
import com.calvatro.wlhy.driver.utils.SPUtils;
import com.calvatro.wlhy.driver.utils.ToastUtils;
import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang3.RandomUtils;

public class SignatureActivity extends BaseActivity<ContractSignedPresenter> implements ContractSignedContract.View {

    @BindView(R.id.signature_view)
    PaintView view_signature;
    @BindView(R.id.img_signature)
    ImageView imgSignature;
    @BindView(R.id.tv_tipText)
    TextView tvTipText;
    @BindView(R.id.btn_reset_signature)
    Button btnResetSign;
    @BindView(R.id.btn_ok_signature)
    Button btnConfirmSign;

    /**
     * Set once in initData from the intent and read again on confirm and in both success
     * callbacks: true means a new signature must be drawn, false means the stored one is only
     * confirmed.
     */
    private boolean isNeedWrite;

    @Override
    protected ContractSignedPresenter loadPresenter() {
        return new ContractSignedPresenter();
    }

    @Override
    protected void initView() {
        setTitle("签名");
        setActionBarIsVisible(true);
    }

    @Override
    protected void initData() {
        // The extra is read as a Serializable and unboxed, so the caller has to put a Boolean
        // under this key.
        isNeedWrite = (Boolean) getIntent().getSerializableExtra("isNeedSignature");
        if (isNeedWrite) {
            // Drawing mode hides the stored-image view and gives the pad a transparent background
            // and a black pen of width 20.
            imgSignature.setVisibility(View.GONE);
            view_signature.setBackColor(Color.TRANSPARENT);
            view_signature.setPaintWidth(20);
            view_signature.setPenColor(Color.BLACK);
        } else {
            // Confirm-only mode re-clones the constraints from the layout resource and ties the
            // confirm button's start edge to the parent's start, because the reset button is
            // hidden just below.
            ConstraintSet constraintSet = new ConstraintSet();
            ConstraintLayout constraintLayout = findViewById(R.id.signature_Layout);
            constraintSet.clone(this, R.layout.activity_signature);
            constraintSet.connect(R.id.btn_ok_signature, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSet.applyTo(constraintLayout);
            btnResetSign.setVisibility(View.GONE);
            view_signature.setVisibility(View.GONE);
            tvTipText.setText("下方空白处为系统记录的签名，请确认");
            imgSignature.setImageBitmap(null);
            Driver driver = SPUtils.getObject("driver", Driver.class);
            String signImg = driver.getSignImg();
            // The URL comes from the driver object saved under the "driver" key. The random query
            // suffix makes each load a different URL, so Glide fetches the image again instead of
            // reusing a cached copy.
            Glide.with(this).load(signImg + "?" + RandomUtils.nextInt()).into(imgSignature);
        }
    }

    /**
     * Wipes the drawing and restores the pen settings. The background becomes white here, unlike
     * the transparent background set in initData.
     */
    @OnClick(R.id.btn_reset_signature)
    public void onResetClick(View view) {
        view_signature.clear();
        view_signature.setBackColor(Color.WHITE);
        view_signature.setPaintWidth(20);
        view_signature.setPenColor(Color.BLACK);
    }

    @OnClick(R.id.btn_ok_signature)
    public void onConfirmClick(View view) {
        // Read on every click. Only the two known type strings lead to a presenter call, and any
        // other non-null value does nothing.
        String contractType = (String) getIntent().getSerializableExtra("contractType");
        if (isNeedWrite) {
            if (view_signature.getTouched()) { // 是否有手写签名
                // The pad's bitmap is PNG-compressed and Base64-encoded, then URL-encoded so that
                // '+', '/' and '=' survive being sent as a form or query value.
                String img64 = bitmapToBase64(view_signature.getBitMap(true, 0));
                String urlEncodedImg64 = null;
                try {
                    urlEncodedImg64 = URLEncoder.encode(img64, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (contractType.equals("driverTransportContract")) {
                    mPresenter.addDriverTransContract(urlEncodedImg64);
                } else if (contractType.equals("driverTaxProxyContract")) {
                    mPresenter.signDriverTaxContract(urlEncodedImg64);
                }
            } else {
                // Nothing has been drawn, so no request is made and the screen stays open.
                ToastUtils.showShort("您还没有签名~");
            }
        } else {
            // Confirming the stored signature sends null in place of an image.
            if (contractType.equals("driverTransportContract")) {
                mPresenter.addDriverTransContract(null);
            } else if (contractType.equals("driverTaxProxyContract")) {
                mPresenter.signDriverTaxContract(null);
            }
        }

    }


    /**
     * Bitmap转为Base64
     *
     * @param bitmap Bitmap对象
     * @return String
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String base64 = null;
        ByteArrayOutputStream baos = null;
        try {
            // A null bitmap skips all the work and the method returns null.
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

                try {
                    baos.flush();
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // toByteArray still works after close, because closing a ByteArrayOutputStream has
                // no effect on its buffer. NO_WRAP keeps the Base64 text on one line with no line
                // breaks.
                byte[] bitmapBytes = baos.toByteArray();
                base64 = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
            }
        } catch (Throwable e) {
            if (baos != null) {
                try {
                    baos.flush();
                    baos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            throw e;
        }
        if (baos != null) {
            try {
                baos.flush();
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return base64;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signature;
    }

    @Override
    public void addDriverTransContractSuccess(String driverTransContractId) {
        // The guide step advances only when a stored signature was confirmed, not when a new one
        // was drawn.
        if (!isNeedWrite) {
            GuideDialogUtils.updateGuideStep(4);
        }
        ToastUtils.showBottomShort("签订成功");
        // Result code 2001 tells the calling screen that the contract was signed.
        setResult(2001);
        finish();
    }

    @Override
    public void signDriverTaxContractSuccess(String driverTaxContractId) {
        if (!isNeedWrite) {
            GuideDialogUtils.updateGuideStep(4);
        }

        ToastUtils.showBottomShort("签订成功");
        setResult(2001);
        finish();
    }

    @Override
    public void addDriverTransContractFail(String errorMsg) {
        // On failure the screen stays open, so the user can try again.
        ToastUtils.showBottomShort(errorMsg);
    }

    @Override
    public void signDriverTaxContractFail(String errorMsg) {
        ToastUtils.showBottomShort(errorMsg);
    }
}
