/*
 * Shows an agreement page inside a WebViewFragment and, when the launching intent asks for it, a
 * confirm bar where the user ticks a checkbox and submits. initData passes the intent extras to
 * the fragment and decides whether the bar is visible. Ticking recolours the confirm button, and
 * confirming sends a signed request with device details. On a success code the user's protocol
 * flag is set to "1" in the stored user info and the screen closes. Back presses go to the
 * fragment first so it can consume them before the activity handles them.
 */
package com.selrevio.poststorebase.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.selrevio.poststorebase.ui.fragment.WebViewFragment;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.SortedMap;
import java.util.TreeMap;

public class WithdrawAgreementActivity extends BaseSwipeBackActivity {
    @BindView(R.id.cb_read_or_accept)
    CheckBox cbReadOrAccept;
    @BindView(R.id.ll_check)
    LinearLayout llCheck;
    @BindView(R.id.tv_confirm_ok)
    TextView tvConfirmOk;
    @BindView(R.id.rl_confirm)
    RelativeLayout rlConfirm;
    /**
     * Intent extra key: a true value shows the confirm bar, while an absent or false value hides
     * it.
     */
    public static final String SHOW_CONFIRM = "showConfirm";
    private WebViewFragment webViewFragment;

    @Override
    public boolean needTitle() {
        return false;
    }

    @Override
    public String logCti() {
        return "签署协议";
    }

    @Override
    public String logCur() {
        return "SignAgreement";
    }

    @Override
    public View getContentLayoutById(LinearLayout ll_content) {

        // With attachToRoot true, LayoutInflater returns ll_content itself rather than the
        // inflated layout's root.
        return LayoutInflater.from(this).inflate(R.layout.activity_withdraw_agreement, ll_content, true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public Object newPresent() {
        return null;
    }
    @Override
    public void initData(Bundle saveInstanceState) {
        Bundle tempBundle;
        // Falls back to an empty Bundle so the fragment always gets arguments and the SHOW_CONFIRM
        // lookup below reads false.
        if (getIntent() != null && ValueUtils.isNotEmpty(getIntent().getExtras())) {
            tempBundle = getIntent().getExtras();
        } else {
            tempBundle = new Bundle();
        }
        webViewFragment = WebViewFragment.newInstance(tempBundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_content_mybussiness, webViewFragment);
        // commit schedules the replace rather than running it at once, so the fragment is not yet
        // attached when this method continues.
        transaction.commit();
        if (tempBundle.getBoolean(SHOW_CONFIRM)) {
            rlConfirm.setVisibility(View.VISIBLE);
        } else {
            rlConfirm.setVisibility(View.GONE);
        }
        cbReadOrAccept.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // The button background must be a GradientDrawable or the cast throws; setColor
            // changes that drawable in place. Only changes trigger this listener, so the initial
            // look comes from the layout.
            GradientDrawable background;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                background = (GradientDrawable) tvConfirmOk.getBackground();
                if (isChecked) {
                    background.setColor(Color.parseColor("#ef3b39"));
                    tvConfirmOk.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    background.setColor(Color.parseColor("#e5e5e5"));
                    tvConfirmOk.setTextColor(Color.parseColor("#bbbbbb"));
                }
            }
        });
    }

    @OnClick({R.id.ll_check, R.id.tv_confirm_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.ll_check:
                if (UtilTools.isFastClick()) {
                    return;
                }
                // Toggling here fires the checkbox listener, so tapping the row also recolours the
                // confirm button.
                cbReadOrAccept.setChecked(!cbReadOrAccept.isChecked());
                break;
            case R.id.tv_confirm_ok:
                // When the box is unticked the tap does nothing and shows no message; otherwise
                // the device info is sent as IMEI and OS brand joined by "##", for example
                // "<imei>##<brand>".
                if (UtilTools.isFastClick()) {
                    return;
                }
                //判断勾选才能继续
                if (cbReadOrAccept.isChecked()) {
                    //签署协议
                    signAgreement(AppManager.getAppManager().dev.deviceInfo.getImei() + "##" + AppManager.getAppManager().dev.deviceInfo.getOS_BRAND());
                }
                break;
        }
    }

    /**
     * 签署协议
     */
    private void signAgreement(final String deviceinfo) {
        // If anything in the try block throws, the trace is printed and the request still goes out
        // with whatever headers were put before the failure.
        SortedMap<String, String> headerMap = new TreeMap<String, String>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            // The same timestamp string feeds the key, the signed fields and the header, so all
            // three agree.
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            // TreeMap orders the signed fields by key, giving a fixed signature input order
            // whatever the insertion order.
            SortedMap<String, Object> sortedMap = new TreeMap<String, Object>();
            sortedMap.put("X-EMP-TIMESTAMP", timestamp);
            sortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            sortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, sortedMap);
            headerMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headerMap.put("X-Emp-Signature", signature);
            headerMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Api.getYlxdApiServer()
                .signAgreement(headerMap, deviceinfo)
                .compose(RxApiUtil.<BaseModel>defaultTransformer(this))
                .compose(RxApiUtil.<BaseModel>progressDialogTransformer(this))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable ex) {
                        // Any transport or parsing error shows one generic message and leaves the
                        // screen open for another try.
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        // Only code "0000" counts as success; any other code shows the server's
                        // message and keeps the screen open.
                        if ("0000".equals(baseModel.getCode())) {
                            UserInfo userInfo = AppManager.getAppManager().getUserInfo();
                            userInfo.setIsUserProtocol("1");
                            // The updated object is stored back through AppManager so later reads
                            // of the user info see the new flag.
                            AppManager.getAppManager().setUserInfo(userInfo);
                            // Avoids a second finish if the activity is already closing when the
                            // response arrives.
                            if (!isFinishing()) {
                                finish();
                            }
                        } else {
                            ToastUtil.showShort(baseModel.getMessage());
                        }

                    }

                });
    }
    @Override
    public void onBackPressed() {
        // The fragment's onBackPressed returns true when it handled the press; only false, or
        // having no fragment, falls through to the default close.
        if (webViewFragment != null) {
            if (!webViewFragment.onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
}
