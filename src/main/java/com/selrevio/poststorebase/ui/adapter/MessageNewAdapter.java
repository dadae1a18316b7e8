/*
 * Binds PushNewModel.DataBean messages to the same item_push_message row layout that
 * MessageAdapter uses, reading create_time, title, content and pic. Unlike MessageAdapter, it
 * formats the time before any emptiness check. Every bind sets all four parts of the row, so
 * recycled rows keep no stale values.
 */
package com.selrevio.poststorebase.ui.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.PushNewModel;
import com.selrevio.poststorebase.utils.DateUtils;

import java.util.List;

/**
 * @description 推送消息Adapter
 */
public class MessageNewAdapter extends BaseQuickAdapter<PushNewModel.DataBean, BaseViewHolder> {

    /**
     * Passes the shared row layout and the message list to BaseQuickAdapter; the annotation allows
     * a null list.
     */
    public MessageNewAdapter(@Nullable List<PushNewModel.DataBean> data) {
        super(R.layout.item_push_message, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, PushNewModel.DataBean item) {
        // The raw time is formatted first, and only the formatted result is checked. If formatData
        // yields an empty string, the time view is cleared.
        String createTime = DateUtils.formatData(item.getCreate_time(), "yyyy-MM-dd HH:mm:ss");
        if(ValueUtils.isStrNotEmpty(createTime)){
            ((TextView) helper.getView(R.id.tv_push_time)).setText(createTime);
        }else{
            ((TextView) helper.getView(R.id.tv_push_time)).setText("");
        }

        ((TextView) helper.getView(R.id.tv_push_title)).setText(item.getTitle());
        ((TextView) helper.getView(R.id.tv_msg_content)).setText("　　" + item.getContent());

        String pic_url = item.getPic();
        // The image view is visible and loaded only for a pic value that passes
        // ValueUtils.isStrNotEmptyAndNull. Otherwise it is GONE, so no empty image space or
        // earlier picture remains in a reused row.
        if(ValueUtils.isStrNotEmptyAndNull(pic_url)){
            helper.getView(R.id.iv_push_image).setVisibility(View.VISIBLE);
            ((UleImageView) helper.getView(R.id.iv_push_image)).load(pic_url);
        }else{
            helper.getView(R.id.iv_push_image).setVisibility(View.GONE);
        }
    }

}
