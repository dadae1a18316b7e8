/*
 * Presenter for the guide page: it runs timers that auto-skip the guide and sends jump events to
 * the main activity over the bus. startSkipCountDown shows a countdown and skips when it ends.
 * startSkipVideoCountDown waits the same 3 seconds but skips only if setVideoStatus has not marked
 * the video as playing. Every skip or click posts its event only while the page is alive and then
 * cancels the visible countdown.
 */
package com.selrevio.poststorebase.presents;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.selrevio.poststorebase.model.GuidePageModel;
import com.selrevio.poststorebase.model.MainJumpEvent;
import com.selrevio.poststorebase.ui.fragment.GuidePagerFragment;
import com.selrevio.poststorebase.utils.RxBusManager;

public class PGuidePagerFragImpl extends BaseMvpPresent<GuidePagerFragment> {
    private CountDownTimer skipDownTimer, skipVideoDownTimer;
    /**
     * Once set, this flag is never reset, so the visible countdown can start only once per
     * presenter.
     */
    private boolean isSkipCountDownStart = false;
    private boolean isVideoPlaying = false;


    //开始自动跳转倒计时
    public void startSkipCountDown() {
        if (isSkipCountDownStart) {
            return;
        }
        isSkipCountDownStart = true;
        // Runs for 3 seconds with a tick every 500 ms. Each tick shows whole seconds left, using
        // integer division: 2500 ms shows "2s", and 1999 ms shows "1s".
        skipDownTimer = new CountDownTimer(3000, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                int time = (int) millisUntilFinished / 1000;
                //当前页面存活时再更新跳过文字
                if (!currentPageFinished()) {
                    getV().setSkipText(time + "s后跳过");
                }

            }

            @Override
            public void onFinish() {
                //当前页面存活时再跳过
                if (!currentPageFinished()) {
                    getV().setSkipText("0s后跳过");
                    skipCountDown();
                }

            }
        };
        skipDownTimer.start();
    }

    /**
     * Each call creates a new timer and keeps only the latest one. stopSkipCountDown does not
     * cancel it, so a page change is guarded only by the alive check in onFinish.
     */
    public void startSkipVideoCountDown() {
        skipVideoDownTimer = new CountDownTimer(3000, 500) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                //当前页面存活且视频未在播放时跳过
                if (!currentPageFinished()) {
                    if (!isVideoPlaying) {
                        skipCountDown();
                    }
                }
            }
        };
        skipVideoDownTimer.start();
    }

    //停止自动跳转
    public void stopSkipCountDown() {
        if (skipDownTimer != null) {
            skipDownTimer.cancel();
        }
    }

    //跳过引导页，通知主页面进入首页
    public void skipCountDown() {
        if (!currentPageFinished()) {
            RxBusManager.postWithTagToMainActivity(new MainJumpEvent(
                    null, "event_tag_main_before_go_home"));
            stopSkipCountDown();
        }
    }

    //点击跳转
    public void onClick(GuidePageModel.IndexInfoBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.getAndroid_action())) {
            if (!currentPageFinished()) {
                RxBusManager.postWithTagToMainActivity(new MainJumpEvent(
                        bean.getAndroid_action(), "event_tag_main_go_action"));
                stopSkipCountDown();
            }
        }
    }

    /**
     * Read only when the video timer finishes. true at that moment suppresses the automatic skip.
     */
    public void setVideoStatus(boolean isVideoPlaying) {
        this.isVideoPlaying = isVideoPlaying;
    }
}
