/*
 * Renders message rows from a MessageBean in convert: the message content, a read or unread label,
 * and the creation time.
 */
package com.calvatro.wlhy.driver.ui.adapter;

import android.content.Context;
import android.graphics.Color;

import com.calvatro.wlhy.driver.R;
import com.calvatro.wlhy.driver.data.entity.MessageBean;
import com.calvatro.wlhy.driver.utils.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class MessageListAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {
    private Context context;

    public MessageListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public MessageListAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        // A read message shows 已读 in gray and an unread one shows 未读 in colorPrimary. The color is
        // read through getContext(), not the stored context field. The timestamp is formatted as
        // yyyy-MM-dd HH:mm:ss.
        helper.setText(R.id.tv_notify_content, item.getMsgContent())
                .setText(R.id.tv_is_read, item.getMsgRead()?"已读":"未读")
                .setTextColor(R.id.tv_is_read,item.getMsgRead()?Color.GRAY:getContext().getResources().getColor(R.color.colorPrimary))
                .setText(R.id.tv_create_time, DateUtils.convertToString(item.getMsgCreateTime(),"yyyy-MM-dd HH:mm:ss"));

    }

}
