/*
 * Shows one waybill as labelled text lines above a grid of up to MAX_RECEIPT e-receipt images, and
 * lets the driver add, preview and delete receipts before saving them. initData draws the waybill
 * from the intent at once, using area names cached under "citysData". It then asks the presenter
 * for fresh area names and fresh details, and each answer redraws the screen. receiptList is the
 * working copy from which the adapter list, the picker limit and the modify request are all built.
 * Uploaded images only join receiptList; the server gets them through modifyElectronicalReceipt,
 * whose success reloads the screen from the returned waybill.
 */
package com.calvatro.wlhy.driver.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvatro.wlhy.driver.R;
import com.calvatro.wlhy.driver.base.BaseActivity;
import com.calvatro.wlhy.driver.contract.WaybillDetailsContract;
import com.calvatro.wlhy.driver.data.entity.UploadFile;
import com.calvatro.wlhy.driver.data.entity.Waybill;
import com.calvatro.wlhy.driver.data.entity.WaybillElectronicalReceipt;
import com.calvatro.wlhy.driver.presenter.WaybillDetailsPresenter;
import com.calvatro.wlhy.driver.ui.adapter.UploadImageAdapter;
import com.calvatro.wlhy.driver.utils.DateUtils;
import com.calvatro.wlhy.driver.utils.GlideEngine;
import com.calvatro.wlhy.driver.utils.SPUtils;
import com.calvatro.wlhy.driver.utils.ToastUtils;
import com.calvatro.wlhy.driver.utils.WaybillUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 运单详情: the waybill passed in "waybill", refreshed by id; its e-receipts can be replaced.
 * Result 1002 once the receipts were changed on the server.
 */
public class WaybillDetailsActivity extends BaseActivity<WaybillDetailsPresenter> implements WaybillDetailsContract.View {

    //回单数量上限, as on the unload screen
    private static final int MAX_RECEIPT = 5;

    private TextView tvWaybillDetails;
    /**
     * Holds the entries of receiptList, plus the "add" tile while there is room for more.
     */
    private UploadImageAdapter uploadImageAdapter;
    private Waybill waybill;
    /**
     * Maps area code to display name; seeded from the cache, then replaced by the queryArea
     * result.
     */
    private final Map<String, String> areaMap = new HashMap<>();
    //当前回单(不含添加按钮)
    private final List<String> receiptList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_waybill_details;
    }

    @Override
    protected WaybillDetailsPresenter loadPresenter() {
        return new WaybillDetailsPresenter();
    }

    @Override
    protected void initView() {
        setTitle("运单详情");
        setActionBarIsVisible(true);
        tvWaybillDetails = findViewById(R.id.tv_waybill_details);
        RecyclerView recyclerView = findViewById(R.id.ry_im_elec);
        uploadImageAdapter = new UploadImageAdapter(R.layout.item_image_waybill);
        // Five columns match MAX_RECEIPT, and the adapter never holds more than five items, so
        // receipts and the add tile fit in one row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(uploadImageAdapter);
        uploadImageAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The add tile always sits right after the receipts, so its position equals
            // receiptList.size(). For example, with 3 receipts a tap on position 3 opens the
            // picker allowing 5 - 3 = 2 more images.
            if (position == receiptList.size()) {
                selectImage(MAX_RECEIPT - receiptList.size());
            } else {
                // The preview list is built from receiptList only, so the add tile is never
                // previewed and the tapped position indexes the same image.
                List<LocalMedia> previewList = new ArrayList<>();
                for (String path : receiptList) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(path);
                    previewList.add(localMedia);
                }
                PictureSelector.create(WaybillDetailsActivity.this)
                        .themeStyle(R.style.picture_default_style)
                        .isNotPreviewDownload(true)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(position, previewList);
            }
        });
        uploadImageAdapter.addChildClickViewIds(R.id.im_delete);
        uploadImageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The position check keeps a tap on the add tile from removing anything. After a
            // removal the redraw brings the add tile back because the count is below the limit.
            if (view.getId() == R.id.im_delete && position < receiptList.size()) {
                receiptList.remove(position);
                showReceipts();
            }
        });
        findViewById(R.id.btn_modify_receipt).setOnClickListener(this::modifyReceipt);
    }

    @Override
    protected void initData() {
        // May be null; then nothing is drawn, no details query is made, and modifyReceipt does
        // nothing.
        waybill = (Waybill) getIntent().getSerializableExtra("waybill");
        // Raw Map read from the cache; its entries are used as code-to-name Strings.
        Map<String, String> stored = SPUtils.getObject("citysData", Map.class);
        if (stored != null) {
            areaMap.putAll(stored);
        }
        // Draws with the intent's data before any network answer arrives.
        showWaybill(waybill);
        mPresenter.queryArea();
        if (waybill != null) {
            mPresenter.queryWaybillDetails(waybill.getWaybillId());
        }
    }

    private void showWaybill(Waybill waybill) {
        if (waybill == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        line(sb, "运单号", waybill.getWaybillCode());
        line(sb, "运单状态", waybill.getWaybillStatus() == null ? "" : WaybillUtils.getWaybillStatus(waybill.getWaybillStatus()));
        line(sb, "装货地", area(waybill.getSendProvince(), waybill.getSendCity(), waybill.getSendCounty()) + nonNull(waybill.getSendAddress()));
        line(sb, "卸货地", area(waybill.getReceiveProvince(), waybill.getReceiveCity(), waybill.getReceiveCounty()) + nonNull(waybill.getReceiveAddress()));
        line(sb, "货物", WaybillUtils.getGoodsInfo(waybill));
        line(sb, "车牌号", waybill.getVehicleNum());
        line(sb, "司机", waybill.getDriverName());
        line(sb, "发货时间", waybill.getSendTime() == null ? "" : DateUtils.convertToString(waybill.getSendTime(), "yyyy-MM-dd HH:mm"));
        // trim drops the newline left after the last line.
        tvWaybillDetails.setText(sb.toString().trim());
        // receiptList is refilled from the waybill, so any redraw through here discards unsaved
        // receipt edits.
        receiptList.clear();
        if (waybill.getElectronicalReceiptList() != null) {
            receiptList.addAll(waybill.getElectronicalReceiptList());
        }
        showReceipts();
    }

    /**
     * Names are joined without separators, and a code with no entry contributes nothing.
     */
    private String area(String province, String city, String county) {
        return name(province) + name(city) + name(county);
    }

    private String name(String code) {
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        String name = areaMap.get(code);
        return name == null ? "" : name;
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }

    private static void line(StringBuilder sb, String label, String value) {
        // For example "车牌号：" + value + "\n"; a null value leaves only the label and colon.
        sb.append(label).append("：").append(nonNull(value)).append('\n');
    }

    /**
     * Receipts can all be deleted here; the "add" tile follows them below the limit.
     */
    private void showReceipts() {
        // Every real receipt gets nonDelete false; the extra tile is told apart by the path "add"
        // and nonDelete true.
        List<WaybillElectronicalReceipt> list = new ArrayList<>();
        for (String path : receiptList) {
            WaybillElectronicalReceipt receipt = new WaybillElectronicalReceipt();
            receipt.setPath(path);
            receipt.setNonDelete(false);
            list.add(receipt);
        }
        // With MAX_RECEIPT receipts no add tile is appended, so no more images can be picked.
        if (list.size() < MAX_RECEIPT) {
            WaybillElectronicalReceipt add = new WaybillElectronicalReceipt();
            add.setPath("add");
            add.setNonDelete(true);
            list.add(add);
        }
        uploadImageAdapter.setList(list);
    }

    /**
     * maxNum is the number of free slots. The picked images are passed to the presenter for upload
     * under "elec_receipt", and the result comes back in uploadImageSuccess; a cancel does
     * nothing.
     */
    private void selectImage(int maxNum) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxNum)
                .isGif(false)
                .isCompress(true)
                .minimumCompressSize(200)
                .compressQuality(60)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        mPresenter.uploadImage(result, "elec_receipt");
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    public void modifyReceipt(View view) {
        if (waybill == null) {
            return;
        }
        // At least one receipt must remain before the list is sent.
        if (receiptList.isEmpty()) {
            ToastUtils.showShort("请上传电子回单");
            return;
        }
        // A copy is sent, so later taps on this screen don't change the list inside the request.
        waybill.setElectronicalReceiptList(new ArrayList<>(receiptList));
        mPresenter.modifyElectronicalReceipt(waybill);
    }

    @Override
    public void queryAreaSuccess(Map<String, String> map) {
        areaMap.clear();
        areaMap.putAll(map);
        // Keeps unsaved receipt changes: only the text is redrawn.
        List<String> current = new ArrayList<>(receiptList);
        // showWaybill refills receiptList from the waybill, so the copy taken above is put back
        // afterwards.
        showWaybill(waybill);
        receiptList.clear();
        receiptList.addAll(current);
        showReceipts();
    }

    @Override
    public void queryWaybillDetailsSuccess(Waybill waybill) {
        // A null reply is ignored and the current waybill stays on screen.
        if (waybill != null) {
            this.waybill = waybill;
            showWaybill(waybill);
        }
    }

    @Override
    public void queryWaybillDetailsFail(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void uploadImageSuccess(List<UploadFile> images) {
        for (UploadFile uploadFile : images) {
            // Caps the list even if more files arrive. For example, with 4 receipts and 2 uploads,
            // only the first upload is kept.
            if (receiptList.size() < MAX_RECEIPT) {
                receiptList.add(uploadFile.getAliyunUrlPath());
            }
        }
        showReceipts();
    }

    @Override
    public void modifyElectronicalReceiptSuccess(Waybill waybill) {
        // Tells WaybillFragment to reload its list when this screen closes.
        setResult(1002);
        // Reloading from the returned waybill replaces receiptList with the server's list; a null
        // reply keeps the current screen.
        queryWaybillDetailsSuccess(waybill);
    }
}
