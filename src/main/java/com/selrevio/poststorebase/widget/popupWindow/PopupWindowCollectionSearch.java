/*
 * Category version of the name picker: it maps category items to their names and forwards the
 * picked position to an OnCategorySelectListener. It also sizes itself so it stops above the
 * bottom tool bar.
 */
package com.selrevio.poststorebase.widget.popupWindow;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.selrevio.poststorebase.model.CategoryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏页的分类选择面板：显示在锚点下方，底部留出底部工具栏的高度
 */
public class PopupWindowCollectionSearch extends NamePickerPopupWindow {

    private final int mBottomToolsHeight;

    public PopupWindowCollectionSearch(Context context, int currentItem, int bottomToolsHeight,
                                       List<CategoryModel.DataBean.CategoryItemsBean> categoryItems, OnCategorySelectListener listener) {
        super(context, currentItem, names(categoryItems), listener::onCategorySelect);
        this.mBottomToolsHeight = bottomToolsHeight;
    }

    /**
     * Keeps item order, so the picked index is also an index into categoryItems.
     */
    private static List<String> names(List<CategoryModel.DataBean.CategoryItemsBean> categoryItems) {
        List<String> names = new ArrayList<>();
        for (CategoryModel.DataBean.CategoryItemsBean item : categoryItems) {
            names.add(item.getCategoryName());
        }
        return names;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        Rect frame = new Rect();
        anchor.getGlobalVisibleRect(frame);
        // Height runs from the anchor's visible bottom plus yoff down to the screen bottom, minus
        // the tool bar. Screen 1920, anchor bottom 300, yoff 0 and tools 120 give 1500. It is set
        // before the window is shown.
        setHeight(anchor.getResources().getDisplayMetrics().heightPixels - frame.bottom - yoff - mBottomToolsHeight);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    public interface OnCategorySelectListener {
        void onCategorySelect(int position);
    }
}
