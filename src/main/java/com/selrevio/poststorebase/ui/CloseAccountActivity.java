/*
 * Runs the close-account screen. The base class's updateViews hook asks the PCloseAccountImpl
 * presenter for account data. createDetailView takes a CloseAccountModel, shows its message and
 * enables the commit button. A tap on that button opens a confirmation dialog, and its confirm
 * button asks the same presenter to submit the request. The two TextView fields are set in
 * initData, so createDetailView must not run before it.
 */
package com.selrevio.poststorebase.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.analytics.ConstUleCti;
import com.selrevio.poststorebase.analytics.ConstUleCur;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.model.CloseAccountModel;
import com.selrevio.poststorebase.presents.PCloseAccountImpl;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.widget.dialog.UleDialog;

/**
 * 注销账号：先显示服务端返回的注销说明，确认后提交注销申请
 */
public class CloseAccountActivity extends BaseSwipeBackActivity<PCloseAccountImpl> {

    /**
     * createDetailView fills this with the server's close-account text; it stays untouched when
     * the message is empty.
     */
    private TextView tvCloseAccountDetail;
    private TextView tvCloseAccountCommit;

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public View getContentLayoutById(LinearLayout ll_Content) {
        return LayoutInflater.from(this).inflate(R.layout.activity_close_account, ll_Content, true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // Each call to this hook asks the presenter for the account data again; in this class the
        // commit button is enabled only in createDetailView.
        getPresenter().getAccountData();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle(ConstUleCti.CTI_CLOSEACCOUNT).setNavigationWithClick(v -> onBackPressed());
        tvCloseAccountDetail = findViewById(R.id.tv_close_account_detail);
        tvCloseAccountCommit = findViewById(R.id.tv_close_account_commit);
        tvCloseAccountCommit.setOnClickListener(v -> {
            // Drops a tap that UtilTools.isFastClick reports as coming too soon after the previous
            // one, so a double tap cannot open two confirmation dialogs.
            if (UtilTools.isFastClick()) {
                return;
            }
            showConfirmDialog();
        });
    }

    @Override
    public PCloseAccountImpl newPresent() {
        return new PCloseAccountImpl();
    }

    /**
     * 注销说明取回后才可提交
     */
    public void createDetailView(CloseAccountModel model) {
        // An empty message keeps whatever text the layout already holds, yet the button below is
        // enabled either way.
        if (ValueUtils.isStrNotEmpty(model.getMessage())) {
            tvCloseAccountDetail.setText(model.getMessage());
        }
        tvCloseAccountCommit.setEnabled(true);
    }

    private void showConfirmDialog() {
        new UleDialog(context)
                .setGravity(Gravity.CENTER)
                .setMargin(ViewUtils.dp2px(context, 20), 0, ViewUtils.dp2px(context, 20), 0)
                .setStrTitle("确定注销账号？")
                .setStrMessage("注销后账号将无法登录，且不可恢复")
                .setStrCancelBtn("再想想")
                .setStrConfirmBtn("确定注销")
                .setOnUleDialogBtnClickedListener(new UleDialog.OnUleDialogBtnClickedListener() {
                    @Override
                    public void onConfirm(UleDialog uleDialog) {
                        // The dialog is dismissed before the request starts; cancelling only
                        // dismisses it and sends nothing.
                        uleDialog.dismiss();
                        getPresenter().commitCloseAccount();
                    }

                    @Override
                    public void onCancel(UleDialog uleDialog) {
                        uleDialog.dismiss();
                    }
                }).show();
    }

    /**
     * Page identifiers handed to the base class for logging; logCti reuses the constant that also
     * titles the toolbar.
     */
    @Override
    public String logCur() {
        return ConstUleCur.CUR_CLOSEACCOUNT;
    }

    @Override
    public String logCti() {
        return ConstUleCti.CTI_CLOSEACCOUNT;
    }
}
