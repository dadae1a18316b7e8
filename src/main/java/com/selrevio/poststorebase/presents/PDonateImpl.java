/*
 * Handles the donation screen's two server calls: sending a donation and fetching the places a
 * donation can go to. Both build the same signed headers, made of the token, a signature over
 * timestamp, token and user id, and the timestamp. Both send through the Ylxd API with the default
 * and progress dialog transformers, so a dialog covers each request. Outcomes surface as toasts,
 * and a location result also updates the view and opens an address picker.
 */
package com.selrevio.poststorebase.presents;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.config.Constant;
import com.selrevio.poststorebase.model.BaseModel;
import com.selrevio.poststorebase.model.RegisterLocationModel;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.ui.DonateActivity;
import com.selrevio.poststorebase.ui.DonateAddressActivity;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

public class PDonateImpl extends BaseMvpPresent<DonateActivity> {
    /**
     * Sends the amount and the province id and name exactly as given, with no checks of its own.
     */
    public void donate(String org_province, String text_money, String org_province_name) {
        // If header building throws, the trace is printed and the request still goes out with
        // whatever headers were already set.
        SortedMap<String, String> headerParams = new TreeMap<>();
        String x_emp_signature;
        try {
            String x_emp_timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), x_emp_timestamp);
            SortedMap<String, Object> params = new TreeMap<>();
            params.put("X-EMP-TIMESTAMP", x_emp_timestamp);
            params.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            params.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            x_emp_signature = EncryptUtils.getFeedbackSign(key, params);
            headerParams.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headerParams.put("X-Emp-Signature", x_emp_signature);
            headerParams.put("X-Emp-Timestamp", x_emp_timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("transMoney", text_money);
        params.put("orgProvince", org_province);
        params.put("orgProvinceName", org_province_name);

        // A "0000" code shows a success toast, any other code shows the server message if there is
        // one, and a failed call shows the generic network error.
        Api.getYlxdApiServer().donate(headerParams, params).
                compose(RxApiUtil.defaultTransformer(getV())).
                compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable ex) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if ("0000".equals(baseModel.getCode())) {
                            ToastUtil.showShort("捐赠成功");
                        } else {
                            if (ValueUtils.isStrNotEmpty(baseModel.getMessage()))
                                ToastUtil.showShort(baseModel.getMessage());
                        }
                    }
                });
    }

    /**
     * Unlike donate, a successful result is not shown as a toast but handed to the view and the
     * picker.
     */
    public void getDonateLocation() {
        SortedMap<String, String> headerParams = new TreeMap<>();
        String x_emp_signature;
        try {
            String x_emp_timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), x_emp_timestamp);
            SortedMap<String, Object> params = new TreeMap<>();
            params.put("X-EMP-TIMESTAMP", x_emp_timestamp);
            params.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            params.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            x_emp_signature = EncryptUtils.getFeedbackSign(key, params);
            headerParams.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headerParams.put("X-Emp-Signature", x_emp_signature);
            headerParams.put("X-Emp-Timestamp", x_emp_timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Asks for locations under the user's org city, with levelName and chinaPostOrgType as
        // fixed filters.
        HashMap<String, String> params = new HashMap<>();
        params.put("parentId", AppManager.getAppManager().getUserInfo().getOrgCity());
        params.put("levelName", "县");
        params.put("chinaPostOrgType", "0");
        Api.getYlxdApiServer().getRegisterLocation(headerParams, params)
                .compose(RxApiUtil.defaultTransformer(getV())).
                compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<RegisterLocationModel>() {
                    @Override
                    public void onError(ResponseThrowable ex) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(RegisterLocationModel registerLocationModel) {
                        // On success the view stores the locations first, then
                        // DonateAddressActivity is opened with the same model under
                        // all_donate_address and DONATE_CODE; this is skipped when the page
                        // has finished.
                        if ("0000".equals(registerLocationModel.getCode())) {
                            if (!currentPageFinished()) {
                                getV().setDonateLocation(registerLocationModel);
                                Router.newIntent(getV()).to(DonateAddressActivity.class).
                                        putSerializable("all_donate_address", registerLocationModel).
                                        requestCode(Constant.JumpRequestCode.DONATE_CODE).launch();
                            }
                        } else {
                            if (ValueUtils.isStrNotEmpty(registerLocationModel.getMessage()))
                                ToastUtil.showShort(registerLocationModel.getMessage());
                        }
                    }
                });
    }
}
