/*
 * Shows the current user's company list in a pull-to-refresh RecyclerView, loaded by a direct
 * signed network call rather than a presenter. updateViews and pull-to-refresh both run
 * getPostCompany, which builds signed headers from the stored user's token, id and current
 * timestamp and subscribes to the company request. The result, or null on error, goes to bindData,
 * which replaces the adapter rows or shows the empty view depending on the response code and on
 * whether rows are already shown. Row taps are ignored.
 */
package com.selrevio.poststorebase.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.model.RegisterLocationModel;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.ui.adapter.RegisterLocationAdapter;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * desc   : 所在企业
 */
public class PostCompanySelectedActivity extends BaseSwipeBackActivity {

    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;

    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private UserInfo mUserInfo;

    private RegisterLocationAdapter registerLocationAdapter;

    private List<RegisterLocationModel.RegisterLocationInfo> mList = new ArrayList<>();


    @Override
    protected void updateViews(boolean isNetWorkConnect) {

        //获取所在企业
        getPostCompany();
    }


    @Override
    public View getContentLayoutById(LinearLayout baseContentView) {
        return LayoutInflater.from(this)
                .inflate(R.layout.view_common_smart_refresh_layout, baseContentView, true);

    }


    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle("所在企业").setNavigationWithClick(v -> onBackPressed());

        mUserInfo = AppManager.getAppManager().getUserInfo();

        registerLocationAdapter = new RegisterLocationAdapter(mList);

        //初始化 recycler view
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(context));


        // Guards against adding a second divider if initData runs again on the same RecyclerView.
        if (rvCommonRecyclerView.getItemDecorationCount() == 0) {
            //添加分割线
            LinearItemDivider mItemDivider = new LinearItemDivider(
                    context, LinearLayoutManager.HORIZONTAL,
                    ViewUtils.dp2px(context, 10F),
                    ContextCompat.getColor(context, R.color.ffe6e6e6));

            rvCommonRecyclerView.addItemDecoration(mItemDivider);
        }

        rvCommonRecyclerView.setAdapter(registerLocationAdapter);

        //添加下拉刷新监听。
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            getPostCompany();
            refreshLayout.finishRefresh();
        });

        registerLocationAdapter.setOnItemClickListener((adapter, view, position) -> {
        });
    }


    /**
     * No presenter is used; the network call lives in this activity.
     */
    @Override
    public Object newPresent() {
        return null;
    }


    @Override
    public boolean needTitle() {
        return true;
    }

    /**
     * 获取用户所在企业
     */
    private void getPostCompany() {
        // Stays empty if currentTimeMillis formatting is never reached, because the header build
        // below is wrapped in one try.
        String timestamp = "";

        SortedMap<String, String> headerMap = new TreeMap<String, String>();
        try {
            timestamp = String.valueOf(System.currentTimeMillis());

            // The signing key is derived from the user's token together with this request's
            // timestamp, so the signature is tied to that moment.
            byte[] mKeyIv = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);

            // A TreeMap keeps the signed fields in key order, which fixes the order they are fed
            // into the signature.
            SortedMap<String, Object> mMap = new TreeMap<>();
            mMap.put("X-EMP-TIMESTAMP", timestamp);
            mMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            mMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());

            String signature = EncryptUtils.getFeedbackSign(mKeyIv, mMap);

            headerMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headerMap.put("X-Emp-Signature", signature);
            headerMap.put("X-Emp-Timestamp", String.valueOf(timestamp));

        } catch (Exception e) {
            e.printStackTrace();
        }


        Api.getYlxdApiServer().getCompany(headerMap)
                .compose(RxApiUtil.defaultTransformer(this))
                .compose(RxApiUtil.progressDialogTransformer(this))
                .subscribe(new ApiSubscriber<RegisterLocationModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                        // Passing null lets bindData keep rows already on screen, or show the
                        // empty view when there are none.
                        bindData(null);
                    }

                    @Override
                    public void onNext(RegisterLocationModel model) {

                        // Skips binding once the activity is closing so that views being torn down
                        // are not updated.
                        if (isFinishing()) {
                            return;
                        }
                        bindData(model);
                    }
                });
    }

    /**
     * 数据绑定
     */
    private void bindData(RegisterLocationModel model) {
        // && binds tighter than ||. The branch is taken when the response succeeded with code
        // "0000" or when rows are already shown. A failed response with an empty list shows the
        // empty view in the else branch.
        if (!ValueUtils.isEmpty(model) && "0000".equals(model.getCode()) || !ValueUtils.isListEmpty(registerLocationAdapter.getData())) {
            // A failed or null response with rows already shown returns here, leaving those rows
            // untouched.
            if (ValueUtils.isEmpty(model) || !"0000".equals(model.getCode())) {
                return;
            }
            // A successful response with no rows clears the list and shows the empty view.
            if (ValueUtils.isListNotEmpty(model.getData())) {
                showEmpty(1001);
                registerLocationAdapter.replaceData(model.getData());
            } else {
                registerLocationAdapter.replaceData(new ArrayList<>());
                showEmpty(3);
            }
        } else {
            showEmpty(3);
        }
    }

}
