/*
 * Payment-security screen with two rows. One opens PaymentCodeModifyActivity. The other asks the
 * user to confirm sending an SMS code to the logged-in mobile number and, on confirm, requests
 * that code from the server. The request is signed with headers built from the current user's
 * token and a fresh timestamp taken from AppManager. A response code of "0000" opens
 * PaymentCodeReSetActivity, and any other code shows the server's message. userInfo is read in
 * initData, so the dialog path needs initData to have run first.
 */
package com.selrevio.poststorebase.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.model.BaseModel;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.widget.dialog.UleDialog;

import java.util.SortedMap;
import java.util.TreeMap;

public class PaymentCodeManagerActivity extends BaseSwipeBackActivity {

    @BindView(R.id.ll_modify_pay_password)
    LinearLayout llModifyPayPassword;
    @BindView(R.id.ll_find_pay_password)
    LinearLayout llFindPayPassword;

    /**
     * Snapshot of the logged-in user taken in initData; only the dialog reads it, while the
     * request reads AppManager again each time.
     */
    private UserInfo userInfo;

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public View getContentLayoutById(LinearLayout ll_container) {
        return LayoutInflater.from(this).inflate(R.layout.activity_payment_manager, ll_container, true);
    }

    @Override
    public void initData(Bundle extras) {
        userInfo = AppManager.getAppManager().getUserInfo();
        mToolBar.setCenterTitle("支付安全管理").setNavigationWithClick(view -> onBackPressed());
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public String logCti() {
        return "支付密码管理";
    }

    @Override
    public String logCur() {
        return "PayPwdModifyList";
    }

    @Override
    public Object newPresent() {
        return null;
    }

    /**
     * 弹出发送短信验证码的确认弹窗
     */
    private void showFastLoginDialog() {

        String mobileNumber = userInfo.getMobileNumber(); //直接采用登录用的手机号
        // Confirm starts the request before dismissing, while cancel only dismisses; both dismiss
        // only when the dialog is non-empty and still showing.
        UleDialog mDialog = new UleDialog(this);
        mDialog.setStrTitle("我们将发送短信验证码到手机号")
                .setStrMessage(mobileNumber)
                .setStrThirdHint("请注意查收")
                .setOnUleDialogBtnClickedListener(new UleDialog.OnUleDialogBtnClickedListener() {
                    @Override
                    public void onConfirm(UleDialog dialog) {
                        getVerificationCodeToResetPayPWD();
                        if (ValueUtils.isNotEmpty(dialog) && dialog.isShowing())
                            dialog.dismiss();
                    }

                    @Override
                    public void onCancel(UleDialog dialog) {
                        if (ValueUtils.isNotEmpty(dialog) && dialog.isShowing())
                            dialog.dismiss();
                    }
                })
                .show();
    }

    private void getVerificationCodeToResetPayPWD() {
        // Built outside the try, so the request below is sent even when signing throws; in that
        // case it carries only the headers added before the failure.
        SortedMap<String, String> headerMap = new TreeMap<>();
        try {
            // One timestamp string goes into key derivation, the signed map and the header, so all
            // three agree on the same value.
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] mKeyIv1 = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            // The TreeMap keeps the three signed entries in key order, so the input to
            // getFeedbackSign does not depend on the order of put calls.
            SortedMap<String, Object> map = new TreeMap<>();
            map.put("X-EMP-TIMESTAMP", timestamp);
            map.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String bodySign1 = EncryptUtils.getFeedbackSign(mKeyIv1, map);
            headerMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headerMap.put("X-Emp-Signature", bodySign1);
            headerMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The call goes through this activity's default transformer and a progress-dialog
        // transformer before subscribing; any ResponseThrowable only shows a generic try-again
        // toast.
        Api.getYlxdApiServer().getVerificationCodeToResetPayPWD(headerMap)
                .compose(RxApiUtil.defaultTransformer(this))
                .compose(RxApiUtil.progressDialogTransformer(this))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);

                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        // The literal is on the left, so a null code does not throw and falls to
                        // the else branch with the server message.
                        if ("0000".equals(baseModel.getCode())) {
                            ToastUtil.showShort(R.string.send_success);
                            Router.newIntent(PaymentCodeManagerActivity.this)
                                    .to(PaymentCodeReSetActivity.class)
                                    .launch();
                        } else {
                            ToastUtil.showShort(baseModel.getMessage());
                        }
                    }
                });
    }

    /**
     * Both rows share one handler that branches on the view id; each branch returns without acting
     * when UtilTools.isFastClick() returns true.
     */
    @OnClick({R.id.ll_modify_pay_password, R.id.ll_find_pay_password})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_modify_pay_password) {
            if (UtilTools.isFastClick()){
                return;
            }
            Router.newIntent(this)
                    .to(PaymentCodeModifyActivity.class)
                    .launch();
        } else if (id == R.id.ll_find_pay_password) {
            if (UtilTools.isFastClick()){
                return;
            }
            showFastLoginDialog();
        }
    }

}
