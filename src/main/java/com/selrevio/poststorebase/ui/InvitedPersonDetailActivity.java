/*
 * Shows one invited store and the goods it has sold. initData sets up the toolbar, the views and
 * an empty list, then asks the PInvitedPersonDetailImpl presenter for the intent data. setInitData
 * fills the header from an InvitedInfoDataResultBean and asks the presenter for goods by the
 * bean's owner id. setListData puts returned goods into the adapter and toggles the empty label.
 * Both setters use views bound in initData, so they must run after it.
 */
package com.selrevio.poststorebase.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.analytics.ConstUleCti;
import com.selrevio.poststorebase.analytics.ConstUleCur;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.model.InvitedModel;
import com.selrevio.poststorebase.model.InvitedPersonGoodsModel;
import com.selrevio.poststorebase.presents.PInvitedPersonDetailImpl;
import com.selrevio.poststorebase.ui.adapter.InvitedPersonDetailAdapter;
import com.selrevio.poststorebase.widget.divider.LinearItemDivider;

import java.util.ArrayList;

/**
 * 被邀请人详情：上方是邀请列表传来的小店信息，下方是其卖出的商品
 */
public class InvitedPersonDetailActivity extends BaseSwipeBackActivity<PInvitedPersonDetailImpl> {

    private UleImageView ivInvitedAvatar;
    private TextView tvInvitedMobile;
    private TextView tvInvitedStoreName;
    private TextView tvInvitedOrderCount;
    private TextView tvInvitedProvince;
    /**
     * Starts empty; setListData only ever replaces its rows as a whole and never appends.
     */
    private InvitedPersonDetailAdapter mAdapter;
    private TextView tvInvitedGoodsEmpty;

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public View getContentLayoutById(LinearLayout ll_Content) {
        return LayoutInflater.from(this).inflate(R.layout.activity_invited_person_detail, ll_Content, true);
    }

    /**
     * 商品在 setInitData 里查询
     */
    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle(ConstUleCti.CTI_INVITEDPERSONDETAIL).setNavigationWithClick(v -> onBackPressed());
        ivInvitedAvatar = findViewById(R.id.iv_invited_avatar);
        tvInvitedMobile = findViewById(R.id.tv_invited_mobile);
        tvInvitedStoreName = findViewById(R.id.tv_invited_store_name);
        tvInvitedOrderCount = findViewById(R.id.tv_invited_order_count);
        tvInvitedProvince = findViewById(R.id.tv_invited_province);
        tvInvitedGoodsEmpty = findViewById(R.id.tv_invited_goods_empty);
        // Kept local because only the adapter is used after setup.
        RecyclerView rvCommonRecyclerView = findViewById(R.id.rv_common_recycler_view);

        mAdapter = new InvitedPersonDetailAdapter(new ArrayList<>());
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Rows are separated by a 1dp line of the ffe6e6e6 color.
        rvCommonRecyclerView.addItemDecoration(new LinearItemDivider(context, 0,
                ViewUtils.dp2px(context, 1.0F), ContextCompat.getColor(context, R.color.ffe6e6e6)));
        rvCommonRecyclerView.setAdapter(mAdapter);

        // Called last, after the header views and the list are ready.
        getPresenter().getIntentData();
    }

    @Override
    public PInvitedPersonDetailImpl newPresent() {
        return new PInvitedPersonDetailImpl();
    }

    /**
     * 显示小店信息并查询其商品
     */
    public void setInitData(InvitedModel.InvitedInfoDataBean.InvitedInfoDataResultBean bean) {
        // Loads the store logo as a circle, passing default_invited_avatar as the fallback
        // drawable.
        ivInvitedAvatar.loadCircle(bean.getStoreLogo(), R.drawable.default_invited_avatar);
        tvInvitedMobile.setText(bean.getMobile());
        tvInvitedStoreName.setText(bean.getStoreName());
        // An empty order count shows as zero, so "" becomes "订单数：0"; any other string is shown as
        // sent.
        tvInvitedOrderCount.setText("订单数：" + (ValueUtils.isStrEmpty(bean.getOrderCount()) ? "0" : bean.getOrderCount()));
        // The province row is hidden rather than left blank when the name is empty.
        if (ValueUtils.isStrNotEmpty(bean.getProvinceName())) {
            tvInvitedProvince.setVisibility(View.VISIBLE);
            tvInvitedProvince.setText(bean.getProvinceName());
        } else {
            tvInvitedProvince.setVisibility(View.GONE);
        }
        // The goods query needs the owner id, so it starts only once the header bean is known.
        getPresenter().getGoodsByInvitedPerson(bean.getOwnerId());
    }

    /**
     * 失败时 model 为 null；一件商品都没有时显示"暂无商品"
     */
    public void setListData(InvitedPersonGoodsModel model) {
        if (ValueUtils.isNotEmpty(model) && ValueUtils.isNotEmpty(model.getData())
                && ValueUtils.isListNotEmpty(model.getData().getStoreDetail())) {
            // A failed or empty response keeps the adapter's previous rows.
            mAdapter.replaceData(model.getData().getStoreDetail());
        }
        // The label follows the adapter's contents, not the response. Because rows are only ever
        // replaced with a non-empty list, it shows only while no goods have been listed on this
        // screen.
        tvInvitedGoodsEmpty.setVisibility(ValueUtils.isListEmpty(mAdapter.getData()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Page identifiers for the base class's logging; logCti shares the toolbar title constant.
     */
    @Override
    public String logCur() {
        return ConstUleCur.CUR_INVITEDPERSONDETAIL;
    }

    @Override
    public String logCti() {
        return ConstUleCti.CTI_INVITEDPERSONDETAIL;
    }
}
