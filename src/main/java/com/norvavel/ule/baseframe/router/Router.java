package com.norvavel.ule.baseframe.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fluent intent builder: Router.newIntent(from).to(Target.class).putString(k, v).launch().
 * A request code starts the target for a result (from an Activity or a Fragment). The transition
 * set by setGlobalAnim applies unless anim overrides it; anim(-1, -1) means no animation.
 */
public class Router {

    private static int globalEnterAnim;
    private static int globalExitAnim;

    private final Context context;
    private final Fragment fragment;
    private Class<?> toClass;
    private final Bundle data = new Bundle();
    private int flags;
    private int requestCode = -1;
    private int enterAnim = globalEnterAnim;
    private int exitAnim = globalExitAnim;

    private Router(Context context, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    public static Router newIntent(Context context) {
        return new Router(context, null);
    }

    /**
     * From a fragment, a request code's result comes back to the fragment's onActivityResult.
     */
    public static Router newIntent(Fragment fragment) {
        return new Router(fragment.getActivity(), fragment);
    }

    /**
     * Sets the transition used by every later route that does not call anim.
     */
    public static void setGlobalAnim(int enterAnim, int exitAnim) {
        globalEnterAnim = enterAnim;
        globalExitAnim = exitAnim;
    }

    /**
     * Starts the intents as one task stack, the last one on top.
     */
    public static void launch(Context context, Intent... intents) {
        context.startActivities(intents);
    }

    public Router to(Class<?> toClass) {
        this.toClass = toClass;
        return this;
    }

    /**
     * Adds all extras of the bundle; a null bundle adds nothing.
     */
    public Router data(Bundle bundle) {
        if (bundle != null) {
            data.putAll(bundle);
        }
        return this;
    }

    public Router putString(String key, String value) {
        data.putString(key, value);
        return this;
    }

    public Router putInt(String key, int value) {
        data.putInt(key, value);
        return this;
    }

    public Router putBoolean(String key, boolean value) {
        data.putBoolean(key, value);
        return this;
    }

    public Router putSerializable(String key, Serializable value) {
        data.putSerializable(key, value);
        return this;
    }

    public Router putParcelable(String key, Parcelable value) {
        data.putParcelable(key, value);
        return this;
    }

    public Router putStringArrayList(String key, ArrayList<String> value) {
        data.putStringArrayList(key, value);
        return this;
    }

    public Router putBundle(String key, Bundle value) {
        data.putBundle(key, value);
        return this;
    }

    public Router addFlags(int flags) {
        this.flags |= flags;
        return this;
    }

    public Router requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * -1 for both means no animation.
     */
    public Router anim(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        return this;
    }

    /**
     * The intent for the target with the extras and flags set so far.
     */
    public Intent getIntent() {
        Intent intent = new Intent(context, toClass);
        intent.putExtras(data);
        if (flags != 0) {
            intent.addFlags(flags);
        }
        return intent;
    }

    /**
     * Starts the target. A context that is not an Activity starts it in a new task.
     */
    public void launch() {
        Intent intent = getIntent();
        Activity activity = null;
        if (fragment != null) {
            activity = fragment.getActivity();
            if (requestCode >= 0) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                fragment.startActivity(intent);
            }
        } else if (context instanceof Activity) {
            activity = (Activity) context;
            if (requestCode >= 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        if (activity != null) {
            if (enterAnim == -1 && exitAnim == -1) {
                activity.overridePendingTransition(0, 0);
            } else if (enterAnim > 0 || exitAnim > 0) {
                activity.overridePendingTransition(Math.max(enterAnim, 0), Math.max(exitAnim, 0));
            }
        }
    }
}
