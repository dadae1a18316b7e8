/*
 * Runs the about screen: it shows the app version, an underlined link to the agreement and a list
 * of about entries. initData creates the adapter over an empty list and sets up the recycler.
 * updateViews then asks the presenter for the entries and fills in the version text. A model
 * passed to setAboutAppData adds its entries to that adapter. All taps go to onViewClicked, which
 * opens the agreement page, checks for updates or shows build details in a toast.
 */
package com.selrevio.poststorebase.ui;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.model.AboutAppModel;
import com.selrevio.poststorebase.presents.PSettingAboutImpl;
import com.selrevio.poststorebase.ui.adapter.AboutAppAdapter;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于小店
 */
public class SettingAboutActivity extends BaseSwipeBackActivity<PSettingAboutImpl> {

    @BindView(R.id.tv_about_version)
    TextView tvAboutVersion;
    @BindView(R.id.tv_agreement_privacy)
    TextView tvAgreementPrivacy;
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.iv_logo)
    UleImageView ivLogo;
    /**
     * The list starts empty when it is given to the adapter; rows come in later through
     * setAboutAppData.
     */
    private List<AboutAppModel.IndexInfoBean> mListData = new ArrayList<>();
    private AboutAppAdapter mAboutAppAdapter;

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle(getString(R.string.about_post_store))
                .setNavigationWithClick(view -> onBackPressed());
        mAboutAppAdapter = new AboutAppAdapter(mListData);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The divider is added only when none exists, so running initData again does not stack
        // dividers.
        if (rvCommonRecyclerView.getItemDecorationCount() == 0) {
            LinearItemDivider itemDecoration = new LinearItemDivider(this, 0, 0, ContextCompat.getColor(this, R.color.f2f2f2));
            rvCommonRecyclerView.addItemDecoration(itemDecoration);
        }

        rvCommonRecyclerView.setAdapter(mAboutAppAdapter);
    }

    @Override
    public PSettingAboutImpl newPresent() {
        return new PSettingAboutImpl();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void updateViews(boolean isRefresh) {
        // Starts loading the entries; they appear only when setAboutAppData gets a model with a
        // non-empty index list.
        getPresenter().getSettingAboutData();
        // The version comes from the app info held by AppManager, with a fixed label in front of
        // it.
        tvAboutVersion.setText("版本 v" + AppManager.getAppManager().appinfo.versionName);
        Paint agreementPaint = tvAgreementPrivacy.getPaint();
        // setFlags replaces every paint flag, which also clears anti-aliasing, so it is turned
        // back on in the next line.
        agreementPaint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreementPaint.setAntiAlias(true);
    }

    @Override
    public View getContentLayoutById(LinearLayout parentLayout) {
        return LayoutInflater.from(this).inflate(R.layout.activity_setting_about, parentLayout, true);
    }

    @OnClick({R.id.tv_agreement_privacy, R.id.tv_check_update, R.id.iv_logo, R.id.tv_about_version})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_agreement_privacy:
                // This fast-click check comes on top of the binding's debounce; a rejected tap
                // returns without launching anything.
                if (UtilTools.isFastClick()) {
                    return;
                }
                // Opens the in-app web view on the protocol URL from the current user info; the
                // extras, including needTitle, are all passed as strings.
                Router.newIntent(this)
                        .to(MyBusinessWebView.class)
                        .putString("load_url", AppManager.getAppManager().getUserInfo().getProtocolUrl())
                        .putString("needTitle", "true")
                        .putString("title", "《服务协议与隐私政策》")
                        .launch();
                break;
            case R.id.tv_check_update:
                if (UtilTools.isFastClick()) {
                    return;
                }
                checkUpdate(true);
                break;
            // The logo and the version text share one case: a long toast showing versionName,
            // marketId and sessionID, followed by a fixed suffix.
            case R.id.iv_logo:
            case R.id.tv_about_version:
                ToastUtil.showLong(AppManager.getAppManager().appinfo.versionName + " " + AppManager.getAppManager().appinfo.marketId + " " + AppManager.getAppManager().appinfo.sessionID + "@shop.example");
                break;
        }
    }

    /**
     * set AboutApp Data
     *
     * @param aboutAppModel model
     */
    public void setAboutAppData(AboutAppModel aboutAppModel) {
        // Only a non-empty model with a non-empty index list reaches the adapter; otherwise the
        // list stays as it was.
        if (ValueUtils.isNotEmpty(aboutAppModel) && ValueUtils.isListNotEmpty(aboutAppModel.getIndexInfo())) {
            mAboutAppAdapter.addData(aboutAppModel.getIndexInfo());
        }
    }

    @Override
    public String logCti() {
        return "关于小店";
    }

    @Override
    public String logCur() {
        return "SettingAbout";
    }
}
