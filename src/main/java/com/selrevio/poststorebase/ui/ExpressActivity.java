/*
 * Shows logistics details for one package: the carrier name, the package number and a list of
 * tracking entries, plus a button that copies the package number. initData sets up the list and
 * the refresh listener, then reads the launch extras into three ids. Both the refresh listener and
 * updateViews request data from the presenter only when all three ids are non-empty. The
 * presenter's reply comes back through setExpressData, which fills the views or shows the empty
 * state.
 */
package com.selrevio.poststorebase.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.model.ExpressDetailModel;
import com.selrevio.poststorebase.model.OrderModel;
import com.selrevio.poststorebase.presents.PExpressImpl;
import com.selrevio.poststorebase.ui.adapter.ExpressDetailAdapter;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流详情页
 */
public class ExpressActivity extends BaseSwipeBackActivity<PExpressImpl> {
    @BindView(R.id.tv_express_company)
    TextView tvExpressCompany;
    @BindView(R.id.tv_express_number)
    TextView tvExpressNumber;
    @BindView(R.id.tv_copy_express_no)
    TextView tvCopyExpressNo;
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private ExpressDetailAdapter mExpressDetailAdapter;
    private List<ExpressDetailModel.ExpressDetailItem> mList = new ArrayList<>();
    /**
     * These three ids are filled only by getIntentData, and every request needs all of them to be
     * non-empty.
     */
    private String mExpressId;
    private String mExpressCode;
    private String mPackageNum;

    @Override
    protected void updateViews(boolean isRefresh) {
        if (ValueUtils.isStrNotEmpty(mExpressId) && ValueUtils.isStrNotEmpty(mExpressCode) && ValueUtils.isStrNotEmpty(mPackageNum)){
            getPresenter().getExpressData(mExpressId, mExpressCode, mPackageNum);
        }
    }

    @Override
    public View getContentLayoutById(LinearLayout llViewContainer) {
        return LayoutInflater.from(this).inflate(R.layout.activity_express ,llViewContainer,true);
    }

    @Override
    public void initData(Bundle bundle) {
        mToolBar.setCenterTitle("物流详情")
                .setNavigationWithClick(v->onBackPressed());
        mExpressDetailAdapter = new ExpressDetailAdapter(context, mList);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        rvCommonRecyclerView.setAdapter(mExpressDetailAdapter);
        // The spinner is finished straight away, even when no request goes out because an id is
        // missing.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            if (ValueUtils.isStrNotEmpty(mExpressId) && ValueUtils.isStrNotEmpty(mExpressCode) && ValueUtils.isStrNotEmpty(mPackageNum)){
                getPresenter().getExpressData(mExpressId, mExpressCode, mPackageNum);
            }
            refreshLayout.finishRefresh();
        });
        // Runs last, so the ids are in place before any refresh or updateViews request can use
        // them.
        getIntentData();

    }

    @Override
    public String logCti() {
        return "物流详情";
    }

    @Override
    public String logCur() {
        return "Express";
    }

    /**
     * 获取启动入参
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (ValueUtils.isNotEmpty(intent)){
            // A serialized orderPackageInfo extra takes priority. Only when it is absent are the
            // separate expressId, expressCode and packageNum string extras used.
            OrderModel.OrderInfo.OrderPackageInfo orderPackageInfo = (OrderModel.OrderInfo.OrderPackageInfo) intent.getSerializableExtra("orderPackageInfo");
            if (ValueUtils.isNotEmpty(orderPackageInfo)){
                mExpressId = orderPackageInfo.getLogisticsId();
                mExpressCode = orderPackageInfo.getLogisticsCode();
                mPackageNum = orderPackageInfo.getPackage_id();
            }else {
                mExpressId = intent.getStringExtra("expressId");
                mExpressCode = intent.getStringExtra("expressCode");
                mPackageNum = intent.getStringExtra("packageNum");
            }
        }

    }

    @Override
    public PExpressImpl newPresent() {
        return new PExpressImpl();
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    public void setExpressData(ExpressDetailModel model) {
        if (ValueUtils.isNotEmpty(model)){
            // Details are shown only when the code is "0000" and every level down to a non-empty
            // tracking list is present. Any missing level, or an empty list, shows state 3
            // instead.
            if ("0000".equals(model.getCode()) && ValueUtils.isNotEmpty(model.getData())  && ValueUtils.isNotEmpty(model.getData().getMap()) && ValueUtils.isNotEmpty(model.getData().getMap().getExpressData()) && ValueUtils.isListNotEmpty(model.getData().getMap().getExpressData().getMyArrayList())){
                // showEmpty(1001) is called on the success path, before the views are filled.
                showEmpty(1001);
                tvExpressCompany.setText(model.getData().getMap().getExpressName());
                tvExpressNumber.setText(model.getData().getMap().getPackageNo());
                // Replaces the tracking entries rather than appending, so a refresh never
                // duplicates them.
                mExpressDetailAdapter.replaceData(model.getData().getMap().getExpressData().getMyArrayList());
            }else {
                showEmpty(3);
            }
        }else {
            showEmpty(3);
        }
    }

    @OnClick(R.id.tv_copy_express_no)
    public void onViewClicked() {
        if (UtilTools.isFastClick()) return;
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (ValueUtils.isNotEmpty(cm)){
            // Copies whatever package number is currently shown, which is empty text if no data
            // has loaded yet.
            ClipData clip = ClipData.newPlainText(null, tvExpressNumber.getText());
            cm.setPrimaryClip(clip);
            ToastUtil.showShort("包裹号已复制");
        }
    }
}
