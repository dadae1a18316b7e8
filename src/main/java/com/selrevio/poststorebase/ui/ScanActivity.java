/*
 * Opens the barcode scanner once camera permission is available and passes a successful scan
 * result to QrCodeManager. It finishes when the scan is cancelled or empty, or when the user
 * cancels the permission dialog. onCreate sets up analytics and the srcid, then either launches
 * CaptureActivity at once or requests the camera permission. A refusal shows a settings dialog,
 * and onResume checks the permission again each time the user returns. processBarcode receives
 * this activity as its listener, so it can close the screen through onFinishActivity.
 * hasGrantedAll keeps the permission callback and onResume from both launching the scanner.
 */
package com.selrevio.poststorebase.ui;

import android.Manifest;
import android.annotation.SuppressLint;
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
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.analytics.UleAnalyticsAgent;
import com.selrevio.poststorebase.config.Constant;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.QrCodeManager;
import com.selrevio.zxing.CaptureActivity;

import java.util.HashMap;
import java.util.Map;

public class ScanActivity extends AppCompatActivity implements QrCodeManager.OnScanFinishActivityListener, UleAnalyticsDataInterface {

    protected UleAnalyticsAgent uleAnalyticsAgent;
    private String srcid;

    private String scanHeaderTitle = "";
    private boolean hasGrantedAll = false;
    /**
     * permissionsDialog is built on the first refusal and reused afterwards; the fact that it
     * exists is what makes onResume recheck the permission.
     */
    private AlertDialog permissionsAlertDialog, permissionsDialog;

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.slide_right_enter, R.anim.hold);

        // 统计
        uleAnalyticsAgent = new UleAnalyticsAgent(logPv(), logCur(), logCti()).setListener(this);

        getSrcid();

        Intent intent = getIntent();
        if (intent != null) {
            // Becomes null when the extra is absent and is forwarded to CaptureActivity as it is.
            scanHeaderTitle = intent.getStringExtra("title");
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            goScanActivity();
        } else {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.setLogging(true);
            // The callback reports the single CAMERA request; any denial goes to the settings
            // dialog.
            rxPermissions.request(Manifest.permission.CAMERA).subscribe(granted -> {
                if (granted) {
                    if (!hasGrantedAll) {
                        hasGrantedAll = true;
                        goScanActivity();
                    }
                } else {
                    showPermissionTipDialog();
                }
            });
        }

    }

    public void showPermissionTipDialog() {
        if (null == permissionsDialog) {
            permissionsDialog = new AlertDialog.Builder(this)
                    .setTitle(android.R.string.dialog_alert_title)
                    .setMessage(R.string.permission_message)
                    .setPositiveButton(R.string.permission_settings, (dialog, which) -> UtilTools.launchAppDetailsSettings(ScanActivity.this))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> finish())
                    .setCancelable(false)
                    .create();
        }
        // The dialog is not cancelable, so the user must choose settings or cancel, and cancel
        // finishes this activity.
        permissionsDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After returning from app settings the camera permission is checked again.
        if (permissionsDialog != null && !permissionsDialog.isShowing() && !hasGrantedAll) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                // The flag is set before launching, so a later onResume cannot open the scanner a
                // second time.
                hasGrantedAll = true;
                goScanActivity();
            } else {
                permissionsDialog.show();
            }
        }
    }

    private void goScanActivity() {
        // Started for a result with SCAN_CODE so onActivityResult can recognise this request; the
        // title travels as scan_header_title.
        Router.newIntent(this).to(CaptureActivity.class).requestCode(Constant.JumpRequestCode.SCAN_CODE).putString("scan_header_title", scanHeaderTitle).launch();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the scan request that carries data goes on; a cancelled scan,
        // another request code or missing data closes this screen.
        if (requestCode == Constant.JumpRequestCode.SCAN_CODE && resultCode == RESULT_OK && data != null) {
            String scanResult = data.getStringExtra("SCAN_RESULT");
            if (!TextUtils.isEmpty(scanResult)) {
                // Passing this as the listener lets QrCodeManager close the activity through
                // onFinishActivity once it has handled the code.
                QrCodeManager.processBarcode(this, scanResult, this);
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
        // Set right after super.finish, which is where Android applies an override for the closing
        // transition.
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

    private void getSrcid() {
        // An srcid in the intent wins and is also stored in UleAnalyticsLogCommon. Without one,
        // the value last stored there by any caller is reused.
        if (getIntent() != null) {
            srcid = getIntent().getStringExtra("srcid");
            if (!TextUtils.isEmpty(srcid)) {
                UleAnalyticsLogCommon.setSrcid(srcid);
            }
        }
        if (TextUtils.isEmpty(srcid)) {
            srcid = UleAnalyticsLogCommon.getSrcid();
        }
    }

    protected void setSrcid(String srcid) {
        this.srcid = srcid;
        UleAnalyticsLogCommon.setSrcid(srcid);
    }

    @Override
    public String logPv() {
        // Builds the page-view id from logCur, the current time in milliseconds and
        // SecureRandomUtil.genRandomNumAndLetter(3), giving "Scan" followed by the millisecond
        // count and three more characters, so each call yields a new value.
        return logCur() + System.currentTimeMillis() + SecureRandomUtil.genRandomNumAndLetter(3);
    }

    @Override
    public Map<String, Object> logPage() {
        Map<String, Object> data = new HashMap<>();
        // srcid may still be null when neither the intent nor UleAnalyticsLogCommon supplied one,
        // and the map holds it as it is.
        data.put("srcid", srcid);
        return data;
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
