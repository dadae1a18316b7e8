/*
 * Requests one page of the outlet's customer list, optionally filtered by customer name, and
 * passes it to MemberListFragment. getMemberList signs the token, timestamp, user id and customer
 * name into the headers. The body carries page, page size, search type and the org code as
 * villageNo. The view is then told whether this was the first page and whether it was a name
 * search.
 */
package com.selrevio.poststorebase.presents;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.model.CustomerModel;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.ui.fragment.MemberListFragment;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 描述：会员名录
 */

public class PMemberListingImpl extends BaseMvpPresent<MemberListFragment> {


    public void getMemberList(final String customerName, String searchType, final PageModel pageModel) {
        SortedMap<String, String> headers = new TreeMap<>();
        try {
            // The millisecond timestamp feeds both the key derivation and the signed map, and the
            // same string is sent as a header.
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] b = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> map = new TreeMap<>();
            map.put("X-EMP-TIMESTAMP", timestamp);
            map.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            // A null or empty name becomes "" in both the signed map and the body, so the signed
            // CUSTOMERNAME always matches the value sent.
            if (ValueUtils.isStrEmpty(customerName)) {
                map.put("CUSTOMERNAME", "");
            } else {
                map.put("CUSTOMERNAME", customerName);
            }
            String sign = EncryptUtils.getFeedbackSign(b, map);
            headers.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headers.put("X-Emp-Signature", sign);
            headers.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            // An exception while signing is only printed, and the request still goes out with
            // whatever headers were set.
            e.printStackTrace();
        }
        // The body map is separate from the signed map; cpage and perpage come straight from
        // PageModel.PageIndex and PageSize.
        HashMap<String, Object> map = new HashMap<>();
        map.put("cpage", pageModel.PageIndex);
        map.put("villageNo", AppManager.getAppManager().getUserInfo().getOrgCode());
        map.put("perpage", pageModel.PageSize);
        map.put("searchType", searchType);
        if (ValueUtils.isStrEmpty(customerName)) {
            map.put("customerName", "");
        } else {
            map.put("customerName", customerName);
        }
        Api.getYlxdApiServer().getCustomerList(headers, map)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV().getContext()))
                .subscribe(new ApiSubscriber<CustomerModel>() {
                    @Override
                    public void onError(ResponseThrowable tip) {
                    }

                    @Override
                    public void onNext(CustomerModel model) {
                        // A code other than "0000" shows the server message as a toast and stops,
                        // whether or not the page has finished.
                        if (!"0000".equals(model.getCode())) {
                            ToastUtil.showShort(model.getMessage());
                            return;
                        }
                        // The second flag is true only for PageIndex 1 and the third only when a
                        // name was given, so page 1 with name "abc" passes true, true.
                        if (!currentPageFinished()) {
                            // 第一页且走姓名搜索显示新旧会员
                            getV().setMemberList(model, pageModel.PageIndex == 1, ValueUtils.isStrNotEmpty(customerName));
                        }
                    }
                });
    }
}
