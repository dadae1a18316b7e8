/*
 * Shows a web page in a DSBridge DWebView and gives the PWebViewImpl presenter the native UI it
 * asks for: title bar buttons, share dialogs, permission and JavaScript alert dialogs, a progress
 * bar, an error view and a one-shot location fix. onCreate starts the presenter, and initData
 * finds the views once, lets the presenter set the WebView's settings, JS interfaces and clients,
 * and ends with presenter.writeCookie. onDestroy stops the presenter, queued handler posts and any
 * location request before destroying the WebView. Back handling goes to a page-supplied left
 * action first, then to web history, and only then finishes the host activity.
 */
package com.selrevio.poststorebase.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseFragment;
import com.selrevio.poststorebase.model.JsNativeModel;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.presents.PWebViewImpl;
import com.selrevio.poststorebase.service.LocationService;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.utils.share.ShareListener;
import com.selrevio.poststorebase.utils.share.ShareMedia;
import com.selrevio.poststorebase.widget.dialog.share.ShareDialog;
import com.selrevio.poststorebase.widget.dialog.share.SharePkDialog;
import com.selrevio.poststorebase.widget.dialog.share.ShareSingleImageDialog;
import com.selrevio.poststorebase.widget.dialog.share.ShareStoreInviteQrDialog;
import com.selrevio.poststorebase.widget.dialog.share.ShareWxOrWxCircleDialog;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;

import wendu.dsbridge.DWebView;

/**
 * H5 页面：DSBridge 的 DWebView 加载 load_url 等参数指定的页面，带可选的原生标题栏、进度条和错误页；
 * 页面逻辑（JS 接口、分享、定位、权限）在 PWebViewImpl
 */
public class WebViewFragment extends BaseFragment<PWebViewImpl> {

    /** WebViewFragmentZGXD 的子类通过反射读取，名称不能改 */
    private DWebView mWebView;
    /** 放 WebView 的容器，子类可在上面加浮层 */
    protected RelativeLayout rlContainer;
    private ProgressBar mProgressBar;
    private View mErrorView;
    /**
     * Title bar back and share buttons; both stay null when there is no title bar, which the
     * visibility setters allow for.
     */
    private View mLeftView;
    private View mRightView;
    /**
     * Bound to the main looper and handed out by getHandler; onDestroy drops everything still
     * queued on it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The pending one-shot location request, or null when none is waiting.
     */
    private TencentLocationListener mLocationListener;

    /**
     * @param args load_url、title、needTitle、reload_url、isFromGame、jsFunction
     */
    public static WebViewFragment newInstance(Bundle args) {
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public PWebViewImpl newPresent() {
        return new PWebViewImpl();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPresenter().onCreate();
    }

    @Override
    public View getContentLayoutById(LinearLayout parent) {
        // With attachToRoot true, inflate returns parent itself rather than the layout's root
        // view.
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_web_view, parent, true);
    }

    @Override
    public boolean needTitle() {
        // The presenter decides whether a title bar is shown; the methods below check mToolBar for
        // null before touching it.
        return getPresenter().needTitle();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views, listeners and the cookie step run once per instance; a repeated call leaves the
        // existing WebView and page as they are.
        if (mWebView != null) {
            return;
        }
        rlContainer = mRootView.findViewById(R.id.rl_web_container);
        mWebView = mRootView.findViewById(R.id.wv_web_content);
        mProgressBar = mRootView.findViewById(R.id.pb_web_progress);
        mErrorView = mRootView.findViewById(R.id.tv_web_error);
        // Retry: hiding the error first lets a failing reload show it again.
        mErrorView.setOnClickListener(v -> {
            mErrorView.setVisibility(View.GONE);
            mWebView.reload();
        });
        if (mToolBar != null) {
            mLeftView = LayoutInflater.from(mContext).inflate(R.layout.view_web_title_button, null);
            ((android.widget.TextView) mLeftView).setText(R.string.web_back);
            // Tries the page's left action and web history first; the activity finishes only if
            // neither handled the press.
            mLeftView.setOnClickListener(v -> {
                if (!onBackPressed()) {
                    finish();
                }
            });
            mToolBar.addLeftView(mLeftView);
            mRightView = LayoutInflater.from(mContext).inflate(R.layout.view_web_title_button, null);
            ((android.widget.TextView) mRightView).setText(R.string.widget_share);
            // Starts hidden; setRightVisibility shows it.
            mRightView.setVisibility(View.GONE);
            // Shares the current page title and URL, with every other ShareInfo field empty,
            // offering only the WEIXIN and WEIXIN_CIRCLE media.
            mRightView.setOnClickListener(v -> showShareDialog(new ShareInfo().configShareInfo(mWebView.getTitle(), "",
                    mWebView.getUrl(), "", "", "", "", "", "", ""), getPresenter().getShareListener(),
                    ShareMedia.WEIXIN, ShareMedia.WEIXIN_CIRCLE));
            mToolBar.addRightView(mRightView);
        }
        PWebViewImpl presenter = getPresenter();
        // The presenter supplies the settings, the JS bridge objects and both clients before
        // anything loads, so the first page already has its callbacks and bridge methods.
        presenter.setWebSettings(mWebView.getSettings());
        presenter.setJSInterfaces(mWebView);
        mWebView.setWebViewClient(presenter.getWebViewClient());
        mWebView.setWebChromeClient(presenter.getWebChromeClient());
        // 写入 cookie 后再按参数加载页面
        presenter.writeCookie();
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // Only explicit refreshes reload, and only once initData has created the WebView.
        if (isRefresh && mWebView != null) {
            mWebView.reload();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从设置页回来后重新检查定位
        if (getPresenter().isNeedCheckLocation()) {
            getPresenter().recheckUploadCoordinate();
        }
    }

    @Override
    public void onDestroy() {
        // Teardown order: presenter first, then queued posts and the location listener, so neither
        // can reach the WebView after it is destroyed below.
        getPresenter().onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        if (mLocationListener != null) {
            LocationService locationService = AppManager.getAppManager().getLocationService();
            if (locationService != null) {
                locationService.unregisterListener(mLocationListener);
            }
            mLocationListener = null;
        }
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * 再次点击底部 tab 时刷新页面
     */
    @Override
    public void onDoubleSelected() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    /**
     * 返回键：先执行 H5 设置的左侧动作，其次网页后退
     *
     * @return true 表示已处理
     */
    public boolean onBackPressed() {
        // A non-empty android_action other than ulePopView is run as a DSBridge handler with no
        // arguments and consumes the back press; ulePopView, like no action at all, falls through
        // to web history.
        JsNativeModel leftAction = getPresenter().getLeftAction();
        if (leftAction != null && !TextUtils.isEmpty(leftAction.getAndroid_action())
                && !"ulePopView".equals(leftAction.getAndroid_action())) {
            nativeCallDsMethod(leftAction.getAndroid_action(), new Object[]{});
            return true;
        }
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        // false tells the caller nothing was handled; the title bar back button then finishes the
        // activity.
        return false;
    }

    public Handler getHandler() {
        return mHandler;
    }

    /**
     * Exposed as a plain View; null before initData.
     */
    public View getWebView() {
        return mWebView;
    }

    public void loadUrl(String url) {
        // Valid only after initData has found the WebView.
        mWebView.loadUrl(url);
    }

    /**
     * 调用 H5 注册的 DSBridge 方法
     */
    public void nativeCallDsMethod(String method, Object[] args) {
        // method names a handler the page registered; the same precondition as loadUrl applies.
        mWebView.callHandler(method, args);
    }

    public void setTitle(String title) {
        // Empty titles are ignored, so the previous title stays.
        if (mToolBar != null && !TextUtils.isEmpty(title)) {
            mToolBar.setCenterTitle(title);
        }
    }

    public void setTitleVisibility(boolean visible) {
        if (mToolBar != null) {
            // Hides or shows the whole title bar, not just its buttons.
            mToolBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setLeftVisibility(int visibility) {
        if (mLeftView != null) {
            mLeftView.setVisibility(visibility);
        }
    }

    /**
     * 标题栏右侧的分享按钮
     */
    public void setRightVisibility(int visibility) {
        if (mRightView != null) {
            mRightView.setVisibility(visibility);
        }
    }

    /**
     * @param shareMedias 只显示这些渠道，不传为全部
     */
    public void showShareDialog(ShareInfo shareInfo, ShareListener shareListener, ShareMedia... shareMedias) {
        ShareDialog dialog = new ShareDialog(mContext).setShareInfo(shareInfo).setShareListener(shareListener)
                .setUleAnalyticsAgent(uleAnalyticsAgent);
        // Only a non-empty array sets the option list; otherwise the dialog keeps its own list.
        if (shareMedias.length > 0) {
            dialog.setShareOptionList(shareMedias);
        }
        dialog.show();
    }

    public void showShareWxOrWxCircleDialog(ShareInfo shareInfo, ShareListener shareListener) {
        new ShareWxOrWxCircleDialog(mContext).setShareInfo(shareInfo).setShareListener(shareListener)
                .setUleAnalyticsAgent(uleAnalyticsAgent).show();
    }

    public void showSharePkDialog(ShareInfo shareInfo) {
        new SharePkDialog(mContext).setShareInfo(shareInfo).setShareListener(getPresenter().getShareListener())
                .setUleAnalyticsAgent(uleAnalyticsAgent).show();
    }

    /**
     * 邀请开店的二维码分享
     */
    public void shareStoreInvite(ShareInfo shareInfo) {
        new ShareStoreInviteQrDialog(mContext).setShareInfo(shareInfo).setShareListener(getPresenter().getShareListener()).show();
    }

    /**
     * 分享一张图片：本地路径或已有的 Bitmap
     */
    public void shareSingleImage(String imageUrl, Bitmap image) {
        // The ShareInfo is empty; only the image URL or the bitmap carries content.
        new ShareSingleImageDialog(mContext).setShareInfo(new ShareInfo()).setSingleImageUrl(imageUrl)
                .setSingleImageBitmap(image).setShareListener(getPresenter().getShareListener()).show();
    }

    /**
     * 权限说明：去设置 / 取消
     */
    public void showPermissionTipDialog(String message, DialogInterface.OnClickListener toSetting, DialogInterface.OnClickListener cancel) {
        // Not cancelable, so the dialog closes only through one of its two buttons.
        new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.web_permission_setting, toSetting)
                .setNegativeButton(R.string.ule_dialog_cancel, cancel)
                .show();
    }

    /**
     * 定位一次，记下经纬度后回调页面
     */
    public void startLocation() {
        final LocationService locationService = AppManager.getAppManager().getLocationService();
        // Without a location service no request is made and the page gets no callback.
        if (locationService == null) {
            return;
        }
        // Drops an earlier unfinished request so that only the newest listener stays registered.
        if (mLocationListener != null) {
            locationService.unregisterListener(mLocationListener);
        }
        locationService.registerListener(mLocationListener = new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation location, int error, String reason) {
                // One-shot: unregisters on the first callback whatever the result;
                // mLocationListener is cleared only if a newer request has not replaced it.
                locationService.unregisterListener(this);
                if (mLocationListener == this) {
                    mLocationListener = null;
                }
                // Failures are dropped silently; on success the coordinates are stored as strings
                // in AppManager's static fields, e.g. 31.23 becomes "31.23", before the presenter
                // is told.
                if (location != null && error == TencentLocation.ERROR_OK) {
                    AppManager.latitude = location.getLatitude() + "";
                    AppManager.longitude = location.getLongitude() + "";
                    getPresenter().onCallBackLocation();
                }
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {
            }
        });
    }

    public void showErrorView() {
        mErrorView.setVisibility(View.VISIBLE);
    }

    public void showWebLoadProgress(int progress) {
        mProgressBar.setProgress(progress);
        // The bar stays visible below 100, e.g. at 45, and hides at 100.
        mProgressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
    }

    public void showJsAlert(WebView view, String url, String message, final JsResult result) {
        // The page's alert call stays blocked until the button runs result.confirm; the dialog
        // cannot be cancelled.
        new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ule_dialog_confirm, (dialog, which) -> result.confirm())
                .show();
    }

    public void finish() {
        // Closes the whole host activity; does nothing while the fragment is detached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
