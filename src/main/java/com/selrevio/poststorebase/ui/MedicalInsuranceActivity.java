/*
 * Shows insurance products in a pull-to-refresh list with a header image, and handles taps on
 * whole rows and on their share, watch and commission buttons. updateViews and every pull-down
 * refresh ask PMedicalInsuranceImpl for data. The two public setters then take the loaded lists
 * and share info and update the screen. Row taps and the watch button both go through openAction,
 * which turns a product's android action string into a Router launch. mAdapter and ivTop are only
 * set in initData, so the setters and click handlers depend on initData having run first.
 */
package com.selrevio.poststorebase.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.model.MedicalInsuranceModel;
import com.selrevio.poststorebase.model.ParseParamsModel;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.presents.PMedicalInsuranceImpl;
import com.selrevio.poststorebase.ui.adapter.MedicalInsuranceAdapter;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.widget.dialog.share.ShareDialog;
import com.selrevio.poststorebase.widget.divider.LinearItemDivider;

import java.util.ArrayList;

/**
 * 保险专区：第一组取首张图作头图，第二组为产品列表；产品可查看详情、分享、看佣金说明
 */
public class MedicalInsuranceActivity extends BaseSwipeBackActivity<PMedicalInsuranceImpl>
        implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Header image; only the first item of group one is ever loaded into it.
     */
    private UleImageView ivTop;
    /**
     * Holds the current product list, and the positions given to both click callbacks index into
     * its data.
     */
    private MedicalInsuranceAdapter mAdapter;

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public View getContentLayoutById(LinearLayout ll_Content) {
        return LayoutInflater.from(this).inflate(R.layout.activity_medicalinsurance, ll_Content, true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // Every call re-requests the whole list and isRefresh is not read, so the first load and
        // later reloads take the same path.
        getPresenter().getMedicalInsurances();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle("保险专区").setNavigationWithClick(v -> onBackPressed());
        ivTop = findViewById(R.id.iv_top);
        RecyclerView rvMedicalInsurance = findViewById(R.id.rv_medical_insurance);
        SmartRefreshLayout smartRefreshLayout = findViewById(R.id.srl_index);

        // Starts with an empty list so the adapter exists before any data arrives;
        // setMedicalInsurance later swaps the contents with replaceData.
        mAdapter = new MedicalInsuranceAdapter(new ArrayList<>());
        rvMedicalInsurance.setLayoutManager(new LinearLayoutManager(context));
        // The divider thickness is 5dp converted to pixels for the screen density, for example
        // 15px at density 3.
        rvMedicalInsurance.addItemDecoration(new LinearItemDivider(context, 0,
                ViewUtils.dp2px(context, 5), ContextCompat.getColor(context, R.color.ffe6e6e6)));
        rvMedicalInsurance.setAdapter(mAdapter);
        // Taps on a row's child views go to onItemChildClick on this activity, while a tap on the
        // row itself goes to the lambda below.
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // When UtilTools.isFastClick() returns true the tap is dropped, so a rapid double tap
            // does not open the screen twice.
            if (UtilTools.isFastClick()) return;
            openAction(mAdapter.getData().get(position).getAndroid_action());
        });
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            getPresenter().getMedicalInsurances();
            // finishRefresh runs right after the request is sent, so the spinner closes without
            // waiting for the result, which arrives later through setMedicalInsurance.
            refreshLayout.finishRefresh();
        });
    }

    @Override
    public PMedicalInsuranceImpl newPresent() {
        return new PMedicalInsuranceImpl();
    }

    /**
     * 出错时两组都为 null：已有列表保留，没有内容时显示空页面
     */
    public void setMedicalInsurance(ArrayList<MedicalInsuranceModel.MedicalInsuranceInfo> groupOne,
                                    ArrayList<MedicalInsuranceModel.MedicalInsuranceInfo> groupTwo) {
        // A null or empty first group leaves the current header image; items after the first are
        // ignored.
        if (ValueUtils.isListNotEmpty(groupOne)) {
            ivTop.load(groupOne.get(0).getImgUrl());
        }
        if (ValueUtils.isListNotEmpty(groupTwo)) {
            // When group two has items, showEmpty is called with 1001 and the list is replaced
            // wholesale: a refresh returning 3 products turns a list of 5 into exactly those 3.
            showEmpty(1001);
            mAdapter.replaceData(groupTwo);
        } else if (ValueUtils.isListEmpty(mAdapter.getData())) {
            showEmpty(3);
        }
    }

    public void setInsuranceShareUrl(ShareInfo shareInfo) {
        // A new dialog is built for each share result, with the activity's analytics agent
        // attached before it is shown.
        ShareDialog shareDialog = new ShareDialog(context).setUleAnalyticsAgent(getUleAnalyticsAgent());
        shareDialog.setShareInfo(shareInfo);
        shareDialog.show();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (UtilTools.isFastClick()) return;
        // position indexes the same list that replaceData filled, so the clicked button acts on
        // its own row's product.
        MedicalInsuranceModel.MedicalInsuranceInfo info = mAdapter.getData().get(position);
        int id = view.getId();
        if (id == R.id.tv_share) {
            // Share only asks the presenter for a share URL; the dialog opens later, in
            // setInsuranceShareUrl.
            getPresenter().getInsuranceShareUrl(info);
        } else if (id == R.id.tv_watch) {
            openAction(info.getAndroid_action());
        } else if (id == R.id.tv_commission) {
            // 佣金说明图，底部弹出
            final Dialog dialog = new Dialog(context, R.style.MyDialogStyleBottomOther);
            dialog.setContentView(R.layout.dialog_insurance_income);
            // The dialog has no other close path in this code beyond iv_close and whatever the
            // dialog style allows.
            dialog.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());
            ((UleImageView) dialog.findViewById(R.id.iv_content)).load(info.getInsurance_commission());
            dialog.show();
        }
    }

    private void openAction(String androidAction) {
        // ParseParamsModel splits the action string into a target class and extras, which Router
        // then uses to start that screen.
        ParseParamsModel parseParamsModel = new ParseParamsModel(context).splitByAndThreeChar(androidAction);
        Router.newIntent(context).to(parseParamsModel.getToClass()).data(parseParamsModel.getData()).launch();
    }

    @Override
    public String logCur() {
        // logCur and logCti give the analytics page id and page title for this screen.
        return "MedicalInsurance";
    }

    @Override
    public String logCti() {
        return "保险专区";
    }
}
