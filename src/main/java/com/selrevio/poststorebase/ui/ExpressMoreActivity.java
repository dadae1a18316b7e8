/*
 * Lists the packages of a single order, which are passed in through the intent, and opens tracking
 * for a tapped package. initData reads the order detail from the "orderDetailInfo" extra, and
 * setView shows a package count and builds the list from the order's package list. A tap goes to
 * ExpressActivity with that package, unless the package has no id. Nothing is loaded from a server
 * here, and updateViews is left empty.
 */
package com.selrevio.poststorebase.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.R2;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.model.OrderModel;
import com.selrevio.poststorebase.ui.adapter.MoreExpressAdapter;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.widget.divider.LinearItemDivider;

import java.util.List;

public class ExpressMoreActivity extends BaseSwipeBackActivity {

    @BindView(R2.id.tv_express_sum)
    TextView tvExpressSum;
    @BindView(R2.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;

    /**
     * Stays null when the intent has no "orderDetailInfo" extra; the click handler checks it again
     * before use.
     */
    private OrderModel.OrderInfo.OrderDetailInfo mOrderDetailInfo;


    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public View getContentLayoutById(LinearLayout contentContainer) {
        return LayoutInflater.from(this).inflate(R.layout.activity_more_express, contentContainer, true);
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle("物流详情").setNavigationWithClick(v -> onBackPressed());
        getIntentData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (ValueUtils.isNotEmpty(intent)) {
            mOrderDetailInfo = (OrderModel.OrderInfo.OrderDetailInfo) intent.getSerializableExtra("orderDetailInfo");
        }

        // The count text and the list are filled only when the order detail exists and has at
        // least one package; otherwise both keep their layout defaults.
        if (ValueUtils.isNotEmpty(mOrderDetailInfo) && ValueUtils.isListNotEmpty(mOrderDetailInfo.getDelevery())) {
            setView(mOrderDetailInfo.getDelevery());
        }
    }

    @SuppressLint("SetTextI18n")
    private void setView(List<OrderModel.OrderInfo.OrderPackageInfo> delevery) {
        // For example, an order with three packages shows "共3个包裹".
        tvExpressSum.setText("共" + delevery.size() + "个包裹");
        MoreExpressAdapter moreExpressAdapter = new MoreExpressAdapter(delevery);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Adds the divider only if none is present, so running setView again does not stack a
        // second divider on the list.
        if (rvCommonRecyclerView.getItemDecorationCount() == 0) {
            LinearItemDivider linearItemDivider = new LinearItemDivider(context, 0, ViewUtils.dp2px(context, 10), ContextCompat.getColor(context, R.color.ffe6e6e6));
            rvCommonRecyclerView.addItemDecoration(linearItemDivider);
        }
        rvCommonRecyclerView.setAdapter(moreExpressAdapter);

        moreExpressAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (ValueUtils.isNotEmpty(mOrderDetailInfo)) {
                // The package is read from mOrderDetailInfo by the tapped position, not from the
                // adapter; a package without an id gets a toast instead of opening tracking.
                if (ValueUtils.isListEmpty(mOrderDetailInfo.getDelevery()) || ValueUtils.isStrEmpty(mOrderDetailInfo.getDelevery().get(position).getPackage_id())) {
                    ToastUtil.showShort("暂无物流信息");
                    return;
                }
                Router.newIntent(this)
                        .to(ExpressActivity.class)
                        .putSerializable("orderPackageInfo", mOrderDetailInfo.getDelevery().get(position))
                        .launch();
            }
        });
    }

    @Override
    public String logCti() {
        return "物流列表";
    }

    @Override
    public String logCur() {
        return "ExpressMore";
    }
}
