/*
 * Controls access to the scanner. It gets camera permission, either already held or requested
 * through RxPermissions with a settings dialog after a denial, then passes the scan result on and
 * leaves with a slide-out animation. hasGrantedAll stops the scanner from launching twice when
 * both the permission callback and onResume see the grant. It also feeds page analytics: srcid
 * comes from the intent or from the shared UleAnalyticsLogCommon store, and the agent is built
 * from logPv, logCur and logCti.
 */
package com.selrevio.zgxd.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.util.SecureRandomUtil;
import com.selrevio.analytics.entity.UleAnalyticsLogCommon;
import com.selrevio.analytics.interfaces.UleAnalyticsDataInterface;
import com.selrevio.poststorebase.analytics.UleAnalyticsAgent;
import com.selrevio.poststorebase.config.Constant;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.QrCodeManager;
import com.selrevio.zgxd.R;
import com.selrevio.zgxd.utils.manager.QrCodeManagerZGXD;
import com.selrevio.zxing.CaptureActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Launches CaptureActivity once the camera permission is granted, with request code SCAN_CODE. A
 * non-empty result goes to QrCodeManagerZGXD, which closes this screen through onFinishActivity.
 */
public class ScanActivityZGXD extends AppCompatActivity implements
        QrCodeManager.OnScanFinishActivityListener, UleAnalyticsDataInterface {

    /**
     * onCreate can overwrite this with null when the intent has no title extra.
     */
    private String scanHeaderTitle = "";

    protected UleAnalyticsAgent uleAnalyticsAgent;
    private AlertDialog permissionsDialog;

    private AlertDialog permissionsAlertDialog;

    /**
     * Set when the permission path launches the scanner, so a later callback or resume does not
     * launch it a second time.
     */
    private boolean hasGrantedAll = false;

    /**
     * 页面唯一标识
     */
    private String srcid;

    @Override
    @SuppressLint("CheckResult")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_right_enter, R.anim.hold);
        uleAnalyticsAgent = new UleAnalyticsAgent(logPv(), logCur(), logCti()).setListener(this);
        getSrcid();

        Intent intent = getIntent();
        if (intent != null) {
            scanHeaderTitle = intent.getStringExtra("title");
        }

        //否则申请权限，申请成功之后跳转到扫描界面
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // hasGrantedAll stays false here, but onResume only acts once permissionsDialog
            // exists, which needs a denial first, so no second launch follows.
            goScanActivity();
        } else {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.setLogging(true);
            rxPermissions
                    .request(Manifest.permission.CAMERA)
                    .subscribe(granted -> {
                        if (granted) {
                            if (!hasGrantedAll) {
                                hasGrantedAll = true;
                                goScanActivity();
                            }
                        } else {
                            // A denial goes to the dialog, and its cancel button finishes this
                            // screen.
                            showPermissionTipDialog();
                        }
                    });
        }
    }


    /**
     * 显示去权限设置弹窗
     */
    public void showPermissionTipDialog() {
        // The dialog is built once and then reused. It cannot be cancelled, so the user must
        // choose settings or cancel.
        if (permissionsDialog == null) {
            permissionsDialog = new AlertDialog.Builder(this)
                    .setTitle(android.R.string.dialog_alert_title)
                    .setMessage(R.string.permission_message)
                    .setPositiveButton(R.string.permission_settings, (dialog, which) -> UtilTools.launchAppDetailsSettings(ScanActivityZGXD.this))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> finish())
                    .setCancelable(false)
                    .create();
        }
        permissionsDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After returning from app settings the camera permission is checked again.
        if (permissionsDialog != null && !permissionsDialog.isShowing() && !hasGrantedAll) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                hasGrantedAll = true;
                goScanActivity();
            } else {
                // If the permission is still denied, the same dialog is shown again.
                permissionsDialog.show();
            }
        }
    }

    private void goScanActivity() {
        Router.newIntent(this)
                .to(CaptureActivity.class)
                .requestCode(Constant.JumpRequestCode.SCAN_CODE)
                .putString("scan_header_title", scanHeaderTitle)
                .launch();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code, a cancelled scan or missing data closes this screen straight
        // away.
        if (requestCode == Constant.JumpRequestCode.SCAN_CODE && resultCode == Activity.RESULT_OK && data != null) {
            String result = data.getStringExtra("SCAN_RESULT");
            if (!TextUtils.isEmpty(result)) {
                // This screen stays open here, and closing it is left to the processor.
                QrCodeManagerZGXD.processBarcode(this, result, ScanActivityZGXD.this);
            } else {
                ToastUtil.showShort("扫码失败");
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (permissionsAlertDialog != null) {
            permissionsAlertDialog.dismiss();
            permissionsAlertDialog = null;
        }
        // Set after super.finish so the exit slides out, mirroring the entry animation set in
        // onCreate.
        overridePendingTransition(R.anim.hold, R.anim.slide_right_exit);
    }

    @Override
    public void onFinishActivity() {
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getSrcid();
    }

    /**
     * 获取srcid
     */
    private void getSrcid() {
        if (getIntent() != null) {
            srcid = getIntent().getStringExtra("srcid");
            if (!TextUtils.isEmpty(srcid)) {
                UleAnalyticsLogCommon.setSrcid(srcid);
            }
        }
        // A non-empty srcid from the intent is also published to the shared store, and when the
        // intent has none the shared value is used instead.
        if (TextUtils.isEmpty(srcid)) {
            srcid = UleAnalyticsLogCommon.getSrcid();
        }
    }

    /**
     * 设置srcid
     */
    protected void setSrcid(String srcid) {
        this.srcid = srcid;
        // Keeps this field and the shared store in step.
        UleAnalyticsLogCommon.setSrcid(this.srcid);
    }

    @Override
    public String logPv() {
        // Joins the page name, the current time in milliseconds and three random characters, for
        // example "Scan", the millis and then three letters or digits.
        return logCur() + System.currentTimeMillis() + SecureRandomUtil.genRandomNumAndLetter(3);
    }

    @Override
    public Map<String, Object> logPage() {
        Map<String, Object> map = new HashMap<>();
        // The value can be null when neither the intent nor the shared store had a srcid.
        map.put("srcid", srcid);
        return map;
    }

    @Override
    public String logCti() {
        return "扫码";
    }

    @Override
    public String logCur() {
        return "Scan";
    }

}
