/*
 * Shows the outcome of a red-packet draw. initData asks the presenter to check the result, and
 * showWinView or showUnWinView then makes one of the two ConstraintLayouts visible and fills it
 * from presenter data. All five clickable views go through onViewClicked, which drops rapid
 * repeats and forwards to presenter navigation or logging. While the user has won, the back key
 * opens a tip dialog instead of leaving. The rules dialog hides the current layout until it is
 * dismissed. The presenter's getIsWin result is the shared state that both the back handling and
 * the rules dialog read.
 */
package com.selrevio.poststorebase.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.config.Config;
import com.selrevio.poststorebase.model.RedPacketsCoupon;
import com.selrevio.poststorebase.presents.PRedPacketsResultImpl;
import com.selrevio.poststorebase.ui.adapter.RedPacketsResultAdapter;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.widget.dialog.redpacket.RedPacketRuleDialog;
import com.selrevio.poststorebase.widget.dialog.redpacket.RedPacketTipDialog;

/**
 * 红包结果页
 */
public class RedPacketsResultActivity extends BaseSwipeBackActivity<PRedPacketsResultImpl> {

    @BindView(R.id.rlv_win_coupon)//中奖优惠券列表
            RecyclerView rlvWinCoupon;
    @BindView(R.id.iv_win_go_index)//中奖去首页按钮
            ImageView ivWinGoIndex;
    @BindView(R.id.tv_win_go_bounty)//中奖查看赏金按钮
            TextView tvWinGoBounty;
    @BindView(R.id.cl_win)//中奖布局
            ConstraintLayout clWin;
    @BindView(R.id.iv_unwin_bg)//未中奖布局背景图
            ImageView ivUnwinBg;
    @BindView(R.id.tv_unwin_interval)//未中奖券区间
            TextView tvUnwinInterval;
    @BindView(R.id.iv_unwin_pig)//未中奖小猪
            ImageView ivUnwinPig;
    @BindView(R.id.tv_unwin_tip1)//未中奖提示1
            TextView tvUnwinTip1;
    @BindView(R.id.tv_unwin_tip2)//未中奖提示2
            TextView tvUnwinTip2;
    @BindView(R.id.iv_unwin_go_index)//未中奖去首页按钮
            ImageView ivUnwinGoIndex;
    @BindView(R.id.cl_unwin)//未中奖布局
            ConstraintLayout clUnwin;
    @BindView(R.id.tv_result_rules)// 结果页规则
            TextView tvResultRules;
    @BindView(R.id.iv_close)// 关闭
            ImageView ivClose;

    /**
     * Rebuilt on every rules click; its dismiss listener releases the WebView and resets the field
     * to null.
     */
    private RedPacketRuleDialog redPacketRuleDialog;//规则弹窗

    /**
     * Non-null only while the tip dialog is on screen, so repeated back presses do not stack
     * dialogs.
     */
    private RedPacketTipDialog redPacketTipDialog;//提示两个按钮弹窗

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only starts the win check in the presenter; this method itself shows nothing.
        getPresenter().checkIsWin();//判断是否中奖
    }

    /**
     * 中奖布局
     */
    public void showWinView(RedPacketsCoupon bean) {
        clWin.setVisibility(View.VISIBLE);
        clUnwin.setVisibility(View.GONE);
        // A share flag of "1" shows the go-to-index button. Any other value, null included, uses
        // INVISIBLE so the button keeps its space in the layout.
        ivWinGoIndex.setVisibility(TextUtils.equals("1", bean.getShareFlag()) ? View.VISIBLE : View.INVISIBLE);
        //内容
        rlvWinCoupon.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The horizontal list is reset to the first coupon, and a new adapter is built on each
        // call from the prize infos in bean's content.
        rlvWinCoupon.scrollToPosition(0);
        RedPacketsResultAdapter adapter = new RedPacketsResultAdapter(bean.getContent().getPrizeInfos());
        // The unwin layout shows the same presenter interval text, so both outcomes read one
        // source.
        adapter.setInterval(getPresenter().getInterval());
        rlvWinCoupon.setAdapter(adapter);
        //按钮
        tvWinGoBounty.setText(getString(TextUtils.isEmpty(getPresenter().isToWebRecord()) ? R.string.str_red_packet_go_mywallet : R.string.str_red_packet_go_record));
    }

    /**
     * 未中奖布局
     */
    public void showUnWinView() {
        clWin.setVisibility(View.GONE);
        clUnwin.setVisibility(View.VISIBLE);
        // Tip1 takes the presenter's failure text; tip2 keeps whatever the layout gives it.
        tvUnwinTip1.setText(getPresenter().getFailText());
        tvUnwinInterval.setText(getPresenter().getInterval());
    }


    @OnClick({R.id.iv_win_go_index, R.id.tv_win_go_bounty, R.id.iv_unwin_go_index, R.id.tv_result_rules, R.id.iv_close})
    public void onViewClicked(View view) {
        // Drops a click that UtilTools judges too soon after the previous one, on top of the
        // debouncing listener set at binding.
        if (UtilTools.isFastClick()) return;
        int id = view.getId();
        if (id == R.id.iv_win_go_index) {//中奖去首页
            // Both go-index buttons log the same event name before navigating, so win and unwin
            // exits are counted under one name.
            getPresenter().uploadLog("RedPacketsGoMainVenue");
            getPresenter().gotoIndex();
        } else if (id == R.id.tv_win_go_bounty) {//中奖查看赏金
            getPresenter().gotoUse();
        } else if (id == R.id.iv_unwin_go_index) {//未中奖去首页
            getPresenter().uploadLog("RedPacketsGoMainVenue");
            getPresenter().gotoIndex();
        } else if (id == R.id.tv_result_rules) {//规则
            showRuleDialog();
        } else if (id == R.id.iv_close) {//关闭
            // Close does not finish the activity here; it hands off to the presenter's H5
            // callback.
            getPresenter().h5CallBackJsMethod();
        }
    }


    /**
     * 拦截back键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back press while won is intercepted; other keys, and back after a loss, take the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && getPresenter().getIsWin()) {//若中奖，展示弹窗提示
            showTipDialog();
            // Skipping super.onKeyDown keeps the default back action from starting, so the page
            // stays open behind the dialog.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initImmersionBar() {
        // The status bar is made transparent only when mToolBar exists; needTitle returns false
        // for this page.
        if (mToolBar != null) {
            ImmersionBar
                    .with(this)
                    .transparentStatusBar()
                    .init();
        }
    }

    @Override
    public boolean needTitle() {
        return false;
    }

    @Override
    public View getContentLayoutById(LinearLayout l) {
        return LayoutInflater.from(this).inflate(R.layout.activity_red_packets_result, l, true);
    }

    @Override
    public PRedPacketsResultImpl newPresent() {
        return new PRedPacketsResultImpl();
    }


    /**
     * 红包规则
     */
    private void showRuleDialog() {

        // Any earlier rules dialog is dismissed before a new one replaces the field.
        if (redPacketRuleDialog != null) {
            redPacketRuleDialog.dismiss();
            redPacketRuleDialog = null;
        }
        redPacketRuleDialog = new RedPacketRuleDialog(this).setRuleUrl(Config.getRedRuleUrl());
        redPacketRuleDialog.setOnDismissListener(dialog -> {
            // When the dialog closes, its WebView is released and whichever layout was hidden
            // before show is made visible again.
            redPacketRuleDialog.releaseWebView();
            redPacketRuleDialog = null;
            if (getPresenter().getIsWin()) {//若中奖,布局可见
                clWin.setVisibility(View.VISIBLE);
            } else {
                clUnwin.setVisibility(View.VISIBLE);
            }
        });
        //弹窗展示时隐藏布局
        if (getPresenter().getIsWin()) {
            // INVISIBLE rather than GONE keeps the layout's space, so the screen does not reflow
            // while the dialog is open.
            clWin.setVisibility(View.INVISIBLE);
        } else {
            clUnwin.setVisibility(View.INVISIBLE);
        }
        redPacketRuleDialog.show();
    }


    /**
     * 提示两个按钮弹窗
     */
    private void showTipDialog() {
        if (redPacketTipDialog == null) {
            redPacketTipDialog = new RedPacketTipDialog(this).setListener(
                    new RedPacketTipDialog.RedPacketTipDialogListener() {
                        @Override
                        public void onGoMainVenue() {//去主会场
                            getPresenter().gotoMainVenue();
                        }

                        @Override
                        public void onGoUse() {//去查看
                            getPresenter().gotoUse();
                        }
                    });
            // Not cancelable, so back presses and outside taps do not close the dialog.
            redPacketTipDialog.setCancelable(false);
            // Clearing the field on dismiss lets the next back press build a fresh dialog.
            redPacketTipDialog.setOnDismissListener(dialog -> redPacketTipDialog = null);
            redPacketTipDialog.show();
        }
    }
}
