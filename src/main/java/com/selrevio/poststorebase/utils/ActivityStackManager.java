/*
 * Tracks the app's live activities in a singleton stack of weak references, with new activities
 * pushed on top. Helpers use it to look up, finish or prune activities. The references do not keep
 * activities alive; entries whose activity was collected stay in the stack until a kill method
 * walks past them and removes them. The stack is created by the first addActivity, so the other
 * instance methods expect that call to have happened first.
 */
package com.selrevio.poststorebase.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.App;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Stack;

public class ActivityStackManager {
    private static final String TAG = "ActivityStackManager";
    /**
     * Created eagerly, so the null check in getInstance only matters if this field is ever
     * cleared.
     */
    private static ActivityStackManager activityStackManager = new ActivityStackManager();
    private Stack<WeakReference<Activity>> mActivityStack;

    private ActivityStackManager() {

    }


    /**
     * 获取activity栈单例
     */
    public static ActivityStackManager getInstance() {
        if (activityStackManager == null) {
            activityStackManager = new ActivityStackManager();
        }
        return activityStackManager;
    }


    /**
     * activity栈是否有activity
     *
     * @return 0没有，其他有
     */
    public int stackSize() {
        // Counts cleared references too, so the result can be above the number of live activities.
        return mActivityStack.size();
    }

    /**
     * 获取栈
     */
    public Stack<WeakReference<Activity>> getStack() {
        // Returns the backing stack itself, so changes made by callers affect this manager.
        return mActivityStack;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        if (mActivityStack == null) {
            mActivityStack = new Stack<>();
            Logger.d("创建了栈");
        }
        Logger.d("栈里添加了===" + activity.getClass().getSimpleName());
        mActivityStack.add(new WeakReference<>(activity));
    }

    /**
     * 移除Activity
     */
    public void removeActivity(Activity activity) {
        // Matches by identity. The loop breaks right after removing the entry, so iteration never
        // continues over the changed stack. Cleared entries are skipped, not pruned.
        for (WeakReference<Activity> curr : mActivityStack) {
            if (curr.get() != null) {
                if (curr.get() == activity) {
                    mActivityStack.remove(curr);
                    Logger.d("栈里移除了===" + activity.getClass().getSimpleName());
                    //防止内存泄漏
                    curr.clear();
                    break;
                }
            }

        }

    }

    /**
     * 返回栈顶Activity
     *
     * @return 栈顶Activity，栈为空或已被回收时为null
     */
    public Activity getTopActivity() {
        // Looks only at the top entry. If that reference was cleared, the result is null even when
        // older live activities remain.
        if (mActivityStack.isEmpty() || mActivityStack.lastElement().get() == null)
            return null;
        else
            return mActivityStack.lastElement().get();
    }

    public Activity getActivityByClass(Class<?> act) {
        Activity activity = null;
        for (WeakReference<Activity> curr : mActivityStack) {
            Activity currAct = curr.get();
            // Needs an exact class match (subclasses do not count). The search runs from the
            // bottom, so the oldest matching instance is returned.
            if (currAct != null && currAct.getClass().equals(act)) {
                activity = currAct;
                break;
            }
        }
        return activity;
    }

    /**
     * 结束栈顶Activity（堆栈中最后一个压入的activity）
     */
    public void killTopActivity() {
        try {
            // An empty stack makes lastElement throw NoSuchElementException, which the catch logs.
            // A cleared top passes null, and killActivity then only prunes cleared entries.
            Activity topActivity = mActivityStack.lastElement().get();
            killActivity(topActivity);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

    }

    /**
     * 结束指定的Activity
     */
    public void killActivity(Activity activity) {
        try {
            Iterator<WeakReference<Activity>> iterator = mActivityStack.iterator();
            while (iterator.hasNext()) {
                WeakReference<Activity> stackActivity = iterator.next();
                // Cleared entries met before the target are removed along the way.
                if (stackActivity.get() == null) {
                    iterator.remove();
                    continue;
                }
                if (stackActivity.get() == activity) {
                    iterator.remove();
                    // Only the first matching entry is removed and finished.
                    stackActivity.get().finish();
                    break;
                }
            }

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }


    }


    /**
     * 结束指定Class的Activity
     **/
    public void killActivity(Class<?> cls) {
        try {
            ListIterator<WeakReference<Activity>> iterator = mActivityStack.listIterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next().get();
                if (activity == null) {
                    iterator.remove();
                    continue;
                }
                // Compares classes with ==, so subclasses do not match. Only the oldest instance
                // of cls is finished, and only if it is not already finishing.
                if (activity.getClass() == cls) {
                    iterator.remove();
                    if (!activity.isFinishing()) {
                        activity.finish();//结束Activity
                    }
                    break;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }


    }

    /**
     * 退出应用程序，结束全部Activity
     */
    public void killAllActivity() {
        try {
            ListIterator<WeakReference<Activity>> iterator = mActivityStack.listIterator();

            while (iterator.hasNext()) {
                Activity stackActivity = iterator.next().get();
                if (stackActivity != null) {
                    if (!stackActivity.isFinishing()) {
                        stackActivity.finish();
                        Log.d("Test", "退出APP，栈里移除了===" + stackActivity.getClass().getSimpleName());
                    }
                }
                // Every entry is removed, cleared or not, so the stack ends up empty.
                iterator.remove();
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }


    }

    /**
     * 从栈底开始结束Activity，遇到指定Class的Activity时停止
     */
    public void killAllActivityExceptOne(Class cls) {
        try {
            for (int i = 0; i < mActivityStack.size(); i++) {
                // Example with stack [A, B, C] and cls C: at i=0, A is finished and removed, and
                // i-- followed by i++ looks at index 0 again, now B. B is also finished, then C
                // sits at index 0 and the method returns, leaving C and anything above it.
                WeakReference<Activity> currActivity = mActivityStack.get(i);
                Activity activity = currActivity.get();
                if (activity == null) {
                    mActivityStack.remove(i);
                    i--;
                    continue;
                }
                if (activity.getClass().equals(cls)) {
                    return;
                }
                if (mActivityStack.get(i) != null) {
                    killActivity(activity);
                    // 当前位置已被移除，下一个元素前移到此位置
                    i--;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }


    /**
     * 判断当前应用是否有运行中的任务
     */
    public static boolean hasStartCurrentTask() {

        try {
            ActivityManager am = ((ActivityManager) App.getInstance().getSystemService(Context.ACTIVITY_SERVICE));
            if (ValueUtils.isEmpty(am)) {
                return false;
            }
            // On current Android versions getRunningTasks reports only the caller's own tasks. A
            // match on either the base or the top activity package counts, and any exception gives
            // false.
            List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(Integer.MAX_VALUE);
            String currPackageName = App.getInstance().getPackageName();
            for (ActivityManager.RunningTaskInfo info : list) {
                if (info.baseActivity.getPackageName().equals(currPackageName) || info.topActivity.getPackageName().equals(currPackageName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }


    /**
     * app退出
     */
    public void appExit() {
        killAllActivity();
        // Killing the process ends the app at once, so code after appExit never runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }


}
