/*
 * Holds a parse result made of a type, text, a scene code and three optional parts: a button, a
 * listing and sharer info. The two isAllParamsEmpty checks let a caller decide whether to build
 * the button or sharer part at all.
 */
package com.selrevio.poststorebase.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 口令解析结果
 */
public class KouLingModel extends BaseModel {

    /**
     * Each nested part may itself be null, which isAllParamsEmpty cannot detect because it is an
     * instance method, so check for null before calling it.
     */
    private ButtonInfo buttonInfo;
    private ListInfo listInfo;
    private String sceneCode;
    private ShareInfoBean shareInfo;
    private String text;
    private String type;

    public ButtonInfo getButtonInfo() {
        return buttonInfo;
    }

    public ListInfo getListInfo() {
        return listInfo;
    }

    public String getSceneCode() {
        return sceneCode;
    }

    public ShareInfoBean getShareInfo() {
        return shareInfo;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public static class ButtonInfo implements Serializable {

        private String androidAction;
        private String buttonImgUrl;
        private String buttonText;

        /**
         * 三项都为空时不显示按钮
         */
        public boolean isAllParamsEmpty() {
            // TextUtils.isEmpty treats both null and zero-length strings as empty, so the result
            // is true only when all three are empty; a single non-empty value, even one made only
            // of spaces, makes it false.
            return TextUtils.isEmpty(androidAction) && TextUtils.isEmpty(buttonImgUrl) && TextUtils.isEmpty(buttonText);
        }

        public String getAndroidAction() {
            return androidAction;
        }

        public String getButtonImgUrl() {
            return buttonImgUrl;
        }

        public String getButtonText() {
            return buttonText;
        }
    }

    public static class ListInfo implements Serializable {

        private String listName;
        private String price;

        public String getListName() {
            return listName;
        }

        public String getPrice() {
            return price;
        }
    }

    public static class ShareInfoBean implements Serializable {

        private String desc;
        private String icon;
        private String name;

        /**
         * 三项都为空时不显示分享人
         */
        public boolean isAllParamsEmpty() {
            // Follows the same rule as the button check: for example, desc null, icon "" and name
            // " " gives false, because the space makes name non-empty.
            return TextUtils.isEmpty(desc) && TextUtils.isEmpty(icon) && TextUtils.isEmpty(name);
        }

        public String getDesc() {
            return desc;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }
    }
}
