/*
 * Registration screen where a phone number, a six-digit SMS code and a ticked agreement checkbox
 * open a store. Two text watchers and the checkbox listener repeat one check: the open-store
 * button turns red when both fields have text and the box is ticked, and gray otherwise. The color
 * is only a hint, because the click handler validates again and stops with a toast at the first
 * failure. For example, phone "123" with code "12" and the box ticked shows red, but a click shows
 * "请输入正确手机号". Code requests and registration go to the presenter, and countDown runs the resend
 * timer on the code button.
 */
package com.selrevio.poststorebase.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.config.Config;
import com.selrevio.poststorebase.presents.PRegisterImpl;
import com.selrevio.poststorebase.utils.TimeNewCount;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.widget.AddClearButtonEditText;

/**
 * description：注册页
 */

public class RegisterActivity extends BaseSwipeBackActivity<PRegisterImpl> {
	@BindView(R.id.et_user_phone)
	AddClearButtonEditText etUserPhone;
	@BindView(R.id.et_verification_code)
	AddClearButtonEditText etVerificationCode;
	@BindView(R.id.tv_get_register_verification_code)
	TextView tvGetRegisterVerificationCode;
	@BindView(R.id.cb_read_or_accept)
	CheckBox cbReadOrAccept;
	@BindView(R.id.tv_open_store_now)
	TextView tvOpenStoreNow;

	@Override
	public View getContentLayoutById(LinearLayout l) {
		return LayoutInflater.from(this).inflate(R.layout.activity_register, l, true);
	}

	@Override
	public PRegisterImpl newPresent() {
		return new PRegisterImpl();
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// The toolbar back arrow goes through onBackPressed, the same path as the system back key.
		mToolBar.setCenterTitle(R.string.open_store_now).setNavigationWithClick(v -> onBackPressed());

		/**注册，手机号输入监听*/
		etUserPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// Reads both fields directly instead of s, so an edit to either one recomputes the
			// full condition.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				//三个条件都满足的时候才能点击立即开通按钮，否则为灰色，不可用
				if (ValueUtils.isNotEmpty(etVerificationCode.getText()) &&
						ValueUtils.isStrNotEmpty(etVerificationCode.getText().toString()) &&
						ValueUtils.isNotEmpty(etUserPhone.getText()) &&
						ValueUtils.isStrNotEmpty(etUserPhone.getText().toString()) &&
						cbReadOrAccept.isChecked()) {
					// Only the background changes here; this code never disables the button.
					tvOpenStoreNow.setBackgroundResource(R.drawable.bg_red_rectangle_2);
				} else {
					tvOpenStoreNow.setBackgroundResource(R.drawable.bg_gray_rectangle_2);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		/**注册，“请输入6位数字验证码”监听*/
		etVerificationCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				//三个条件都满足的时候才能点击立即开通按钮，否则为灰色，不可用
				if (ValueUtils.isNotEmpty(etVerificationCode.getText()) &&
						ValueUtils.isStrNotEmpty(etVerificationCode.getText().toString()) &&
						ValueUtils.isNotEmpty(etUserPhone.getText()) &&
						ValueUtils.isStrNotEmpty(etUserPhone.getText().toString()) &&
						cbReadOrAccept.isChecked()) {
					tvOpenStoreNow.setBackgroundResource(R.drawable.bg_red_rectangle_2);
				} else {
					tvOpenStoreNow.setBackgroundResource(R.drawable.bg_gray_rectangle_2);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Uses the new checked state passed in, which matches cbReadOrAccept.isChecked() at this
		// point.
		cbReadOrAccept.setOnCheckedChangeListener((buttonView, isChecked) -> {
			//三个条件都满足的时候才能点击立即开通按钮，否则为灰色，不可用
			if (ValueUtils.isNotEmpty(etVerificationCode.getText()) &&
					ValueUtils.isStrNotEmpty(etVerificationCode.getText().toString()) &&
					ValueUtils.isNotEmpty(etUserPhone.getText()) &&
					ValueUtils.isStrNotEmpty(etUserPhone.getText().toString()) &&
					isChecked) {
				tvOpenStoreNow.setBackgroundResource(R.drawable.bg_red_rectangle_2);
			} else {
				tvOpenStoreNow.setBackgroundResource(R.drawable.bg_gray_rectangle_2);
			}
		});
	}

	@OnClick({R.id.tv_get_register_verification_code, R.id.tv_open_store_now, R.id.tv_protocol})
	public void onViewClicked(View view) {
		int id = view.getId();
		if (id == R.id.tv_protocol) { //协议
			if (UtilTools.isFastClick()) return;
			// Opens the agreement page in MyBusinessWebView; needTitle is passed as the string
			// "true", not as a boolean.
			Router.newIntent(this)
					.to(MyBusinessWebView.class)
					.putString("load_url", Config.getXieYiUrl())
					.putString("title", "《服务协议与隐私政策》")
					.putString("needTitle", "true")
					.launch();
		} else if (id == R.id.tv_get_register_verification_code) { //重新获取验证码
			if (UtilTools.isFastClick()) return;
			hideSoftKeyBoard();
			// The phone must pass UtilTools.isMobileNO before a code is requested; an empty field
			// fails before that check runs.
			if (ValueUtils.isEmpty(etUserPhone.getText()) || !UtilTools.isMobileNO(etUserPhone.getText().toString())) {
				ToastUtil.showShort("请输入正确手机号");
				return;
			}
			//注册验证码
			getPresenter().getVerificationCode(etUserPhone.getText().toString());
			// Focus moves to the code field right after the request, before the presenter reports
			// any result.
			etVerificationCode.setFocusable(true);
			etVerificationCode.requestFocus();
			etVerificationCode.setCursorVisible(true);
		} else if (id == R.id.tv_open_store_now) { //立即开通
			if (UtilTools.isFastClick()) return;
			hideSoftKeyBoard();
			if (ValueUtils.isEmpty(etUserPhone.getText()) || !UtilTools.isMobileNO(etUserPhone.getText().toString())) {
				ToastUtil.showShort("请输入正确手机号");
				return;
			}
			// The check tests length only. "12345" and "1234567" both fail, while any six
			// characters pass.
			if (ValueUtils.isEmpty(etVerificationCode.getText())
					|| ValueUtils.isStrEmpty(etVerificationCode.getText().toString())
					|| etVerificationCode.getText().toString().length() != 6) {
				ToastUtil.showShort("请输入6位验证码");
				return;
			}
			// Checked last, so a bad phone or code is reported before the agreement.
			if (!cbReadOrAccept.isChecked()) {
				ToastUtil.showShort(R.string.read_and_accept);
				return;
			}
			//注册
			getPresenter().doRegisterByVerificationCode(etUserPhone.getText().toString(), etVerificationCode.getText().toString());
		}
	}

	@Override
	public boolean needTitle() {
		return true;
	}

	/**
	 * Page name strings returned for logging: a Chinese label here and an English one below.
	 */
	@Override
	public String logCti() {
		return "注册";
	}

	@Override
	public String logCur() {
		return "Register";
	}

	/**
	 * Runs a 60000 ms timer with 1000 ms steps on tvGetRegisterVerificationCode. It uses the gray
	 * background while ticking and the light blue one when finished, showing "重新获取" at the end.
	 */
	public void countDown() {
		new TimeNewCount(tvGetRegisterVerificationCode, 60000, 1000, false)
				.setOnTickTitle("秒后重新获取")
				.setOnFinishTitle("重新获取")
				.setOnTickBG(R.drawable.bg_gray_rectangle_2)
				.setOnFinishBG(R.drawable.bg_light_blue_rectangle_2)
				.start();
		// Opens the keyboard on the code field as soon as the timer starts.
		showSoftKeyBoard(etVerificationCode);
	}

	@Override
	protected void updateViews(boolean isRefresh) {

	}
}
