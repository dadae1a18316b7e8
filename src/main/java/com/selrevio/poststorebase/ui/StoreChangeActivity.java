/*
 * Shows and edits the store owner's profile: logo, store name, share text, real name, phone, and
 * the enterprise and organization the store is attached to. initData fills the views from the
 * UserInfo cached in AppManager and seeds lastSelectedOrgType, mCompanyId, lastCode and
 * mSuperOrgName. updateViews requests tip data, and initUserTips uses it to decide which rows stay
 * editable and whether the commit button shows. Taps open edit dialogs, the company picker
 * (bindCompanyData) or the multi-level organization picker (setRegisterLocation, called once per
 * level loaded), all sending changes through the PStoreChangeImpl presenter. The public result
 * methods update the views, write the same UserInfo object back to AppManager and close the
 * matching dialog; the four location ids and mCompanyId are shared by the pickers, the switch and
 * the commit button.
 */
package com.selrevio.poststorebase.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.photoselector.view.ImageSelectorActivity;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.config.Config;
import com.selrevio.poststorebase.model.RegisterLocationModel;
import com.selrevio.poststorebase.model.StoreChangeUserModel;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.presents.PStoreChangeImpl;
import com.selrevio.poststorebase.utils.JSONUtil;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.widget.AddClearButtonEditText;
import com.selrevio.poststorebase.widget.DrawableTextView;
import com.selrevio.poststorebase.widget.SwitchButton;
import com.selrevio.poststorebase.widget.dialog.CompanySelectDialog;
import com.selrevio.poststorebase.widget.dialog.OrgSelectDialog;
import com.selrevio.poststorebase.widget.dialog.UleDialog;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The presenter is created by newPresent and reached through getPresenter() for every network
 * action on this screen.
 */
public class StoreChangeActivity extends BaseSwipeBackActivity<PStoreChangeImpl> {

    /**
     * These type codes pick the input height, line mode and title in showEditDialog, and which
     * presenter call its confirm button makes.
     */
    private static final int TYPE_EDIT_STORE_NAME = 0;
    private static final int TYPE_EDIT_SHARE_CONTENT = 1;

    private static final int TYPE_EDIT_USER_NAME = 2;
    @BindView(R.id.iv_store_logo)
    UleImageView ivStoreLogo;
    @BindView(R.id.iv_logo_arrow)
    UleImageView ivLogoArrow;
    @BindView(R.id.rl_store_logo)
    RelativeLayout rlStoreLogo;
    @BindView(R.id.tv_store_name)
    DrawableTextView tvStoreName;
    @BindView(R.id.ll_store_name)
    LinearLayout llStoreName;
    @BindView(R.id.tv_store_share)
    TextView tvStoreShare;
    @BindView(R.id.rl_store_share)
    RelativeLayout rlStoreShare;
    @BindView(R.id.tv_store_real_name)
    DrawableTextView tvStoreRealName;
    @BindView(R.id.ll_store_real_name)
    LinearLayout llStoreRealName;
    @BindView(R.id.tv_store_company)
    DrawableTextView tvStoreCompany;
    @BindView(R.id.ll_store_company)
    LinearLayout llStoreCompany;
    @BindView(R.id.tv_store_organization)
    DrawableTextView tvStoreOrganization;
    @BindView(R.id.ll_store_organization)
    LinearLayout llStoreOrganization;
    @BindView(R.id.tv_store_phone)
    TextView tvStorePhone;
    @BindView(R.id.ll_switch)
    LinearLayout llSwitch;
    @BindView(R.id.sb_switch)
    SwitchButton sbSwitch;
    @BindView(R.id.ll_store_enterprise)
    LinearLayout llStoreEnterprise;
    @BindView(R.id.fl_team_tips)
    FrameLayout flTeamTips;
    @BindView(R.id.tv_team_jump)
    TextView tvTeamJump;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_special_staff_tips)
    TextView tvSpecialStaffTips;
    @BindView(R.id.tv_store_commit)
    TextView tvStoreCommit;
    @BindView(R.id.tv_store_company_tips)
    TextView tvStoreCompanyTips;
    @BindView(R.id.tv_store_organization_tips)
    TextView tvStoreOrganizationTips;
    @BindView(R.id.tv_store_real_name_tips)
    TextView tvStoreRealNameTips;
    @BindView(R.id.tv_store_share_tips)
    TextView tvStoreShareTips;

    /**
     * Tip text for the organization picker, taken from the tip data's context field in
     * initUserTips; it stays null until that arrives and is only read when a new OrgSelectDialog
     * is built.
     */
    private String selectOrgDialogTips;

    private UserInfo userInfo;
    /**
     * Selected location ids for levels 0 to 3, in the order of mLevelName; an empty string means
     * nothing is picked at that level. All four are reset when the switch is turned on or a
     * different company is chosen.
     */
    private String mProvinceLocationId = "";
    private String mCityLocationId = "";
    private String mCountyLocationId = "";
    private String mSubstationLocationId = "";
    /**
     * Id of the currently chosen company; it starts as the user's org type, drives
     * getChinaPostOrgType, and is the parent id for the level-0 fetch.
     */
    private String lastSelectedOrgType;
    /**
     * The user's last organization id, set only when the enterprise flag is not "0"; onConfirm
     * compares it with the deepest picked level to reject an unchanged selection.
     */
    private String lastCode;
    /**
     * Header text for the organization picker; once non-empty, setRegisterLocation keeps it
     * instead of working out a new one.
     */
    private String mSuperOrgName;
    /**
     * Level names indexed by picker level 0 to 3; the name is sent with each location fetch, and
     * onNextLevel skips any level of 4 or more.
     */
    private String[] mLevelName = new String[]{"省", "市", "县", "支局"};
    /**
     * Kept while showing so later level fetches refresh the same dialog; changeUserInfoOk
     * dismisses it and sets it to null.
     */
    private OrgSelectDialog orgSelectDialog;

    /**
     * Location names confirmed by an identified user; they are only sent by the commit button and
     * stay null until such a confirm happens.
     */
    private SparseArray<String> allIdentifiedLocation;

    /**
     * Company id sent with every commitModify; it is set to "0" when the enterprise section is
     * being closed.
     */
    private String mCompanyId;


    @Override
    public void initData(Bundle savedInstanceState) {

        // This one UserInfo object is read here and changed by every result method below, each of
        // which writes it back to AppManager.
        userInfo = AppManager.getAppManager().getUserInfo();
        mToolBar.setCenterTitle(R.string.store_info)
                .setNavigationWithClick(view -> onBackPressed());
        tvStorePhone.setText(userInfo.getMobileNumber());
        tvStoreName.setText(userInfo.getStationName());
        tvStoreShare.setText(userInfo.getStoreDesc());
        lastSelectedOrgType = userInfo.getOrgType();
        ivStoreLogo.load(userInfo.getImageUrl());

        tvStoreRealName.setText(userInfo.getUsrName());
        // For org type "1000" the company row loses its arrow and is made unclickable, so the
        // company cannot be changed here.
        if ("1000".equals(userInfo.getOrgType())) {
            tvStoreCompany.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            llStoreCompany.setClickable(false);
        }
        mCompanyId = userInfo.getOrgType();
        // An enterprise flag of "0" hides the enterprise rows with the switch off; any other value
        // shows them with the company and organization filled in.
        if ("0".equals(userInfo.getEnterpriseOrgFlag())) {
            sbSwitch.setOpened(false);
            llStoreEnterprise.setVisibility(View.GONE);
        } else {
            llStoreEnterprise.setVisibility(View.VISIBLE);
            sbSwitch.setOpened(true);
            // An empty enterprise name falls back to the china_post string resource.
            if (ValueUtils.isStrEmpty(userInfo.getEnterpriseName())) {
                tvStoreCompany.setText(R.string.china_post);
            } else {
                tvStoreCompany.setText(userInfo.getEnterpriseName());
            }


            // Shows the most specific non-empty org name, checked in the order stationInfo3, area,
            // city, province; for example, with stationInfo3 empty and area "X", the row shows "X"
            // and the header becomes the prefix plus "X". If all four are empty, mSuperOrgName
            // stays null and setRegisterLocation works it out later.
            if (ValueUtils.isStrNotEmpty(userInfo.getStationInfo3())) {
                tvStoreOrganization.setText(userInfo.getStationInfo3());
                mSuperOrgName = "所属企业：" + userInfo.getStationInfo3();
            } else if (ValueUtils.isStrNotEmpty(userInfo.getOrgAreaName())) {
                tvStoreOrganization.setText(userInfo.getOrgAreaName());
                mSuperOrgName = "所属企业：" + userInfo.getOrgAreaName();
            } else if (ValueUtils.isStrNotEmpty(userInfo.getOrgCityName())) {
                tvStoreOrganization.setText(userInfo.getOrgCityName());
                mSuperOrgName = "所属企业：" + userInfo.getOrgCityName();
            } else if (ValueUtils.isStrNotEmpty(userInfo.getOrgProvinceName())) {
                tvStoreOrganization.setText(userInfo.getOrgProvinceName());
                mSuperOrgName = "所属企业：" + userInfo.getOrgProvinceName();
            }
            lastCode = userInfo.getLastOrgId();
        }
        initClick();
    }

    private void initClick() {
        // Turning the switch on only resets the selection; turning it off never hides the section
        // directly and goes through the confirm dialog instead.
        sbSwitch.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchButton switchButton) {
                sbSwitch.toggleSwitch(true);
                llStoreEnterprise.setVisibility(View.VISIBLE);

                // Clearing the ids and both texts makes the user pick company and organization
                // again, and the commit checks reject the save until both are set.
                mCityLocationId = "";
                mCountyLocationId = "";
                mSubstationLocationId = "";
                mProvinceLocationId = "";
                tvStoreCompany.setText("");
                tvStoreOrganization.setText("");

            }

            @Override
            public void toggleToOff(SwitchButton switchButton) {
                showNoOrgDialog();
            }

        });
    }

    /**
     * Created once and reused; its content view is inflated again on every show.
     */
    private Dialog switchCloseDialog;

    /**
     * Reuses the edit-dialog layout as a read-only message: the input is disabled, its background
     * removed and its text set to the warning.
     */
    private void showNoOrgDialog() {
        if (ValueUtils.isEmpty(switchCloseDialog)) {
            switchCloseDialog = new Dialog(context, R.style.MyDialogStyleBottomOther);
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_store_edit, null);
        final EditDialogViewHolder holder = new EditDialogViewHolder(contentView);
        ViewGroup.LayoutParams params = holder.etInput.getLayoutParams();
        params.height = ViewUtils.dp2px(context, 60f);
        holder.etInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

        holder.etInput.setEnabled(false);
        holder.etInput.setBackgroundResource(0);
        holder.tvTitle.setText("关闭企业信息");
        holder.etInput.setText("关闭后您将没有挂靠机构，确认关闭？");
        holder.tvConfirm.setText("确认关闭");

        holder.tvConfirm.setOnClickListener(v -> {
            // If the user's province is already "58093", the section is only hidden on screen and
            // nothing is sent; otherwise mCompanyId becomes "0" and commitModify is sent with
            // province "58093" and empty city, county and substation.
            if ("58093".equals(userInfo.getOrgProvince())) {
                switchCloseDialog.dismiss();
                sbSwitch.setOpened(false);
                llStoreEnterprise.setVisibility(View.GONE);
            } else {
                mCompanyId = "0";
                switchCloseDialog.dismiss();
                getPresenter().commitModify(userInfo.getStationName(), userInfo.getUsrName(), mCompanyId, "58093", "", "", "", null);
            }

        });
        // Cancel calls toggleSwitch(true) before dismissing, so backing out does not leave the
        // switch off.
        holder.tvCancel.setOnClickListener(v -> {
            sbSwitch.toggleSwitch(true);
            switchCloseDialog.dismiss();
        });
        switchCloseDialog.setOnCancelListener(dialog -> sbSwitch.toggleSwitch(true));
        switchCloseDialog.setContentView(contentView);
        // With both flags false, only the two buttons close the dialog.
        switchCloseDialog.setCanceledOnTouchOutside(false);
        switchCloseDialog.setCancelable(false);
        switchCloseDialog.show();
        // The window attributes are set after show(), making the dialog span the full screen width
        // with content height.
        Window mWindow = switchCloseDialog.getWindow();
        if (ValueUtils.isNotEmpty(mWindow)) {
            //设置dialog占满屏幕的宽
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mWindow.setAttributes(lp);
        }
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // Asks for the tip data keyed by the identified flag; the same request is sent again when
        // the team page returns with request code 4103.
        getPresenter().queryStoreChangeUserTips(userInfo.getIdentified());
    }

    @Override
    public View getContentLayoutById(LinearLayout linearLayout) {
        return LayoutInflater.from(this).inflate(R.layout.activity_store_change, linearLayout, true);
    }

    @Override
    public PStoreChangeImpl newPresent() {
        return new PStoreChangeImpl();
    }

    /**
     * 位置更新
     *
     * @param data
     */
    public void setRegisterLocation(RegisterLocationModel data, int level) {
        // 当前数据列表为空的情况
        if (ValueUtils.isListEmpty(data.getData())) {
            // An empty level ends the drill-down: if the picker is open it switches to showing
            // only its commit button, so the user confirms what was picked at the levels above.
            ToastUtil.showShort("没有更多数据了");
            if (ValueUtils.isNotEmpty(orgSelectDialog) && orgSelectDialog.isShowing()) {
                orgSelectDialog.showOnlyCommitButton(true);
            }
            return;
        }
        // Identified users may only pick inside their own province, which shapes both the first
        // list and the confirm path below.
        boolean identified = "1".equals(userInfo.getIdentified());
        // A new picker is built only when none is showing; otherwise the new level's data is
        // pushed into the open one with refreshList.
        if (ValueUtils.isEmpty(orgSelectDialog) || !orgSelectDialog.isShowing()) {
            // Header fallback order: org type "1000" gives one fixed enterprise header, level 0
            // gives another fixed header, and otherwise the most specific of the user's org names
            // is used with the "所在机构：" prefix. Example: at level 1 with org type not "1000" and
            // only a city name set, the header is that prefix plus the city.
            if (ValueUtils.isStrEmpty(mSuperOrgName)) {
                if ("1000".equals(lastSelectedOrgType)) {
                    mSuperOrgName = "所在企业：示例商贸集团";
                } else if (level == 0) {
                    mSuperOrgName = "所在企业：中国邮政集团公司";
                }
                if (ValueUtils.isStrEmpty(mSuperOrgName)) {
                    if (ValueUtils.isStrNotEmpty(userInfo.getStationInfo3())) {
                        mSuperOrgName = "所在机构：" + userInfo.getStationInfo3();
                    } else if (ValueUtils.isStrNotEmpty(userInfo.getOrgAreaName())) {
                        mSuperOrgName = "所在机构：" + userInfo.getOrgAreaName();
                    } else if (ValueUtils.isStrNotEmpty(userInfo.getOrgCityName())) {
                        mSuperOrgName = "所在机构：" + userInfo.getOrgCityName();
                    } else if (ValueUtils.isStrNotEmpty(userInfo.getOrgProvinceName())) {
                        mSuperOrgName = "所在机构：" + userInfo.getOrgProvinceName();
                    }
                }

            }
            List<RegisterLocationModel.RegisterLocationInfo> dataInfo = null;
            // For identified users the first page is a one-item list holding the user's own
            // province, shown at level - 1. The click handler fetches level 1 under that province,
            // so the dialog opens at level 0 with just the province, and the fetched level-1 data
            // is not used for this first page.
            if (identified) {
                dataInfo = new ArrayList<>();
                RegisterLocationModel.RegisterLocationInfo info = new RegisterLocationModel.RegisterLocationInfo();
                info.setId(userInfo.getOrgProvince());
                info.setName(userInfo.getOrgProvinceName());
                dataInfo.add(info);
            }
            orgSelectDialog = new OrgSelectDialog(this)
                    .setList(identified ? dataInfo : data.getData(), identified ? level - 1 : level)
                    .setSuperOrgName(mSuperOrgName)
                    .setSelectOrgDialogTips(selectOrgDialogTips)
                    .setSelectedOrgType(lastSelectedOrgType)
                    .setInitProvinceId(userInfo.getOrgProvince());
            orgSelectDialog.show();
        } else {
            orgSelectDialog.refreshList(data.getData(), level);
        }
        // The listener is set again on every call, replacing the previous one with the same logic.
        orgSelectDialog.setOnOrgClickListener(new OrgSelectDialog.OnOrgClickListener() {
            @Override
            public void onConfirm(SparseArray<String> locationId, SparseArray<String> locationName) {
                // Copies the picked ids for levels 0 to 3, turning a missing key into "" so later
                // checks can test for an empty string.
                if (ValueUtils.isNotEmpty(locationId)) {
                    if (ValueUtils.isStrNotEmpty(locationId.get(0))) {
                        mProvinceLocationId = locationId.get(0);
                    } else {
                        mProvinceLocationId = "";
                    }
                    if (ValueUtils.isNotEmpty(locationId.get(1))) {
                        mCityLocationId = locationId.get(1);
                    } else {
                        mCityLocationId = "";
                    }
                    if (ValueUtils.isNotEmpty(locationId.get(2))) {
                        mCountyLocationId = locationId.get(2);
                    } else {
                        mCountyLocationId = "";
                    }
                    if (ValueUtils.isNotEmpty(locationId.get(3))) {
                        mSubstationLocationId = locationId.get(3);
                    } else {
                        mSubstationLocationId = "";
                    }
                    // Compares lastCode with the deepest non-empty picked level only. Example:
                    // lastCode "A", substation empty and county "A" shows the unchanged toast and
                    // returns without sending anything; a deeper non-empty level that differs from
                    // "A" is always treated as a change.
                    if (ValueUtils.isStrNotEmpty(lastCode)) {
                        if (TextUtils.equals(lastCode, mSubstationLocationId)) {
                            ToastUtil.showShort("您没有修改所属机构");
                            return;
                        } else if (ValueUtils.isStrEmpty(mSubstationLocationId)) {
                            if (lastCode.equals(mCountyLocationId)) {
                                ToastUtil.showShort("您没有修改所属机构");
                                return;
                            } else if (ValueUtils.isStrEmpty(mCountyLocationId)) {
                                if (lastCode.equals(mCityLocationId)) {
                                    ToastUtil.showShort("您没有修改所属机构");
                                    return;
                                } else if (ValueUtils.isStrEmpty(mCityLocationId)) {
                                    if (lastCode.equals(mProvinceLocationId)) {
                                        ToastUtil.showShort("您没有修改所属机构");
                                        return;
                                    }
                                }
                            }
                        }
                    }

                    // Identified users only store the names, close the picker and show the deepest
                    // non-empty name; nothing is sent until the commit button. Other users send
                    // commitModify at once, provided at least one name was picked.
                    if ("1".equals(userInfo.getIdentified())) {
                        allIdentifiedLocation = locationName;
                        changeUserInfoOk();
                        if (ValueUtils.isStrNotEmpty(locationName.get(3))) {
                            tvStoreOrganization.setText(locationName.get(3));
                        } else if (ValueUtils.isStrNotEmpty(locationName.get(2))) {
                            tvStoreOrganization.setText(locationName.get(2));
                        } else if (ValueUtils.isStrNotEmpty(locationName.get(1))) {
                            tvStoreOrganization.setText(locationName.get(1));
                        } else if (ValueUtils.isStrNotEmpty(locationName.get(0))) {
                            tvStoreOrganization.setText(locationName.get(0));
                        }
                    } else {
                        if (locationName == null || locationName.size() < 1) {
                            ToastUtil.showShort("请选择所属机构");
                            return;
                        }
                        getPresenter().commitModify(userInfo.getStationName(), userInfo.getUsrName(),
                                mCompanyId, mProvinceLocationId, mCityLocationId, mCountyLocationId,
                                mSubstationLocationId, locationName);

                    }


                }
            }

            // Loads the child list of the tapped location using that level's name; the result
            // comes back into setRegisterLocation, which refreshes the open picker.
            @Override
            public void onNextLevel(String locationId, int level) {
                // 当前等级
                if (level < mLevelName.length) {
                    // The parent id here is the tapped location id, while the first fetch from the
                    // click handler uses the province or company id.
                    getPresenter().getRegisterLocation(getChinaPostOrgType(), locationId, mLevelName[level], level);
                }
            }
        });
    }

    /**
     * Reused across edits and set to null after a successful save, so the next edit builds a new
     * one.
     */
    private Dialog mEditDialog;

    /**
     * Every handled case starts with UtilTools.isFastClick() so a quick repeated tap is dropped
     * before any dialog or request starts.
     */
    @OnClick({R.id.rl_store_logo, R.id.ll_store_name, R.id.rl_store_share,
            R.id.ll_store_real_name, R.id.ll_store_company, R.id.ll_store_organization,
            R.id.ll_store_enterprise, R.id.tv_team_jump, R.id.tv_store_commit})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.rl_store_logo:
                if (UtilTools.isFastClick())
                    return;
                openCamera4UserImage();
                break;
            case R.id.ll_store_name:
                if (UtilTools.isFastClick())
                    return;
                showEditDialog(TYPE_EDIT_STORE_NAME, tvStoreName.getText().toString());
                break;
            case R.id.rl_store_share:
                if (UtilTools.isFastClick())
                    return;
                showEditDialog(TYPE_EDIT_SHARE_CONTENT, tvStoreShare.getText().toString());
                break;
            case R.id.ll_store_real_name:
                if (UtilTools.isFastClick())
                    return;
                showEditDialog(TYPE_EDIT_USER_NAME, tvStoreRealName.getText().toString());
                break;
            case R.id.ll_store_company:
                if (UtilTools.isFastClick())
                    return;
                getPresenter().getPostCompany();
                break;
            case R.id.tv_team_jump:
                if (UtilTools.isFastClick())
                    return;
                // Opens the team page with request code 4103; when it returns, onActivityResult
                // reloads the tips because the team state decides whether the organization can be
                // edited.
                Router.newIntent(this)
                        .to(MyBusinessWebView.class)
                        .putString("load_url", Config.getTeamUrl())
                        .requestCode(4103)
                        .launch();
                break;
            case R.id.ll_store_organization:
                if (UtilTools.isFastClick())
                    return;
                // The organization cannot be chosen before a company, because the company sets the
                // org type and the level-0 parent.
                if (ValueUtils.isStrEmpty(tvStoreCompany.getText().toString())) {
                    ToastUtil.showShort("请选择所属企业");
                    return;
                }
                // Identified users start at level 1 under their own province; others start at
                // level 0 with lastSelectedOrgType as the parent id.
                if ("1".equals(userInfo.getIdentified())) {
                    getPresenter().getRegisterLocation(getChinaPostOrgType(), userInfo.getOrgProvince(),
                            mLevelName[1], 1);
                } else {
                    getPresenter().getRegisterLocation(getChinaPostOrgType(), lastSelectedOrgType,
                            mLevelName[0], 0);
                }
                break;
            case R.id.tv_store_commit:
                if (UtilTools.isFastClick())
                    return;
                // With the switch on, a company (text and mCompanyId) and at least a province id
                // are required; with it off, the commit goes ahead without these checks.
                if (sbSwitch.isOpened() && (ValueUtils.isStrEmpty(tvStoreCompany.getText().toString().trim())
                || ValueUtils.isStrEmpty(mCompanyId))) {
                    ToastUtil.showShort("请选择所属企业");
                    return;
                }
                if (sbSwitch.isOpened() && (ValueUtils.isStrEmpty(tvStoreOrganization.getText().toString().trim())
                        || ValueUtils.isStrEmpty(mProvinceLocationId))) {
                    ToastUtil.showShort("请选择所属机构");
                    return;
                }

                // allIdentifiedLocation is only set by the identified confirm path, so other users
                // send whatever it already holds, which may be null.
                getPresenter().commitModify(userInfo.getStationName(), userInfo.getUsrName(),
                        mCompanyId, mProvinceLocationId, mCityLocationId, mCountyLocationId,
                        mSubstationLocationId, allIdentifiedLocation);

                break;
        }
    }

    /**
     * Builds fresh content on every call; the type picks a 40dp single-line input for names or a
     * 100dp multi-line input for the share text.
     */
    private void showEditDialog(int type, String content) {
        if (ValueUtils.isEmpty(mEditDialog)) {
            mEditDialog = new Dialog(context, R.style.MyDialogStyleBottomOther);
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_store_edit, null);
        final EditDialogViewHolder holder = new EditDialogViewHolder(contentView);
        ViewGroup.LayoutParams params = holder.etInput.getLayoutParams();
        holder.etInput.setText(content);


        switch (type) {
            case TYPE_EDIT_STORE_NAME:
                params.height = ViewUtils.dp2px(context, 40f);
                holder.etInput.setInputType(InputType.TYPE_CLASS_TEXT);
                holder.etInput.setLines(1);
                holder.tvTitle.setText("店铺名称");
                break;
            case TYPE_EDIT_SHARE_CONTENT:
                params.height = ViewUtils.dp2px(context, 100f);
                holder.etInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                holder.tvTitle.setText("店铺分享介绍");
                break;
            case TYPE_EDIT_USER_NAME:
                params.height = ViewUtils.dp2px(context, 40f);
                holder.etInput.setInputType(InputType.TYPE_CLASS_TEXT);
                holder.etInput.setLines(1);
                holder.tvTitle.setText("真实姓名");
                break;
        }


        // Confirm does not close the dialog; it stays open until a dismissDialogAndRefreshUserInfo
        // overload closes it after a successful save.
        holder.tvConfirm.setOnClickListener(v -> {
            if (UtilTools.isFastClick())
                return;
            // Both a null Editable and an empty string stop the save with a prompt.
            if (ValueUtils.isEmpty(holder.etInput.getText())
                    || ValueUtils.isStrEmpty(holder.etInput.getText().toString())) {
                ToastUtil.showShort("请输入内容");
                return;
            }
            switch (type) {
                case TYPE_EDIT_STORE_NAME:
                    // The store name is sent with a null share text, and the share text is sent
                    // with the current store name, so each call changes only one of the two
                    // fields.
                    getPresenter().commitStoreInfo(holder.etInput.getText().toString(), null);
                    break;
                case TYPE_EDIT_USER_NAME:
                    getPresenter().commitRealName(holder.etInput.getText().toString());
                    break;
                case TYPE_EDIT_SHARE_CONTENT:
                    getPresenter().commitStoreInfo(userInfo.getStationName(), holder.etInput.getText().toString());
                    break;
            }
        });
        holder.tvCancel.setOnClickListener(v -> {
            mEditDialog.dismiss();
        });
        mEditDialog.setContentView(contentView);
        mEditDialog.setCanceledOnTouchOutside(false);
        mEditDialog.setCancelable(false);
        mEditDialog.show();
        Window mWindow = mEditDialog.getWindow();
        if (ValueUtils.isNotEmpty(mWindow)) {
            //设置dialog占满屏幕的宽
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mWindow.setAttributes(lp);
        }
    }


    /**
     * Asks for confirmation before opening the image picker; the chosen file comes back through
     * onActivityResult under request code REQUEST_IMAGE.
     */
    private void openCamera4UserImage() {
        new UleDialog(context)
                .setGravity(Gravity.CENTER)
                .setStrTitle("店主您好")
                .setStrMessage("上传一张靓照作为头像吧")
                .setStrCancelBtn("不了")
                .setStrConfirmBtn("好呀")
                .setThirdContentShow(View.GONE)
                .setMargin(ViewUtils.dp2px(context, 20f), 0, ViewUtils.dp2px(context, 20f), 0)
                .setOnUleDialogBtnClickedListener(new UleDialog.OnUleDialogBtnClickedListener() {
                    @Override
                    public void onConfirm(UleDialog dialog) {
                        ImageSelectorActivity.start(StoreChangeActivity.this, 1,
                                ImageSelectorActivity.MODE_SINGLE, true, false, true);
                        if (ValueUtils.isNotEmpty(dialog) && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(UleDialog dialog) {
                        if (ValueUtils.isNotEmpty(dialog) && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }).show();
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4103) {
            getPresenter().queryStoreChangeUserTips(userInfo.getIdentified());
        }
        // Only a successful result carrying exactly one image path leads to an upload.
        if (requestCode == ImageSelectorActivity.REQUEST_IMAGE && resultCode == RESULT_OK && ValueUtils.isNotEmpty(data)) {
            List<String> images = (ArrayList<String>) data.getSerializableExtra("outputList");

            if (ValueUtils.isListNotEmpty(images) && images.size() == 1) {
                Logger.d("StoreChangeActivity----->path=" + images.get(0));
                // The upload file name is built from the current time with a ".jpg" suffix.
                SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                Date date = new Date(System.currentTimeMillis());
                String picName = df.format(date);
                try {
                    // 压缩为JPEG后以Base64上传
                    Bitmap bitmap = BitmapFactory.decodeFile(images.get(0));
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 8 * 10, baos);
                    byte[] byte1 = baos.toByteArray();
                    String img = Base64.encodeToString(byte1, Base64.DEFAULT);
                    baos.close();
                    //设置返回的图片路径
                    ivStoreLogo.load(images.get(0));
                    getPresenter().uploadHeadPortrait(img, picName + ".jpg", userInfo.getOrgType());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }


    /**
     * Applies an uploaded logo URL: it updates the image, the cached user and the analytics click
     * log.
     */
    public void setUserImage(String imgUrl) {
        ivStoreLogo.load(imgUrl);
        userInfo.setImageUrl(imgUrl);
        if (uleAnalyticsAgent != null) {
            uleAnalyticsAgent.onClickLog("ModifyIcon", "");
        }
        AppManager.getAppManager().setUserInfo(userInfo);
    }

    /**
     * Result for a real-name edit: an empty name leaves the shown name as it was, but the user is
     * still saved and the edit dialog still closed.
     */
    public void dismissDialogAndRefreshUserInfo(String usrName) {
        if (ValueUtils.isStrNotEmpty(usrName)) {
            userInfo.setUsrName(usrName);
            tvStoreRealName.setText(userInfo.getUsrName());
        }
        AppManager.getAppManager().setUserInfo(userInfo);
        if (ValueUtils.isNotEmpty(mEditDialog) && mEditDialog.isShowing()) {
            mEditDialog.dismiss();
            mEditDialog = null;
        }
    }

    /**
     * Result for a store-name or share-text edit: an empty argument leaves that field unchanged,
     * so the store-name path, which passes no share text, keeps the old share text.
     */
    public void dismissDialogAndRefreshUserInfo(String storeName, String storeShareInfo) {
        if (ValueUtils.isStrNotEmpty(storeShareInfo)) {
            userInfo.setStoreDesc(storeShareInfo);
            tvStoreShare.setText(storeShareInfo);
        }

        if (ValueUtils.isStrNotEmpty(storeName)) {
            userInfo.setStationName(storeName);
            tvStoreName.setText(storeName);
        }
        AppManager.getAppManager().setUserInfo(userInfo);
        if (ValueUtils.isNotEmpty(mEditDialog) && mEditDialog.isShowing()) {
            mEditDialog.dismiss();
            mEditDialog = null;
        }
    }

    /**
     * An empty company list opens nothing. Picking a different non-empty id clears all four
     * location ids and sets mCompanyId and the picker header; picking the current id keeps them.
     */
    public void bindCompanyData(RegisterLocationModel data) {
        if (ValueUtils.isListNotEmpty(data.getData())) {
            new CompanySelectDialog(this)
                    .setList(data.getData())
                    .setOnConfirmClickListener(item -> {
                        Logger.d("所属企业=" + JSONUtil.createJsonString(item));
                        if (ValueUtils.isStrNotEmpty(item.getId()) && !item.getId().equals(mCompanyId)
                                && !"1000".equals(item.getId())) {
                            mProvinceLocationId = "";
                            mCityLocationId = "";
                            mCountyLocationId = "";
                            mSubstationLocationId = "";
                            mCompanyId = item.getId();
                            mSuperOrgName = "所属机构：" + item.getName();
                        }
                        // Company "1000" must first be confirmed in a tip dialog before it becomes
                        // the current company; any other id is applied at once.
                        if ("1000".equals(item.getId())) {
                            showSpecialCompanyTipsDialog(item.getId(), item.getName());
                        } else {
                            lastSelectedOrgType = item.getId();
                            tvStoreCompany.setText(item.getName());
                        }
                    })
                    .show();
        }
    }

    /**
     * Confirming the special company also clears the organization text, so the commit check asks
     * for a new organization.
     */
    private void showSpecialCompanyTipsDialog(String id, String name) {
        Dialog specialTipDialog = new Dialog(context, R.style.MyDialogStyleBottomOther);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_company_warn_tips, null);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvConfirm.setOnClickListener(v -> {
            if (UtilTools.isFastClick())
                return;
            if (!id.equals(mCompanyId)) {
                mProvinceLocationId = "";
                mCityLocationId = "";
                mCountyLocationId = "";
                mSubstationLocationId = "";
                mCompanyId = id;
                mSuperOrgName = "所属机构：" + name;
            }
            lastSelectedOrgType = id;
            tvStoreCompany.setText(name);
            tvStoreOrganization.setText("");
            specialTipDialog.dismiss();
        });
        tvCancel.setOnClickListener(v -> {
            if (UtilTools.isFastClick())
                return;
            specialTipDialog.dismiss();
        });

        specialTipDialog.setContentView(view);
        specialTipDialog.setCanceledOnTouchOutside(false);
        specialTipDialog.setCancelable(false);
        specialTipDialog.show();
        Window mWindow = specialTipDialog.getWindow();
        if (ValueUtils.isNotEmpty(mWindow)) {
            //设置dialog占满屏幕的宽
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mWindow.setAttributes(lp);
        }
    }

    /**
     * Puts the screen into one of three states: editing blocked by team membership, identified
     * employee, or normal. Null tip data changes nothing.
     */
    public void initUserTips(StoreChangeUserModel data) {
        if (ValueUtils.isEmpty(data.getData())) {
            return;
        }
        if (ValueUtils.isStrNotEmpty(data.getData().getContext())) {
            selectOrgDialogTips = data.getData().getContext();
        }
        // When editing is not allowed, the switch and commit button are hidden, both pickers are
        // locked, and the team tip with its jump link is shown.
        if (!data.getData().isCanEdit()) {
            llSwitch.setBackgroundColor(0xfff1f1f1);
            flTeamTips.setVisibility(View.VISIBLE);
            tvTips.setText("请先退出战队再修改机构信息");
            flTeamTips.setClickable(true);
            tvTeamJump.setVisibility(View.VISIBLE);
            sbSwitch.setVisibility(View.INVISIBLE);
            tvStoreCompany.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            tvStoreOrganization.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            llStoreOrganization.setClickable(false);
            llStoreCompany.setClickable(false);
            tvStoreCommit.setVisibility(View.GONE);
        } else if ("1".equals(userInfo.getIdentified())) {
            sbSwitch.setVisibility(View.INVISIBLE);
            llStoreCompany.setClickable(false);
            tvStoreCompany.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            llStoreOrganization.setClickable(true);
            tvStoreOrganization.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.my_wallet_icon_right, 0);
            tvStoreCommit.setVisibility(View.VISIBLE);
            if (ValueUtils.isStrNotEmpty(data.getData().getContext2())) {
                tvSpecialStaffTips.setVisibility(View.VISIBLE);
                // "##" in the server text marks line breaks.
                tvSpecialStaffTips.setText(data.getData().getContext2().replaceAll("##", "\n"));
            }
            flTeamTips.setVisibility(View.VISIBLE);
            flTeamTips.setClickable(false);
            tvTeamJump.setVisibility(View.INVISIBLE);
            if (ValueUtils.isStrNotEmpty(data.getData().getAuditText())) {
                tvTips.setText(data.getData().getAuditText());
            } else {
                tvTips.setText("您是邮政认证员工，若想修改机构信息需经过审核");
            }

        } else {
            // In the normal state the commit button stays hidden because picker confirms send
            // their changes directly.
            flTeamTips.setVisibility(View.GONE);
            flTeamTips.setClickable(false);
            llSwitch.setBackgroundResource(0);
            sbSwitch.setVisibility(View.VISIBLE);
            tvStoreCompany.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.my_wallet_icon_right, 0);
            llStoreCompany.setClickable(true);
            tvStoreOrganization.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.my_wallet_icon_right, 0);
            tvStoreCommit.setVisibility(View.GONE);
            llStoreOrganization.setClickable(true);
            tvSpecialStaffTips.setVisibility(View.GONE);
        }
    }

    /**
     * Writes a saved organization into the cached user. The names are indexed 0 to 3 for province,
     * city, area and stationInfo3, and a null name set clears all four names.
     */
    public void setUserOrg(String mStationName, String usrName, String orgType, String orgProvince, String orgCity,
                           String orgArea, String orgTown, SparseArray<String> orgNames) {
        if (uleAnalyticsAgent != null) {
            uleAnalyticsAgent.onClickLog("ModifyOrg", "");
        }

        userInfo.setStationName(mStationName);
        userInfo.setUsrName(usrName);
        userInfo.setOrgType(orgType);
        userInfo.setOrgProvince(orgProvince);
        userInfo.setOrgCity(orgCity);
        userInfo.setOrgArea(orgArea);
        userInfo.setOrgTown(orgTown);

        if (ValueUtils.isNotEmpty(orgNames)) {
            userInfo.setOrgProvinceName(orgNames.get(0));
            userInfo.setOrgCityName(orgNames.get(1));
            userInfo.setOrgAreaName(orgNames.get(2));
            userInfo.setStationInfo3(orgNames.get(3));
        } else {
            userInfo.setOrgProvinceName("");
            userInfo.setOrgCityName("");
            userInfo.setOrgAreaName("");
            userInfo.setStationInfo3("");
        }
        AppManager.getAppManager().setUserInfo(userInfo);
    }

    /**
     * Closing and dropping the picker makes the next setRegisterLocation build a new one with a
     * fresh header and list.
     */
    public void changeUserInfoOk() {
        if (ValueUtils.isNotEmpty(orgSelectDialog) && orgSelectDialog.isShowing()) {
            orgSelectDialog.dismiss();
            orgSelectDialog = null;
        }
    }

    /**
     * Maps the current company id to the org type sent with location fetches: "100" gives "0", and
     * any other value, including null or "1000", gives "2".
     */
    private String getChinaPostOrgType() {

        if ("100".equals(lastSelectedOrgType)) {
            return "0";
        } else {
            return "2";
        }
    }

    @Override
    public String logCti() {
        return "店主信息";
    }

    @Override
    public String logCur() {
        return "StoreChange";
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    /**
     * Holds the four views of the dialog_store_edit layout; showEditDialog and showNoOrgDialog
     * each make a new holder for every newly inflated content view.
     */
    static class EditDialogViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.et_input)
        AddClearButtonEditText etInput;
        @BindView(R.id.tv_cancel)
        TextView tvCancel;
        @BindView(R.id.tv_confirm)
        TextView tvConfirm;

        EditDialogViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
