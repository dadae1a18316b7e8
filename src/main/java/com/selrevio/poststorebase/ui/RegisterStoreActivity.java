/*
 * Runs the store registration form, which collects the store name, the real name and the phone
 * number passed in the intent, plus a company and a location chain of up to four levels when the
 * switch is on. Text edits, the switch, the agreement checkbox and dialog picks all call
 * setRegisterButton, which only recolors the commit button. The presenter fetches companies and
 * location levels and calls back bindCompanyData and setRegisterLocation, which open or refresh
 * the pickers and store the chosen ids. On commit, onViewClicked checks the fields again and sends
 * the chosen ids, or fixed defaults when the switch is off.
 */
package com.selrevio.poststorebase.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.config.Config;
import com.selrevio.poststorebase.model.RegisterLocationModel;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.presents.PRegisterStoreImpl;
import com.selrevio.poststorebase.utils.MaxTextLengthFilter;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.widget.AddClearButtonEditText;
import com.selrevio.poststorebase.widget.DrawableTextView;
import com.selrevio.poststorebase.widget.HintDialog;
import com.selrevio.poststorebase.widget.SwitchButton;
import com.selrevio.poststorebase.widget.dialog.CompanySelectDialog;
import com.selrevio.poststorebase.widget.dialog.OrgSelectDialog;

/**
 * 注册页面填写
 **/
public class RegisterStoreActivity extends BaseSwipeBackActivity<PRegisterStoreImpl> {
    @BindView(R.id.sb_switch)
    SwitchButton sbSwitch;

    @BindView(R.id.et_store_real_name)
    AddClearButtonEditText etStoreRealName;
    @BindView(R.id.ll_store_enterprise)
    LinearLayout llStoreEnterprise;
    @BindView(R.id.tv_store_company)
    DrawableTextView tvStoreCompany;
    @BindView(R.id.tv_store_company_tips)
    TextView tvStoreCompanyTips;

    @BindView(R.id.tv_store_organization)
    DrawableTextView tvStoreOrganization;
    @BindView(R.id.tv_store_organization_tips)
    TextView tvStoreOrganizationTips;
    @BindView(R.id.et_store_name)
    AddClearButtonEditText etStoreName;
    @BindView(R.id.cb_read_or_accept)
    CheckBox cbReadOrAccept;

    @BindView(R.id.ll_switch)
    LinearLayout llSwitch;
    @BindView(R.id.ll_store_organization)
    LinearLayout llStoreOrganization;
    @BindView(R.id.tv_store_phone)
    TextView tvStorePhone;
    @BindView(R.id.ll_store_company)
    LinearLayout llStoreCompany;
    @BindView(R.id.tv_store_commit)
    TextView tvStoreCommit;
    @BindView(R.id.tv_store_real_name_tips)
    TextView tvStoreRealNameTips;
    @BindView(R.id.tv_store_hint)
    TextView tvStoreHint;
    @BindView(R.id.tv_go_protocol)
    TextView tvGoProtocol;

    /**
     * Holds the names array from the last org-picker confirm, keyed by level 0 to 3, and is
     * cleared whenever the switch changes.
     */
    private SparseArray<String> mAllSelectedLocation;
    private OrgSelectDialog orgSelectDialog;
    /**
     * Level labels indexed by level number, so any level passed to onNextLevel must be 0 to 3 or
     * the lookup throws ArrayIndexOutOfBoundsException.
     */
    private String[] mLevelName = new String[]{"省", "市", "县", "支局"};
    /**
     * Starts empty and is set by the first location response (from the item's code), by a company
     * pick, or by the confirm in the special-company dialog. setRegisterButton needs it non-empty
     * in both modes, so the button stays gray until one of these has happened.
     */
    private String lastSelectedCompanyId = "";
    private UserInfo userInfo;
    private RegisterLocationModel.RegisterLocationInfo mRegisterLocationInfo;


    /**
     * Location ids for levels 0 to 3, where an empty string means unset. They are filled by the
     * org picker's confirm and reset by both switch directions and by picking a different company.
     */
    private String mProvinceLocationId = "";
    private String mCityLocationId = "";
    private String mCountyLocationId = "";
    private String mSubstationLocationId = "";

    /**
     * Sends the first request with isShowList true, so setRegisterLocation only records the first
     * item as default province and company and opens no dialog.
     */
    @Override
    protected void updateViews(boolean isRefresh) {
        //获取所属单位
        getPresenter().getRegisterLocation(chinaPostOrgType, "100", "省", -1, true);
    }

    @Override
    public View getContentLayoutById(LinearLayout mBaseRootLayout) {
        return LayoutInflater.from(this).inflate(R.layout.activity_register_store, mBaseRootLayout, true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // userInfo is read once here and used later for the picker's initial province and the
        // protocol URL.
        userInfo = AppManager.getAppManager().getUserInfo();
        mToolBar.setCenterTitle(R.string.register_store_info).setNavigationWithClick(v -> onBackPressed());

        Intent intent = getIntent();
        // The phone number comes only from the intent extra, and whatever text tvStorePhone holds
        // is what commit submits.
        if (ValueUtils.isNotEmpty(intent)) {
            String phoneStr = intent.getStringExtra("register_phone_no");
            if (ValueUtils.isStrNotEmpty(phoneStr)){
                tvStorePhone.setText(phoneStr);
            }
        }

        // Both directions clear the four ids, the company and organization text and the saved
        // names, so a new mode never keeps a selection made in the other mode.
        sbSwitch.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchButton switchView) {
                sbSwitch.toggleSwitch(true);
                llStoreEnterprise.setVisibility(View.VISIBLE);
                mCityLocationId = "";
                mCountyLocationId = "";
                mSubstationLocationId = "";
                mProvinceLocationId = "";
                tvStoreCompany.setText("");
                tvStoreOrganization.setText("");
                if (mAllSelectedLocation != null) {
                    mAllSelectedLocation.clear();
                }
                setRegisterButton();
            }

            @Override
            public void toggleToOff(SwitchButton switchView) {
                // INVISIBLE, not GONE, so the hidden company and organization rows still take up
                // layout space.
                llStoreEnterprise.setVisibility(View.INVISIBLE);
                sbSwitch.toggleSwitch(false);
                mCityLocationId = "";
                mCountyLocationId = "";
                mSubstationLocationId = "";
                mProvinceLocationId = "";
                tvStoreCompany.setText("");
                tvStoreOrganization.setText("");
                if (mAllSelectedLocation != null) {
                    mAllSelectedLocation.clear();
                }
                setRegisterButton();
            }
        });
        // Limits the real name to 16 units as counted by MaxTextLengthFilter.
        etStoreRealName.setFilters(new InputFilter[]{new MaxTextLengthFilter(16)});
        etStoreRealName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removing spaces with setText runs this callback again with space-free text, so
                // the loop stops after one pass. The cursor moves back one place: typing a space
                // after "ab" gives "ab " with the cursor at 3, which becomes "ab" with the cursor
                // at 2, and a cursor at 0 or 1 goes to 0.
                if (s.toString().contains(" ")) {
                    int selectionStart = etStoreRealName.getSelectionStart();
                    etStoreRealName.setText(s.toString().replace(" ", ""));
                    etStoreRealName.setSelection(Math.min(selectionStart > 1 ? (selectionStart - 1) : 0, etStoreRealName.getText().length()));
                }
                setRegisterButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same 16-unit limit and space stripping as the real-name field.
        etStoreName.setFilters(new InputFilter[]{new MaxTextLengthFilter(16)});
        etStoreName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(" ")) {
                    int selectionStart = etStoreName.getSelectionStart();
                    etStoreName.setText(s.toString().replace(" ", ""));
                    etStoreName.setSelection(Math.min(selectionStart > 1 ? (selectionStart - 1) : 0, etStoreName.getText().length()));
                }
                setRegisterButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Ticking or unticking the agreement only recolors the button; commit checks the box
        // again.
        cbReadOrAccept.setOnCheckedChangeListener((buttonView, isChecked) -> setRegisterButton());
    }

    /**
     * Used only by the first request in updateViews; later requests take their type from
     * getChinaPostOrgType.
     */
    public String chinaPostOrgType = "1";

    /**
     * Every branch first drops rapid repeat taps through UtilTools.isFastClick.
     */
    @OnClick({R.id.ll_store_company, R.id.ll_store_organization, R.id.ll_store_enterprise,
            R.id.tv_store_commit, R.id.tv_store_hint, R.id.tv_go_protocol})
    public void onViewClicked(View view) {
        int contents = view.getId();
        if (contents == R.id.ll_store_company) {
            //所属企业
            if (UtilTools.isFastClick()) {
                return;
            }
            // The company list comes back through bindCompanyData.
            getPresenter().getPostCompany();

        } else if (contents == R.id.tv_store_commit) {
            //提交
            if (UtilTools.isFastClick()) {
                return;
            }
            // A gray button can still be tapped, so these checks are what stop an incomplete
            // commit. The order is store name, real name, then company and organization only in
            // switch-on mode, then the agreement, and the first failure shows a toast and returns.
            if (ValueUtils.isEmpty(etStoreName.getText()) || ValueUtils.isStrEmptyAndNull(etStoreName.getText().toString())) {
                ToastUtil.showShort("请输入您的店铺名称");
                return;
            }
            if (ValueUtils.isEmpty(etStoreRealName.getText()) || ValueUtils.isStrEmptyAndNull(etStoreRealName.getText().toString())) {
                ToastUtil.showShort("请输入您的真实姓名");
                return;
            }

            if (sbSwitch.isOpened()) {
                if (ValueUtils.isEmpty(tvStoreCompany.getText()) || ValueUtils.isStrEmptyAndNull(tvStoreCompany.getText().toString())) {
                    ToastUtil.showShort("请选择您所在的企业");
                    return;
                }
                if (ValueUtils.isEmpty(tvStoreOrganization.getText()) || ValueUtils.isStrEmptyAndNull(tvStoreOrganization.getText().toString())) {
                    ToastUtil.showShort("请选择您所在的机构");
                    return;
                }

            }

            if (!cbReadOrAccept.isChecked()) {
                ToastUtil.showShort("请阅读并同意" + context.getResources().getString(R.string.protocol_name));
                return;
            }

            // Company "1000" with the switch on goes through an extra confirm dialog, which submits
            // the selected ids itself.
            if (sbSwitch.isOpened() && "1000".equals(lastSelectedCompanyId)) {
                showVerifyDialogAgain();
                return;
            }

            // With the switch on, the chosen company and four location ids are sent. With it off,
            // the company is "0", the province is "58093" and the other levels are empty strings.
            getPresenter().commitModify(tvStorePhone.getText().toString(), etStoreName.getText().toString(), etStoreRealName.getText().toString(),
                    sbSwitch.isOpened() ? lastSelectedCompanyId : "0",
                    sbSwitch.isOpened() ? mProvinceLocationId : "58093",
                    sbSwitch.isOpened() ? mCityLocationId : "",
                    sbSwitch.isOpened() ? mCountyLocationId : "",
                    sbSwitch.isOpened() ? mSubstationLocationId : "");

        } else if (contents == R.id.ll_store_organization) {
            //所属机构
            if (UtilTools.isFastClick()) {
                return;
            }
            // An organization can't be picked before a company. The request starts at level 0 with
            // the company id as parent, and the answer comes back through setRegisterLocation with
            // isShowList false.
            if (ValueUtils.isStrEmpty(tvStoreCompany.getText().toString())) {
                ToastUtil.showShort("请选择所属企业");
                return;
            }
            getPresenter().getRegisterLocation(getChinaPostOrgType(lastSelectedCompanyId), lastSelectedCompanyId, mLevelName[0], 0, false);
        } else if (contents == R.id.tv_store_hint) {
            //提示信息
            if (UtilTools.isFastClick()) {
                return;
            }
            new HintDialog(context)
                    .setLayoutResourceId(R.layout.layout_hint_text)
                    .setBackgroundColor(context.getResources().getColor(R.color.f31389f7))
                    .setLocationByAttachedView(tvStoreHint)
                    .setGravity(Gravity.NO_GRAVITY)
                    .setAnimationAlphaShow(600, 0.0f, 1.0f)
                    .setAnimationAlphaDismiss(600, 1.0f, 0.0f)
                    .setTouchOutsideDismiss(true)
                    .setMatchParent(false)
                    .setMarginLeftAndRight(24, 24)
                    .setOutsideColor(context.getResources().getColor(R.color.transparent20))
                    .show();
        } else if (contents == R.id.tv_go_protocol) {
            //用户协议
            if (UtilTools.isFastClick()) {
                return;
            }
            // Uses the user's own protocol URL when it is neither empty nor null, and otherwise
            // Config.getXieYiUrl().
            Router.newIntent(context)
                    .to(WithdrawAgreementActivity.class)
                    .putString("needTitle", "true")
                    .putString("load_url", ValueUtils.isStrNotEmptyAndNull(userInfo.getProtocolUrl()) ? userInfo.getProtocolUrl() : Config.getXieYiUrl())
                    .putString("title", getResources().getString(R.string.protocol_name))
                    .launch();

        }
    }

    //再次提示
    private void showVerifyDialogAgain() {
        // Bottom-aligned confirm dialog shown only for company "1000". Confirm submits the
        // selected ids and closes it, and cancel closes it without submitting.
        Dialog dialogNetWork = new Dialog(context, R.style.dialog_background_transparent_float_true);
        View viewChoose = LayoutInflater.from(context).inflate(R.layout.dialog_menu_tips_max, null);
        TextView tvMessageTitle = viewChoose.findViewById(R.id.tv_message_title);
        TextView tvMessage = viewChoose.findViewById(R.id.tv_message);
        tvMessageTitle.setText("请确认您选择的企业信息");
        tvMessage.setText("星海用户确认后不可修改\n如需调整请联系该集团");
        //设置contentView
        dialogNetWork.setContentView(viewChoose);
        dialogNetWork.show();
        Display d = context.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        Window window = dialogNetWork.getWindow();
        if (ValueUtils.isNotEmpty(window)) {
            WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
            Point outSize = new Point();
            d.getSize(outSize); // 获取屏幕尺寸
            // Sets the dialog width to the full display width in pixels, with the layout applied
            // after show().
            p.width = outSize.x;
            p.gravity = Gravity.BOTTOM;
            dialogNetWork.getWindow().setAttributes(p);
        }

        //确认提交
        viewChoose.findViewById(R.id.tv_confirm_bottom).setOnClickListener(v -> {

            getPresenter().commitModify(tvStorePhone.getText().toString(), etStoreName.getText().toString(), etStoreRealName.getText().toString(),
                    lastSelectedCompanyId, mProvinceLocationId, mCityLocationId, mCountyLocationId, mSubstationLocationId);

            if (dialogNetWork.isShowing()) {
                dialogNetWork.dismiss();
            }
        });
        //取消
        viewChoose.findViewById(R.id.tv_cancel_bottom).setOnClickListener(v -> {
            if (dialogNetWork.isShowing()) {
                dialogNetWork.dismiss();
            }
        });

    }

    //根据所选企业id获取机构类型
    private String getChinaPostOrgType(String parentId) {
        // Only the parent id "100" maps to "0", and every other id, including an empty one, maps
        // to "2".
        if ("100".equals(parentId)){
            return "0";
        }
        return "2";
    }

    /**
     * Handles three cases. An initial response with data only stores defaults. An empty list shows
     * a toast and puts an open picker into commit-only mode so the user can confirm at the current
     * depth. Otherwise the list refreshes the open picker at this level or builds a new one.
     */
    public void setRegisterLocation(RegisterLocationModel registerLocationModel, int level, boolean isShowList) {

        if (isShowList && ValueUtils.isListNotEmpty(registerLocationModel.getData())) {
            // The first item's id becomes the default province and its code the default company,
            // and with these the button can turn red in switch-off mode.
            mProvinceLocationId = registerLocationModel.getData().get(0).getId();
            lastSelectedCompanyId = registerLocationModel.getData().get(0).getCode();
            return;
        } else if (ValueUtils.isListEmpty(registerLocationModel.getData())) {
            ToastUtil.showShort("没有更多数据了");
            if (ValueUtils.isNotEmpty(orgSelectDialog) && orgSelectDialog.isShowing()) {
                orgSelectDialog.showOnlyCommitButton(true);
            }
            setRegisterButton();
            return;
        }
        if (!ValueUtils.isEmpty(orgSelectDialog) && orgSelectDialog.isShowing()) {
            orgSelectDialog.refreshList(registerLocationModel.getData(), level);
        } else {
            // mRegisterLocationInfo is set only by a company pick, so before any pick the label
            // ends after the prefix.
            String superOrg = "所在企业：" + (ValueUtils.isNotEmpty(mRegisterLocationInfo) ? mRegisterLocationInfo.getName() : "");
            orgSelectDialog = new OrgSelectDialog(this).setList(registerLocationModel.getData(), level).setSuperOrgName(superOrg)
                    .setSelectedOrgType(lastSelectedCompanyId)
                    .setInitProvinceId(userInfo.getOrgProvince());
            orgSelectDialog.show();
        }
        // The listener is set after every non-empty response, not only when the picker is built.
        orgSelectDialog.setOnOrgClickListener(new OrgSelectDialog.OnOrgClickListener() {
            @Override
            public void onConfirm(SparseArray<String> orgInfoId, SparseArray<String> orgInfoName) {
                if (ValueUtils.isNotEmpty(orgInfoId)) {

                    // SparseArray.get returns null for a missing key, so a level the user did not
                    // reach is stored as an empty string.
                    if (ValueUtils.isStrNotEmpty(orgInfoId.get(0))) {
                        mProvinceLocationId = orgInfoId.get(0);
                    } else {
                        mProvinceLocationId = "";
                    }

                    if (ValueUtils.isNotEmpty(orgInfoId.get(1))) {
                        mCityLocationId = orgInfoId.get(1);
                    } else {
                        mCityLocationId = "";
                    }
                    if (ValueUtils.isNotEmpty(orgInfoId.get(2))) {
                        mCountyLocationId = orgInfoId.get(2);
                    } else {
                        mCountyLocationId = "";
                    }
                    if (ValueUtils.isNotEmpty(orgInfoId.get(3))) {
                        mSubstationLocationId = orgInfoId.get(3);
                    } else {
                        mSubstationLocationId = "";
                    }
                    // Shows the deepest level that has a name. For names {0:"A", 1:"B"} the field
                    // shows "B", and if no level has a name the field keeps its old text.
                    if (ValueUtils.isStrNotEmpty(orgInfoName.get(3))) {
                        tvStoreOrganization.setText(orgInfoName.get(3));
                    } else if (ValueUtils.isStrNotEmpty(orgInfoName.get(2))) {
                        tvStoreOrganization.setText(orgInfoName.get(2));
                    } else if (ValueUtils.isStrNotEmpty(orgInfoName.get(1))) {
                        tvStoreOrganization.setText(orgInfoName.get(1));
                    } else if (ValueUtils.isStrNotEmpty(orgInfoName.get(0))) {
                        tvStoreOrganization.setText(orgInfoName.get(0));
                    }

                    mAllSelectedLocation = orgInfoName;
                    if (orgSelectDialog.isShowing()) {
                        orgSelectDialog.dismiss();
                    }
                    setRegisterButton();
                }
            }

            @Override
            public void onNextLevel(String superId, int level) {
                // Fetches the children of superId for the given level, and the reply refreshes the
                // open picker through setRegisterLocation.
                getPresenter().getRegisterLocation(getChinaPostOrgType(lastSelectedCompanyId), superId, mLevelName[level], level, false);
            }
        });

    }

    //绑定所属企业列表
    public void bindCompanyData(RegisterLocationModel registerLocationModel) {
        // With an empty company list no dialog and no toast appear.
        if (ValueUtils.isListNotEmpty(registerLocationModel.getData())) {
            new CompanySelectDialog(this).setList(registerLocationModel.getData()).setOnConfirmClickListener(model -> {
                mRegisterLocationInfo = model;
                // The comparison is with the current lastSelectedCompanyId, which after the first
                // request holds the first location item's code rather than a company id. Any
                // different id clears the location ids and the organization text, even if the pick
                // then goes on to the special-company dialog.
                if (ValueUtils.isStrNotEmpty(model.getId()) && !model.getId().equals(lastSelectedCompanyId)) {
                    mProvinceLocationId = "";
                    mCityLocationId = "";
                    mCountyLocationId = "";
                    mSubstationLocationId = "";
                    tvStoreOrganization.setText("");
                }
                // Company "1000" is not applied here; only the confirm in
                // showSpecialCompanyTipsDialog sets the id and the company text.
                if ("1000".equals(model.getId())) {
                    showSpecialCompanyTipsDialog(model.getId(), model.getName());
                    return;
                }
                lastSelectedCompanyId = model.getId();
                tvStoreCompany.setText(model.getName());
                setRegisterButton();
            }).show();
        }

    }

    private void showSpecialCompanyTipsDialog(String id, String name) {
        // Can't be dismissed by back or outside touch, so the user must tap confirm or cancel.
        // Cancel leaves the earlier company id and text in place.
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyleBottomOther);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_company_warn_tips, null);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);

        tv_confirm.setOnClickListener(v -> {
            if (UtilTools.isFastClick()) {
                return;
            }
            lastSelectedCompanyId = id;
            tvStoreCompany.setText(name);
            tvStoreOrganization.setText("");

            setRegisterButton();
            dialog.dismiss();
        });
        tv_cancel.setOnClickListener(v -> {
            if (UtilTools.isFastClick()) {
                return;
            }
            dialog.dismiss();
        });
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        if (ValueUtils.isNotEmpty(dialogWindow)) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Full-width, content-height window, set after show().
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
    }

    @Override
    public PRegisterStoreImpl newPresent() {
        return new PRegisterStoreImpl();
    }

    public void setRefreshSwitch(boolean isOpened) {
        // Sets the switch state directly through SwitchButton.toggleSwitch.
        sbSwitch.toggleSwitch(isOpened);
    }

    /**
     * Changes only the commit button's background, never its enabled state. In switch-on mode it
     * needs the company id, province id, both names, the organization and company text, and the
     * checkbox. In switch-off mode it needs both names, a non-empty lastSelectedCompanyId and the
     * checkbox, so with names filled and the box ticked it stays gray until the first location
     * response arrives.
     */
    public void setRegisterButton() {
        if (sbSwitch.isOpened()) {
            if (ValueUtils.isStrNotEmpty(lastSelectedCompanyId)
                    && ValueUtils.isStrNotEmpty(mProvinceLocationId)
                    && ValueUtils.isNotEmpty(etStoreRealName.getText()) && ValueUtils.isStrNotEmpty(etStoreRealName.getText().toString())
                    && ValueUtils.isNotEmpty(etStoreName.getText()) && ValueUtils.isStrNotEmpty(etStoreName.getText().toString())
                    && ValueUtils.isNotEmpty(tvStoreOrganization.getText()) && ValueUtils.isStrNotEmpty(tvStoreOrganization.getText().toString())
                    && ValueUtils.isNotEmpty(tvStoreCompany.getText()) && ValueUtils.isStrNotEmpty(tvStoreCompany.getText().toString())
                    && cbReadOrAccept.isChecked()) {
                tvStoreCommit.setBackgroundResource(R.drawable.bg_red_34_semicircle);
            } else {
                tvStoreCommit.setBackgroundResource(R.drawable.bg_gray_34_semicircle);
            }
        } else {
            if (ValueUtils.isNotEmpty(etStoreRealName.getText()) && ValueUtils.isStrNotEmpty(etStoreRealName.getText().toString())
                    && ValueUtils.isNotEmpty(etStoreName.getText()) && ValueUtils.isStrNotEmpty(etStoreName.getText().toString())
                    && ValueUtils.isStrNotEmpty(lastSelectedCompanyId) && cbReadOrAccept.isChecked()) {
                tvStoreCommit.setBackgroundResource(R.drawable.bg_red_34_semicircle);
            } else {
                tvStoreCommit.setBackgroundResource(R.drawable.bg_gray_34_semicircle);
            }
        }
    }

    @Override
    public String logCti() {
        return "注册填写";
    }

    @Override
    public String logCur() {
        return "RegisterStore";
    }


    /**
     * Holds the title, input, cancel and confirm views of an edit-dialog layout. The constructor
     * binds at once, so the view passed in must contain all four ids.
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

    @Override
    public boolean needTitle() {
        return true;
    }

}
