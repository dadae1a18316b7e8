/*
 * Loads the data shown before closing an account and submits the close request for a
 * CloseAccountActivity, signing each call's headers from the current user's token and id.
 * getAccountData hands a "0000" result to createDetailView. commitCloseAccount shows a result
 * dialog, and confirming a successful one clears the stored user, turns off the gesture-unlock
 * flag and restarts at StoreEntryActivity in a fresh task. Network errors in both calls show a
 * retry toast.
 */
package com.selrevio.poststorebase.presents;

import android.content.Intent;
import android.view.Gravity;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseActivity;
import com.selrevio.poststorebase.model.BaseModel;
import com.selrevio.poststorebase.model.CloseAccountModel;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.ui.CloseAccountActivity;
import com.selrevio.poststorebase.ui.StoreEntryActivity;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.widget.dialog.UleDialog;

import java.util.SortedMap;
import java.util.TreeMap;

/**
 * The presenter is bound directly to the activity, so getV() serves as the Context for the
 * progress dialog, UleDialog and Router.
 */
public class PCloseAccountImpl extends BaseMvpPresent<CloseAccountActivity> {

    /**
     * 获得注销账户关联数据
     */
    public void getAccountData() {
        // One timestamp feeds both the derived key and the header. A signing exception is only
        // printed, and the request still goes out with whatever headers were set by then.
        SortedMap<String, String> sortedMap = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> keyMap = new TreeMap<>();
            keyMap.put("X-EMP-TIMESTAMP", timestamp);
            keyMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            keyMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, keyMap);
            sortedMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            sortedMap.put("X-Emp-Signature", sign);
            sortedMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The progress dialog receives the activity itself rather than a getActivity() lookup.
        Api.getYlxdApiServer().getAccountData(sortedMap)
                .compose(RxApiUtil.<CloseAccountModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<CloseAccountModel>progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<CloseAccountModel>() {
                    @Override
                    public void onNext(CloseAccountModel data) {
                        if (!currentPageFinished()){
                            // A non-"0000" code is ignored silently: no detail view is built and
                            // no message is shown.
                            if ("0000".equals(data.getCode())) {
                                getV().createDetailView(data);
                            }
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable ex) {
                        // This runs without the currentPageFinished check, so the toast can appear
                        // after the activity has finished.
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }
                });
    }

    /**
     * 提交注销账户申请
     */
    public void commitCloseAccount() {
        // Headers are signed the same way as in getAccountData, with the same exception handling.
        SortedMap<String, String> sortedMap = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> keyMap = new TreeMap<>();
            keyMap.put("X-EMP-TIMESTAMP", timestamp);
            keyMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            keyMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, keyMap);
            sortedMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            sortedMap.put("X-Emp-Signature", sign);
            sortedMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Api.getYlxdApiServer().commitCloseAccount(sortedMap)
                .compose(RxApiUtil.<BaseModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<BaseModel>progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel data) {
                        if (!currentPageFinished()){
                            // Success and failure each show a centred single-button dialog with
                            // 20dp side margins; only the success dialog's confirm ends the
                            // session.
                            if ("0000".equals(data.getCode())) {
                                new UleDialog(getV())
                                        .setGravity(Gravity.CENTER)
                                        .setMargin(ViewUtils.dp2px(getV(), 20), 0, ViewUtils.dp2px(getV(), 20), 0)
                                        .setTitleDrawable(R.drawable.icon_commit_true)
                                        .setStrTitle("申请成功！")
                                        .setStrMessage(data.getMessage())
                                        .setOnlyConfirm(true)
                                        .setOnUleDialogBtnClickedListener(new UleDialog.OnUleDialogBtnClickedListener() {
                                            @Override
                                            public void onConfirm(UleDialog uleDialog) {
                                                // The dismiss and logout run only while the dialog
                                                // is still showing, so a repeated confirm tap does
                                                // nothing further.
                                                if (ValueUtils.isNotEmpty(uleDialog) && uleDialog.isShowing()) {
                                                    uleDialog.dismiss();
                                                    if (!currentPageFinished()) {
                                                        // The stored user is cleared and the static
                                                        // BaseActivity.isShowGestureUnlock flag is switched
                                                        // off before navigating.
                                                        AppManager.getAppManager().setUserInfo(null);
                                                        BaseActivity.isShowGestureUnlock = false;
                                                        // NEW_TASK together with CLEAR_TASK discards every
                                                        // activity in the current task, so Back cannot
                                                        // return to the closed account.
                                                        Router.newIntent(getV())
                                                                .to(StoreEntryActivity.class)
                                                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                                                .launch();
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onCancel(UleDialog uleDialog) {
                                            }
                                        }).show();
                            } else {
                                new UleDialog(getV())
                                        .setGravity(Gravity.CENTER)
                                        .setMargin(ViewUtils.dp2px(getV(), 20), 0, ViewUtils.dp2px(getV(), 20), 0)
                                        .setTitleDrawable(R.drawable.icon_commit_false)
                                        .setStrTitle("申请失败！")
                                        .setStrMessage(ValueUtils.isStrNotEmpty(data.getMessage()) ? data.getMessage() : "申请失败，稍后重试")
                                        .setOnlyConfirm(true)
                                        .setOnUleDialogBtnClickedListener(new UleDialog.OnUleDialogBtnClickedListener() {
                                            @Override
                                            public void onConfirm(UleDialog uleDialog) {
                                                if (ValueUtils.isNotEmpty(uleDialog) && uleDialog.isShowing()) {
                                                    uleDialog.dismiss();
                                                }
                                            }

                                            @Override
                                            public void onCancel(UleDialog uleDialog) {
                                            }
                                        }).show();
                            }
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable ex) {
                        // Same unguarded retry toast as in getAccountData.
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }
                });
    }
}
