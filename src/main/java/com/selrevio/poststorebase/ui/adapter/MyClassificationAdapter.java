/*
 * Drives the draggable list of categories. In normal mode each row shows its name and product
 * count; in edit mode it shows remove and drag controls, plus an inline name editor on the item
 * marked for editing. Text typed into the editor goes through one shared TextWatcher into
 * tempCategoryName of the item at editPosition, and only after chineseOrLetters accepts it. The
 * watcher is added when a row's view attaches to the window and removed when it detaches, and
 * mBinding silences it while convert fills the editor. setEditStatus stores the mode, and convert
 * and the editor's focus listener keep editPosition pointing at the row being edited.
 */
package com.selrevio.poststorebase.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.CategoryModel;
import com.selrevio.poststorebase.utils.MaxTextLengthFilter;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.widget.DrawableTextView;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @description 我的分类Adapter
 */
public class MyClassificationAdapter extends BaseItemDraggableAdapter<CategoryModel.DataBean.CategoryItemsBean, BaseViewHolder> {

    /**
     * Kept for the lazy InputMethodManager lookup in onViewAttachedToWindow.
     */
    private Context mContext;
    /**
     * 是否为编辑状态 默认不是编辑状态
     */
    private boolean mIsEditStatus = false;
    /**
     * 正在编辑的item
     */
    private int editPosition = -1;
    /**
     * 绑定数据时为true，此时输入框的文本变化不写回数据
     */
    private boolean mBinding = false;
    /**
     * 输入法显示/隐藏
     */
    private InputMethodManager inputMethodManager;

    public MyClassificationAdapter(Context context, @Nullable List<CategoryModel.DataBean.CategoryItemsBean> data) {
        super(R.layout.item_list_my_classification, data);
        this.mContext = context;
    }

    /**
     * @description 获取正在编辑的item position
     */
    public int getEditPosition() {
        // A value of -1 means no row is being edited; otherwise it holds an adapter position set
        // by convert or by the editor's focus listener.
        return editPosition;
    }

    /**
     * @description 设置分类编辑状态
     */
    public void setEditStatus(boolean isEditStatus) {
        // Only stores the flag; rows take the new mode when convert next binds them, so the caller
        // has to refresh the list.
        this.mIsEditStatus = isEditStatus;
    }

    /**
     * @description 返回分类编辑状态
     */
    public boolean isEditStatus() {
        return mIsEditStatus;
    }

    /**
     * @description 初始化编辑状态数据（将列表中所有分类设置为非编辑状态）
     */
    public void initEditStatusData() {
        // Clears the edit flag of every loaded item without notifying the adapter, so rows keep
        // their current look until they are rebound.
        for (CategoryModel.DataBean.CategoryItemsBean categoryItemsBean : getData()) {
            categoryItemsBean.setEditItem(false);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected synchronized void convert(BaseViewHolder helper, CategoryModel.DataBean.CategoryItemsBean item) {
        // setText calls the shared watcher synchronously. Raising mBinding first stops the watcher
        // from copying this item's name into the item at editPosition, which can be a different
        // row.
        mBinding = true;
        ((AppCompatEditText) helper.getView(R.id.et_categoryName)).setText(item.getTempCategoryName());
        mBinding = false;
        ((TextView) helper.getView(R.id.tv_categoryName)).setText(item.getTempCategoryName());
        ((DrawableTextView) helper.getView(R.id.tv_item_list_count)).setText(item.getTotalRecords() + "件商品");

        // In edit mode the remove icon and drag handle show and the product count hides; the
        // item's own edit flag then decides between the editor and the plain name.
        if (mIsEditStatus) {
            helper.getView(R.id.iv_click_remove).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_drag_handle).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_item_list_count).setVisibility(View.GONE);

            // The item marked for editing gets the visible, focused EditText and the clear button,
            // and its position becomes editPosition.
            if (item.isEditItem()) {
                helper.getView(R.id.iv_clear_contents).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_categoryName).setVisibility(View.GONE);
                helper.getView(R.id.et_categoryName).setVisibility(View.VISIBLE);
                helper.getView(R.id.et_categoryName).setFocusable(true);
                helper.getView(R.id.et_categoryName).requestFocus();
                helper.getView(R.id.et_categoryName).setFocusableInTouchMode(true);
                editPosition = helper.getAdapterPosition();
            } else {
                helper.getView(R.id.iv_clear_contents).setVisibility(View.GONE);
                helper.getView(R.id.tv_categoryName).setVisibility(View.VISIBLE);
                helper.getView(R.id.et_categoryName).setVisibility(View.GONE);
                helper.getView(R.id.et_categoryName).setFocusable(false);
                helper.getView(R.id.et_categoryName).clearFocus();
                helper.getView(R.id.et_categoryName).setFocusableInTouchMode(false);
            }
        } else {
            helper.getView(R.id.iv_click_remove).setVisibility(View.GONE);
            helper.getView(R.id.iv_drag_handle).setVisibility(View.GONE);
            helper.getView(R.id.tv_item_list_count).setVisibility(View.VISIBLE);

            helper.getView(R.id.et_categoryName).setVisibility(View.GONE);
            helper.getView(R.id.iv_clear_contents).setVisibility(View.GONE);
            helper.getView(R.id.tv_categoryName).setVisibility(View.VISIBLE);
            helper.getView(R.id.et_categoryName).setFocusable(false);
            helper.getView(R.id.et_categoryName).clearFocus();
            helper.getView(R.id.et_categoryName).setFocusableInTouchMode(false);

            // Outside edit mode editPosition goes back to -1, which stops the watcher from saving
            // any text.
            editPosition = -1;
        }

        //设置输入框最大输入长度
        ((AppCompatEditText) helper.getView(R.id.et_categoryName))
                .setFilters(new InputFilter[]{new MaxTextLengthFilter(7)});

        //获取焦点时记录正在编辑的位置
        helper.getView(R.id.et_categoryName).setOnFocusChangeListener((v, hasFocus) -> {
            // Focusing an editor makes its row the edit target and clears the edit flag of every
            // item through initEditStatusData.
            if (hasFocus) {
                editPosition = helper.getAdapterPosition();

                initEditStatusData();
            }
        });

        // BaseQuickAdapter sends clicks on the name, the remove icon, the clear icon and the
        // editor to the adapter's item-child click listener.
        helper.addOnClickListener(R.id.tv_categoryName, R.id.iv_click_remove, R.id.iv_clear_contents, R.id.et_categoryName);
    }

    /**
     * One watcher is shared by all rows. It finds its target through editPosition, not through the
     * view it is attached to.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Text is saved only when no bind is in progress, the text is non-empty,
            // chineseOrLetters accepts it, a row is being edited, and it differs from the stored
            // name; the last test skips rewriting an unchanged value.
            if (!mBinding && ValueUtils.isNotEmpty(s) && chineseOrLetters(s.toString()) && editPosition != -1
                    && !getData().get(editPosition).getTempCategoryName().equals(s.toString())) {
                getData().get(editPosition).setTempCategoryName(s.toString());

                Logger.d("index=============" + editPosition + ",save=" + s.toString());
            }
        }
    };

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        // Taking the watcher off a detached row stops its editor from writing while the view is
        // off screen. The keyboard is hidden only when the detached row is the one being edited.
        if(ValueUtils.isNotEmpty(holder.getView(R.id.et_categoryName))) {
            ((AppCompatEditText) holder.getView(R.id.et_categoryName)).removeTextChangedListener(textWatcher);
            holder.getView(R.id.et_categoryName).clearFocus();

            if (editPosition == holder.getAdapterPosition()) {
                if (ValueUtils.isNotEmpty(inputMethodManager) && inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(holder.getView(R.id.et_categoryName).getWindowToken(), 0);
                }
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        // The watcher is added again on each attach, paired with its removal on detach.
        if(ValueUtils.isNotEmpty(holder.getView(R.id.et_categoryName))) {
            ((AppCompatEditText) holder.getView(R.id.et_categoryName)).addTextChangedListener(textWatcher);

            // When the edited row attaches again, its editor gets focus back, the cursor moves to
            // the end of any text, and the keyboard is asked for again.
            if(editPosition == holder.getAdapterPosition()) {
                //设置焦点
                holder.getView(R.id.et_categoryName).requestFocus();
                //设置光标
                if (((AppCompatEditText) holder.getView(R.id.et_categoryName)).getText() != null
                        && ValueUtils.isStrNotEmpty(((AppCompatEditText) holder.getView(R.id.et_categoryName)).getText().toString())) {
                    ((AppCompatEditText) holder.getView(R.id.et_categoryName)).setSelection(((AppCompatEditText) holder.getView(R.id.et_categoryName))
                            .getText().toString().length());
                }

                //设置软键盘弹出
                if(ValueUtils.isEmpty(inputMethodManager)) {
                    // Looked up the first time the edited row attaches again, then reused,
                    // including by the detach handler.
                    inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                }

                if (inputMethodManager != null) {
                    Logger.d("121=====" + inputMethodManager.isActive(holder.getView(R.id.et_categoryName))
                            +"   22="+inputMethodManager.isActive());
                    inputMethodManager.showSoftInput(holder.getView(R.id.et_categoryName), 0);
                }
            }
        }
    }

    private boolean chineseOrLetters(String content){
        // Accepts one or more ASCII letters, digits, or characters in the CJK range U+4E00 to
        // U+9FA5; anything else, spaces included, fails.
        String reg = "^[a-zA-Z\\d\\u4e00-\\u9fa5]+$";
        Logger.e("content="+content);
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(content);

        byte[] buftemp = null;
        try {
            // GB2312 stores these CJK characters in two bytes and ASCII characters in one. For
            // example, four Chinese characters take 8 bytes and pass, while seven take 14 and
            // fail.
            buftemp = content.getBytes("gb2312");
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }
        //gb2312编码下不超过12字节（6个汉字）
        boolean flag;
        // If the encoding is unavailable, buftemp stays null and the text is treated as too long.
        if(buftemp!=null&&buftemp.length<=12)
            flag = true;
        else
            flag = false;

        // Length is checked before content, so text that is both too long and invalid shows only
        // the length toast. An empty string passes the length check, fails the pattern, returns
        // false and shows no toast.
        if(flag){
            if(matcher.matches()){
                return true;
            }else {
                if(content.length()!=0)ToastUtil.showShort("内容不合法(仅限中文、数字、字母)");
                return false;
            }

        }else {
            ToastUtil.showShort("内容超出长度（仅限6个字）");
            return false;
        }

    }
}
