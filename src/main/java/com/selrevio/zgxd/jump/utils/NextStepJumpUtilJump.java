/*
 * Routes the user to a destination page after a push-notification tap or a finished login, using a
 * ParseParamsModel that names the target activity and its data. pushNotifyClick branches on
 * whether the app task is running and whether the user is logged in. Logged-in taps go through
 * goNextAfterLogin. Other taps attach the model under "jump_next_step_key" to an entry or main
 * activity, where getNextStepModel reads it back. goAfterLogin and goAfterLoginByGesturePwd hand
 * navigation to goNextAfterLogin and then finish the calling activity. goNextAfterLogin picks
 * SlideActivity or SlideActivityJump as the home page from a stored preference.
 */
package com.selrevio.zgxd.jump.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.router.Router;
import com.selrevio.poststorebase.base.BaseActivity;
import com.selrevio.poststorebase.model.ParseParamsModel;
import com.selrevio.poststorebase.ui.MainActivity;
import com.selrevio.poststorebase.ui.SlideActivity;
import com.selrevio.poststorebase.ui.StoreEntryActivity;
import com.selrevio.poststorebase.ui.pattern.UnlockGesturePasswordActivity;
import com.selrevio.poststorebase.utils.ActivityStackManager;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.zgxd.jump.ui.SlideActivityJump;

/**
 * Stateless holder of static navigation helpers; all state it reads lives in ActivityStackManager,
 * AppManager and BaseActivity's static flags.
 */
public class NextStepJumpUtilJump {

    /**
     * 推送消息点击
     */
    public static void pushNotifyClick(Context context, ParseParamsModel model) {
        // A model without a target class always opens MainActivity with no model attached,
        // whatever the login or task state.
        if (model.getToClass() != null) {
            //需要跳转到指定页
            if (ActivityStackManager.hasStartCurrentTask()) {
                //当前应用已经启动
                Logger.i("NextStepJumpUtil pushNotifyClick 应用已启动");
                // Navigation starts here only when the task is already running and a session
                // exists. Otherwise the model travels in the intent so a later screen can resume
                // it.
                if (AppManager.getAppManager().isLogin()) {
                    Logger.i("NextStepJumpUtil pushNotifyClick 已登录");
                    goNextAfterLogin(context, model,false);
                } else {
                    Logger.i("NextStepJumpUtil pushNotifyClick 未登录");
                    // The model is parked under "jump_next_step_key" so that, after login,
                    // getNextStepModel can recover it and pass it to goAfterLogin.
                    Router.newIntent(context)
                            .to(StoreEntryActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putParcelable("jump_next_step_key", model)
                            .anim(-1,-1)
                            .launch();
                }
            } else {
                //应用未打开
                Logger.i("NextStepJumpUtil pushNotifyClick 未启动");
                // A cold start goes to MainActivity rather than StoreEntryActivity, still carrying
                // the model under the same key.
                Router.newIntent(context)
                        .to(MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putParcelable("jump_next_step_key", model)
                        .anim(-1,-1)
                        .launch();
            }
        } else {
            Router.newIntent(context)
                    .to(MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                    .anim(-1,-1)
                    .launch();
        }
    }

    /**
     * Returns null when the activity is missing, finishing, has no intent or extras, or when
     * reading the parcelable throws. Callers must handle null.
     */
    public static ParseParamsModel getNextStepModel(Activity activity) {
        ParseParamsModel model = null;
        try {
            // A finishing activity is skipped so a screen that is already closing does not trigger
            // a second navigation.
            if (activity != null && !activity.isFinishing() && activity.getIntent() != null) {
                Bundle extras = activity.getIntent().getExtras();
                if (extras != null) {
                    model = extras.getParcelable("jump_next_step_key");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * 登录后的跳转方法
     */
    private static void goNextAfterLogin(Context context, ParseParamsModel model,boolean isGestureFirst) {
        // Looks up an open gesture-unlock screen so a pending unlock is not bypassed by this jump.
        Activity activityByClass = ActivityStackManager.getInstance().getActivityByClass(UnlockGesturePasswordActivity.class);
        Logger.i("NextStepJumpUtil goNextAfterLogin 是否是手势密码解锁成功："+isGestureFirst);
        // The static flag is set before needShowGestureUnlock is consulted on the next check, so
        // that check sees the still-open unlock screen.
        if (!isGestureFirst && activityByClass != null && !activityByClass.isFinishing()) {
            Logger.i("NextStepJumpUtil goNextAfterLogin 非手势密码解锁触发，并且当前有手势密码登录界面未解锁，手势判断变量赋值true");
            BaseActivity.isShowGestureUnlock = true;
        }
        // isGestureFirst is true only on the path entered after a successful gesture unlock. That
        // skips this check and goes straight to navigation instead of asking for the gesture
        // again.
        if (!isGestureFirst && BaseActivity.needShowGestureUnlock()) {
            Logger.i("NextStepJumpUtil goNextAfterLogin 需要显示手势密码");
            BaseActivity.showGestureUnlock(context, model);
        } else {
            // The home page is SlideActivity only when the stored value equals "1". Any other
            // value, including the default "-1", selects SlideActivityJump. Both branches then
            // follow the same logic.
            if("1".equals((String) AppManager.mAppSpUtils.get("changeIdSelectedNo", "-1"))){
                Log.i("hoho", "通过跳转跳转到的是：SlideActivity");
                Activity acty = ActivityStackManager.getInstance().getActivityByClass(SlideActivity.class);
                if (model != null && model.getToClass() != null) {
                    // Example: the target is a detail page and no live SlideActivity exists, so
                    // both intents are built. If the target is SlideActivity itself, or a live
                    // SlideActivity already exists, only the target is launched.
                    if (!TextUtils.equals(SlideActivity.class.getName(), model.getToClassName()) && (acty == null || acty.isFinishing())) {
                        //目标跳转页面非首页 && 首页已关闭：先打开首页，再打开目标页
                        Logger.i("NextStepJumpUtil goNextAfterLogin 目标跳往非首页");
                        Router fromHomePagerActivity = Router.newIntent(context).to(SlideActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).anim(-1, -1);
                        Router toClassRouter = Router.newIntent(context).to(model.getToClass()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).data(model.getData()).anim(-1, -1);
                        // The home intent is passed before the target intent, matching the
                        // intended order of home first and then target.
                        Router.launch(context, fromHomePagerActivity.getIntent(), toClassRouter.getIntent());
                    } else {
                        //直接跳转到目标页面
                        if (TextUtils.equals(SlideActivity.class.getName(), model.getToClassName())) {
                            Logger.i("NextStepJumpUtil goNextAfterLogin 目标跳往首页");
                        } else if (acty != null && !acty.isFinishing()) {
                            Logger.i("NextStepJumpUtil goNextAfterLogin 已存在打开的首页acty");
                        }
                        // This direct launch passes no anim(-1, -1) call, unlike the two-intent
                        // path.
                        Router.newIntent(context).to(model.getToClass()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).data(model.getData()).launch();
                    }
                } else {
                    //跳转到首页
                    Logger.i("NextStepJumpUtil goNextAfterLogin 没有目标跳转页,进入首页");
                    Log.i("abcd", "我进来啦: ");
                    // Reached when the model or its target class is null, so the home page opens
                    // with no extra data.
                    Router itl = Router.newIntent(context).to(SlideActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    itl.launch();
                }


        }else{
                Log.i("hoho", "通过跳转跳转到的是：SlideActivityJump");
                // Same decision as the SlideActivity branch, but it checks for a live
                // SlideActivityJump and compares against its class name.
                Activity acty = ActivityStackManager.getInstance().getActivityByClass(SlideActivityJump.class);
                if (model != null && model.getToClass() != null) {
                    if (!TextUtils.equals(SlideActivityJump.class.getName(), model.getToClassName()) && (acty == null || acty.isFinishing())) {
                        //目标跳转页面非首页 && 首页已关闭：先打开首页，再打开目标页
                        Logger.i("NextStepJumpUtil goNextAfterLogin 目标跳往非首页");
                        Router fromHomePagerActivity = Router.newIntent(context).to(SlideActivityJump.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).anim(-1, -1);
                        Router toClassRouter = Router.newIntent(context).to(model.getToClass()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).data(model.getData()).anim(-1, -1);
                        Router.launch(context, fromHomePagerActivity.getIntent(), toClassRouter.getIntent());
                    } else {
                        //直接跳转到目标页面
                        if (TextUtils.equals(SlideActivityJump.class.getName(), model.getToClassName())) {
                            Logger.i("NextStepJumpUtil goNextAfterLogin 目标跳往首页");
                        } else if (acty != null && !acty.isFinishing()) {
                            Logger.i("NextStepJumpUtil goNextAfterLogin 已存在打开的首页acty");
                        }
                        Router.newIntent(context).to(model.getToClass()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).data(model.getData()).launch();
                    }
                } else {
                    //跳转到首页
                    Logger.i("NextStepJumpUtil goNextAfterLogin 没有目标跳转页,进入首页");
                    Log.i("abcd", "我进来啦: ");
                    Router itl = Router.newIntent(context).to(SlideActivityJump.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    itl.launch();
                }

            }

        }
    }

    /**
     * Used after a gesture unlock: passing true keeps goNextAfterLogin from routing back to the
     * unlock screen.
     */
    public static void goAfterLoginByGesturePwd(Activity activity, ParseParamsModel model) {
        Logger.i("NextStepJumpUtil goAfterLoginByGesturePwd 已登录");
        if (activity == null || activity.isFinishing()) return;
        goNextAfterLogin(activity, model,true);
        // The activity is finished only after the next screen's launch has been requested, so the
        // task is not left with nothing to show.
        activity.finish();
    }

    /**
     * Used after an ordinary login: passing false lets goNextAfterLogin show the gesture unlock
     * first when one is needed.
     */
    public static void goAfterLogin(Activity activity, ParseParamsModel model) {
        Logger.i("NextStepJumpUtil goAfterLogin 已登录");
        if (activity == null || activity.isFinishing()) return;
        goNextAfterLogin(activity, model,false);
        activity.finish();
    }

}
