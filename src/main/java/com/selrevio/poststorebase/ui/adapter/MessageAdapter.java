/*
 * Binds push-message items to rows of the item_push_message layout; BaseQuickAdapter calls convert
 * for each row it shows. Each bind writes time, title, content and image state, so a recycled row
 * keeps nothing from the item it showed before.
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
import com.selrevio.poststorebase.model.PushModel;
import com.selrevio.poststorebase.utils.DateUtils;

import java.util.List;

/**
 * @description 推送消息Adapter
 */
public class MessageAdapter extends BaseQuickAdapter<PushModel.PushData.PushMsg, BaseViewHolder> {

    /**
     * Passes the row layout and the message list to BaseQuickAdapter; the annotation allows a null
     * list.
     */
    public MessageAdapter(@Nullable List<PushModel.PushData.PushMsg> data) {
        super(R.layout.item_push_message, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, PushModel.PushData.PushMsg item) {
        // With an empty create time the time view is cleared. A recycled row therefore
        // shows no time text left over from before.
        if(ValueUtils.isStrNotEmpty(item.getCreateTime())){
            // Only a non-empty raw create time is passed to DateUtils.formatData with a full
            // date-and-time pattern, and the result is shown as it comes back.
            String createTime = DateUtils.formatData(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
            ((TextView) helper.getView(R.id.tv_push_time)).setText(createTime);
        }else{
            ((TextView) helper.getView(R.id.tv_push_time)).setText("");
        }

        ((TextView) helper.getView(R.id.tv_push_title)).setText(item.getTitle());
        ((TextView) helper.getView(R.id.tv_msg_content)).setText("　　" + item.getContent());

        String pic_url = item.getPic();
        // The image is shown and loaded only when pic passes ValueUtils.isStrNotEmptyAndNull.
        // Otherwise the view is set to GONE, so the row collapses and a recycled row shows no
        // earlier image.
        if(ValueUtils.isStrNotEmptyAndNull(pic_url)){
            helper.getView(R.id.iv_push_image).setVisibility(View.VISIBLE);
            ((UleImageView) helper.getView(R.id.iv_push_image)).load(pic_url);
        }else{
            helper.getView(R.id.iv_push_image).setVisibility(View.GONE);
        }
    }

}
