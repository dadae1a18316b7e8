/*
 * Exposes native actions to web page JavaScript through the DSBridge interface. Each
 * @JavascriptInterface method turns the script's argument into a string or a Gson-parsed model. It
 * then either forwards the result to the held PWebViewImpl or opens a screen or another app using
 * that presenter's activity context. Methods that answer the page do so through a
 * CompletionHandler: the install check answers "1" or "0", and the scan answers with the code
 * published on RxBus. Every method except callAppScan returns silently when the argument is null
 * or no PWebViewImpl is held.
 */
package com.selrevio.zgxd.jainterfaces;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.norvavel.ule.baseframe.event.RxBus;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.jsinterfaces.JsApi;
import com.selrevio.poststorebase.presents.PWebViewImpl;
import com.selrevio.poststorebase.ui.MyBusinessWebView;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.zgxd.model.JsNativeModelZGXD;
import com.selrevio.zgxd.model.JumpYzgModel;
import com.selrevio.zgxd.ui.ScanActivityZGXD;

import org.json.JSONException;

import wendu.dsbridge.CompletionHandler;

public class JsApiZg extends JsApi {

    public JsApiZg() {
    }

    /**
     * The presenter given here supplies both the activity context for launches and the target of
     * generalAction.
     */
    public JsApiZg(PWebViewImpl pWebViewImpl) {
        this.pWebViewImpl = pWebViewImpl;
    }

    @Override
    @JavascriptInterface
  public void generalAction(Object object) throws JSONException {
        if (object == null) {
            return;
        }
        Gson mGson = new Gson();
        // The argument's toString form is parsed as JSON, so malformed text makes Gson throw out
        // of this method before the null checks.
        JsNativeModelZGXD jsNativeModel = mGson.fromJson(object.toString(), JsNativeModelZGXD.class);
        if (pWebViewImpl == null || jsNativeModel == null) {
            return;
        }
        pWebViewImpl.onJsAction(jsNativeModel);
  }

    /**
     * 判断是否安装app
     */
    @JavascriptInterface
    public void appIsInstalled(Object object, CompletionHandler<String> completionHandler) throws JSONException {
        if (object == null) {
            return;
        }
        String pkgName = object.toString();
        // An empty package name or a missing presenter returns without completing the handler, so
        // the page's callback is never invoked in that case.
        if (pWebViewImpl == null || !ValueUtils.isStrNotEmpty(pkgName)) {
            return;
        }
        isInstallApp(pkgName, completionHandler);
    }

    /**
     * 跳转对应的邮站app页面
     */
    @JavascriptInterface
    public void startOtherActivityOfYZGApp(Object object) throws JSONException {
        if (object == null) {
            return;
        }
        Gson mGson = new Gson();
        // The model supplies the package name, activity name and URL that jumpYzg puts into an
        // explicit intent.
        JumpYzgModel jumpYzgModel = mGson.fromJson(object.toString(), JumpYzgModel.class);
        if (pWebViewImpl == null || jumpYzgModel == null) {
            return;
        }
        jumpYzg(jumpYzgModel);
    }

    /**
     * 下载邮掌柜
     */
    @JavascriptInterface
    public void downloadYZG(Object object) throws JSONException {
        if (object == null) {
            return;
        }
        String url = object.toString();
        // Nothing is opened for an empty URL or when no presenter is held.
        if (pWebViewImpl != null && ValueUtils.isStrNotEmpty(url)) {
            realDownloadYZG(url);
        }
    }

    @JavascriptInterface
    public void callAppScan(Object object, final CompletionHandler<String> completionHandler) throws JSONException {
        if (completionHandler == null) {
            return;
        }
        // The subscription is made before the scanner is launched so that the "scanCode" event,
        // keyed by the presenter, is caught and returned to the page as the completion value.
        RxBus.getDefault().subscribe(pWebViewImpl, "scanCode", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String o) {
                completionHandler.complete(o);
            }
        });
        Router.newIntent(pWebViewImpl.getActivityContext()).to(ScanActivityZGXD.class).launch();
  }

    private void realDownloadYZG(String url) {
        // Opens the shared web view screen on the download URL, with a title bar enabled and a
        // fixed title text.
        Router.newIntent(pWebViewImpl.getActivityContext())
                .to(MyBusinessWebView.class)
                .putString("load_url", url)
                .putString("needTitle", "true")
                .putString("title", "邮掌柜下载")
                .launch();
    }

    /**
     * 跳转对应的邮站app页面
     */
    private void jumpYzg(JumpYzgModel jumpYzgModel) {
        // Builds an explicit ACTION_MAIN intent for the package and activity named by the page. It
        // carries the current user's id and org code under the same keys MainActivityJump reads,
        // plus the page URL as "JumpAction". Any exception, such as a target activity that does
        // not exist, ends in this catch and sends nothing back to the page.
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName mName = new ComponentName(jumpYzgModel.getPackageName(), jumpYzgModel.getActivityName());
            intent.setComponent(mName);
            intent.putExtra("userOnlyId", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            intent.putExtra("JumpAction", jumpYzgModel.getUrl());
            intent.putExtra("orgCode", AppManager.getAppManager().getUserInfo().getOrgCode());
            // FLAG_ACTIVITY_NEW_TASK starts the target activity in its own task rather than on top
            // of the web view's stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            pWebViewImpl.getActivityContext().startActivity(intent);
        } catch (Exception e) {
        }
    }

    private void isInstallApp(String pkgName, CompletionHandler<String> completionHandler) {
        PackageManager pm = pWebViewImpl.getActivityContext().getPackageManager();
        try {//获取指定包名的应用
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that is the only path that answers "0". Any installed package falls through and
            // answers "1".
            pm.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            completionHandler.complete("0");
            return;
        }
        completionHandler.complete("1");
    }
}
