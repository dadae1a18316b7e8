/*
 * Stand-in for the push SDK's TagManager (not served under this package): keeps the device's push
 * tags and weighted tags in preference files and answers each call at once through its callback.
 */
package com.umeng.message.tag;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.message.common.inter.ITagManager;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class TagManager {

    /** The answer to a tag change. */
    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }

    /** The answer to getTags. */
    public interface TagListCallBack {
        void onMessage(boolean isSuccess, List<String> result);
    }

    /** The answer to getWeightedTags. */
    public interface WeightedTagListCallBack {
        void onMessage(boolean isSuccess, Hashtable<String, Integer> result);
    }

    /** One key per tag. */
    private final SharedPreferences tags;
    /** One key per weighted tag, its weight as value. */
    private final SharedPreferences weightedTags;

    public TagManager(Context context) {
        tags = context.getSharedPreferences("umeng_push_tags", Context.MODE_PRIVATE);
        weightedTags = context.getSharedPreferences("umeng_push_weighted_tags", Context.MODE_PRIVATE);
    }

    public void addTags(TCallBack callBack, String... names) {
        SharedPreferences.Editor editor = tags.edit();
        for (String name : names) {
            editor.putBoolean(name, true);
        }
        editor.apply();
        callBack.onMessage(true, new ITagManager.Result());
    }

    public void deleteTags(TCallBack callBack, String... names) {
        SharedPreferences.Editor editor = tags.edit();
        for (String name : names) {
            editor.remove(name);
        }
        editor.apply();
        callBack.onMessage(true, new ITagManager.Result());
    }

    public void getTags(TagListCallBack callBack) {
        callBack.onMessage(true, new ArrayList<>(tags.getAll().keySet()));
    }

    public void addWeightedTags(TCallBack callBack, Hashtable<String, Integer> weighted) {
        SharedPreferences.Editor editor = weightedTags.edit();
        for (Map.Entry<String, Integer> entry : weighted.entrySet()) {
            editor.putInt(entry.getKey(), entry.getValue());
        }
        editor.apply();
        callBack.onMessage(true, new ITagManager.Result());
    }

    public void deleteWeightedTags(TCallBack callBack, String... names) {
        SharedPreferences.Editor editor = weightedTags.edit();
        for (String name : names) {
            editor.remove(name);
        }
        editor.apply();
        callBack.onMessage(true, new ITagManager.Result());
    }

    public void getWeightedTags(WeightedTagListCallBack callBack) {
        Hashtable<String, Integer> result = new Hashtable<>();
        for (Map.Entry<String, ?> entry : weightedTags.getAll().entrySet()) {
            result.put(entry.getKey(), (Integer) entry.getValue());
        }
        callBack.onMessage(true, result);
    }
}
