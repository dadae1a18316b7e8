/*
 * Shows a bottom-anchored dialog that lists RegisterLocationInfo entries and reports one chosen
 * entry to a caller. The caller chains setList and setOnConfirmClickListener before the dialog is
 * first shown, because onCreate binds the views and builds the adapter from the list at that
 * point. Tapping a row only records the entry in registerLocationInfo. The commit view then passes
 * that entry to the listener and dismisses the dialog.
 */
package com.selrevio.poststorebase.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.R2;
import com.selrevio.poststorebase.model.RegisterLocationModel.RegisterLocationInfo;
import com.selrevio.poststorebase.ui.adapter.OrgListAdapter;
import com.selrevio.poststorebase.utils.UtilTools;

import java.util.List;

/**
 * 组织机构选择dialog
 */
public class CompanySelectDialog extends Dialog implements AdapterView.OnItemClickListener {

    /**
     * changeWindow casts this to Activity, so the dialog must be built with an Activity context or
     * it throws ClassCastException.
     */
    private Context mContext;
    @BindView(R2.id.tv_company_title)
    TextView tvCompanyTitle;
    @BindView(R2.id.tv_commit)
    TextView tvCommit;
    @BindView(R2.id.lv_company)
    ListView lvCompany;

    private List<RegisterLocationInfo> mList;

    private OnConfirmClickListener mOnConfirmClickListener;

    public CompanySelectDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyleBottomOther);
        this.mContext = context;
    }

    public interface OnConfirmClickListener {
        void onClick(RegisterLocationInfo registerLocationInfo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_company_select);
        // Binding must come before initView, which uses lvCompany. Binding a Dialog looks views up
        // in its window's decor view.
        ButterKnife.bind(this);
        initView();
        setCanceledOnTouchOutside(true);
    }

    public CompanySelectDialog setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.mOnConfirmClickListener = onConfirmClickListener;
        return this;
    }

    /**
     * The list is read only in onCreate, which runs on the first show, so a list set after that
     * never reaches the ListView.
     */
    public CompanySelectDialog setList(List<RegisterLocationInfo> list) {
        this.mList = list;
        return this;
    }

    /**
     * 调整dialog样式
     */
    private void changeWindow() {
        Window window = getWindow();
        if (ValueUtils.isEmpty(window)) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);
        Display d = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        Point outSize = new Point();
        d.getSize(outSize);
        lp.width = outSize.x;
        // The height is 300dp converted to pixels plus the navigation bar height, which keeps the
        // list area clear of the bar. The width spans the full display.
        lp.height = ViewUtils.dp2px(mContext, 300) + ImmersionBar.getNavigationBarHeight((Activity) mContext);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.main_menu_animstyle);
    }

    private void initView() {
        // With a null or empty list no adapter or item listener is set, so nothing can be selected
        // and the commit view only dismisses.
        if (ValueUtils.isListNotEmpty(mList)) {
            OrgListAdapter orgListAdapter = new OrgListAdapter(mContext, mList);
            lvCompany.setAdapter(orgListAdapter);
            lvCompany.setOnItemClickListener(this);
        }
        changeWindow();
    }

    @OnClick({R2.id.tv_commit})
    public void onViewClicked() {
        if (UtilTools.isFastClick()) return;
        // No callback fires until a row has been tapped. The dialog closes whether or not the
        // listener ran.
        if (ValueUtils.isNotEmpty(mOnConfirmClickListener) && ValueUtils.isNotEmpty(registerLocationInfo)) {
            mOnConfirmClickListener.onClick(registerLocationInfo);
        }
        dismiss();
    }

    /**
     * Holds the last tapped entry and is never reset, so it carries over if the same instance is
     * shown again.
     */
    private RegisterLocationInfo registerLocationInfo;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (UtilTools.isFastClick()) return;
        // position indexes straight into mList, the same list the adapter was built from.
        registerLocationInfo = mList.get(position);
    }
}
