/*
 * Shows a refreshable list of insurance products under a header image, and handles taps on each
 * row and on its share, detail and commission buttons. The list is requested from the presenter by
 * updateViews and by pull-to-refresh, and setMedicalInsurance takes the loaded lists and fills the
 * header and the adapter. Row taps and the detail button both turn the item's android action
 * string into a route with ParseParamsModel and launch it. The share button asks the presenter for
 * share data, which setInsuranceShareUrl shows in a ShareDialog. The commission button opens a
 * bottom dialog whose image is sized from the item's width-height rate.
 */
package com.selrevio.poststorebase.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.log.UleMobileLog;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseFragment;
import com.selrevio.poststorebase.model.MedicalInsuranceModel.MedicalInsuranceInfo;
import com.selrevio.poststorebase.model.ParseParamsModel;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.presents.PMedicalInsuranceFragmentImpl;
import com.selrevio.poststorebase.ui.adapter.MedicalInsuranceAdapter;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.widget.dialog.share.ShareDialog;
import com.selrevio.poststorebase.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.List;

public class MedicalInsuranceFragment extends BaseFragment<PMedicalInsuranceFragmentImpl> implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.iv_top)
    UleImageView ivTop;
    @BindView(R.id.rv_medical_insurance)
    RecyclerView rvMedicalInsurance;

    @BindView(R.id.srl_index)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Backing list handed to the adapter when it is created; later loads pass their new list to
     * the adapter's replaceData instead of going through this field.
     */
    private List<MedicalInsuranceInfo> list = new ArrayList<>();
    private MedicalInsuranceAdapter mAdapter;


    public static MedicalInsuranceFragment newInstance() {
        return new MedicalInsuranceFragment();
    }

    @Override
    public View getContentLayoutById(LinearLayout linearLayout) {
        return LayoutInflater.from(mContext).inflate(R.layout.activity_medicalinsurance, linearLayout, true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // Each view update reloads the whole list; the isRefresh flag is not used here.
        getPresenter().getMedicalInsurances();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mAdapter = new MedicalInsuranceAdapter(list);
        // Rows are separated by a 5 dp divider in the ffe6e6e6 colour resource.
        LinearItemDivider divider = new LinearItemDivider(mContext, 0, ViewUtils.dp2px(mContext, 5), ContextCompat.getColor(mContext, R.color.ffe6e6e6));
        rvMedicalInsurance.setLayoutManager(new LinearLayoutManager(mContext));
        rvMedicalInsurance.addItemDecoration(divider);
        rvMedicalInsurance.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        // Pull-to-refresh re-requests the list and closes the refresh header straight away,
        // without waiting for the result.
        smartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            getPresenter().getMedicalInsurances();
            smartRefreshLayout.finishRefresh();
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // isFastClick drops repeated taps, so one tap launches one page.
            if (UtilTools.isFastClick()) return;
            // ParseParamsModel splits the row's android action string into a target class and its
            // data, and Router then launches that target.
            ParseParamsModel parseParamsModel = new ParseParamsModel(mContext).splitByAndThreeChar(mAdapter.getData().get(position).getAndroid_action());
            Router.newIntent(mContext).to(parseParamsModel.getToClass()).data(parseParamsModel.getData()).launch();
        });
    }

    @Override
    public PMedicalInsuranceFragmentImpl newPresent() {
        return new PMedicalInsuranceFragmentImpl();
    }

    /**
     * Only the first entry of topList is used, as the header image, and list replaces the adapter
     * rows. If list is empty or null, the current rows stay in place, and showEmpty(3) is called
     * only when the adapter holds nothing. An empty reload after a good one therefore keeps the
     * old data visible.
     */
    public void setMedicalInsurance(List<MedicalInsuranceInfo> topList, List<MedicalInsuranceInfo> list) {
        if (ValueUtils.isListNotEmpty(topList)) {
            ivTop.load(topList.get(0).getImgUrl());
        }
        if (ValueUtils.isListNotEmpty(list)) {
            showEmpty(1001);
            mAdapter.replaceData(list);
        } else {
            if (ValueUtils.isListEmpty(mAdapter.getData()))
                showEmpty(3);
        }
    }

    @Override
    public boolean needTitle() {
        return false;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is read from the adapter data before the switch, so the position must be valid
        // for every child click, including ids that fall to the default branch.
        MedicalInsuranceInfo medicalInsuranceInfo = (MedicalInsuranceInfo) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.tv_share:
                if (UtilTools.isFastClick()) return;
                // Each button first logs a click with the item's insurance type, fixed section and
                // action labels, and the current user's id, and only then does its action.
                UleMobileLog.onClick(mContext,
                        medicalInsuranceInfo.getInsurance_type(),
                        "保险专区",
                        "分享",
                        AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                // This only requests share data; the dialog is built in setInsuranceShareUrl once
                // a ShareInfo is supplied.
                getPresenter().getInsuranceShareUrl(medicalInsuranceInfo);
                break;
            case R.id.tv_watch:
                if (UtilTools.isFastClick()) return;
                UleMobileLog.onClick(mContext,
                        medicalInsuranceInfo.getInsurance_type(),
                        "保险专区",
                        "查看详情",
                        AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                ParseParamsModel parseParamsModel = new ParseParamsModel(mContext).splitByAndThreeChar(medicalInsuranceInfo.getAndroid_action());
                Router.newIntent(mContext).to(parseParamsModel.getToClass()).data(parseParamsModel.getData()).launch();
                break;
            case R.id.tv_commission:
                if (UtilTools.isFastClick()) return;
                UleMobileLog.onClick(mContext,
                        medicalInsuranceInfo.getInsurance_type(),
                        "保险专区",
                        "佣金说明",
                        AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                // A new dialog is built on every tap, and its close icon dismisses it.
                final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottomOther);
                dialog.setContentView(R.layout.dialog_insurance_income);
                dialog.show();
                dialog.findViewById(R.id.iv_close).setOnClickListener(view1 -> dialog.dismiss());
                UleImageView iv_content = dialog.findViewById(R.id.iv_content);
                ConstraintLayout.LayoutParams ctl_Params = (ConstraintLayout.LayoutParams) iv_content.getLayoutParams();
                // The item's wh_rate becomes the image's ConstraintLayout ratio, falling back to
                // "0.63" when that string is empty.
                ctl_Params.dimensionRatio = ValueUtils.isStrEmpty(medicalInsuranceInfo.getWh_rate()) ? "0.63" : medicalInsuranceInfo.getWh_rate();
                iv_content.setLayoutParams(ctl_Params);
                iv_content.load(medicalInsuranceInfo.getInsurance_commission());
                break;
            default:
                break;
        }
    }

    /**
     * Builds a fresh ShareDialog on each call, wiring in the fragment's analytics agent before the
     * share info is set and the dialog is shown.
     */
    public void setInsuranceShareUrl(ShareInfo shareInfo) {
        ShareDialog shareDialog = new ShareDialog(mContext).setUleAnalyticsAgent(getUleAnalyticsAgent());
        shareDialog.setShareInfo(shareInfo);
        shareDialog.show();
    }
}
