/*
 * Shows feedback entries: a title made of the bracketed feedback code followed by the content, a
 * processed or unprocessed label, the submission time, and the reply once the entry is processed.
 */
package com.calvatro.wlhy.driver.ui.adapter;

import com.calvatro.wlhy.driver.R;
import com.calvatro.wlhy.driver.data.entity.Suggestion;
import com.calvatro.wlhy.driver.utils.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SuggestionListAdapter extends BaseQuickAdapter<Suggestion, BaseViewHolder> {


    public SuggestionListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Suggestion item) {
        String statusStr = item.getFbStatus() ? "已处理" : "未处理";
        helper.setText(R.id.tv_suggestion_code, "【" + item.getFbCode() + "】" + item.getFbContent())
                .setText(R.id.tv_suggestion_status, statusStr)
                .setText(R.id.tv_create_time, DateUtils.convertToString(item.getFbTime(), "yyyy-MM-dd HH:mm:ss"));

        // A processed entry shows 答复： followed by the reply, or by an empty reply when it is null.
        // Otherwise the reply view is made invisible and its text is cleared, so a recycled row
        // keeps no earlier reply.
        if (item.getFbStatus()) {
            helper.setVisible(R.id.tv_result, true)
                    .setText(R.id.tv_result, "答复：" + (item.getFbResult() != null ? item.getFbResult() : ""));
        } else {
            helper.setVisible(R.id.tv_result, false)
                    .setText(R.id.tv_result, "");
        }
    }
}
