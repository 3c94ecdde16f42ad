/*
 * Runs the unload step for one waybill: it shows the route and goods of the waybill from the
 * "waybill" extra, takes an unload amount and collects up to five receipt images. A pick goes
 * through selectImage, then addWatermark, then the presenter's reverse geocoding, then
 * getAddressSuccess, which stamps address and time and asks the presenter to upload, and finally
 * uploadImageSuccess, which appends the returned paths. The unload button sends the waybill with
 * its receipt paths to the presenter. On success the trip end is reported to UploadLocationUtils,
 * location tracking is stopped, result 1002 is set and the screen finishes. The receipt and
 * preview lists stay index-aligned.
 */
package com.calvatro.wlhy.driver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvatro.wlhy.driver.R;
import com.calvatro.wlhy.driver.base.BaseActivity;
import com.calvatro.wlhy.driver.contract.WaybillUnloadAmountContract;
import com.calvatro.wlhy.driver.data.entity.ReverseGeocodingResult;
import com.calvatro.wlhy.driver.data.entity.UploadFile;
import com.calvatro.wlhy.driver.data.entity.Waybill;
import com.calvatro.wlhy.driver.data.entity.WaybillElectronicalReceipt;
import com.calvatro.wlhy.driver.presenter.LocationPresenter;
import com.calvatro.wlhy.driver.presenter.WaybillUnloadAmountPresenter;
import com.calvatro.wlhy.driver.ui.adapter.UploadImageAdapter;
import com.calvatro.wlhy.driver.ui.service.LocationService;
import com.calvatro.wlhy.driver.utils.AlarmManagerUtils;
import com.calvatro.wlhy.driver.utils.CheckEmptyUtil;
import com.calvatro.wlhy.driver.utils.CoordTransformUtils;
import com.calvatro.wlhy.driver.utils.DateUtils;
import com.calvatro.wlhy.driver.utils.GlideEngine;
import com.calvatro.wlhy.driver.utils.ImageUtil;
import com.calvatro.wlhy.driver.utils.LocationUtils;
import com.calvatro.wlhy.driver.utils.LogUtils;
import com.calvatro.wlhy.driver.utils.SPUtils;
import com.calvatro.wlhy.driver.utils.ToastUtils;
import com.calvatro.wlhy.driver.utils.UploadLocationUtils;
import com.calvatro.wlhy.driver.utils.WaybillUtils;
import com.calvatro.wlhy.driver.data.network.url.UrlHelper;
import com.baidu.location.BDLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.watermark.androidwm_light.WatermarkBuilder;
import com.watermark.androidwm_light.bean.WatermarkText;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class WaybillUnloadAmountActivity extends BaseActivity<WaybillUnloadAmountPresenter> implements WaybillUnloadAmountContract.View {
    public static final String TAG = WaybillUnloadAmountActivity.class.getSimpleName();
    public static Activity instance;

    @BindView(R.id.tv_waybill_code)
    TextView tvWaybillCode;
    @BindView(R.id.tv_orgin_province)
    TextView tvOrginProvince;
    @BindView(R.id.tv_orgin_city)
    TextView tvOrginCity;
    @BindView(R.id.tv_destination_province)
    TextView tvDestinationProvince;
    @BindView(R.id.tv_destination_city)
    TextView tvDestinationCity;
    @BindView(R.id.tv_goods_info)
    TextView tvGoodsInfo;
    @BindView(R.id.tv_goods_unit)
    TextView tvGoodsUnit;
    @BindView(R.id.ry_im_elec)
    RecyclerView imageRecyclerView;
    @BindView(R.id.at_text_unload_amount)
    AutoCompleteTextView atTextUnloadAmount;

    private Waybill waybill;

    private UploadImageAdapter uploadImageAdapter;

    /**
     * Receipts shown in the grid; entries from the waybill extra carry nonDelete true and ones
     * uploaded here carry false, which is what hasUnloadImage tests.
     */
    private List<WaybillElectronicalReceipt> waybillElectronicalReceiptList;//待上传/已上传图片
    /**
     * Kept at the same indices as waybillElectronicalReceiptList, so a grid position picks the
     * matching preview and a delete removes the same index from both.
     */
    private List<LocalMedia> electronicalReceiptUrlList;//用于预览显示

    /**
     * Images from the latest gallery pick; replaced on each pick and read later by
     * getAddressSuccess, once the address lookup returns.
     */
    private List<LocalMedia> needUploadImg = new ArrayList<>();

    @Override
    protected WaybillUnloadAmountPresenter loadPresenter() {
        return new WaybillUnloadAmountPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_waybill_unload_amount;
    }

    @Override
    protected void initView() {
        // The static instance is what the permission callback passes to the warning dialog. It is
        // cleared in onDestroy.
        instance = this;
        setTitle("卸车");
        setActionBarIsVisible(true);

        // Five columns hold all tiles in one row, since getElecUrlList never yields more than five
        // (receipts plus the add tile).
        uploadImageAdapter = new UploadImageAdapter(R.layout.item_image_waybill);
        imageRecyclerView.setLayoutManager(new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false));
        imageRecyclerView.setAdapter(uploadImageAdapter);

        // 定位SDK初始化
        LocationUtils.getInstance().startLocation(this, new LocationPresenter(), 2000);
    }

    @Override
    protected void initData() {
        // On denial only a log entry and the warning dialog follow; initialisation below still
        // runs.
        LocationUtils.getInstance().openLocationPermission(this, aBoolean -> {
            if (!aBoolean) {
                LogUtils.e(TAG, "-------定位权限授权失败--------");
                LocationUtils.getInstance().showWarningLocationDialog(instance, "警告，定位权限未开启将导致无法正常卸货", true);
            }
        });

        // The extra must be present, because its getters are called straight away.
        waybill = (Waybill) getIntent().getSerializableExtra("waybill");
        tvWaybillCode.setText(waybill.getWaybillCode());
        tvOrginProvince.setText(waybill.getSendProvinceAlias());
        tvOrginCity.setText(waybill.getSendCityAlias());
        tvDestinationProvince.setText(waybill.getReceiveProvinceAlias());
        tvDestinationCity.setText(waybill.getReceiveCityAlias());
        tvGoodsInfo.setText(WaybillUtils.getGoodsInfo(waybill));
        tvGoodsUnit.setText(WaybillUtils.getWaybillGoodsUnit(waybill));

        // With pricing way 1 the amount is fixed at "1", so getUnloadAmount yields 1.0 and passes
        // checkNull's range of 1 to 99.
        if(waybill.getPricingWay().equals(1)){
            //按车计价 默认设置为1 不能输入
            atTextUnloadAmount.setText("1");
            atTextUnloadAmount.setEnabled(false);
        }

        waybillElectronicalReceiptList = new ArrayList<>();
        electronicalReceiptUrlList = new ArrayList<>();
        // Receipts already on the waybill are copied into both lists by their toString value and
        // marked nonDelete true, so on their own they do not satisfy hasUnloadImage.
        if (waybill.getElectronicalReceiptList() != null && waybill.getElectronicalReceiptList().size() > 0) {
            for (int i = 0; i < waybill.getElectronicalReceiptList().size(); i++) {
                WaybillElectronicalReceipt waybillElectronicalReceipt = new WaybillElectronicalReceipt();
                waybillElectronicalReceipt.setPath(waybill.getElectronicalReceiptList().get(i).toString());
                waybillElectronicalReceipt.setNonDelete(true);

                waybillElectronicalReceiptList.add(waybillElectronicalReceipt);

                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(waybill.getElectronicalReceiptList().get(i).toString());
                electronicalReceiptUrlList.add(localMedia);
            }
        }

        // getElecUrlList appends an "add" tile while fewer than five receipts exist.
        uploadImageAdapter.setList(getElecUrlList());
        uploadImageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // A position equal to the receipt count is the add tile, which always sits after
                // the receipts; any lower position previews that index.
                if (waybillElectronicalReceiptList.size() == position) {
                    //添加
                    if (waybillElectronicalReceiptList.size() == 0){
                        selectImage(5);
                    }else if(waybillElectronicalReceiptList.size() < 5 && uploadImageAdapter.getData().size() < 6 && uploadImageAdapter.getData().size() == position + 1){
                        selectImage(5 - uploadImageAdapter.getData().size() + 1);
                    }
                } else {
                    // Previews from electronicalReceiptUrlList at the tapped index, which relies
                    // on both lists being aligned.
                    PictureSelector.create(WaybillUnloadAmountActivity.this)
                            .themeStyle(R.style.picture_default_style)
                            .isNotPreviewDownload(true)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(position, electronicalReceiptUrlList);
                }
            }
        });
        uploadImageAdapter.addChildClickViewIds(R.id.im_delete);
        uploadImageAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                if (view.getId() == R.id.im_delete) {
                    // Both lists lose the same index to stay aligned, and rebuilding the adapter
                    // list brings the add tile back once fewer than five remain.
                    waybillElectronicalReceiptList.remove(position);
                    electronicalReceiptUrlList.remove(position);
                    uploadImageAdapter.setList(getElecUrlList());
                }
            }
        });
    }

    /**
     * 卸车
     *
     * @param view
     */
    @OnClick({R.id.btn_unload_amount})
    public void unloadAmount(View view) {
        // getWaybill first writes the current receipt paths into the waybill, so the presenter
        // sends what the grid shows.
        mPresenter.unloadVehicle(getWaybill());
    }

    @Override
    public Double getUnloadAmount() {
        // Empty or non-numeric input, such as ".", returns null so callers can prompt.
        if (TextUtils.isEmpty(atTextUnloadAmount.getText().toString().trim())) {
         return null;
        }
        try {
            return Double.parseDouble(atTextUnloadAmount.getText().toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public Waybill getWaybill() {
        // Overwrites the waybill's receipt list with every entry's path, old and new; checkNull
        // reads that list from the waybill, so it only sees grid changes after this has run.
        List<String> list = new ArrayList<>();
        for (WaybillElectronicalReceipt waybillElectronicalReceipt : waybillElectronicalReceiptList) {
            list.add(waybillElectronicalReceipt.getPath());
        }
        waybill.setElectronicalReceiptList(list);
        return waybill;
    }


    @Override
    public void uploadImageSuccess(List<UploadFile> list) {
        // Appends the uploaded files after the existing entries, marked nonDelete false so
        // hasUnloadImage counts them; selectImage's limit keeps the total at five or fewer, e.g.
        // two existing plus three uploaded give five and no add tile.
        List<WaybillElectronicalReceipt> elecReceiptList = new ArrayList<>();
        elecReceiptList.addAll(waybillElectronicalReceiptList);
        for (UploadFile uploadFile : list) {
            WaybillElectronicalReceipt waybillElectronicalReceipt = new WaybillElectronicalReceipt();
            waybillElectronicalReceipt.setPath(uploadFile.getAliyunUrlPath());
            waybillElectronicalReceipt.setNonDelete(false);
            elecReceiptList.add(waybillElectronicalReceipt);
        }
        waybillElectronicalReceiptList.clear();
        waybillElectronicalReceiptList.addAll(elecReceiptList);
        uploadImageAdapter.setList(getElecUrlList());
        // The preview list is rebuilt from the receipts rather than appended to, so both lists end
        // up aligned.
        electronicalReceiptUrlList.clear();
        for (WaybillElectronicalReceipt waybillElectronicalReceipt : waybillElectronicalReceiptList) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(waybillElectronicalReceipt.getPath());
            electronicalReceiptUrlList.add(localMedia);
        }
    }

    @Override
    public void unloadVehicleSuccess(Waybill waybill) {
        // Works on the waybill returned by the presenter, which shadows the field; the stored
        // in-transit waybill id is removed first.
        SPUtils.remove("inTransitWaybillId");

        ShippingNoteInfo[] shippingNoteInfos = new ShippingNoteInfo[1];
        ShippingNoteInfo shippingNoteInfo = new ShippingNoteInfo();
        shippingNoteInfo.setShippingNoteNumber(waybill.getWaybillCode());
        shippingNoteInfo.setSerialNumber("0000");
            // The county code is preferred for each end; an empty county falls back to the city
            // code.
            if (CheckEmptyUtil.isEmpty(waybill.getSendCounty())){
                shippingNoteInfo.setStartCountrySubdivisionCode(waybill.getSendCity().trim());
            }else {
                shippingNoteInfo.setStartCountrySubdivisionCode(waybill.getSendCounty().trim());
            }
            if (CheckEmptyUtil.isEmpty(waybill.getReceiveCounty())){
                shippingNoteInfo.setEndCountrySubdivisionCode(waybill.getReceiveCity().trim());
            }else {
                shippingNoteInfo.setEndCountrySubdivisionCode(waybill.getReceiveCounty().trim());
            }
        // Values of this stored map, looked up by the waybill's province, city and county, form
        // the start and end location texts.
        Map<String, String> citysData = SPUtils.getObject("citysData", Map.class);
        BDLocation endLocation = LocationUtils.getInstance().mlocationClient.getLastKnownLocation();
        // Takes longitude then latitude and returns them in that order: index 0 is longitude,
        // index 1 is latitude. Without a known fix the end is the receiving address, as the load
        // screen reports it.
        double endWGS84[] = endLocation == null
                ? CoordTransformUtils.gCJ02ToWGS84(Double.valueOf(waybill.getReceiveLng()), Double.valueOf(waybill.getReceiveLat()))
                : CoordTransformUtils.gCJ02ToWGS84(endLocation.getLongitude(), endLocation.getLatitude());
        // The start is always the waybill's sending coordinates, converted from GCJ-02 to WGS-84
        // like the end.
        double startWGS84[] = CoordTransformUtils.gCJ02ToWGS84(Double.valueOf(waybill.getSendLng()), Double.valueOf(waybill.getSendLat()));
        shippingNoteInfo.setEndLatitude(endWGS84[1]);
        shippingNoteInfo.setEndLongitude(endWGS84[0]);
        shippingNoteInfo.setStartLatitude(startWGS84[1]);
        shippingNoteInfo.setStartLongitude(startWGS84[0]);
        // An empty county adds nothing to the text.
        shippingNoteInfo.setStartLocationText(citysData.get(waybill.getSendProvince()) + citysData.get(waybill.getSendCity()) + (CheckEmptyUtil.isEmpty(waybill.getSendCounty()) ? "" : citysData.get(waybill.getSendCounty())) + waybill.getSendAddress());
        shippingNoteInfo.setEndLocationText(citysData.get(waybill.getReceiveProvince()) + citysData.get(waybill.getReceiveCity()) + (CheckEmptyUtil.isEmpty(waybill.getReceiveCounty()) ? "" : citysData.get(waybill.getReceiveCounty())) + waybill.getReceiveAddress());
            shippingNoteInfo.setVehicleNumber(waybill.getVehicleNum());
        shippingNoteInfo.setDriverName(waybill.getDriverName());
        shippingNoteInfos[0] =(shippingNoteInfo);
        // The trip end is reported with the note first, then the location client, the service
        // alarm and LocationService are stopped; the result is set before finish so the caller
        // receives 1002.
        UploadLocationUtils.stop(this, waybill, shippingNoteInfos);
        LocationUtils.getInstance().stopLocation();
        AlarmManagerUtils.cancelServiceAlarm();
        stopLocationService();
        setResult(1002);//返回表示 结束该运单
        finish();
    }

    /**
     * Stops LocationService through an explicit intent to that class.
     */
    public void stopLocationService() {
        Intent intent = new Intent(this, LocationService.class);
        stopService(intent);
    }

    /**
     * 检查必填项是否为空
     */
    public boolean checkNull() {
        // Returns true and shows a message for the first failing rule, false only when all pass.
        // The amount must lie in [1, 99]: 0.5 and 99.5 fail, 1 and 99 pass. Receipts need a
        // non-empty list on the waybill plus at least one entry uploaded on this screen.
        boolean isNull = true;
        if (getUnloadAmount() == null) {
            ToastUtils.showBottomShort("请输入卸货数量");
        } else if (getUnloadAmount() < 1d) {
            ToastUtils.showBottomShort("卸货数量需大于等于1且小于等于99");
        } else if (getUnloadAmount() > 99d) {
            ToastUtils.showBottomShort("卸货数量需大于等于1且小于等于99");
        } else if (waybill.getElectronicalReceiptList() == null || waybill.getElectronicalReceiptList().size() == 0 || !hasUnloadImage()) {
            toast("请上传签收单");
        } else {
            isNull = false;
        }
        return isNull;
    }

    /**
     * True when any entry was uploaded here (nonDelete false); receipts that came with the waybill
     * never count.
     */
    private boolean hasUnloadImage() {
        for (WaybillElectronicalReceipt waybillElectronicalReceipt : waybillElectronicalReceiptList) {
            if (!waybillElectronicalReceipt.getNonDelete()) {
                return true;
            }
        }
        return false;

    }

    /**
     * 打开相册获取图片
     *
     * @param length
     */
    private void selectImage(int length) {
        // length caps the pick at the free slots; images are compressed at quality 60. A cancelled
        // pick leaves needUploadImg and the grid unchanged.
        PictureSelector.create(WaybillUnloadAmountActivity.this)
                .openGallery(PictureMimeType.ofAll())
                .maxSelectNum(length)
                .isGif(false)
                .isCompress(true) // 压缩图片
                .minimumCompressSize(200) // 小于多少kb的图片不进行压缩
                .compressQuality(60)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // The new pick replaces any earlier one before watermarking starts.
                        needUploadImg.clear();
                        needUploadImg.addAll(result);
                        //添加水印
                        addWatermark();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Builds a copy for the adapter, so the add tile never enters waybillElectronicalReceiptList;
     * at five receipts no tile is added and every tap previews.
     */
    private List<WaybillElectronicalReceipt> getElecUrlList() {
        List<WaybillElectronicalReceipt> list = new ArrayList<>();
        list.addAll(waybillElectronicalReceiptList);
        if (list.size() < 5) {
            WaybillElectronicalReceipt waybillElectronicalReceipt = new WaybillElectronicalReceipt();
            waybillElectronicalReceipt.setPath("add");
            waybillElectronicalReceipt.setNonDelete(true);
            list.add(waybillElectronicalReceipt);
        }
        return list;
    }

    private void addWatermark() {
        //使用百度地图获取定位信息
         // Reverse geocoding runs in the location callback. Watermarking continues in
         // getAddressSuccess once the address returns.
         LocationUtils.getInstance().getOnceLocation(getApplicationContext(), (lat, lng) -> {
                // The fix is sent as "lat,lng" with coordinate type "gcj02"; the address arrives
                // in getAddressSuccess.
                mPresenter.getLocationAddress(this, UrlHelper.MAP_API_URL, "gcj02", lat + "," + lng);
         });
    }

    @Override
    public void getAddressSuccess(ReverseGeocodingResult reverseGeocodingResult) {
        // 为每张已选图片添加地址和时间水印
        String address = "";
        // With no geocoding result (none, or an error answer without one) the watermark holds only
        // the timestamp.
        if (reverseGeocodingResult != null && reverseGeocodingResult.getResult() != null) {
            address = reverseGeocodingResult.getResult().getFormatted_address();
        }
        List<LocalMedia> uploadImage = new ArrayList<>();
        if (CheckEmptyUtil.isNotEmpty(needUploadImg)) {
            for (LocalMedia localMedia : needUploadImg) {
                String imagePath = null;
                // Source preference: compressed file, then the Android Q copy, then the original
                // path.
                if (!TextUtils.isEmpty(localMedia.getCompressPath())) {
                    imagePath = localMedia.getCompressPath();
                } else if (!TextUtils.isEmpty(localMedia.getAndroidQToPath())) {
                    imagePath = localMedia.getAndroidQToPath();
                } else if (!TextUtils.isEmpty(localMedia.getPath())) {
                    imagePath = localMedia.getPath();
                }
                // Each image gets its own timestamp, taken as it is processed.
                String dateNow = DateUtils.dateFormat(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss");
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                // A video or an unreadable file gives no bitmap; nothing of this pick is uploaded.
                if (bitmap == null) {
                    toast("请选择图片");
                    return;
                }
                WatermarkText watermarkText = new WatermarkText(address + " " + dateNow)
                        .setTextColor(0x0000000)
                        .setTextAlpha(100)
                        .setRotation(-30)
                        .setTextSize(20);
                int imgWidth = bitmap.getWidth();
                int imgHeight = bitmap.getHeight();
                // Text size by width × height: with a side of 1024 or less, portrait gets 11
                // (800×2000) and landscape or square gets 14 (2000×800); with both sides above
                // 1024 it is 22 for portrait or square at least 1500 wide (2000×3000), 24 for
                // landscape at least 1500 high (4000×3000), else 20 (1200×1100).
                if ((imgHeight > 1024 && imgWidth > 1024) || imgHeight <= imgWidth) {
                    if ((imgHeight > 1024 && imgWidth > 1024) || imgWidth < imgHeight) {
                        if (imgWidth >= 1500 && imgHeight >= imgWidth) {
                            watermarkText.setTextSize(22);
                        } else if (imgHeight >= 1500 && imgWidth >= imgHeight) {
                            watermarkText.setTextSize(24);
                        }
                    } else {
                        watermarkText.setTextSize(14);
                    }
                } else {
                    watermarkText.setTextSize(11);

                }
                //生成水印照片
                Bitmap watermarkedBitmap = WatermarkBuilder.create(this, bitmap)
                        .loadWatermarkText(watermarkText)
                        .setTileMode(true)
                        .getWatermark()
                        .getOutputImage();

                // The watermarked file's path replaces the compress path on the same media item,
                // and that item is what goes to the upload.
                localMedia.setCompressPath(ImageUtil.bitmapToFilePath(watermarkedBitmap));
                uploadImage.add(localMedia);
            }
        }
        // Reached only when every image decoded, since a failed decode returns early; an empty
        // pick gives 0 on both sides and calls the presenter with an empty list.
        if (uploadImage.size() == needUploadImg.size()) {
            mPresenter.uploadImage(uploadImage, "elec_receipt");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁定位客户端，同时销毁本地定位服务。
        LocationUtils.getInstance().stopLocation();
        instance = null;
    }
}
