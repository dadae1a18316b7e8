/*
 * Binds one row per purchased product on a review form: the product picture, a comment box
 * prefilled with a default text, tappable suggestion labels, an image picker and a quality rating.
 * Edits are written straight back into each CommentSingle, so the items of the model passed to the
 * constructor collect the user's text, rating and images as they change. The image picker reports
 * which row opened it through addImagesPosition, which the caller reads back after picking, and
 * asks the adapter to remove images from that row's list in the model.
 */
package com.selrevio.poststorebase.ui.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.CommentModel;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.widget.CommentImageView;
import com.selrevio.poststorebase.widget.CommentLabelGroupView;
import com.selrevio.poststorebase.widget.CustomRatingBar;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentModel.CommentSingle, BaseViewHolder> {

    /**
     * Holds at most the first product's default comment, added once in the constructor.
     */
    private List<String> selectComments = new ArrayList<>();
    private CommentModel mCommentModel;
    /**
     * -1 means no row has opened the picker yet.
     */
    private int addImagesPosition = -1;//选择图片的商品位置

    /**
     * A null model gives the adapter a fresh empty list; otherwise the rows are the model's own
     * list.
     */
    public CommentAdapter(CommentModel commentModel) {
        super(R.layout.item_goods_comment, ValueUtils.isEmpty(commentModel) ? new ArrayList<>() : commentModel.getList());
        // Each check guards the next call, so an empty list or a null first entry skips the add
        // instead of throwing.
        if (ValueUtils.isNotEmpty(commentModel) && ValueUtils.isListNotEmpty(commentModel.getList())
                && ValueUtils.isNotEmpty(commentModel.getList().get(0))
                && ValueUtils.isStrNotEmptyAndNull(commentModel.getList().get(0).getDefaultComment()))
            selectComments.add(commentModel.getList().get(0).getDefaultComment());
        mCommentModel = commentModel;

    }

    public CommentModel getCommentModel() {
        return mCommentModel;
    }

    public void setmCommentModel(CommentModel mCommentModel) {
        this.mCommentModel = mCommentModel;
    }

    public int getAddImagesPosition() {
        return addImagesPosition;
    }

    public void setAddImagesPosition(int addImagesPosition) {
        this.addImagesPosition = addImagesPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentModel.CommentSingle item) {
        Object oldWatcher = helper.getView(R.id.et_comment_content).getTag(R.id.et_comment_content);
        if (oldWatcher instanceof TextWatcher)
            ((AppCompatEditText) helper.getView(R.id.et_comment_content)).removeTextChangedListener((TextWatcher) oldWatcher);
        // The box is prefilled only when the row has suggestion labels and a default comment; text
        // already typed wins, and otherwise the default is also saved as the item's content so it
        // is submitted unchanged.
        if (ValueUtils.isListNotEmpty(item.getCommentTips()) && ValueUtils.isStrNotEmptyAndNull(item.getDefaultComment())) {
            if (ValueUtils.isStrNotEmptyAndNull(item.getContent()))
                ((AppCompatEditText) helper.getView(R.id.et_comment_content)).setText(item.getContent());
            else {
                ((AppCompatEditText) helper.getView(R.id.et_comment_content)).setText(item.getDefaultComment());
                item.setContent(item.getDefaultComment());
            }
        }
        // Choosing a label replaces the whole comment text and moves the cursor to its end; the
        // TextWatcher below then saves it to the item.
        if (item.getCommentTips().size() > 0) {
            helper.getView(R.id.rl_comment_labels).setVisibility(View.VISIBLE);
            ((CommentLabelGroupView) helper.getView(R.id.rl_comment_labels)).setFlowLayout(((EditText) helper.getView(R.id.et_comment_content)), item.getCommentTips(), comment -> {
                ((AppCompatEditText) helper.getView(R.id.et_comment_content)).setText(comment);
                ((AppCompatEditText) helper.getView(R.id.et_comment_content)).setSelection(comment.length());
            });
        } else {
            helper.getView(R.id.rl_comment_labels).setVisibility(View.GONE);
        }
        ((UleImageView) helper.getView(R.id.iv_goods)).load(item.getProduct_pic());
        ((CommentImageView) helper.getView(R.id.rv_comment_recycler_view)).setData(item.getCommentImgList(), helper.getAdapterPosition());
        ((CommentImageView) helper.getView(R.id.rv_comment_recycler_view)).setImagePickListener(new CommentImageView.ImagePickListener() {
            @Override
            public void selectPhotoResult(int position) {
                // Recorded so the caller can tell, after the picker returns, which product's image
                // list to add to.
                addImagesPosition = position;
                Logger.e("选择图片的商品位置adapterPosition = " + position);
            }

            @Override
            public void removeLastSelectedImage(int position, int imagePosition) {
                // Both the row index and the image index are range-checked against the model
                // before removing, so a stale position is simply ignored.
                if (ValueUtils.isNotEmpty(mCommentModel) && ValueUtils.isListNotEmpty(mCommentModel.getList())
                        && mCommentModel.getList().size() > position && ValueUtils.isListNotEmpty(mCommentModel.getList().get(position).getCommentImgList())
                        && mCommentModel.getList().get(position).getCommentImgList().size() > imagePosition) {
                    mCommentModel.getList().get(position).getCommentImgList().remove(imagePosition);
                    Logger.e("选择图片的商品位置adapterPosition = " + position + "删除图片的位置 imagePosition=" + imagePosition);
                }
            }
        });


        TextWatcher commentWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rejected text is replaced with the last accepted content, and that setText fires
                // this method again with clean text, which just saves it; with content "good",
                // typing "good%" shows a toast and puts back "good".
                if (s.toString().contains("%")) {
                    ToastUtil.showShort("不能输入%");
                    ((AppCompatEditText) helper.getView(R.id.et_comment_content)).setText(item.getContent());
                    ((AppCompatEditText) helper.getView(R.id.et_comment_content)).setSelection(item.getContent().length());
                } else if (s.toString().contains("&")) {
                    ToastUtil.showShort("不能输入&");
                    ((AppCompatEditText) helper.getView(R.id.et_comment_content)).setText(item.getContent());
                    ((AppCompatEditText) helper.getView(R.id.et_comment_content)).setSelection(item.getContent().length());
                } else {
                    // Stored trimmed, so typing "ok " saves "ok" while the box still shows the
                    // trailing space.
                    item.setContent(s.toString().trim());
                }
            }
        };
        ((AppCompatEditText) helper.getView(R.id.et_comment_content)).addTextChangedListener(commentWatcher);
        helper.getView(R.id.et_comment_content).setTag(R.id.et_comment_content, commentWatcher);
        // Captured so the rating lambda can call getDesc on this adapter.
        CommentAdapter adapter = this;
        ((CustomRatingBar) helper.getView(R.id.rb_goods_quality)).setOnRatingChangeListener((ratingBar, rating) -> {
            // The rating is saved as text, so 4 becomes "4", and the label beside the stars is
            // updated at the same time.
            item.setProductQuality(String.valueOf(rating));
            ((TextView) helper.getView(R.id.tv_goods_quality_desc)).setText(adapter.getDesc(rating));
        });

    }

    /**
     * Maps a star count to a label: 0 or 1 gives the lowest, 2, 3 and 4 one label each, and
     * anything above 4 the highest.
     */
    private String getDesc(int score) {
        if (score <= 1) {
            return "非常差";
        } else if (score == 2) {
            return "差";
        } else if (score == 3) {
            return "一般吧";
        } else if (score == 4) {
            return "满意";
        } else {
            return "非常满意";
        }
    }
}
