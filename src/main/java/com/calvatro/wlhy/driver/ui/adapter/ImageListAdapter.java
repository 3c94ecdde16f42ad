/*
 * Binds a list of image URL strings to thumbnail cells, loading each into the im_elec view through
 * Glide after wrapping the string with GlideUrlUtils.glideUrl.
 */
package com.calvatro.wlhy.driver.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.calvatro.wlhy.driver.R;
import com.calvatro.wlhy.driver.utils.GlideUrlUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ImageListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public ImageListAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The delete icon is hidden on every cell, so this grid offers no deletion.
        // DiskCacheStrategy.ALL keeps fetched images on disk for later rebinds.
        helper.getView(R.id.im_delete).setVisibility(View.GONE);
        Glide.with(getContext()).load(GlideUrlUtils.glideUrl(item)).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) helper.getView(R.id.im_elec));

    }
}
