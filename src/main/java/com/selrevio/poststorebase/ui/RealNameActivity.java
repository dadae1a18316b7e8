/*
 * Drives the real-name verification screen. It either shows an already certified user's name, ID,
 * card and masked phone read-only, or an edit form for name, ID number, bank card, phone and an
 * SMS code. initData reads the intent extras, then updateViews uses a passed-in RealNameModel or
 * asks PRealNameImpl for one, and setRealNameInfo picks the view. The public setters
 * setRealNameHint, setRealNameCode and setRealNameOk update the hint text, the code countdown and
 * the success dialog. A per-phone "IsRealName" flag in AppManager.mAppSpUtils, written by
 * setRealNameInfo, decides whether the dialog button closes the screen and what logCur and logCti
 * report.
 */
package com.selrevio.poststorebase.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.R2;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.config.Constant;
import com.selrevio.poststorebase.model.BankCardModel;
import com.selrevio.poststorebase.model.IndexFeaturedGetModel;
import com.selrevio.poststorebase.model.RealNameModel;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.presents.PRealNameImpl;
import com.selrevio.poststorebase.utils.JSONUtil;
import com.selrevio.poststorebase.utils.TimeNewCount;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.widget.DrawableTextView;

public class RealNameActivity extends BaseSwipeBackActivity<PRealNameImpl> {

    @BindView(R2.id.et_edit_user_name)
    EditText etEditUserName;
    @BindView(R2.id.et_edit_id_card)
    EditText etEditIdCard;
    @BindView(R2.id.et_edit_bank_card)
    EditText etEditBankCard;
    @BindView(R2.id.et_real_name_phone)
    EditText etRealNamePhone;
    @BindView(R2.id.et_real_name_code)
    EditText etRealNameCode;
    @BindView(R2.id.btn_real_name)
    TextView btnRealName;
    @BindView(R2.id.tv_right_img_real_name)
    DrawableTextView tvRightImgRealName;
    @BindView(R2.id.tv_get_verification_code)
    TextView tvGetVerificationCode;
    @BindView(R2.id.rl_real_name_edited)
    ConstraintLayout rlRealNameEdited;
    @BindView(R2.id.view_edit_code_line)
    View viewEditCodeLine;
    @BindView(R2.id.iv_real_name_code)
    ImageView ivRealNameCode;
    @BindView(R2.id.view_get_verification_code_line)
    View viewGetVerificationCodeLine;
    @BindView(R2.id.view_edit_phone_line)
    View viewEditPhoneLine;
    @BindView(R2.id.iv_edit_bank_icon)
    ImageView ivEditBankIcon;
    @BindView(R2.id.view_edit_bank_icon_spacing)
    View viewEditBankIconSpacing;
    @BindView(R2.id.iv_edit_bank_name)
    TextView ivEditBankName;
    @BindView(R2.id.view_edit_bank_icon_line)
    View viewEditBankIconLine;
    @BindView(R2.id.view_edit_id_card_line)
    View viewEditIdCardLine;
    @BindView(R2.id.iv_edit_id_card)
    ImageView ivEditIdCard;
    @BindView(R2.id.iv_edit_user_name)
    ImageView ivEditUserName;
    @BindView(R2.id.view_edit_phone_spacing)
    View viewEditPhoneSpacing;
    @BindView(R2.id.view_edit_user_name_line)
    View viewEditUserNameLine;
    @BindView(R2.id.cl_real_name_ok)
    ConstraintLayout clRealNameOk;
    @BindView(R2.id.bg_real_name_ok)
    View bgRealNameOk;
    @BindView(R2.id.view_real_name_bank_icon_line)
    View viewRealNameBankIconLine;
    @BindView(R2.id.view_real_name_bank_icon_spacing)
    View viewRealNameBankIconSpacing;
    @BindView(R2.id.iv_real_name_bank_icon)
    ImageView ivRealNameBankIcon;
    @BindView(R2.id.iv_real_name_bank_name)
    TextView ivRealNameBankName;
    @BindView(R2.id.view_real_name_id_card_line)
    View viewRealNameIdCardLine;
    @BindView(R2.id.iv_real_name_id_card)
    ImageView ivRealNameIdCard;
    @BindView(R2.id.view_real_name_user_name_line)
    View viewRealNameUserNameLine;
    @BindView(R2.id.iv_real_name_user_name)
    ImageView ivRealNameUserName;
    @BindView(R2.id.view_real_name_user_phone_line)
    View viewRealNameUserPhoneLine;
    @BindView(R2.id.iv_real_name_user_phone)
    ImageView ivRealNameUserPhone;
    @BindView(R2.id.sv_real_name_edit)
    ScrollView svRealNameEdit;
    @BindView(R2.id.iv_real_name_phone)
    ImageView ivRealNamePhone;
    @BindView(R2.id.tv_real_name_user_name)
    TextView tvRealNameUserName;
    @BindView(R2.id.tv_real_name_id_card)
    TextView tvRealNameIdCard;
    @BindView(R2.id.tv_real_name_bank_card)
    TextView tvRealNameBankCard;
    @BindView(R2.id.tv_real_name_user_phone)
    TextView tvRealNameUserPhone;

    /**
     * Set when a code is requested or when the bank card picker is opened, and never reset here.
     * While it is false, checkRealNameInput refuses to submit.
     */
    private boolean isSendCode = false;
    @BindView(R2.id.tv_real_hint_title)
    TextView tvRealHintTitle;
    @BindView(R2.id.tv_real_hint_content)
    TextView tvRealHintContent;

    /**
     * Its mobile number is part of the IsRealName flag key and pre-fills the phone field.
     */
    private UserInfo mUserInfo;
    /**
     * Comes from the isFromWithdrawButton intent extra. It changes the success dialog's button
     * label and whether the screen finishes before or after the dialog is dismissed.
     */
    private boolean isFromWithdrawButton;
    /**
     * The bound card count as a string from the intent. A non-zero value shows the card picker
     * entry.
     */
    private String mBindingCardCount;
    /**
     * Created on the first setRealNameOk call and reused on later calls.
     */
    private Dialog mDialog;
    /**
     * An optional model passed in the intent. When it is present, updateViews shows it without
     * asking the presenter.
     */
    private RealNameModel mRealNameModel;
    private boolean isSelectCardFromBankCard = false;
    /**
     * The card chosen in the bank card picker. When it carries a cipher, that cipher is submitted
     * instead of the typed number. The bank field's focus listener sets it back to null.
     */
    private BankCardModel.BankCardInfo mBankCardInfo;

    @Override
    public void initData(Bundle savedInstanceState) {

        mUserInfo = AppManager.getAppManager().getUserInfo();
        mToolBar.setCenterTitle(R.string.title_real_name).setNavigationWithClick(v -> RealNameActivity.this
                .onBackPressed());

        getIntentData();

        // Text containing '*' is treated as a selected card's displayed number. Focusing the field
        // again clears both the text and mBankCardInfo, so the user types a full number, which is
        // then sent with bankId "0".
        etEditBankCard.setOnFocusChangeListener((v, hasFocus) -> {
            if (ValueUtils.isNotEmpty(etEditBankCard.getText()) && ValueUtils.isStrNotEmpty(etEditBankCard.getText()
                    .toString()) && etEditBankCard.getText().toString().contains("*") && hasFocus) {
                etEditBankCard.setText("");
                mBankCardInfo = null;
            }
        });

        svRealNameEdit.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // 软键盘显示时的布局高度差
            int heightDiff = svRealNameEdit.getRootView().getHeight() - svRealNameEdit.getHeight();
            Logger.d("heightDiff=" + heightDiff + "#3rl_root_view.getRootView().getHeight()=" + svRealNameEdit
                    .getRootView().getHeight() + "##rl_root_view.getHeight()=" + svRealNameEdit.getHeight());
            // A gap of more than 100 px between the root and the ScrollView is taken as the
            // keyboard being open. Only then is the button's pressed state updated: it is pressed
            // when all five fields are non-empty. For example, four filled fields and an empty
            // code leave it unpressed. At 100 px or less, the state is left as it was.
            if (heightDiff > 100) {
                if (ValueUtils.isStrNotEmpty(etEditUserName.getText().toString()) && ValueUtils
                        .isStrNotEmpty(etEditIdCard.getText().toString()) && ValueUtils.isStrNotEmpty
                        (etRealNamePhone.getText().toString()) && ValueUtils.isStrNotEmpty(etEditBankCard.getText()
                        .toString()) && ValueUtils.isStrNotEmpty(etRealNameCode.getText().toString())) {
                    btnRealName.setPressed(true);
                } else {
                    btnRealName.setPressed(false);
                }
            }
        });
    }

    private void getIntentData() {
        if (ValueUtils.isNotEmpty(getIntent())) {
            Bundle bundle = getIntent().getExtras();
            // Without extras, the flags keep their defaults and the picker entry's visibility is
            // not touched.
            if (bundle != null) {
                isFromWithdrawButton = bundle.getBoolean("isFromWithdrawButton", false);
                mBindingCardCount = bundle.getString("bindingCardCount");
                mRealNameModel = (RealNameModel) bundle.getSerializable("real_name_model_key");
                // For example, "2" shows the card picker entry and "0" hides it.
                if (ValueUtils.isStrNotEmpty(mBindingCardCount) && ValueUtils.parseInt(mBindingCardCount) != 0) {
                    tvRightImgRealName.setVisibility(View.VISIBLE);
                } else {
                    tvRightImgRealName.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Switches to the edit form and asks the presenter for the hint text shown above it. The phone
     * field is pre-filled only when the stored number has at least 11 characters, such as an
     * 11-digit mobile number. Shorter values leave the field blank.
     */
    private void setEditRealNameInfoView() {
        getPresenter().getRealNameHint();
        clRealNameOk.setVisibility(View.GONE);
        svRealNameEdit.setVisibility(View.VISIBLE);
        if (ValueUtils.isStrNotEmpty(mUserInfo.getMobileNumber()) && mUserInfo.getMobileNumber().length() >= 11) {
            etRealNamePhone.setText(mUserInfo.getMobileNumber());
        }
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // A model passed through the intent is shown directly. Otherwise the certification info is
        // requested from the presenter.
        if (ValueUtils.isNotEmpty(mRealNameModel)) {
            setRealNameInfo(mRealNameModel);
        } else {
            getPresenter().getRealNameInfo();
        }
    }

    @Override
    public View getContentLayoutById(LinearLayout parent) {
        return LayoutInflater.from(this).inflate(R.layout.activity_real_name, parent, true);
    }

    @Override
    public PRealNameImpl newPresent() {
        return new PRealNameImpl();
    }

    /**
     * A missing model, missing data or missing certification info all count as not certified: the
     * flag is stored as "0" and the edit form is shown. Otherwise the read-only card is filled
     * field by field, any blank value leaves its view unchanged, and the flag becomes "1".
     */
    public void setRealNameInfo(RealNameModel mRealNameInfo) {
        if (ValueUtils.isEmpty(mRealNameInfo) || ValueUtils.isEmpty(mRealNameInfo.getData()) || ValueUtils.isEmpty
                (mRealNameInfo.getData().getCertificationInfo())) {
            AppManager.mAppSpUtils.put("IsRealName" + mUserInfo.getMobileNumber(), "0");
            setEditRealNameInfoView();
        } else {
            clRealNameOk.setVisibility(View.VISIBLE);
            svRealNameEdit.setVisibility(View.GONE);

            RealNameModel.RealNameData certificationInfo = mRealNameInfo.getData().getCertificationInfo();
            if (ValueUtils.isStrNotEmpty(certificationInfo.getUsrName())) {
                tvRealNameUserName.setText(certificationInfo.getUsrName());
            }
            if (ValueUtils.isStrNotEmpty(certificationInfo.getIdcardNo())) {
                tvRealNameIdCard.setText(certificationInfo.getIdcardNo());
            }
            if (ValueUtils.isStrNotEmpty(certificationInfo.getCardNo())) {
                tvRealNameBankCard.setText(certificationInfo.getCardNo());
            }
            if (ValueUtils.isStrNotEmpty(mUserInfo.getMobileNumber())) {
                // Only the phone is masked here, through replaceMiddlePhoneNum4. Name, ID and card
                // number are shown as received.
                tvRealNameUserPhone.setText(UtilTools.replaceMiddlePhoneNum4(mUserInfo.getMobileNumber()));
            }
            AppManager.mAppSpUtils.put("IsRealName" + AppManager.getAppManager().getUserInfo().getMobileNumber(),
                    "1");
        }
    }

    /**
     * attribute1 of the first index entry holds "title#&#content", with "##" marking line breaks
     * in the content. For example, "Note#&#Line A##Line B" gives the title "Note" and the content
     * "Line A\nLine B". "#&#Body" splits into an empty, hidden title and "Body". "Note#&#" yields
     * one element, so the content is hidden. Text without "#&#" leaves both views untouched.
     */
    public void setRealNameHint(IndexFeaturedGetModel model) {
        if (ValueUtils.isListNotEmpty(model.indexInfo) && ValueUtils.isStrNotEmpty(model.indexInfo.get(0).attribute1)) {
            String str = model.indexInfo.get(0).attribute1;
            if (str.contains("#&#")) {
                String[] strings = str.split("#&#");
                if (strings.length > 0 && ValueUtils.isStrNotEmpty(strings[0])) {
                    tvRealHintTitle.setText(strings[0]);
                    tvRealHintTitle.setVisibility(View.VISIBLE);
                } else {
                    tvRealHintTitle.setVisibility(View.GONE);
                }

                if (strings.length > 1 && ValueUtils.isStrNotEmpty(strings[1])) {
                    tvRealHintContent.setText(strings[1].replace("##", "\n"));
                    tvRealHintContent.setVisibility(View.VISIBLE);
                } else {
                    tvRealHintContent.setVisibility(View.GONE);
                }
            }
        }
    }

    @OnClick({R2.id.btn_real_name, R2.id.tv_get_verification_code, R2.id.tv_right_img_real_name})
    public void onViewClicked(View view) {
        String bankId;
        String cardNo;
        int id = view.getId();
        // A card chosen in the picker is sent as its cipher with bankId "1", and a typed card is
        // sent trimmed with bankId "0". The code-request branch makes the same choice, so both
        // requests describe the card the same way.
        if (id == R.id.btn_real_name) {
            if (checkRealNameInput()) {
                if (ValueUtils.isNotEmpty(mBankCardInfo) && ValueUtils.isNotEmpty(mBankCardInfo.getCardNoCipher())) {
                    cardNo = mBankCardInfo.getCardNoCipher();
                    bankId = "1";
                } else {
                    cardNo = etEditBankCard.getText().toString().trim();
                    bankId = "0";
                }
                // The presenter receives the fields' raw text. Trimming and upper-casing in
                // checkRealNameInput apply only to the ID validation.
                getPresenter().openRealNameCertification(etEditUserName.getText().toString(), etEditIdCard
                        .getText().toString(), cardNo, bankId, etRealNamePhone.getText().toString(),
                        etRealNameCode.getText().toString());
            }
        } else if (id == R.id.tv_get_verification_code) {
            if (checkGetCodeInput()) {
                // isSendCode is set before the request is made, whatever the request's outcome.
                isSendCode = true;
                if (ValueUtils.isNotEmpty(mBankCardInfo) && ValueUtils.isNotEmpty(mBankCardInfo.getCardNoCipher())) {
                    cardNo = mBankCardInfo.getCardNoCipher();
                    bankId = "1";
                } else {
                    cardNo = etEditBankCard.getText().toString().trim();
                    bankId = "0";
                }
                getPresenter().getRealNameCode(etEditUserName.getText().toString(), etEditIdCard.getText()
                        .toString(), cardNo, bankId, etRealNamePhone.getText().toString());
            }
        } else if (id == R.id.tv_right_img_real_name) {
            // Opening the picker also sets isSendCode. The request code 4104 is the one
            // onActivityResult matches.
            isSendCode = true;
            Router.newIntent(this).to(BankCardActivity.class).putBoolean("isFromRealName", true).requestCode
                    (4104).launch();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only BindBankCardSelectedCode with a non-null intent counts. Any other result keeps the
        // current card selection.
        if (requestCode == 4104 && resultCode == Constant.JumpResultCode.BindBankCardSelectedCode && ValueUtils.isNotEmpty(data)) {
            mBankCardInfo = (BankCardModel.BankCardInfo) data.getSerializableExtra("selected_bank_card");
            Logger.d("selected_bank_card = " + JSONUtil.createJsonString(mBankCardInfo));
            // The field shows the selected card's number and focus moves to the code field. If
            // that number contains '*', focusing the bank field later clears both the field and
            // mBankCardInfo.
            if (ValueUtils.isNotEmpty(mBankCardInfo) && ValueUtils.isStrNotEmpty(mBankCardInfo.getCardNo())) {
                etEditBankCard.setText(mBankCardInfo.getCardNo());
                etRealNameCode.requestFocus();
                isSelectCardFromBankCard = true;
            }
        }
    }

    /**
     * The checks run in form order and stop at the first failure, which shows one toast: name,
     * then ID (trimmed and upper-cased before isIdCard), card, phone (isMobileNO), that a code was
     * requested, and finally a non-blank trimmed code.
     */
    private boolean checkRealNameInput() {
        if (ValueUtils.isStrEmpty(etEditUserName.getText().toString())) {
            ToastUtil.showShort("请确认注册时候的姓名");
            return false;
        }

        if (ValueUtils.isStrEmpty(etEditIdCard.getText().toString()) || !UtilTools.isIdCard(etEditIdCard
                .getText().toString().trim().toUpperCase())) {
            ToastUtil.showShort("请输入您的真实身份证号");
            return false;
        }

        if (ValueUtils.isStrEmpty(etEditBankCard.getText().toString())) {
            ToastUtil.showShort("请输入真实姓名对应的银行卡号");
            return false;
        }

        if (ValueUtils.isEmpty(etRealNamePhone.getText()) || ValueUtils.isStrEmpty(etRealNamePhone.getText()
                .toString()) || !UtilTools.isMobileNO(etRealNamePhone.getText().toString())) {
            ToastUtil.showShort("请输入正确手机号");
            return false;
        }

        // Once set, isSendCode stays true for the rest of the screen's life, so this blocks only
        // until the first code request or picker launch.
        if (!isSendCode) {
            ToastUtil.showShort("请先获取验证码");
            return false;
        }

        if (ValueUtils.isStrEmpty(etRealNameCode.getText().toString().trim())) {
            ToastUtil.showShort("请填写验证码");
            return false;
        }
        return true;
    }

    /**
     * Runs the same first four checks as checkRealNameInput and leaves out the code checks, since
     * this request is what sends the code.
     */
    private boolean checkGetCodeInput() {
        if (ValueUtils.isStrEmpty(etEditUserName.getText().toString())) {
            ToastUtil.showShort("请确认注册时候的姓名");
            return false;
        }
        if (ValueUtils.isStrEmpty(etEditIdCard.getText().toString()) || !UtilTools.isIdCard(etEditIdCard
                .getText().toString().trim().toUpperCase())) {
            ToastUtil.showShort("请输入您的真实身份证号");
            return false;
        }
        if (ValueUtils.isStrEmpty(etEditBankCard.getText().toString())) {
            ToastUtil.showShort("请输入真实姓名对应的银行卡号");
            return false;
        }
        if (ValueUtils.isEmpty(etRealNamePhone.getText()) || ValueUtils.isStrEmpty(etRealNamePhone.getText()
                .toString()) || !UtilTools.isMobileNO(etRealNamePhone.getText().toString())) {
            ToastUtil.showShort("请输入正确手机号");
            return false;
        }
        return true;
    }

    /**
     * The Dialog object is created once, but its content is inflated and bound again on each call,
     * so the listener and texts set below act on the fresh views.
     */
    public void setRealNameOk() {
        if (ValueUtils.isEmpty(mDialog)) {
            mDialog = new Dialog(RealNameActivity.this, R.style.MyDialogStyleBottom);
        }
        View pickerDialCo = LayoutInflater.from(RealNameActivity.this).inflate(R.layout.dialog_real_name_ok, null);
        RealNameOkViewHolder realNameOkViewHolder = new RealNameOkViewHolder(pickerDialCo);
        mDialog.setContentView(pickerDialCo);
        // isFastClick filters quick repeat taps. The screen closes only when the stored flag is
        // "1", which setRealNameInfo writes; otherwise only the dialog goes away. Both branches
        // dismiss the dialog. The withdraw branch finishes the activity before dismissing, and the
        // other branch dismisses first.
        realNameOkViewHolder.tvRealNameSuccess.setOnClickListener(v -> {
            if (UtilTools.isFastClick())
                return;
            if (isFromWithdrawButton) {
                if ("1".equals(AppManager.mAppSpUtils.get("IsRealName" + mUserInfo.getMobileNumber(), ""))) {
                    RealNameActivity.this.finish();
                }
                mDialog.dismiss();
            } else {
                mDialog.dismiss();
                if ("1".equals(AppManager.mAppSpUtils.get("IsRealName" + mUserInfo.getMobileNumber(), ""))) {
                    RealNameActivity.this.finish();
                }
            }
        });
        mDialog.setCanceledOnTouchOutside(true);
        realNameOkViewHolder.tvRealNameHint.setText("您的信息认证成功");
        realNameOkViewHolder.ivRealNameOk.setVisibility(View.VISIBLE);
        realNameOkViewHolder.ivRealNameFail.setVisibility(View.GONE);
        // Coming from the withdraw button, the label reads "continue withdrawal"; from any other
        // entry it reads a plain confirmation.
        if (isFromWithdrawButton) {
            realNameOkViewHolder.tvRealNameSuccess.setText("继续提现");
        } else {
            realNameOkViewHolder.tvRealNameSuccess.setText("确定");
        }
        mDialog.show();
    }

    /**
     * Holds the success dialog's views. The constructor binds them from the inflated dialog layout
     * through ButterKnife, which fills these package-private fields.
     */
    static class RealNameOkViewHolder {
        @BindView(R2.id.iv_real_name_ok)
        ImageView ivRealNameOk;
        @BindView(R2.id.iv_real_name_fail)
        ImageView ivRealNameFail;

        @BindView(R2.id.tv_real_name_hint)
        TextView tvRealNameHint;

        @BindView(R2.id.ll_real_name_dialog)
        LinearLayout llRealNameDialog;
        @BindView(R2.id.tv_real_name_success)
        TextView tvRealNameSuccess;
        @BindView(R2.id.rl_pop_zero)
        RelativeLayout rlPopZero;

        RealNameOkViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setRealNameCode() {
        // Counts down 60000 ms in 1000 ms ticks on the code button. The tick title and background
        // show while it runs, and the "get again" title and background show at the end. Each call
        // creates a new counter.
        TimeNewCount timeNewCount = new TimeNewCount(tvGetVerificationCode, 60000, 1000, false);
        timeNewCount.setOnTickTitle("秒后重新获取");
        timeNewCount.setOnFinishTitle("重新获取");
        timeNewCount.setOnTickBG(R.drawable.bg_gray_rectangle_2);
        timeNewCount.setOnFinishBG(R.drawable.bg_light_blue_rectangle_2);
        timeNewCount.start();
    }

    @Override
    public String logCur() {
        // Both log methods read the same IsRealName flag with a default of "0". Until "1" is
        // stored for this number, they report the uncertified page.
        if ("1".equals(AppManager.mAppSpUtils.get("IsRealName" + mUserInfo.getMobileNumber(), "0"))) {
            return "RealNameSuccess";
        }
        return "RealName";
    }

    @Override
    public String logCti() {
        if ("1".equals(AppManager.mAppSpUtils.get("IsRealName" + mUserInfo.getMobileNumber(), "0"))) {
            return "已实名认证";
        }
        return "实名认证";
    }

    @Override
    public boolean needTitle() {
        return true;
    }
}
