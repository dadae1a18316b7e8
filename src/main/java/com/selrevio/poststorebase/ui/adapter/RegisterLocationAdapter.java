/*
 * Lists regions for a location picker. When letters are shown, each run of equal first letters
 * gets a header with that letter, and one chosen row is marked. The constructor scans the list
 * once into pinyinIndex, which getLetterPosition reads to jump from a letter to a row.
 * updateListView swaps in a new list and chosen row. convert reads mlist by adapter position to
 * compare each item's letter with the one before it.
 */
package com.selrevio.poststorebase.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.RegisterLocationModel;

import java.util.HashMap;
import java.util.List;

public class RegisterLocationAdapter extends BaseQuickAdapter<RegisterLocationModel.RegisterLocationInfo, BaseViewHolder> {

    /**
     * Kept beside the adapter's data so convert can look up the previous row; its indexes must
     * line up with adapter positions.
     */
    private List<RegisterLocationModel.RegisterLocationInfo> mlist;
    private boolean mIsShowLetter = false;
    /**
     * Maps a first letter to the row where its run starts; filled only in the constructor.
     */
    private HashMap<String, Integer> pinyinIndex;

    /**
     * Adapter position of the highlighted row; -1 until updateListView sets one.
     */
    private int mPosition = -1;

    public RegisterLocationAdapter(@Nullable List<RegisterLocationModel.RegisterLocationInfo> data) {
        super(R.layout.item_register_location, data);

        mlist = data;

        //遍历所有地区，记录每个首字母第一次出现的位置
        pinyinIndex = new HashMap<>();
        // Records the index where each run of one letter starts, and a later run of that letter
        // overwrites it: for letters A, A, B, A this stores B→2 and A→3. Empty letters are
        // skipped, and a letter that follows an empty one counts as the start of a new run.
        for (int i = 0; i < mlist.size(); i++) {
            String pinyinStr = mlist.get(i).getFirstLetter();
            if (ValueUtils.isStrNotEmpty(pinyinStr)) {
                if (i >= 1) {
                    String pinyinStrTemp = mlist.get(i - 1).getFirstLetter();
                    if (!TextUtils.equals(pinyinStr, pinyinStrTemp)) {
                        pinyinIndex.put(pinyinStr, i);
                    }
                } else {
                    pinyinIndex.put(pinyinStr, i);
                }
            }
        }
    }

    /**
     * Shows the new list with its highlighted row; pinyinIndex still holds positions from the
     * constructor's list.
     */
    public void updateListView(List<RegisterLocationModel.RegisterLocationInfo> list, int position) {
        mlist = list;
        mPosition = position;
        setNewData(list);
    }

    @Override
    protected void convert(BaseViewHolder helper, RegisterLocationModel.RegisterLocationInfo item) {
        if (ValueUtils.isNotEmpty(item)) {
            if (mIsShowLetter) {
                // When letters are shown, the first row always gets a header, which is blank if
                // its letter is empty; each later row gets one only when its letter differs from
                // the row before it.
                if (helper.getAdapterPosition() >= 1) {
                    String pinyinStr = item.getFirstLetter();
                    String pinyinStrTemp = mlist.get(helper.getAdapterPosition() - 1).getFirstLetter();
                    if (!TextUtils.equals(pinyinStr, pinyinStrTemp)) {
                        helper.getView(R.id.tv_location_selected_pinyin).setVisibility(View.VISIBLE);
                        ((TextView) helper.getView(R.id.tv_location_selected_pinyin)).setText(pinyinStr);
                    } else {
                        helper.getView(R.id.tv_location_selected_pinyin).setVisibility(View.GONE);
                    }
                } else {
                    helper.getView(R.id.tv_location_selected_pinyin).setVisibility(View.VISIBLE);
                    if (ValueUtils.isStrNotEmpty(item.getFirstLetter())) {
                        ((TextView) helper.getView(R.id.tv_location_selected_pinyin)).setText(item.getFirstLetter());
                    } else {
                        ((TextView) helper.getView(R.id.tv_location_selected_pinyin)).setText("");
                    }
                }
            } else {
                helper.getView(R.id.tv_location_selected_pinyin).setVisibility(View.GONE);
            }

            if (ValueUtils.isStrNotEmpty(item.getName())) {
                ((TextView) helper.getView(R.id.tv_location_selected)).setText(item.getName());
            } else {
                ((TextView) helper.getView(R.id.tv_location_selected)).setText("");
            }
            // The chosen row gets the highlight color and a selected icon after its text. Every
            // other row is reset, since recycled views keep their last styling.
            if (helper.getAdapterPosition() == mPosition) {
                ((TextView) helper.getView(R.id.tv_location_selected)).setTextColor(Color.parseColor("#c60a1e"));
                ((TextView) helper.getView(R.id.tv_location_selected)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_selected, 0);
                ((TextView) helper.getView(R.id.tv_location_selected)).setCompoundDrawablePadding(20);
            } else {
                ((TextView) helper.getView(R.id.tv_location_selected)).setTextColor(Color.parseColor("#666666"));
                ((TextView) helper.getView(R.id.tv_location_selected)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    /**
     * 获取索引对应的首字母出现的位置
     */
    public int getLetterPosition(String pinyin) {
        // Returns -1 for a letter with no entry, including any letter absent from the
        // constructor's list.
        Integer integer = pinyinIndex.get(pinyin);
        return integer == null ? -1 : integer;
    }
}
