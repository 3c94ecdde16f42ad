/*
 * Binds waybill rows: the header fields and route, a set of action buttons driven by status, and,
 * when the waybill has electronic receipts, a nested five-column thumbnail grid. Tapping a
 * thumbnail opens a full-screen preview through PictureSelector. Button visibility is decided in
 * three passes over the status, and each later pass overrides the earlier ones, so their order
 * matters. The preview needs an Activity, which is taken from the context of the two-argument
 * constructor.
 */
package com.calvatro.wlhy.driver.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvatro.wlhy.driver.R;
import com.calvatro.wlhy.driver.data.entity.Waybill;
import com.calvatro.wlhy.driver.utils.DateUtils;
import com.calvatro.wlhy.driver.utils.GlideEngine;
import com.calvatro.wlhy.driver.utils.WaybillUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class WaybillListAdapter extends BaseQuickAdapter<Waybill, BaseViewHolder> {

    private Context context;
    /**
     * Reassigned on every bind that has receipts, so this field and imageRecyclerView hold only
     * the most recently bound row's grid. Each row's click listener works from its own local list
     * instead.
     */
    private ImageListAdapter imageListAdapter;
    private RecyclerView imageRecyclerView;
    public WaybillListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public WaybillListAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Waybill item) {
        // The county and street address each fall back to an empty string when missing. A null
        // send time leaves the date blank, and the date shows day precision only.
        helper.setText(R.id.waybill_code, item.getWaybillCode())
                .setText(R.id.waybill_status, WaybillUtils.getWaybillStatus(item.getWaybillStatus()))
                .setText(R.id.orgin_province, item.getSendProvinceAlias())
                .setText(R.id.orgin_city, item.getSendCityAlias())
                .setText(R.id.destination_province, item.getReceiveProvinceAlias())
                .setText(R.id.destination_city, item.getReceiveCityAlias())
                .setText(R.id.goods_info, WaybillUtils.getGoodsInfo(item))
                .setText(R.id.orgin_address, (TextUtils.isEmpty(item.getSendCountyAlias()) ? "" : item.getSendCountyAlias()) + " " + (TextUtils.isEmpty(item.getSendAddress()) ? "" : item.getSendAddress()))
                .setText(R.id.send_time, item.getSendTime() == null ? "" : DateUtils.convertToString(item.getSendTime(), "yyyy-MM-dd"))
        ;

        // Status 1 shows the button bar with only the load button and labels the send button to
        // contact the loader; every other status labels it to contact the receiver and starts from
        // the bar with neither button, so a recycled row keeps nothing of its last waybill.
        if (item.getWaybillStatus() == 1) {
            helper.setGone(R.id.btn_layout, false)
                    .setText(R.id.btn_send, "联系装货人")
                    .setGone(R.id.btn_load, false)
                    .setGone(R.id.btn_unload, true);
        } else {
            helper.setText(R.id.btn_send, "联系收货人")
                    .setGone(R.id.btn_layout, false)
                    .setGone(R.id.btn_load, true)
                    .setGone(R.id.btn_unload, true);
        }


        // Status 4 overrides the first pass to show only the unload button, keeping the receiver
        // label set above.
        if (item.getWaybillStatus() == 4) {
            helper.setGone(R.id.btn_layout, false)
                    .setGone(R.id.btn_load, true)
                    .setGone(R.id.btn_unload, false);
        }

        // Statuses 5 to 8 hide the whole button bar and override both earlier passes. For example,
        // status 6 shows no buttons, while status 4 keeps the bar with only the unload button.
        if (item.getWaybillStatus() == 5 || item.getWaybillStatus() == 6 || item.getWaybillStatus() == 7 || item.getWaybillStatus() == 8) {
            helper.setGone(R.id.btn_layout, true);
        }
        //显示图片
        if (item.getElectronicalReceiptList() != null && item.getElectronicalReceiptList().size()>0){
            // Each bind builds a new ImageListAdapter and a new layout manager for the nested
            // RecyclerView, so the grid always shows this row's receipt list.
            helper.setGone(R.id.ly_elec, false);
            //加载图片
            imageRecyclerView = helper.getView(R.id.ry_im_elec);
            //实例化
            imageListAdapter = new ImageListAdapter(R.layout.item_image_waybill);
            //添加布局管理器，设置5列
            imageRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5, GridLayoutManager.VERTICAL, false));
            imageRecyclerView.setAdapter(imageListAdapter);
            imageListAdapter.setList(item.getElectronicalReceiptList());
            //点击事件
            List<LocalMedia> electronicalReceiptUrlList = new ArrayList<>();
            //转存数组源数据
            for (int i = 0; i < item.getElectronicalReceiptList().size(); i++) {
                // Each receipt's string form becomes a LocalMedia path in list order, so a tapped
                // grid position maps to the same index in the preview list.
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(item.getElectronicalReceiptList().get(i).toString());
                electronicalReceiptUrlList.add(localMedia);
            }

            // 设置item点击监听器
            imageListAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // The stored context is cast to Activity, so this adapter must be created with
                    // the two-argument constructor and an Activity context.
                    PictureSelector.create((Activity) context)
                            .themeStyle(R.style.picture_default_style)
                            .isNotPreviewDownload(true)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(position, electronicalReceiptUrlList);
                }
            });
        } else {
            // Without receipts the whole receipt section is hidden, so a recycled row shows no
            // grid left over from another waybill.
            helper.setGone(R.id.ly_elec, true);
        }
    }
}
