/*
 * Groups marker names for functions inside pages into nested static classes, roughly one per page
 * or feature, each holding only string constants. The class has no behaviour or state. Nesting
 * lets two groups reuse a constant name. TEL_MODIFYICON appears in both store classes with the
 * same value, ModifyIcon, so the value alone does not show which page it came from.
 */
package com.selrevio.poststorebase.analytics;

/**
 * 页面内部功能标记点统计
 */
public class ConstUleTel {

    public static final class Tel_Push_Page {
        public static final String TEL_PUSH = "Push";//push消息
    }

    public static final class Tel_GuidePager_Page {//启动页
        /**
         * Equals ConstUleCur.CUR_GUIDEPAGER, so this marker cannot be told apart from the page
         * identifier by value alone.
         */
        public static final String TEL_GUIDEPAGER = "GuidePager";
    }

    public static final class Tel_Home_Page {
        public static final String TEL_INDEXTAB = "IndexTab";//tab导航
        public static final String TEL_INDEXLISTING = "IndexListing";//首页Listing
        public static final String TEL_MESSAGE = "IndexMsg";//消息滚动
        public static final String TEL_MSGSCROLL = "MsgScroll";//消息滚动弹窗
        public static final String TEL_INDEXSCAN = "IndexScan";//扫码
        public static final String TEL_INDEXDIALOG = "IndexDialog";//启动弹窗
    }

    public static final class Tel_SearchView_Page {
        public static final String TEL_NORMALSEARCH = "NormalSearch";//常规搜索
        public static final String TEL_RESULTSEARCH = "ResultSearch";//结果页搜索
    }

    public static final class Tel_StoreSearchResultList_Page {
        public static final String TEL_STORESEARCH = "StoreSearch";//结果搜索
    }

    public static final class Tel_MyStore_Page {
        public static final String TEL_STOREFUNCTION = "StoreFunction";//店铺功能
        public static final String TEL_STORESHARE = "StoreShare";//店铺分享
    }

    public static final class Tel_MyCoupon_Page {
        public static final String TEL_USECOUPON = "UseCoupon";//使用优惠券
    }

    public static final class Tel_Enterprise_Page {
        public static final String TEL_ENTERPRISEBANNER = "EnterpriseBanner";//企业banner
    }

    public static final class Tel_Share {
        /**
         * These two values use upper case with underscores, unlike most values in this class, so
         * comparisons must match case exactly.
         */
        public static final String TEL_SHARE_ACTIVITY_POSTER = "ACTIVITY_POSTER";
        public static final String TEL_SHARE_ADVERTORIAL = "ADVERTORIAL";

        public static final String TEL_SHARE_POSTER = "POSTER";//超级海报
        public static final String TEL_SHARE_PIC = "PIC";
        public static final String TEL_SHARE_URL = "URL";//链接

        public static final String TEL_SHARE_WX = "WX";//微信好友
        public static final String TEL_SHARE_WXF = "WXF";//微信朋友圈
        public static final String TEL_SHARE_QR = "QR";

        /**
         * MiniProgram is the only camel-case value in Tel_Share.
         */
        public static final String TEL_SHARE_MINIPROGRAM = "MiniProgram";//小程序

    }

    public static final class Tel_SharePK {
        /**
         * SavePoster and CopyToken form their own group, apart from the content and channel codes
         * in Tel_Share.
         */
        public static final String TEL_SAVEPOSTER = "SavePoster";//保存海报
        public static final String TEL_COPYTOKEN = "CopyToken";//复制口令
    }


    public static final class Tel_Order_Page {
        public static final String TEL_CONFIRMORDER = "ConfirmOrder";//确认收货
        public static final String TEL_TOBUY = "ToBuy";//立即购买
        public static final String TEL_REMINDSHIP = "RemindShip";//提醒发货
    }


    public static final class Tel_PersonSetting_Page {
        public static final String TEL_CLEANCACHE = "CleanCache";//清除缓存
        public static final String TEL_CLOSEPUSH = "ClosePush";//关闭推送
        public static final String TEL_VOICECLOSE = "VoiceClose";//关闭语音
    }

    public static final class Tel_WithdrawResult {
        /**
         * Holds WithdrawResult, an English name that ConstUleCur has no constant for.
         */
        public static final String TEL_WITHDRAWRESULT = "WithdrawResult";
    }

    public static final class Whole_CollectGoods_Page {
        /**
         * This nested class drops the Tel_ prefix that every other group uses, and its value mixes
         * underscores with lower-case share, so find it by its exact names.
         */
        public static final String TEL_Whole_Collect_Share = "Whole_Collect_Goods_share";
    }

    //小店
    public static final class Tel_StoreManagement_Page {
        /**
         * Same value as Tel_StoreChange_Page.TEL_MODIFYICON, so both store pages report one
         * identical marker.
         */
        public static final String TEL_MODIFYICON = "ModifyIcon";//小店设置
    }

    public static final class Tel_StoreChange_Page {
        public static final String TEL_MODIFYICON = "ModifyIcon";//店铺头像
        /**
         * ModifyOrg is the only marker unique to the store change page.
         */
        public static final String TEL_MODIFYORG = "ModifyOrg";//店铺profile
    }
}
