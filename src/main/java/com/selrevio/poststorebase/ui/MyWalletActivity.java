/*
 * Shows the user's wallet as a list of entries in a pull-to-refresh RecyclerView. Entries open
 * their own screens when tapped. setWalletItem loads the entry list into the list the adapter
 * shows, and setWalletInfo then writes balances into those entries and puts a summed total on the
 * group "1" rows. setIsRealName records the real-name result in shared preferences under a
 * per-mobile key, and onResume reads that key back. mList is shared with the adapter, so every
 * update mutates it in place and then notifies the adapter.
 */
package com.selrevio.poststorebase.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.log.UleMobileLog;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.R2;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.model.MyWalletModel;
import com.selrevio.poststorebase.model.ParseParamsModel;
import com.selrevio.poststorebase.model.RealNameModel;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.model.WalletDataModel;
import com.selrevio.poststorebase.presents.PMyWalletImpl;
import com.selrevio.poststorebase.ui.adapter.MyWalletAdapter;
import com.selrevio.poststorebase.utils.JSONUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.List;

public class MyWalletActivity extends BaseSwipeBackActivity<PMyWalletImpl> {

    @BindView(R2.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R2.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Backing list handed to MyWalletAdapter in initData; it is cleared and refilled, never
     * replaced, after the adapter exists.
     */
    private List<WalletDataModel.IndexInfoBean> mList = new ArrayList<>();
    /**
     * Set true in initData so the first onResume after setup skips the wallet-data fetch; onResume
     * resets it to false.
     */
    private boolean isInit = false;
    /**
     * Starts true and is changed only by setIsRealName; onResume re-checks real-name status only
     * while this is true.
     */
    private boolean isNotRealName = true;
    private RealNameModel mRealNameModel;
    private MyWalletAdapter mMyWalletAdapter;
    private UserInfo userInfo;
    /**
     * Last balances accepted by setWalletInfo; the click handler reads its card count and listing
     * balance as extras. It stays null until setWalletInfo accepts data.
     */
    private MyWalletModel myWalletModel;

    @Override
    public View getContentLayoutById(LinearLayout container) {
        return LayoutInflater.from(this).inflate(R.layout.view_common_smart_refresh_layout, container, true);
    }

    @Override
    public boolean needTitle() {
        return true;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar
                .setCenterTitle(R.string.property)
                .setNavigationWithClick(v -> onBackPressed());
        userInfo = AppManager.getAppManager().getUserInfo();
        // Reassigned before the adapter is built, so the adapter receives this exact instance.
        mList = new ArrayList<>();
        isInit = true;
        mMyWalletAdapter = new MyWalletAdapter(context, userInfo, mList);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Guard keeps repeated initData calls from stacking a second divider on the same
        // RecyclerView.
        if (rvCommonRecyclerView.getItemDecorationCount() == 0) {
            LinearItemDivider itemDecoration = new LinearItemDivider(context, 0,
                    2, ContextCompat.getColor(context, R.color.ffe6e6e6));
            rvCommonRecyclerView.addItemDecoration(itemDecoration);
        }
        rvCommonRecyclerView.setAdapter(mMyWalletAdapter);

        // The refresh indicator is closed right after the request is issued, without waiting for
        // the response.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            getPresenter().getWalletInfo();
            refreshLayout.finishRefresh();
        });

        mMyWalletAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Repeated taps within UtilTools' fast-click window are dropped, so one tap cannot
            // open the same screen twice.
            if (UtilTools.isFastClick()) {
                return;
            }
            if (view.getId() == R.id.rl_item) {
                WalletDataModel.IndexInfoBean indexInfoBean = mMyWalletAdapter.getData().get(position);
                UleMobileLog.onClick(context, "", "我的钱包", indexInfoBean.getLog_title(), userInfo.getUsrOnlyid());
                String android_action = indexInfoBean.getAndroid_action();
                String functionId = indexInfoBean.getFunctionId();
                // functionId must be non-null, because a switch on a null String throws
                // NullPointerException.
                switch (functionId) {
                    case "Wallet_SelfGoodsAmount": {
                        // Card count and listing balance are added only when setWalletInfo has
                        // stored non-empty values. Before that the screen opens without these
                        // extras.
                        Router router = Router.newIntent(this).to(SelfGoodsIncomeActivity.class);
                        if (ValueUtils.isNotEmpty(myWalletModel) && ValueUtils.isNotEmpty(myWalletModel.getData())
                                && ValueUtils.isStrNotEmpty(myWalletModel.getData().getBindingCardCount())) {
                            router.putString("bindingCardCount", myWalletModel.getData().getBindingCardCount());
                        }
                        if (ValueUtils.isNotEmpty(myWalletModel) && ValueUtils.isNotEmpty(myWalletModel.getData())
                                && ValueUtils.isStrNotEmpty(myWalletModel.getData().getMyListingBalance())) {
                            router.putString("myListingBalance", myWalletModel.getData().getMyListingBalance());
                        }
                        router.launch();
                        break;
                    }
                    case "Wallet_BankCardCount": {
                        // Uses a request code so the result comes back to onActivityResult, which
                        // only passes it to super.
                        Router.newIntent(this).to(BankCardActivity.class).requestCode(BANK_CARD_MANAGE_REQUEST_CODE).launch();
                        break;
                    }
                    case "Wallet_UleCardAmount": {
                        Bundle ulebundle = new Bundle();
                        // Passes the entry's current itemCount, which for this entry is the
                        // formatted U-card balance written by setWalletInfo.
                        ulebundle.putString("ule_card_balance_key", indexInfoBean.getItemCount());
                        Router.newIntent(context).to(UleCardActivity.class).data(ulebundle).launch();
                        break;
                    }
                    case "Wallet_RedAmount": {
                        // The target class and its extras both come from the entry's
                        // android_action string, parsed by ParseParamsModel.
                        ParseParamsModel model = new ParseParamsModel(context).splitByAndThreeChar(android_action);
                        Router.newIntent(context).to(model.getToClass()).data(model.getData()).launch();
                        break;
                    }
                    default:
                        // Any other entry also routes through android_action, but it gets the same
                        // optional card-count and balance extras as the self-goods entry.
                        ParseParamsModel model = new ParseParamsModel(context).splitByAndThreeChar(android_action);
                        Router router = Router.newIntent(context).to(model.getToClass()).data(model.getData());
                        if (ValueUtils.isNotEmpty(myWalletModel) && ValueUtils.isNotEmpty(myWalletModel.getData())
                                && ValueUtils.isStrNotEmpty(myWalletModel.getData().getBindingCardCount())) {
                            router.putString("bindingCardCount", myWalletModel.getData().getBindingCardCount());
                        }
                        if (ValueUtils.isNotEmpty(myWalletModel) && ValueUtils.isNotEmpty(myWalletModel.getData())
                                && ValueUtils.isStrNotEmpty(myWalletModel.getData().getMyListingBalance())) {
                            router.putString("myListingBalance", myWalletModel.getData().getMyListingBalance());
                        }
                        router.launch();
                        break;
                }
            } else if (view.getId() == R.id.iv_wallet_image) {
                // Tapping the entry's image always uses android_action routing, whatever the
                // functionId.
                WalletDataModel.IndexInfoBean indexInfoBean = mMyWalletAdapter.getData().get(position);
                UleMobileLog.onClick(context, "", "我的钱包", indexInfoBean.getLog_title(), userInfo.getUsrOnlyid());
                String android_action = indexInfoBean.getAndroid_action();
                ParseParamsModel model = new ParseParamsModel(context).splitByAndThreeChar(android_action);
                Router.newIntent(context).to(model.getToClass()).data(model.getData()).launch();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After the first resume, every return to this screen fetches the wallet data again.
        if (!isInit) {
            getPresenter().getWalletData();
        } else {
            isInit = false;
            // re-check real-name status only if it was marked as pending
            if (isNotRealName) {
                // The real-name check runs only when the stored per-mobile flag is "1", a value
                // that only setIsRealName writes.
                if ("1".equals(AppManager.mAppSpUtils.get("IsRealName" + userInfo.getMobileNumber(), ""))) {
                    getPresenter().getIsRealName();
                }
            }
        }
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        getPresenter().getWalletData();
    }

    @Override
    public PMyWalletImpl newPresent() {
        return new PMyWalletImpl();
    }


    public void setWalletInfo(MyWalletModel myWalletModel) {
        // Balances that arrive before setWalletItem has filled mList are dropped and not stored in
        // myWalletModel.
        if (myWalletModel.getData() == null || ValueUtils.isListEmpty(mList)) {
            return;
        }
        this.myWalletModel = myWalletModel;
        double d = 0.00;
        // Walks backwards so removing the red-packet entry does not shift items still to be
        // visited. With three items, removing index 1 leaves index 0 next, which is unaffected.
        for (int i = mList.size() - 1; i >= 0; i--) {
            WalletDataModel.IndexInfoBean indexInfoBean = mList.get(i);
            switch (indexInfoBean.getFunctionId()) {
                case "Wallet_CouponCount": //优惠券
                    indexInfoBean.setItemCount(myWalletModel.getData().getUseableCouponCount());
                    break;
                case "Wallet_BankCardCount": //银行卡
                    indexInfoBean.setItemCount(myWalletModel.getData().getBindingCardCount());
                    break;
                case "Wallet_ShareAmount": //推广佣金
                    indexInfoBean.setItemCount(ValueUtils.format2Percentile(myWalletModel.getData().getCommissionBalance()));
                    break;
                case "Wallet_RedAmount": //我的红包
                    String redPacketBalance = ValueUtils.format2Percentile(myWalletModel.getData().getRedPackageBalance());
                    // A red-packet balance that formats to "0.00" removes that entry from the list
                    // instead of showing a zero.
                    if ("0.00".equals(redPacketBalance)) {
                        mList.remove(indexInfoBean);
                    } else {
                        indexInfoBean.setItemCount(redPacketBalance);
                    }
                    break;
                case "Wallet_AwardAmount": //919活动红包
                    indexInfoBean.setItemCount(ValueUtils.format2Percentile(myWalletModel.getData().getRedPackageBalance919()));
                    break;
                case "Wallet_UleCardAmount": //U乐卡
                    indexInfoBean.setItemCount(ValueUtils.format2Percentile(myWalletModel.getData().getUleCardBalance()));
                    break;
                case "Wallet_SelfGoodsAmount": //自营商品收益
                    indexInfoBean.setItemCount(ValueUtils.format2Percentile(myWalletModel.getData().getMyListingBalance()));
                    break;
            }
            String statistics_flag = indexInfoBean.getStatistics_flag();                //是否要统计
            // Only entries flagged "1" count toward the total. Their itemCount has just been
            // updated above, so the sum uses new values, read without their "," grouping. For
            // example, flagged counts "1,012.50" and "3.00" give d = 1015.5.
            if ("1".equals(statistics_flag)) {
                String itemCount = indexInfoBean.getItemCount();
                d += ValueUtils.parseDouble(itemCount == null ? null : itemCount.replace(",", ""));
            }
        }
        // Second pass, because the total is known only after every entry is visited. Each group
        // "1" row then gets d formatted by format2Percentile.
        for (WalletDataModel.IndexInfoBean indexInfoBean : mList) {                    //更改资产总数
            String groupid = indexInfoBean.getGroupid();
            if ("1".equals(groupid)) {
                indexInfoBean.setItemCount(ValueUtils.format2Percentile(d));
            }
        }
        String donateRule = myWalletModel.getData().getDonateRule();                   //公益活动规则
        // Stores the donate rule under a key built from the user's mobile number, so each account
        // keeps its own copy.
        AppManager.mAppSpUtils.put("donateRule" + userInfo.getMobileNumber(), donateRule);
        if (mMyWalletAdapter != null) {
            mMyWalletAdapter.notifyDataSetChanged();
        }
    }

    /**
     * @param realNameModel 是否实名接口返回
     */
    public void setIsRealName(RealNameModel realNameModel) {
        // With no entries loaded, the real-name result is ignored and neither the flag nor the
        // preference is written.
        if (ValueUtils.isListEmpty(mList)) {
            return;
        }
        for (WalletDataModel.IndexInfoBean indexInfoBean : mList) {
            if ("Wallet_Authorize".equals(indexInfoBean.getFunctionId())) {  //实名
                // The user counts as verified only when both the data object and its certification
                // info are non-empty. Otherwise the state is reset to unverified and the stored
                // flag is set to "0".
                if (ValueUtils.isNotEmpty(realNameModel.getData()) && ValueUtils.isNotEmpty(realNameModel.getData().getCertificationInfo())) {
                    //  已实名
                    AppManager.mAppSpUtils.put("IsRealName" + userInfo.getMobileNumber(), "1");
                    indexInfoBean.setRealName(true);
                    // Clearing this stops onResume from calling getIsRealName again on later
                    // resumes.
                    isNotRealName = false;
                    mRealNameModel = realNameModel;
                } else {
                    AppManager.mAppSpUtils.put("IsRealName" + userInfo.getMobileNumber(), "0");
                    indexInfoBean.setRealName(false);
                    isNotRealName = true;
                    mRealNameModel = null;
                }
            }
        }
        if (mMyWalletAdapter != null) {
            mMyWalletAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Request code for the bank card screen launched from the click handler.
     */
    private final static int BANK_CARD_MANAGE_REQUEST_CODE = 4105;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Replaces the entries in place, keeping the instance the adapter holds. If the adapter is
     * null, the new list is discarded.
     */
    public void setWalletItem(List<WalletDataModel.IndexInfoBean> newList) {
        Logger.d("newList=" + JSONUtil.createJsonString(newList));
        if (mMyWalletAdapter != null) {
            if (ValueUtils.isListNotEmpty(mList)) {
                mList.clear();
            }
            mList.addAll(newList);
            mMyWalletAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public String logCti() {
        return "资产";
    }

    @Override
    public String logCur() {
        return "MyWallet";
    }
}
