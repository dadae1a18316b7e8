/*
 * Activity with no layout of its own that starts another activity for a result, forwards that
 * result over RxBusManager, then finishes. onCreate reads REQUEST_CODE_KEY from the launching
 * intent and starts UnionPay, a routed page, the image selector, or a chooser for photos or
 * videos. onActivityResult matches the returned request code and posts one of four things: a pay
 * status, selected image paths, a JS callback event or picked file URIs. The fields set while
 * launching are saved and restored across recreation, because the result may reach a new instance.
 */
package com.selrevio.poststorebase.ui;

import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.gyf.barlibrary.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.router.Router;
import com.selrevio.photoselector.view.ImageSelectorActivity;
import com.selrevio.poststorebase.config.Constant;
import com.selrevio.poststorebase.model.H5CallBackJsEvent;
import com.selrevio.poststorebase.model.H5TakeFileModel;
import com.selrevio.poststorebase.model.ParseParamsModel;
import com.selrevio.poststorebase.utils.RxBusManager;
import com.selrevio.poststorebase.utils.pay.PayResultStatus;
import com.unionpay.UPPayAssistEx;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 需要onActivityResult回调的好跳转到这
 */
public class DummyActivityForResultActy extends AppCompatActivity {

    /**
     * Intent extra read in onCreate to pick which launch branch runs; with no extra the value is 0
     * and no case matches.
     */
    public static final String REQUEST_CODE_KEY = "request_code_key";

    public static final String UNION_PAY_TN_NUMBER_KEY = "tn_number";
    public static final String UNION_PAY_TYPE_KEY = "seType";
    public static final String H5_CALL_FILE_TYPE = "h5_call_take_pic_type";
    public static final String BACK_H5_JS_FUNCTION = "back_h5_js_function";

    /**
     * REQUEST_UNION_PAY_CODE is read only in onCreate and REQUEST_YL_PAY_CODE only in
     * onActivityResult; the other codes are used both to launch and to match the returned result.
     */
    public static final int REQUEST_YL_PAY_CODE = 0x0A;
    public static final int REQUEST_UNION_PAY_CODE = 0x11;
    public static final int REQUEST_H5CALLTAKEPIC_CODE = 0x12;
    public static final int REQUEST_H5CALLTAKEVIEDIO_CODE = 0x13;

    /**
     * Passed unchanged as the mode argument of both UnionPay start calls.
     */
    private static final String UNION_MODE_TYPE = "00";
    /**
     * When true, picked files are posted as a Uri array; when false, as a single Uri.
     */
    private boolean isCallBackUris = false;

    /**
     * Output URI handed to the camera before launch; used as the result when an OK result carries
     * no data.
     */
    private Uri imageUri;
    private Uri videoUrl;
    /**
     * Sent with the selector, JS and file posts so the receiver can match the result to its
     * request.
     */
    private String mTag = "";
    private String jsFunction = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this).transparentBar().init();

        // A restored instance only reloads its fields and returns, so the external activity is not
        // launched a second time while its result is still pending.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("state_image_uri");
            videoUrl = savedInstanceState.getParcelable("state_video_url");
            mTag = savedInstanceState.getString("state_tag");
            jsFunction = savedInstanceState.getString("state_js_function");
            isCallBackUris = savedInstanceState.getBoolean("state_callback_uris", false);
            return;
        }

        Intent intent = getIntent();

        int code = intent.getIntExtra(REQUEST_CODE_KEY, 0);

        switch(code) {
            case REQUEST_UNION_PAY_CODE:
                String tn_number = intent.getStringExtra(UNION_PAY_TN_NUMBER_KEY);
                String se_type = intent.getStringExtra(UNION_PAY_TYPE_KEY);
                Logger.d("{union_tn:" + tn_number + ",union_se_type:" + se_type + "}");
                // An empty or missing seType goes through startPay; otherwise startSEPay receives
                // it as the extra argument.
                if (TextUtils.isEmpty(se_type)) {
                    UPPayAssistEx.startPay(this, null, null, tn_number, UNION_MODE_TYPE);
                } else {
                    UPPayAssistEx.startSEPay(this, null, null, tn_number, UNION_MODE_TYPE, se_type);
                }
                break;
            case Constant.JumpRequestCode.REQUEST_BACK_CALL_JS_CODE:{

                //跳转到参数指定的页面，返回后回调js

                mTag = intent.getStringExtra("back_bus_msg_tag");
                ParseParamsModel params = intent.getParcelableExtra("jump_next_step_key");
                jsFunction = intent.getStringExtra(BACK_H5_JS_FUNCTION);

                if (params != null) {
                    // The request code must stay REQUEST_BACK_CALL_JS_CODE so the return lands in the
                    // branch that calls back jsFunction.
                    Router.newIntent(this)
                            .to(params.getToClass())
                            .data(params.getData())
                            .requestCode(Constant.JumpRequestCode.REQUEST_BACK_CALL_JS_CODE)
                            .launch();
                } else {
                    // Without a target page there is nothing to return from, so the activity
                    // closes without posting a JS callback.
                    finish();
                }
            }
            break;
            case REQUEST_H5CALLTAKEPIC_CODE:

                //js -> app 之后，js需要第三方app实现拍照上传功能
                mTag = intent.getStringExtra("back_bus_msg_tag");
                isCallBackUris = intent.getBooleanExtra(H5_CALL_FILE_TYPE, false);
                openImgFile();
                break;
            case REQUEST_H5CALLTAKEVIEDIO_CODE:
                //js -> app 之后，js需要第三方app实现录制视频
                mTag = intent.getStringExtra("back_bus_msg_tag");
                isCallBackUris = intent.getBooleanExtra(H5_CALL_FILE_TYPE, false);
                openVideoFile();
                break;
            case ImageSelectorActivity.REQUEST_IMAGE:
                /**
                 * 其它模块进来的多选图片
                 */
                mTag = intent.getStringExtra("back_bus_msg_tag");
                // The selection comes back under REQUEST_IMAGE and is posted with mTag in
                // onActivityResult.
                ImageSelectorActivity.start(this, 1, ImageSelectorActivity.MODE_SINGLE, true, false, true);
                break;
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Holds every field the result branches need after recreation; the keys must match those
        // read back in onCreate.
        outState.putParcelable("state_image_uri", imageUri);
        outState.putParcelable("state_video_url", videoUrl);
        outState.putString("state_tag", mTag);
        outState.putString("state_js_function", jsFunction);
        outState.putBoolean("state_callback_uris", isCallBackUris);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger.i("onActivityResult requestCode" + requestCode);

        if (requestCode == REQUEST_YL_PAY_CODE) {
            /*
             * 支付控件返回字符串:success、fail、cancel
             *      success：交易成功
             *      fail：交易失败
             *      cancel：用户取消
             */
            String str = "";
            if (data != null && data.getExtras() != null && null != data.getExtras().getString("pay_result")) {
                str = data.getExtras().getString("pay_result");
            }
            // Missing data, extras or pay_result leave str empty, which falls through to Failure;
            // "SUCCESS" still maps to Success because the comparison ignores case.
            if("success".equalsIgnoreCase(str)){
                RxBusManager.postToH5PayUtil(PayResultStatus.Success);
            }else if("cancel".equalsIgnoreCase(str)){
                RxBusManager.postToH5PayUtil(PayResultStatus.Cancel);
            }else{
                RxBusManager.postToH5PayUtil(PayResultStatus.Failure);
            }

            finish();
        } else if (requestCode == ImageSelectorActivity.REQUEST_IMAGE) {
            /**
             * 多选图片回调
             */
            if (data != null && data.getSerializableExtra("outputList") != null) {
                // outputList is checked as a serializable extra, then read as a string list; the
                // activity finishes whether or not a list was posted.
                ArrayList<String> list = data.getStringArrayListExtra("outputList");
                if (list != null) {
                    RxBusManager.postSelectorImgList(list, mTag);
                }
            }
            finish();
        } else if (requestCode == Constant.JumpRequestCode.REQUEST_BACK_CALL_JS_CODE) {
            // Posted on any result code, including cancel, so the page gets its callback once the
            // routed page returns.
            RxBusManager.postNotifyH5JsCall(new H5CallBackJsEvent(true, jsFunction, ""), mTag);
            finish();
        } else if (requestCode == REQUEST_H5CALLTAKEPIC_CODE) {
            /**
             * 获取本地照片借口
             */
            Uri result = null;
            Uri[] results = null;
            Logger.i("data == null " + (data == null));
            if (isCallBackUris) {

                // A non-OK result leaves results null, so a cancel posts a model holding null
                // under mTag.
                if (resultCode == RESULT_OK) {

                    if (data != null) {
                        String dataString = data.getDataString();
                        ClipData clipData = data.getClipData();
                        // Clip items fill the array first; a non-null data string then replaces it
                        // with one element, so two clip items plus a data string post a
                        // one-element array.
                        if (clipData != null) {
                            results = new Uri[clipData.getItemCount()];
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                ClipData.Item item = clipData.getItemAt(i);
                                results[i] = item.getUri();
                            }
                        }
                        if (dataString != null)
                            results = new Uri[]{Uri.parse(dataString)};
                    } else {
                        //用相机，获取到的只是一个URI
                        results = new Uri[]{imageUri};
                    }
                }

                RxBusManager.postH5TackPic(new H5TakeFileModel(results), mTag);
            } else {

                // Data is read only on RESULT_OK; on cancel result stays null and a model holding
                // null is posted.
                if (data != null && resultCode == RESULT_OK) {
                    result = data.getData();
                }

                // If an OK result returns no URI, the URI prepared for the camera is posted
                // instead.
                if (result == null && resultCode == RESULT_OK) result = imageUri;

                RxBusManager.postH5TackPic(new H5TakeFileModel(result), mTag);
            }

            finish();

        } else if (requestCode == REQUEST_H5CALLTAKEVIEDIO_CODE) {

            //js -> app 之后，js需要第三方app实现录制视频
            Uri result = null;
            Uri[] results = null;
            Logger.i("data == null " + (data == null));
            // Same selection rules as the photo branch, with videoUrl used when the camera returns
            // no data.
            if (isCallBackUris) {

                if (resultCode == RESULT_OK) {

                    if (data != null) {
                        String dataString = data.getDataString();
                        ClipData clipData = data.getClipData();
                        if (clipData != null) {
                            results = new Uri[clipData.getItemCount()];
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                ClipData.Item item = clipData.getItemAt(i);
                                results[i] = item.getUri();
                            }
                        }
                        if (dataString != null)
                            results = new Uri[]{Uri.parse(dataString)};
                    } else {
                        //用相机，获取到的只是一个URI
                        results = new Uri[]{videoUrl};
                    }
                }

                RxBusManager.postH5TackPic(new H5TakeFileModel(results), mTag);
            } else {

                if (data != null && resultCode == RESULT_OK) {
                    result = data.getData();
                }

                if (result == null && resultCode == RESULT_OK) result = videoUrl;

                RxBusManager.postH5TackPic(new H5TakeFileModel(result), mTag);
            }
            finish();
        } else {
            // Unknown request codes just close the activity without posting.
            finish();
        }
    }

    /**
     * From Android 7 a file URI may not leave the app, so the camera gets the file through
     * MainFileProvider.
     */
    private Uri shareableUri(File file) {
        // Below Android 7 a plain file URI is returned. getUriForFile needs a provider declared
        // with the authority packageName plus .fileprovider whose paths cover the file, or it
        // throws IllegalArgumentException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    private void openImgFile() {

        // Output goes in a MyApp folder under the public Pictures directory, created on first use;
        // the current time in milliseconds in the name gives each capture a new file.
        File filePath = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "MyApp");
        if (!filePath.exists()) filePath.mkdirs();

        // Must be set before the camera intents are built, since each one carries it as
        // EXTRA_OUTPUT and onActivityResult falls back to it.
        imageUri = shareableUri(new File(filePath + File.separator + "IMG_"
                + String.valueOf(System.currentTimeMillis()) + ".jpg"));

        /**
         * 相机应用作为选择器的附加入口
         */
        List<Intent> cameraIntents = new ArrayList<Intent>();
        Intent captureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        PackageManager packageManager = getPackageManager();
        // One explicit intent is built per activity that handles image capture, each with the
        // output URI and a write grant so the camera can write through a content URI.
        List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for(ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            cameraIntents.add(intent);
        }

        Intent chooserIntent = null;

        //Android10及以上使用OPEN_DOCUMENT
        if (Build.VERSION.SDK_INT > 28) {
            chooserIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        } else {
            chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
        }

        chooserIntent.addCategory(Intent.CATEGORY_OPENABLE);
        chooserIntent.setType("image/*");

        chooserIntent = Intent.createChooser(chooserIntent, "Image Chooser");
        // Camera intents become extra chooser entries beside the document pickers; if no camera
        // app resolves, only the pickers appear.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));

        // The result returns under REQUEST_H5CALLTAKEPIC_CODE, where isCallBackUris and imageUri
        // set earlier decide what is posted.
        startActivityForResult(chooserIntent, REQUEST_H5CALLTAKEPIC_CODE);
    }

    private void openVideoFile() {

        File filePath = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "MyApp");
        if (!filePath.exists()) filePath.mkdirs();

        // Videos are also written under public Pictures/MyApp, named VIDEO_ plus the current
        // milliseconds with an .mp4 extension.
        videoUrl = shareableUri(new File(filePath + File.separator + "VIDEO_"
                + String.valueOf(System.currentTimeMillis()) + ".mp4"));

        /**
         * 录像应用作为选择器的附加入口
         */
        List<Intent> cameraIntents = new ArrayList<Intent>();
        Intent captureIntent = new Intent(
                MediaStore.ACTION_VIDEO_CAPTURE);
        PackageManager packageManager = getPackageManager();
        // Each video capture activity gets its own explicit intent with videoUrl as output and a
        // write grant.
        List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for(ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUrl);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            cameraIntents.add(intent);
        }

        Intent chooserIntent = null;

        //Android10及以上使用OPEN_DOCUMENT
        if (Build.VERSION.SDK_INT > 28) {
            chooserIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        } else {
            chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
        }

        chooserIntent.addCategory(Intent.CATEGORY_OPENABLE);
        chooserIntent.setType("video/mp4");

        chooserIntent = Intent.createChooser(chooserIntent, "Video Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));

        // The result returns under REQUEST_H5CALLTAKEVIEDIO_CODE, where isCallBackUris and
        // videoUrl decide what is posted.
        startActivityForResult(chooserIntent, REQUEST_H5CALLTAKEVIEDIO_CODE);

    }
}
