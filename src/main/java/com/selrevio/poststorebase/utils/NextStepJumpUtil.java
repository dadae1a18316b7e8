/*
 * Routes the user to the target activity carried in a ParseParamsModel after a push-notification
 * tap or a finished login. The model passes between screens under the extra key
 * "jump_next_step_key", and getNextStepModel reads it back. pushNotifyClick chooses a route by
 * whether the app task is running and whether the user is logged in, and only the logged-in case
 * routes at once. goAfterLogin and goAfterLoginByGesturePwd both call goNextAfterLogin and then
 * finish the calling activity. goNextAfterLogin first checks for a gesture unlock, then makes sure
 * a SlideActivity is started together with a target that isn't the home screen.
 */
package com.selrevio.poststorebase.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.router.Router;
import com.selrevio.poststorebase.base.BaseActivity;
import com.selrevio.poststorebase.model.ParseParamsModel;
import com.selrevio.poststorebase.ui.MainActivity;
import com.selrevio.poststorebase.ui.SlideActivity;
import com.selrevio.poststorebase.ui.StoreEntryActivity;
import com.selrevio.poststorebase.ui.pattern.UnlockGesturePasswordActivity;
import com.selrevio.poststorebase.utils.manager.AppManager;

/**
 * @Description: 登陆跳转至首页及相应模块的关联业务
 */
public class NextStepJumpUtil {

    /**
     * 推送点击事件时的推送跳转
     */
    public static void pushNotifyClick(Context context, ParseParamsModel toActModel) {
        // With no target class, the model is dropped and MainActivity opens plainly.
        if (toActModel.getToClass() != null) {
            if (ActivityStackManager.hasStartCurrentTask()){
                Logger.i("NextStepJumpUtil pushNotifyClick 应用已启动");
                if (AppManager.getAppManager().isLogin()){//已经登录
                    Logger.i("NextStepJumpUtil pushNotifyClick 已登录");
                    // Passing false means the gesture-unlock check in goNextAfterLogin still
                    // applies.
                    goNextAfterLogin(context,toActModel,false);
                }else{
                    Logger.i("NextStepJumpUtil pushNotifyClick 未登录");
                    // The model rides in the intent extras under the shared key, so the entry
                    // screen can read it back with getNextStepModel.
                    Router.newIntent(context)
                            .to(StoreEntryActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .putParcelable("jump_next_step_key", toActModel)
                            .anim(-1, -1)
                            .launch();
                }
            }else {
                Logger.i("NextStepJumpUtil pushNotifyClick 未启动");
                // On a cold start the model goes to MainActivity under the same key, rather than
                // being routed here.
                Router.newIntent(context)
                        .to(MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .putParcelable("jump_next_step_key", toActModel)
                        .anim(-1, -1)
                        .launch();
            }
        } else {
            Router.newIntent(context)
                    .to(MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .anim(-1,-1)
                    .launch();
        }
    }

    /**
     * 获取登录之后的下一步跳转
     */
    public static ParseParamsModel getNextStepModel(Activity activity){
        // Stays null when the activity is null or finishing, has no intent or extras, or reading
        // the parcelable throws.
        ParseParamsModel toActModel=null;
        try{
            if (activity!=null&&!activity.isFinishing()){
                if (activity.getIntent()!=null){
                    Bundle bundle=activity.getIntent().getExtras();
                    if (bundle!=null){
                        toActModel=bundle.getParcelable("jump_next_step_key");
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return toActModel;
    }


    /**
     * 根据当前的表现情况进行处理登录后的跳转
     */
    private static void goNextAfterLogin(final Context context, ParseParamsModel toActModel, boolean isUnlockSuccess) {
        // Looked up before any check, because an open unlock screen changes the shared gesture
        // flag below.
        Activity unlockActivity = ActivityStackManager.getInstance().getActivityByClass(UnlockGesturePasswordActivity.class);

        Logger.i("NextStepJumpUtil goNextAfterLogin 是否是手势密码解锁成功：" + isUnlockSuccess);
        if (!isUnlockSuccess){
            if (unlockActivity != null && !unlockActivity.isFinishing()){
                Logger.i("NextStepJumpUtil goNextAfterLogin 非手势密码解锁触发，并且当前有手势密码登录界面未解锁，手势判断变量赋值true");
                // Sets the static BaseActivity.isShowGestureUnlock flag, and needShowGestureUnlock
                // is called right after this.
                BaseActivity.isShowGestureUnlock = true;
            }
        }

        //非手势密码解锁触发
        if(!isUnlockSuccess){
            // When a gesture unlock is required, the model goes to showGestureUnlock and this
            // method returns without launching anything.
            if(BaseActivity.needShowGestureUnlock()){
                Logger.i("NextStepJumpUtil goNextAfterLogin 需要显示手势密码");
                BaseActivity.showGestureUnlock(context, toActModel);
                return;
            }
        }

        Activity firstActivity=ActivityStackManager.getInstance().getActivityByClass(SlideActivity.class);

        if (toActModel != null && toActModel.getToClass() != null) {
            if (!TextUtils.equals(SlideActivity.class.getName(), toActModel.getToClassName())){//目标跳转非首页
                // No live SlideActivity, so the home screen and the target are launched as one
                // array with the target last, starting the home screen along with it.
                if (firstActivity==null||firstActivity.isFinishing()){
                    Logger.i("NextStepJumpUtil goNextAfterLogin 目标跳往非首页");
                    //首页创建
                    Router r1=Router.newIntent(context)
                            .to(SlideActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .anim(-1,-1);
                    Router r2=Router.newIntent(context)
                            .to(toActModel.getToClass())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .data(toActModel.getData())
                            .anim(-1,-1);
                    Router.launch(context, new Intent[]{r1.getIntent(),r2.getIntent()});
                }else {
                    if (TextUtils.equals(SlideActivity.class.getName(), toActModel.getToClassName())) {
                        Logger.i("NextStepJumpUtil goNextAfterLogin 目标跳往首页");
                    }else if (firstActivity!=null&&!firstActivity.isFinishing()){
                        Logger.i("NextStepJumpUtil goNextAfterLogin 已存在打开的首页acty");
                    }

                    // A home screen is already alive, so only the target is launched, with its
                    // data and no animation override.
                    Router.newIntent(context)
                            .to(toActModel.getToClass())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .data(toActModel.getData())
                            .launch();
                }
            } else {
                // The target is SlideActivity itself, so only that one intent is needed.
                Logger.i("NextStepJumpUtil goNextAfterLogin 目标跳往首页");
                Router.newIntent(context)
                        .to(toActModel.getToClass())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .data(toActModel.getData())
                        .launch();
            }
        } else {
            // Reached when the model or its target class is null.
            Logger.i("NextStepJumpUtil goNextAfterLogin 没有目标跳转页,进入首页");
            Router.newIntent(context)
                    .to(SlideActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .launch();
        }
    }


    /**
     * 手势密码解锁成功后的跳转
     */
    public static void goAfterLoginByGesturePwd(Activity activity, ParseParamsModel toActModel) {
        Logger.i("NextStepJumpUtil goAfterLoginByGesturePwd 已登录");
        // A null or finishing activity skips both routing and finish.
        if (activity != null && !activity.isFinishing()) {
            goNextAfterLogin(activity,toActModel,true);
            activity.finish();
        }
    }

    /**
     * 其它流程登录触发
     */
    public static void goAfterLogin(Activity activity, ParseParamsModel toActModel) {

        Logger.i("NextStepJumpUtil goAfterLogin 已登录");
        if (activity != null && !activity.isFinishing()) {
            goNextAfterLogin(activity,toActModel,false);
            activity.finish();
        }
    }



}
