/*
 * Binds electronic receipt images for an upload grid. Each entry shows either a remote image
 * through Glide or, for the placeholder entry, the add-image icon. Its delete icon is shown unless
 * the entry is flagged non-deletable.
 */
package com.calvatro.wlhy.driver.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.calvatro.wlhy.driver.R;
import com.calvatro.wlhy.driver.data.entity.WaybillElectronicalReceipt;
import com.calvatro.wlhy.driver.utils.GlideUrlUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 图片列表适配器
 */
public class UploadImageAdapter extends BaseQuickAdapter<WaybillElectronicalReceipt, BaseViewHolder> {


    public UploadImageAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, WaybillElectronicalReceipt item) {
        // Both branches set visibility explicitly; otherwise a recycled cell would keep the
        // previous entry's delete-icon state.
        if (item.getNonDelete()) {
            helper.getView(R.id.im_delete).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.im_delete).setVisibility(View.VISIBLE);
        }
        // The path "add" marks the add-more cell and loads a local mipmap instead of a URL.
        // getPath() must be non-null at this point.
        if (item.getPath().equals("add")) {
            Glide.with(getContext()).load(R.mipmap.upload_add_img).into((ImageView) helper.getView(R.id.im_elec));
        } else {
            Glide.with(getContext()).load(GlideUrlUtils.glideUrl(item.getPath())).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) helper.getView(R.id.im_elec));
        }

    }
}
