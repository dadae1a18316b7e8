/*
 * Collects free-text feedback from the user and sends it to the server with a signed header. A
 * click on the confirm button (bound in FeedBack_ViewBinding) reaches onViewClicked, which drops
 * fast repeat clicks, hides the keyboard and rejects empty input before calling doFeedBack.
 * doFeedBack signs the timestamp, token, user id and the content itself, posts the content, and
 * closes the screen after a reply with the code "0000".
 */
package com.selrevio.poststorebase.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.R2;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.model.BaseModel;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.SortedMap;
import java.util.TreeMap;

/**
 * @Describe 意见反馈页面
 */
public class FeedBack extends BaseSwipeBackActivity {

    @BindView(R2.id.et_feedback)
    AppCompatEditText etFeedback;

    @Override
    public View getContentLayoutById(LinearLayout contentContainer) {
        return LayoutInflater.from(this).inflate(R.layout.activity_feedback, contentContainer, true);
    }


    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    protected void updateViews(boolean isRefresh) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle("问题反馈").setNavigationWithClick(v -> onBackPressed());
    }

    /**
     * Invoked through the binding's click listener for the confirm button.
     */
    @OnClick(R2.id.btn_confirm)
    public void onViewClicked() {
        if (UtilTools.isFastClick()) {
            return;
        }
        hideSoftKeyBoard();
        // Checks both the Editable and its string, so null and empty text are both rejected with a
        // prompt.
        if (ValueUtils.isEmpty(etFeedback.getText()) || ValueUtils.isStrEmpty(etFeedback.getText().toString())) {
            ToastUtil.showShort("请输入您的意见！");
            return;
        }
        doFeedBack(etFeedback.getText().toString());
    }

    private void doFeedBack(String content) {
        SortedMap<String, String> header = new TreeMap<>();
        try {
            String timeStamp = String.valueOf(System.currentTimeMillis());
            // The key is derived from the current token and this call's timestamp, and that same
            // timestamp goes into the header below.
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timeStamp);
            SortedMap<String, Object> sortedMap = new TreeMap<>();
            sortedMap.put("X-EMP-TIMESTAMP", timeStamp);
            sortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            sortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            // Unlike the message-list header, the feedback text is part of the signed fields, so
            // the signature covers the content as well.
            sortedMap.put("CONTENT", content);
            String sign = EncryptUtils.getFeedbackSign(key, sortedMap);
            header.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            header.put("X-Emp-Signature", sign);
            header.put("X-Emp-Timestamp", timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Api.getYlxdApiServer()
                .commitFeedBack(header, content)
                .compose(RxApiUtil.defaultTransformer(this))
                .compose(RxApiUtil.progressDialogTransformer(this))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        // Replies that arrive after the screen has started finishing are ignored,
                        // so no toast or second finish happens.
                        if (!isFinishing()) {
                            // On success the user is thanked and the screen closes; any other code
                            // shows the server's message and keeps the typed text for another try.
                            if ("0000".equals(baseModel.getCode())) {
                                ToastUtil.showShort(getString(R.string.ule_store_thanks));
                                finish();
                            } else {
                                ToastUtil.showShort(baseModel.getMessage());
                            }
                        }
                    }
                });
    }

    @Override
    public String logCti() {
        return "问题反馈";
    }

    @Override
    public String logCur() {
        return "Feedback";
    }
}
