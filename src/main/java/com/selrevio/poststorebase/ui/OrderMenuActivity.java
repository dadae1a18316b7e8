/*
 * Shows the user's order categories: it fetches a list of entries from a static-server URL, keeps
 * only those allowed for this app version and user, and displays them in a RecyclerView whose taps
 * open the screen each entry describes. initData sets up the toolbar, the adapter, pull-to-refresh
 * and item clicks; updateViews and pull-to-refresh both call getOrderClasses. A successful
 * response is filtered on an io thread and handed back on the main thread to bindData, which
 * either fills the adapter or shows the empty state. The user info read in initData is shared by
 * the filter and the click logging.
 */
package com.selrevio.poststorebase.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.log.UleMobileLog;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.model.IndexFeatureModel;
import com.selrevio.poststorebase.model.ParseParamsModel;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.ui.adapter.OrderMenuAdapter;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;

import io.reactivex.Flowable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 */
public class OrderMenuActivity extends BaseSwipeBackActivity {

    @BindView(R.id.rv_common_recyclerView)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;


    /**
     * The adapter is built on this list; new results arrive through replaceData on the adapter
     * rather than by editing this field.
     */
    private List<IndexFeatureModel.IndexItemInfo> mList = new ArrayList<>();
    /**
     * Read once in initData and used later by both the click log and the flag checks in the
     * filter.
     */
    private UserInfo mUserInfo;
    private OrderMenuAdapter mAdapter;

    @Override
    public View getContentLayoutById(LinearLayout baseContentView) {
        // With attachToRoot true, inflate adds the layout to baseContentView and returns
        // baseContentView itself, not the inflated child.
        return LayoutInflater.from(this).inflate(R.layout.view_common_smart_refresh_layout, baseContentView, true);
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle(R.string.my_order).setNavigationWithClick(v -> onBackPressed());
        mUserInfo = AppManager.getAppManager().getUserInfo();

        mAdapter = new OrderMenuAdapter(mList);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        rvCommonRecyclerView.setAdapter(mAdapter);
        smartRefreshLayout.setBackgroundColor(ActivityCompat.getColor(context, R.color.fff5f5f5));//背景色
        // finishRefresh runs right after the request starts, so the pull indicator closes before
        // the response arrives.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            getOrderClasses();
            refreshLayout.finishRefresh();
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Rapid repeated taps are dropped before anything is logged or launched.
            if (UtilTools.isFastClick()) {
                return;
            }
            IndexFeatureModel.IndexItemInfo indexItemInfo = mAdapter.getData().get(position);
            UleMobileLog.onClick(context, "", "我的订单", indexItemInfo.getLog_title(), mUserInfo.getUsrOnlyid());
            ParseParamsModel parseParamsModel = new ParseParamsModel(context);
            // The returned model replaces the one just built; it turns the item's android_action
            // string into the target class and the intent data used below.
            parseParamsModel = parseParamsModel.splitByAndThreeChar(indexItemInfo.getAndroid_action());
            Router.newIntent(context)
                    .to(parseParamsModel.getToClass())
                    .data(parseParamsModel.getData())
                    .launch();
        });
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        getOrderClasses();
    }

    public void getOrderClasses() {
        Api.getYlxdStaticServer().getOrderClasses(AppManager.getAppManager().getComponentListenerManager().getStaticServerUrlListener().getOrderClassesUrl())
                .compose(RxApiUtil.defaultTransformer(this))
                .compose(RxApiUtil.progressDialogTransformer(this))
                .subscribe(new ApiSubscriber<IndexFeatureModel>() {
                    @Override
                    public void onError(ResponseThrowable responseThrowable) {
                        // A failed request goes through the same path as an empty result and shows
                        // the empty state.
                        bindData(null);
                    }

                    @Override
                    public void onNext(IndexFeatureModel indexFeatureModel) {
                        // Once the activity is finishing, the response is ignored so that views
                        // are not touched.
                        if (isFinishing()) {
                            return;
                        }
                        // Data goes on only when the code is exactly "0000" and the list is
                        // non-empty; otherwise bindData is not called, and whatever is on screen
                        // stays.
                        if ("0000".equals(indexFeatureModel.getCode())) {
                            if (ValueUtils.isListNotEmpty(indexFeatureModel.getIndexInfo())) {
                                filterDataByVersionCode(indexFeatureModel.getIndexInfo());
                            }
                        }
                    }
                });
    }

    /**
     * 根据版本号处理数据
     */
    private void filterDataByVersionCode(ArrayList<IndexFeatureModel.IndexItemInfo> data) {
        if (ValueUtils.isListEmpty(data)) {
            return;
        }
        // Every item is compared with the installed app's version code.
        int versionCode = AppManager.getAppManager().appinfo.versionCode;
        Flowable.fromIterable(data)
                .subscribeOn(Schedulers.io())
                .filter(indexItemInfo -> {
                    // Each bound is taken from the item's version string through
                    // getVersionInterval and parsed to an int; for example, min 100 and max 200
                    // keep an item at versionCode 150 and 200 but drop it at 201.
                    int minversion = ValueUtils.parseInt(UtilTools.getVersionInterval(indexItemInfo.getMin_version()));
                    int maxversion = ValueUtils.parseInt(UtilTools.getVersionInterval(indexItemInfo.getMax_version()));
                    boolean filterFlag = false;
                    // Only these two log_title values depend on user flags, and each is kept only
                    // when its flag is exactly "1"; all other items are filtered by version alone.
                    if ("ziyou_orderlist".equals(indexItemInfo.getLog_title())) {
                        //license不存在时,需要过滤掉这条数据
                        filterFlag = !TextUtils.equals("1", mUserInfo.getQualificationFlag());
                    } else if ("yzg_orderlist".equals(indexItemInfo.getLog_title())) {
                        filterFlag = !TextUtils.equals("1", mUserInfo.getYzgFlag());
                    }
                    // An item survives when the version lies inside the inclusive range and no
                    // flag rule rejected it.
                    return versionCode >= minversion && versionCode <= maxversion && !filterFlag;
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<IndexFeatureModel.IndexItemInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(List<IndexFeatureModel.IndexItemInfo> indexItemInfoList) {
                        // The filtered list can arrive after the activity has started finishing,
                        // so it is bound only while the activity is still active.
                        if (!isFinishing()) {
                            bindData(indexItemInfoList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure in the filter stage clears the screen to the empty state, the
                        // same as a network error.
                        bindData(null);
                    }
                });
    }

    private void bindData(List<IndexFeatureModel.IndexItemInfo> indexItemInfoList) {
        // A null or empty list, from errors or from filtering out every item, always takes the
        // empty branch.
        if (ValueUtils.isListNotEmpty(indexItemInfoList)) {
            // normal content state
            showEmpty(1001);
            mAdapter.replaceData(indexItemInfoList);
        } else {
            // no data state
            showEmpty(3);
        }
    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public String logCti() {
        return "我的订单";
    }

    @Override
    public String logCur() {
        return "OrderMenu";
    }
}
