/*
 * Runs a falling-packet animation and sends one lottery request when the user taps any packet.
 * initData starts a main-thread Handler loop that drops a packet every PACKET_INTERVAL ms. Each
 * packet moves from above the top edge to the bottom over PACKET_FALL_DURATION ms and removes
 * itself when done. The first tap sets hasLottery, stops the loop and calls the presenter's
 * lottry, while packets already falling keep moving. onDestroy stops the loop as well.
 */
package com.selrevio.poststorebase.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.gyf.barlibrary.ImmersionBar;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.config.Constant;
import com.selrevio.poststorebase.presents.PRedPacketsRainImpl;

import java.util.Random;

/**
 * 红包雨：红包不断从顶部落下，点中任意一个即抽奖一次，结果由红包结果页显示
 */
public class RedPacketsRainActivity extends BaseSwipeBackActivity<PRedPacketsRainImpl> {

    /**
     * 每隔多久落下一个红包
     */
    private static final long PACKET_INTERVAL = 400L;
    /**
     * 一个红包从顶部落到底部的时间
     */
    private static final long PACKET_FALL_DURATION = 3000L;

    private FrameLayout flRedPacketsRain;
    /**
     * Bound to the main looper, so the drop loop and the view work in dropPacket run on the UI
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Random mRandom = new Random();
    /**
     * 已点中红包：停止下落，不再重复抽奖
     */
    private boolean hasLottery;

    /**
     * Reschedules itself after every drop, giving one packet per 400ms until removeCallbacks
     * cancels it; with a 3000ms fall, about 7 to 8 packets are on screen at once.
     */
    private final Runnable mDropPacket = new Runnable() {
        @Override
        public void run() {
            dropPacket();
            mHandler.postDelayed(this, PACKET_INTERVAL);
        }
    };

    @Override
    public boolean needTitle() {
        return false;
    }

    @Override
    public View getContentLayoutById(LinearLayout ll_Content) {
        return LayoutInflater.from(this).inflate(R.layout.activity_red_packets_rain, ll_Content, true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        flRedPacketsRain = findViewById(R.id.fl_red_packets_rain);
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
        // The parameter fetch and the log upload go to the presenter before the drop loop starts.
        getPresenter().getParamData();
        getPresenter().uploadLog(Constant.REDPACKET_LOG_PARAMS.REDPACKETSRAIN);
        // The first run happens at once, but before layout the container measures 0 and dropPacket
        // skips, so packets start appearing once the container has been measured.
        mHandler.post(mDropPacket);
    }

    @Override
    public PRedPacketsRainImpl newPresent() {
        return new PRedPacketsRainImpl();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).transparentStatusBar().init();
    }

    /**
     * 在随机横向位置放一个红包并让它落到底部，落完即移除
     */
    private void dropPacket() {
        int width = flRedPacketsRain.getWidth();
        int height = flRedPacketsRain.getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        final View packet = LayoutInflater.from(this).inflate(R.layout.view_red_packets_rain_item, flRedPacketsRain, false);
        // 红包大小取布局里写定的宽高
        int packetWidth = packet.getLayoutParams().width;
        // x is random in [0, width - packetWidth), which keeps the packet inside the container,
        // for example 0 to 879 for width 1080 and packet width 200; max(1, ...) keeps nextInt from
        // throwing when the packet is at least as wide as the container.
        packet.setX(mRandom.nextInt(Math.max(1, width - packetWidth)));
        packet.setOnClickListener(v -> onPacketClicked());
        flRedPacketsRain.addView(packet);
        // Starts one packet height above the top edge, using a negative translationY so the packet
        // slides in, and ends at the container height, just below the visible area.
        ObjectAnimator animator = ObjectAnimator.ofFloat(packet, "translationY", -packet.getLayoutParams().height, height);
        animator.setDuration(PACKET_FALL_DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing each packet when its fall ends keeps finished packets from piling up in
                // the container.
                flRedPacketsRain.removeView(packet);
            }
        });
        animator.start();
    }

    private void onPacketClicked() {
        // Taps after the first are ignored, so each visit sends at most one lottery request.
        if (hasLottery) {
            return;
        }
        hasLottery = true;
        mHandler.removeCallbacks(mDropPacket);
        getPresenter().lottry();
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending drop before the activity goes away; otherwise the Handler would keep
        // inflating packets into a destroyed screen.
        mHandler.removeCallbacks(mDropPacket);
        super.onDestroy();
    }

    @Override
    public String logCur() {
        return Constant.REDPACKET_LOG_PARAMS.REDPACKETSRAIN;
    }

    @Override
    public String logCti() {
        return "红包雨";
    }
}
