/*
 * Wraps one named SharedPreferences file opened in private mode, keeping a single editor for the
 * object's lifetime. put and get choose the typed setter or getter from the runtime class of the
 * value or default, and putObject and getObject store a Serializable object as a Base64 string of
 * its Java serialization bytes. Every write method applies its change at once through
 * SharedPreferencesCompat, which calls the editor's apply by reflection and falls back to commit.
 * The three name constants select separate files for user info, app data and preferences.
 */
package com.selrevio.poststorebase.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * SharedPreferences 封装类
 */
public class SPUtils
{

    /**
     * Created once in the constructor and reused for every write; each write method applies it
     * right after changing it, so no change waits for a later call.
     */
    private SharedPreferences.Editor mEditor;

    private SharedPreferences mSp;

    /**
     * 用户数据
     */
    public static final String SP_USER_INFO = "postStoreUserInfo";

    /**
     * 应用数据
     */
    public static final String SP_ULE_DATA = "postStoreData";

    /**
     * 配置文件
     */
    public static final String SP_ULE_PREFERENCES = "postStorePreferences";

    /**
     * 
     * 保存到指定名称的空间
     * 
     * @param context context
     * @param spName SharedPreferences 名称
     */
    public SPUtils(Context context, String spName)
    {
        // MODE_PRIVATE limits the file to this app; the name picks the file, so two SPUtils built
        // with the same spName read and write the same data.
        mSp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        mEditor = mSp.edit();
    }
    
    public SharedPreferences getmSp() {
		return mSp;
	}

    /**
     * 
     * 存储
     * 
     * @param key key
     * @param value value
     */
    public void put(String key, Object value)
    {
        // A null value returns without writing, so put never removes a key; remove does that.
        if (null == value)
        {
            return;
        }

        if (value instanceof String)
        {
            mEditor.putString(key, (String)value);
        }
        else if (value instanceof Integer)
        {
            mEditor.putInt(key, (Integer)value);
        }
        else if (value instanceof Boolean)
        {
            mEditor.putBoolean(key, (Boolean)value);
        }
        else if (value instanceof Float)
        {
            mEditor.putFloat(key, (Float)value);
        }
        else if (value instanceof Long)
        {
            mEditor.putLong(key, (Long)value);
        }
        else
        {
            // Any other type is stored as its toString text, e.g. put("k", 3.5d) saves the String
            // "3.5", which can only be read back with a String default.
            mEditor.putString(key, value.toString());
        }
        SharedPreferencesCompat.apply(mEditor);
    }

    /**
     * 获取保存的数据
     */
    public Object get(String key, Object defaultValue)
    {
        // The default's runtime class picks the getter, so get("k", 0) reads an int and get("k",
        // 0L) a long; a null default, or one of any other type such as the Double 0.0, returns
        // null even if the key exists.
        if (defaultValue instanceof String)
        {
            return mSp.getString(key, (String)defaultValue);
        }
        else if (defaultValue instanceof Integer)
        {
            return mSp.getInt(key, (Integer)defaultValue);
        }
        else if (defaultValue instanceof Boolean)
        {
            return mSp.getBoolean(key, (Boolean)defaultValue);
        }
        else if (defaultValue instanceof Float)
        {
            return mSp.getFloat(key, (Float)defaultValue);
        }
        else if (defaultValue instanceof Long)
        {
            return mSp.getLong(key, (Long)defaultValue);
        }
        return null;
    }

    /**
     * 保存对象
     */
    public void putObject(String key, Object object)
    {
        // The object must be Serializable; otherwise writeObject throws NotSerializableException,
        // an IOException, which is printed and nothing is stored.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try
        {
            oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            // 将对象放到OutputStream中
            // 将对象转换成byte数组，并将其进行base64编码
            String objectStr = new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT));
            mEditor.putString(key, objectStr);
            SharedPreferencesCompat.apply(mEditor);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                bos.close();
                if (oos != null)
                {
                    oos.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * 读取对象
     */
    @SuppressWarnings("unchecked")
    public <T> T getObject(String key)
    {
        // A missing key returns null without decoding; a present key is expected to hold a String
        // written by putObject.
        if (contains(key))
        {
            String objectVal = mSp.getString(key, null);
            byte[] buffer = Base64.decode(objectVal, Base64.DEFAULT);
            // 一定要关闭流
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            ObjectInputStream ois = null;
            // Any caught failure below is printed and falls through to the null return at the end,
            // so a caller cannot tell a broken entry from a missing one.
            try
            {
                ois = new ObjectInputStream(bais);
                return (T)ois.readObject();
            }
            catch (StreamCorruptedException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            catch (ClassNotFoundException e)
            {
                e.printStackTrace();
            }
            catch (ClassCastException e)
            {
                e.printStackTrace();
            }
            finally
            {
                try
                {
                    bais.close();
                    if (ois != null)
                    {
                        ois.close();
                    }
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 移除key
     * 
     * @param key Key
     */
    public void remove(String key)
    {
        // Like every write here, the removal is applied at once.
        mEditor.remove(key);
        SharedPreferencesCompat.apply(mEditor);
    }

    /**
     * 清空数据
     */
    public void clear()
    {
        // Empties only this named file; files opened under the other names keep their keys.
        mEditor.clear();
        SharedPreferencesCompat.apply(mEditor);
    }

    /**
     * 是否包含key
     * 
     * @param key k
     * @return true 包含
     */
    private boolean contains(String key)
    {
        return mSp.contains(key);
    }

    /**
     * 
     * Map<String,?>
     * 
     * @return Map
     */
    public Map<String, ?> getAll()
    {
        return mSp.getAll();
    }

    /**
     * 内部类，通过反射调用 apply，不可用时使用 commit
     */
    public static class SharedPreferencesCompat
    {
        /**
         * Looked up once when the class initializes, so each apply call reuses the same Method, or
         * null if the lookup failed.
         */
        private static final Method sApplyMethod = findApplyMethod();

        private static Method findApplyMethod()
        {
            try
            {
                Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;

                // Editor.apply updates memory at once and writes to disk in the background, while
                // commit writes synchronously.
                return cls.getMethod("apply");
            }
            catch (NoSuchMethodException e)
            {
                e.printStackTrace();
            }
            return null;
        }

        private static void apply(SharedPreferences.Editor editor)
        {
            try
            {
                // If the lookup failed or the reflective call throws, control falls through to
                // commit, so the change is still written, only synchronously.
                if (sApplyMethod != null)
                {

                    sApplyMethod.invoke(editor);

                    return;
                }
            }
            catch (IllegalArgumentException e)
            {
                e.printStackTrace();
            }
            catch (IllegalAccessException e)
            {
                e.printStackTrace();
            }
            catch (InvocationTargetException e)
            {
                e.printStackTrace();
            }
            editor.commit();
        }
    }
}
