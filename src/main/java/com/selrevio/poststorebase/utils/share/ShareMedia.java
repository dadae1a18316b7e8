/*
 * Enumerates the share targets offered to the user, each tied to a string code from "0" to "8".
 * fromTypeValue maps a code back to its constant. The two option methods map a constant to the
 * icon and label shown for it, comparing the stored code against each constant's code in turn.
 */
package com.selrevio.poststorebase.utils.share;

import android.text.TextUtils;

import com.selrevio.poststorebase.R;

/**
 * @desc 分享平台
 */
public enum ShareMedia {
    WEIXIN("0"),
    WEIXIN_CIRCLE("1"),
    MULTI_MAP("2"),
    QR_CODE("3"),
    MINIPROGRAM("4"),
    LINK("5"),
    STORE("6"),
    ACTIVITY("7"),
    ADVERTORIAL("8");

    /**
     * Every constant passes a non-null literal, so value is never null and the equals calls below
     * cannot throw.
     */
    ShareMedia(String typeValue) {

        this.value = typeValue;

    }

    /**
     * Scans the constants in declaration order and returns the first whose code equals typevalue,
     * e.g. "3" gives QR_CODE. Any other input, including null or "9", returns null, so callers
     * must check the result.
     */
    public static ShareMedia fromTypeValue(String typevalue) {
        ShareMedia[] values = ShareMedia.values();
        for(ShareMedia mediaValues: values){
            if( mediaValues.getValue().equals(typevalue)){
                return mediaValues;
            }
        }
        return null;
    }

    private String value;


    public String getValue() {
        return this.value;

    }




    /**
     * STORE and ACTIVITY share the poster icon. Since value always equals some constant's code,
     * the final fallback is reached only by a constant that has no branch here.
     */
    public int getOptionImageResource() {
        if(TextUtils.equals(WEIXIN.getValue(),value)){
            return R.drawable.icon_share_wechat;
        }

        if(TextUtils.equals(WEIXIN_CIRCLE.getValue(),value)){
            return R.drawable.icon_share_moments;
        }
        if(TextUtils.equals(MULTI_MAP.getValue(),value)){
            return R.drawable.icon_share_multi;
        }
        if(TextUtils.equals(QR_CODE.getValue(),value)){
            return R.drawable.icon_share_qr_code;
        }
        if(TextUtils.equals(MINIPROGRAM.getValue(),value)){
            return R.drawable.icon_share_miniprogram;
        }
        if(TextUtils.equals(LINK.getValue(),value)){
            return R.drawable.icon_share_link;
        }
        if(TextUtils.equals(STORE.getValue(),value)){
            return R.drawable.icon_share_poster;
        }

        if(TextUtils.equals(ACTIVITY.getValue(),value)){
            return R.drawable.icon_share_poster;
        }

        if(TextUtils.equals(ADVERTORIAL.getValue(),value)){
            return R.drawable.icon_share_advertorial;
        }

        return R.drawable.icon_share_wechat;
    }

    /**
     * QR_CODE and ACTIVITY return the same label. The fallback text differs from WEIXIN's label
     * and, like the icon fallback, is reached only by a constant with no branch.
     */
    public String getOptionName() {
        if(TextUtils.equals(WEIXIN.getValue(),value)){
            return "微信好友";
        }

        if(TextUtils.equals(WEIXIN_CIRCLE.getValue(),value)){
            return "朋友圈";
        }
        if(TextUtils.equals(MULTI_MAP.getValue(),value)){
            return "多图分享";
        }
        if(TextUtils.equals(QR_CODE.getValue(),value)){
            return "海报分享";
        }
        if(TextUtils.equals(MINIPROGRAM.getValue(),value)){
            return "小程序";
        }
        if(TextUtils.equals(LINK.getValue(),value)){
            return "复制链接";
        }

        if(TextUtils.equals(STORE.getValue(),value)){
            return "店铺海报";
        }

        if(TextUtils.equals(ACTIVITY.getValue(),value)){
            return "海报分享";
        }

        if(TextUtils.equals(ADVERTORIAL.getValue(),value)){
            return "软文分享";
        }

        return "微信";
    }

}
