/*
 * Shows an update prompt whose state comes from PUpdateDialogImpl, starting with parseUpdateData
 * in initData. needUpdate, noNeedUpdate, updateProgress and updateFailure each set the screen for
 * one outcome. Which buttons show depends on three presenter checks: forced update, an installable
 * package already present, and download through the browser. A tap can exit, install, download
 * with an in-page progress bar, or download and close. When the update is forced, the back key is
 * handed to the presenter.
 */
package com.selrevio.poststorebase.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseActivity;
import com.selrevio.poststorebase.presents.PUpdateDialogImpl;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;

/**
 * 版本更新弹框：稍后、立即更新（页内显示进度）或后台更新；强制更新时不能稍后，返回键按两次退出
 */
public class UpdateDialogActivity extends BaseActivity<PUpdateDialogImpl> {

    @BindView(R.id.tv_update_content)
    TextView tvUpdateContent;
    @BindView(R.id.tv_update_later)
    TextView tvUpdateLater;
    @BindView(R.id.tv_update_now)
    TextView tvUpdateNow;
    @BindView(R.id.pb_update)
    ProgressBar pbUpdate;
    @BindView(R.id.tv_progress_update)
    TextView tvProgressUpdate;
    @BindView(R.id.group_progress)
    Group groupProgress;
    @BindView(R.id.tv_update_background)
    TextView tvUpdateBackground;

    /**
     * Not one of the bound fields. It is found by id in initData, so needUpdate must not run
     * before that.
     */
    private TextView tvUpdateTitle;

    @Override
    public boolean needTitle() {
        return false;
    }

    @Override
    public View getContentLayoutById(LinearLayout ll_Content) {
        return LayoutInflater.from(this).inflate(R.layout.activity_update_dialog, ll_Content, true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvUpdateTitle = findViewById(R.id.tv_update_title);
        // Runs after tvUpdateTitle is assigned, since needUpdate writes to it.
        getPresenter().parseUpdateData();
    }

    @Override
    public PUpdateDialogImpl newPresent() {
        return new PUpdateDialogImpl();
    }

    /**
     * 有新版本：标题和说明；强制更新只留立即更新，已下载好的安装包直接安装
     */
    public void needUpdate(String title, String description) {
        // An empty or null title leaves the layout's own title text.
        if (!TextUtils.isEmpty(title)) {
            tvUpdateTitle.setText(title);
        }
        tvUpdateContent.setText(description);
        // Hides any progress left from an earlier attempt, returning the dialog to its button
        // state.
        groupProgress.setVisibility(View.GONE);
        boolean isForce = getPresenter().isForceUpateState();
        tvUpdateLater.setVisibility(isForce ? View.GONE : View.VISIBLE);
        // 已有安装包或浏览器下载时，没有页内进度，也就没有后台更新
        boolean noDownload = getPresenter().hasNewInstallApk() || getPresenter().isDownFromBrowser();
        // Example: an optional update with nothing downloaded shows later, background and update.
        // An optional one with a package on disk shows later and "立即安装". A forced one shows only
        // the main button.
        tvUpdateBackground.setVisibility(isForce || noDownload ? View.GONE : View.VISIBLE);
        tvUpdateNow.setText(getPresenter().hasNewInstallApk() ? "立即安装" : "立即更新");
    }

    public void noNeedUpdate() {
        finish();
    }

    public void updateProgress(int progress) {
        pbUpdate.setProgress(progress);
        // Example: 42 shows "42%". The bar's range is whatever max the layout gives the
        // ProgressBar.
        tvProgressUpdate.setText(progress + "%");
    }

    /**
     * 下载失败：收起进度，按钮恢复，可重新下载
     */
    public void updateFailure() {
        ToastUtil.showShort("下载失败，请稍后重试");
        groupProgress.setVisibility(View.GONE);
        tvUpdateNow.setVisibility(View.VISIBLE);
        tvUpdateNow.setText("重新下载");
        // Later and background come back unless the update is forced, so the user can leave or
        // retry.
        tvUpdateLater.setVisibility(getPresenter().isForceUpateState() ? View.GONE : View.VISIBLE);
        tvUpdateBackground.setVisibility(getPresenter().isForceUpateState() ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.tv_update_later, R.id.tv_update_now, R.id.tv_update_background})
    public void onViewClick(View view) {
        // Drops quick repeated taps, so one press starts one download.
        if (UtilTools.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_update_later) {
            getPresenter().exit();
        } else if (id == R.id.tv_update_now) {
            // An installable package is checked first, so no download starts while one is present.
            if (getPresenter().hasNewInstallApk()) {
                getPresenter().goInstallApk();
            } else if (getPresenter().isDownFromBrowser()) {
                // The browser path leaves the buttons as they are and never shows the progress
                // group.
                getPresenter().startUpdateLoad(true);
            } else {
                // 页内下载：隐藏按钮，显示进度
                tvUpdateNow.setVisibility(View.GONE);
                // All three buttons stay hidden until updateFailure shows them again.
                tvUpdateLater.setVisibility(View.GONE);
                tvUpdateBackground.setVisibility(View.GONE);
                // Reset to 0 before the group is shown, so a previous attempt's percentage does
                // not appear.
                updateProgress(0);
                groupProgress.setVisibility(View.VISIBLE);
                getPresenter().startUpdateLoad(true);
            }
        } else if (id == R.id.tv_update_background) {
            // 通知栏显示进度，下载完成后安装
            getPresenter().startUpdateLoad(true);
            // The dialog closes straight after the download is started.
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a forced update takes over the back key. Returning true consumes it, so the default
        // back handling never closes the dialog; otherwise super handles the key as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && getPresenter().isForceUpateState()) {
            getPresenter().onBackKeyDown();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
