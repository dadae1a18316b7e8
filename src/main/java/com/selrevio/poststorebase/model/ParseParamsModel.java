/*
 * Turns a delimited routing string into a target class name plus a Bundle of string extras for
 * opening an internal screen. Each split method first offers the string to an optional
 * ParseParamsListener, taken from AppManager in the constructor; if the listener returns true, the
 * built-in parse is skipped. Otherwise the string is cut into a class segment and key-value pairs.
 * The class segment is prefixed with Config.getResPackageName() and stored in toClassName, and the
 * pairs go into the data Bundle. Callers run one split method (each returns this for chaining),
 * then read getToClass() or getToClassName() and getData(). The name and the Bundle can also
 * travel through a Parcel.
 */
package com.selrevio.poststorebase.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.selrevio.poststorebase.config.Config;
import com.selrevio.poststorebase.myinterface.ParseParamsListener;
import com.selrevio.poststorebase.utils.manager.AppManager;

/**
 * 从后台查询跳转内部模块数据后进行切分的工具类
 */
public class ParseParamsModel implements Parcelable {

    /**
     * 查询数据进行跳转后的数据直接传递到下一跳转的关键字
     */
    public static final String JUMP_NEXT_STEP_KEY = "jump_next_step_key";
    /**
     * All of these constants are passed to String.split as regular expressions, which is why the
     * asterisks are escaped; the other three contain no regex metacharacters and match literally.
     */
    public static final String SPLIT_STAR = "\\*\\*";              //三层切分标识1
    public static final String SPLIT_CHAR_FIRST = "&&";            //二层切分标识2  别名
    public static final String SPLIT_CHAR_SECOND = "##";           //二层切分标识3
    public static final String SPLIT_CHAR_THIRD = "::";            //一层切分标识

    /**
     * Assigned by the split methods or by setToClassName and passed unchanged to Class.forName in
     * getToClass, so it must be a fully qualified class name; it stays null until something
     * assigns it.
     */
    private String toClassName;     //type切分的后半段指向的标识（后会截取到要Class 例如：HO应传.ui.SlideActivity）
    private Context mContext;       //上下文
    private Bundle data;            //跳转内部界面传值的对象
    /**
     * May take over any split; it is null when AppManager has no component listener manager, and
     * then every split method uses its built-in parsing.
     */
    private ParseParamsListener mParseParamsListener; //切分监听


    /**
     * The Bundle is created here so the split methods can add to it straight away. The listener is
     * read only once, so one registered later is not seen by this instance.
     */
    public ParseParamsModel(Context context) {
        data = new Bundle();
        this.mContext = context;

        if (AppManager.getAppManager().getComponentListenerManager() != null) {
            mParseParamsListener = AppManager.getAppManager().getComponentListenerManager().getParseParamsListener();
        }
    }

    /**
     * Parses "class##key::value**key::value". For "ui.X##a::1**b::2" the name becomes the package
     * prefix plus ".ui.X" and the Bundle gets a=1 and b=2. Only the segment after the first "##"
     * is read for data. Pairs with an empty key or value are skipped, text after a second "::" is
     * ignored, and a repeated key keeps its last value. Null or empty input leaves the object
     * unchanged.
     */
    public ParseParamsModel splitByThreeChar(String s) {
        if (TextUtils.isEmpty(s)) {
            return this;
        }
        if (mParseParamsListener != null && mParseParamsListener.splitByThreeChar(this, s)) {
            return this;
        }
        String[] firstSplits = s.split(SPLIT_CHAR_SECOND);
        toClassName = Config.getResPackageName() + (firstSplits[0].startsWith(".") ? firstSplits[0] : "." + firstSplits[0]);
        if (firstSplits.length > 1) {
            String[] dataSplits = firstSplits[1].split(SPLIT_STAR);
            for (String dataSplit : dataSplits) {
                String[] splits = dataSplit.split(SPLIT_CHAR_THIRD);
                if (splits.length >= 2 && !TextUtils.isEmpty(splits[0]) && !TextUtils.isEmpty(splits[1])) {
                    getBundleData().putString(splits[0], splits[1]);
                }
            }
        }
        return this;
    }

    public ParseParamsModel splitByAndThreeChar(String s) {
        if (TextUtils.isEmpty(s)) {
            return this;
        }
        if (mParseParamsListener != null && mParseParamsListener.splitByAndThreeChar(this, s)) {
            return this;
        }
        String[] firstSplits = s.split(SPLIT_CHAR_FIRST);
        toClassName = Config.getResPackageName() + (firstSplits[0].startsWith(".") ? firstSplits[0] : "." + firstSplits[0]);
        //如果查询数据第二位不是空，且需要跳转的类名不为空，则处理
        if (firstSplits.length > 1 && !TextUtils.isEmpty(firstSplits[1]) && TextUtils.isEmpty(firstSplits[0])) {
            toClassName = Config.getResPackageName() + (firstSplits[1].startsWith(".") ? firstSplits[1] : "." + firstSplits[1]);
        }
        if (firstSplits.length > 2 && !TextUtils.isEmpty(firstSplits[2])) {
            String[] dataSplits = firstSplits[2].split(SPLIT_CHAR_SECOND);
            for (String dataSplit : dataSplits) {
                String[] splits = dataSplit.split(SPLIT_CHAR_THIRD);
                if (splits.length >= 2 && !TextUtils.isEmpty(splits[0]) && !TextUtils.isEmpty(splits[1])) {
                    getBundleData().putString(splits[0], splits[1]);
                }
            }
        }
        return this;
    }

    /**
     * @param s 参数
     * @return 本对象
     */
    @Deprecated
    public ParseParamsModel splitBySingleAndThreeChar(String s) {
        if (TextUtils.isEmpty(s)) {
            return this;
        }
        if (mParseParamsListener != null && mParseParamsListener.splitBySingleAndThreeChar(this, s)) {
            return this;
        }
        String[] firstSplits = s.split("&");
        toClassName = Config.getResPackageName() + (firstSplits[0].startsWith(".") ? firstSplits[0] : "." + firstSplits[0]);
        if (firstSplits.length > 1) {
            String[] dataSplits = firstSplits[1].split("#");
            for (String dataSplit : dataSplits) {
                String[] splits = dataSplit.split("\\|");
                if (splits.length >= 2 && !TextUtils.isEmpty(splits[0]) && !TextUtils.isEmpty(splits[1])) {
                    getBundleData().putString(splits[0], splits[1]);
                }
            }
        }
        return this;
    }

    /**
     * 推送过来的参数 切割成 模块
     *
     * @param s 参数
     * @return ParseParamsModel
     */
    public ParseParamsModel splitByThreeCharForPush(String s) {
        // Push format "class**key::value!!key::value". For "ui.X**a::1!!b::2" the Bundle gets a=1
        // and b=2. splitByNumberChar also falls back to this method when the alias maps to no
        // class.
        if (TextUtils.isEmpty(s)) {
            return this;
        }
        if (mParseParamsListener != null && mParseParamsListener.splitByThreeCharForPush(this, s)) {
            return this;
        }
        String[] firstSplits = s.split(SPLIT_STAR);
        toClassName = Config.getResPackageName() + (firstSplits[0].startsWith(".") ? firstSplits[0] : "." + firstSplits[0]);
        if (firstSplits.length > 1) {
            String[] dataSplits = firstSplits[1].split("!!");
            for (String dataSplit : dataSplits) {
                String[] splits = dataSplit.split(SPLIT_CHAR_THIRD);
                if (splits.length >= 2 && !TextUtils.isEmpty(splits[0]) && !TextUtils.isEmpty(splits[1])) {
                    getBundleData().putString(splits[0], splits[1]);
                }
            }
        }
        return this;
    }

    /**
     * 外部推送规则修改格式 切分
     *
     * @param s 参数，以别名开头
     * @return 本对象
     */
    public ParseParamsModel splitByNumberChar(String s) {
        // Format "alias##field##field...": the alias chooses the class through createByPushAlias,
        // and later fields fill fixed Bundle keys by position. Empty fields are skipped but still
        // hold their place, so "WV####Title" gives no load_url but still sets needTitle and title.
        if (TextUtils.isEmpty(s)) {
            return this;
        }
        if (mParseParamsListener != null && mParseParamsListener.splitByNumberChar(this, s)) {
            return this;
        }

        String[] spiltsFirst = s.split(SPLIT_CHAR_SECOND);
        if (TextUtils.isEmpty(spiltsFirst[0])) {
            return this;
        }
        createByPushAlias(spiltsFirst[0]);

        // toClassName changes only when the alias matches. An unknown alias therefore falls back
        // to the push format, which reparses the whole original string. A name left by an earlier
        // call on the same object suppresses this fallback.
        if (TextUtils.isEmpty(toClassName)) {
            splitByThreeCharForPush(s);
        } else {
            // Web aliases map fields 1 to 4 to load_url, title (also setting needTitle to "true"),
            // needShare and jsFunction. For "H5##page##T" the Bundle gets load_url=page,
            // needTitle=true and title=T.
            if ("H5".equalsIgnoreCase(spiltsFirst[0])
                    || "WV".equalsIgnoreCase(spiltsFirst[0])) {
                if (spiltsFirst.length > 1) {
                    if (!TextUtils.isEmpty(spiltsFirst[1]))
                        getBundleData().putString("load_url", spiltsFirst[1]);
                }
                if (spiltsFirst.length > 2) {
                    if (!TextUtils.isEmpty(spiltsFirst[2])) {
                        getBundleData().putString("needTitle", "true");
                        getBundleData().putString("title", spiltsFirst[2]);
                    }
                }
                if (spiltsFirst.length > 3) {
                    if (!TextUtils.isEmpty(spiltsFirst[3])) {
                        getBundleData().putString("needShare", spiltsFirst[3]);
                    }
                }
                if (spiltsFirst.length > 4) {
                    if (!TextUtils.isEmpty(spiltsFirst[4])) {
                        getBundleData().putString("jsFunction", spiltsFirst[4]);
                    }
                }
            } else {
                // Other matched aliases map fields 1 to 3 to fragment, needDialog and jsFunction,
                // so "HO##tab##1" yields fragment=tab and needDialog=1.
                if (spiltsFirst.length > 1) {
                    if (!TextUtils.isEmpty(spiltsFirst[1]))
                        getBundleData().putString("fragment", spiltsFirst[1]);
                }
                if (spiltsFirst.length > 2) {
                    if (!TextUtils.isEmpty(spiltsFirst[2])) {
                        getBundleData().putString("needDialog", spiltsFirst[2]);
                    }
                }
                if (spiltsFirst.length > 3) {
                    if (!TextUtils.isEmpty(spiltsFirst[3])) {
                        getBundleData().putString("jsFunction", spiltsFirst[3]);
                    }
                }
            }
        }
        return this;
    }

    /**
     * Looks up the alias without regard to case and maps it to an activity class under the package
     * prefix. An unmatched alias leaves toClassName as it was.
     */
    private void createByPushAlias(String alias) {
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        String activityParsePath = Config.getResPackageName();
        if ("HO".equalsIgnoreCase(alias)) {
            toClassName = activityParsePath + ".ui.SlideActivity";
        } else if ("MS".equalsIgnoreCase(alias)) {
            toClassName = activityParsePath + ".ui.StoreManagementActivity";
        } else if ("AG".equalsIgnoreCase(alias)) {
            toClassName = activityParsePath + ".ui.AdviseGoodsActivity";
        } else if ("CG".equalsIgnoreCase(alias)) {
            toClassName = activityParsePath + ".ui.CollectionActivity";
        } else if ("SR".equalsIgnoreCase(alias)) {
            toClassName = activityParsePath + ".ui.MyShareRecords";
        } else if ("OL".equalsIgnoreCase(alias)) {
            toClassName = activityParsePath + ".ui.UleOrderActivity";
        } else if ("MW".equalsIgnoreCase(alias)) {
            toClassName = activityParsePath + ".ui.MyWalletActivity";
        } else if ("EA".equalsIgnoreCase(alias)) {
            toClassName = activityParsePath + ".ui.ResidualIncomeActivity";
        } else if ("UI".equalsIgnoreCase(alias)) {
            toClassName = activityParsePath + ".ui.StoreChangeActivity";
        } else if ("NL".equalsIgnoreCase(alias)) {
            toClassName = activityParsePath + ".ui.MessageCenterActivity";
        } else if ("LH".equalsIgnoreCase(alias)) {
            toClassName = activityParsePath + ".ui.LoveHelpGoodsActivity";
        } else if ("H5".equalsIgnoreCase(alias)
                || "WV".equalsIgnoreCase(alias)) {
            toClassName = activityParsePath + ".ui.MyBusinessWebView";
        } else if ("CP".equalsIgnoreCase(alias)) {
            toClassName = activityParsePath + ".ui.MyCouponActivity";
        }
    }

    /**
     * Recreates the Bundle when setData(null) or unparcelling left it null, so the split methods
     * never write into a null Bundle.
     */
    private Bundle getBundleData() {
        if (data == null) {
            data = new Bundle();
        }
        return data;
    }

    /**
     * 获取跳转的Class
     *
     * @return Class
     */
    public Class<?> getToClass() {
        // Returns null when the name is unset (Class.forName throws NullPointerException for null)
        // or the class cannot be loaded. Both cases only print the stack trace, so callers must
        // check for null.
        Class<?> mClass = null;
        try {
            mClass = Class.forName(toClassName);
        } catch (ClassNotFoundException | NullPointerException e) {
            e.printStackTrace();
        }
        return mClass;
    }

    /**
     * 设置跳转的Class的参数名
     *
     * @param toClassName 参数名
     */
    public void setToClassName(String toClassName) {
        // Stored exactly as given, without the package prefix that the split methods add.
        this.toClassName = toClassName;
    }

    /**
     * 获取跳转的Class的参数名
     *
     * @return 跳转界面的完整类名
     */
    public String getToClassName() {
        return toClassName;
    }

    /**
     * 设置跳转值的对象
     *
     * @param data Bundle
     */
    public void setData(Bundle data) {
        // Null is accepted. getData then returns null until a split method creates a new Bundle
        // through getBundleData.
        this.data = data;
    }

    /**
     * 获取跳转值的对象
     *
     * @return Bundle
     */
    public Bundle getData() {
        return data;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the class name and the Bundle; the Context and listener are not written. An
        // unparcelled instance therefore has neither, and its split methods always use built-in
        // parsing. The Parcel constructor must read the fields in this same order.
        dest.writeString(this.toClassName);
        dest.writeBundle(this.data);
    }

    protected ParseParamsModel(Parcel in) {
        this.toClassName = in.readString();
        this.data = in.readBundle(getClass().getClassLoader());
    }

    public static final Creator<ParseParamsModel> CREATOR = new Creator<ParseParamsModel>() {
        @Override
        public ParseParamsModel createFromParcel(Parcel source) {
            return new ParseParamsModel(source);
        }

        @Override
        public ParseParamsModel[] newArray(int size) {
            return new ParseParamsModel[size];
        }
    };
}
