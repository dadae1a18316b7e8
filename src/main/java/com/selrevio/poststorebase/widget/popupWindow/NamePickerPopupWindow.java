/*
 * Full-screen popup that shows the names as item views in a TagsView, with the entry at
 * currentIndex marked selected and given the on-dark text colour. Clicking an entry dismisses the
 * popup and then passes the clicked index to the listener. Tapping the outside view only dismisses
 * it.
 */
package com.selrevio.poststorebase.widget.popupWindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.widget.TagsView;

import java.util.List;

/**
 * 全宽的名称选择面板：当前项高亮，点一项回调它的位置并关闭；点面板外的半透明区域关闭
 */
class NamePickerPopupWindow extends PopupWindow {

    NamePickerPopupWindow(Context context, int currentIndex, List<String> names, final OnPickListener listener) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View content = LayoutInflater.from(context).inflate(R.layout.popup_name_picker, null);
        TagsView tagsView = content.findViewById(R.id.tags_popup_names);
        // Names are added in list order, so child i shows names.get(i); a currentIndex outside the
        // list highlights nothing.
        for (int i = 0; i < names.size(); i++) {
            TextView name = (TextView) LayoutInflater.from(context).inflate(R.layout.item_popup_name, tagsView, false);
            name.setText(names.get(i));
            name.setSelected(i == currentIndex);
            name.setTextColor(ContextCompat.getColor(context, i == currentIndex ? R.color.widget_text_on_dark : R.color.widget_text_primary));
            tagsView.addView(name);
        }
        tagsView.setOnItemClickListener((view, index) -> {
            dismiss();
            listener.onPick(index);
        });
        content.findViewById(R.id.v_popup_outside).setOnClickListener(v -> dismiss());
        setContentView(content);
        // With focus, outside touches enabled and a background drawable set, the back key and
        // touches outside the window dismiss it. The colour 0 drawable keeps that background
        // invisible.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    interface OnPickListener {
        void onPick(int index);
    }
}
