/*
 * Holds the shared string keys, request and result codes, notification channel settings, storage
 * paths and foreground notification ids that the rest of the app refers to by name. The top-level
 * fields and most nested groups hold compile-time constants, so their values are copied into the
 * code that reads them, and changing one requires that code to be recompiled. NOTIFICATIONCHANNELS
 * and BasePathUrl are different: their fields are computed from Config when each nested class is
 * first initialized. They then keep those values for the life of the process.
 */
package com.selrevio.poststorebase.config;

/**
 * 共用的常量都可以放这个类，如果有与特定项目相关到则放对应的项目常量类
 */
public class Constant {

    /**
     * Both result codes are four-character strings rather than numbers, so the leading zeros are
     * part of the value: "0001" is not equal to "1".
     */
    public final static String RESULT_FAILURE = "0001";//参数错误或参数为空

    public static final String SUCCESS_CODE = "0000"; //成功

    /**
     * Organization numbers are kept as strings, so they are matched by text and any leading zeros
     * would count.
     */
    public static final String ULE_ORG_PROVINCE = "58093";
    public static final String SHUAIKANG_ORG_PROVINCE = "1000";//省份机构号

    /**
     * This is the four-letter text "null", not a null reference, so a check such as value == null
     * never matches it; only a string comparison does.
     */
    public static final String CDN_PARAM_IFNULL = "null";

    public static final String USER_INFO = "ule_user_info";

    /**
     * These login codes are strings like the result codes above, so they must be compared by text,
     * not as numbers.
     */
    public static final String ONEKEYLOGIN_NON_ULE = "70407"; //尊敬的用户，请使用平台账号进行登录
    public static final String ONEKEYLOGIN_NON_REGISTER = "70520"; //未注册并自动注册标识

    /**
     * Unlike the key-style constants around them, these hold display text, so changing a value
     * changes wording rather than a lookup key.
     */
    public static final String COLLECTION = "添加到小店";
    public static final String CREATE_PIC = "图片推广";
    public static final String SCAN_PIC = "预览";
    public static final String SHARE_CLICK = "点击分享";
    public static final String SHARE_WEIXIN = "分享微信";
    public static final String SHARE_SUCESS = "分享成功";
    /**
     * Holds the same text as Preference.USER_NAME, so either constant reaches the same key as long
     * as the two stay equal.
     */
    public static final String USER_NAME = "user_name";

    public static final String INDEX_CITYCODE = "";
    public static final String INDEX_ADDRESS = "";

    /**
     * Key names for persisted settings. Each value is the text under which a setting is stored, so
     * changing a value means data written under the old text is no longer found.
     */
    public static class Preference {

        public static final String PREFERENCE_APK_FILENAME_KEY = "preference_apk_filename_key";//保存apk文件名称的Key值,为获取安装
        public static final String PREFERENCE_MALL_COOKIE_KEY = "preference_mall_cookie_key";//保存mall cookie信息
        public static final String FRAGMENT_SWITCH_TAG = "fragment_switch_tag";     // 当前展示的Fragment
        public static final String REFRESH_INDEX_CONFIG = "refreshIndexInfoBeans";// 刷新页面的配置
        public static final String USER_NAME = "user_name";
        public static final String OLD_VERSION = "old_version";                             // 以前的版本号

        public static final String CHECK_UPDATE_CATCHE_TIME_KEY = "check_update_catche_time_key";   //定时检查更新的轮询时间值Key
        /**
         * Longitude and latitude are kept under two separate keys, so a position is complete only
         * when both have been written.
         */
        public static final String PREFERENCE_KEY_LONGITUDE = "preference_key_longitude";    //保存经度的Key值
        public static final String PREFERENCE_KEY_LATITUDE = "preference_key_latitude";   //保存维度的Key值
        public static final String PREFERENCE_SHAREQR_TEMPLATE = "preference_shareqr_template";//保存分享瓦片的版本
        public static final String PREFERENCE_LOG_CACHE_AREA = "preference_log_cache_area";  //保存所在区域名
        public static final String PREFERENCE_LOG_CACHE_CITY = "preference_log_cache_city";  //保存所在城市Code值
        public static final String PREFERENCE_LOG_CACHE_TOWN = "preference_log_cache_town";  //保存所在位置类型
        public static final String PREFERENCE_LOG_CACHE_PROVINCE = "preference_log_cache_province"; //保存所在省份
        public static final String PREFERENCE_LOG_CACHE_USERID = "preference_log_cache_userid";      //保存用户userid
        public static final String VOICE_TYPE = "VoiceType"; // 用来记录是否点击声音开关
        public static final String PHONE_NUM = "phone_num";//手机号码
        public static final String IS_REAL_NAME = "IsRealName";//保存用户实名注册信息
        public static final String IS_SET_PAY = "isSetPay";//保存是否设置支付密码
        public static final String COMMISSION_TITLE = "commission_title";//保存佣金页头布局数据
        public static final String IS_HOME_WITHDRAWING = "is_home_withdrawing";//是否在提现中
        public static final String OPEN_TWICE_AT_LAST = "open_twice_at_last";//上次打开应用是否是两次

        public static final String PREFERENCE_SETTINGSCENTER_DATA = "preference_center_data";//保存订阅信息数据
        public static final String GESTURE_KEY = "gesture_key";// 手势密码
        public static final String GOODS_GUIDE = "goods_guide";

        public static final String ISLOCK = "unlock";//判断是否解锁

        public static final String SHARELIST = "SHARELIST";//标记list的指针
        public static final String MYSTORE = "MYSTORE";
        public static final String MYWALLETACTIVITYACTION = "MYWALLETACTIVITYACTION";
        public static final String MYWALLETACTIVITY = "MyWalletActivity";
        public static final String DISABLED_GOODS_COUNT = "disabledGoodsCount";// 最近一次查询的失效商品数量
        /**
         * The count and the time of the last query sit under separate keys and are meant to be
         * read together, the time deciding when the next query is due.
         */
        public static final String DISABLED_GOODS_TIME = "disabledGoodsTime";// 最近一次查询失效商品的时间，失效商品的查询间隔时间
        public static final String DONATE_RULE = "donateRule"; // 捐赠规则
        public static final String MAIN_PAGE_DIALOG_CONFIG = "dialog_show_config";
        /**
         * The DIALOG_* and GUIDE_* keys form parallel sets (record map, record time, shown id)
         * with distinct values, so the dialog and guide records are stored apart.
         */
        public static final String DIALOG_SHOW_RECORD_MAP = "dialogShowRecordMap";
        public static final String DIALOG_SHOW_RECORD_TIME = "dialogShowRecordTime";// 保存对话框接口调用时间
        public static final String DIALOG_SHOW_ID = "dialogShowId";// 获取服务接口展示ID做标识
        public static final String GUIDE_SHOW_RECORD_MAP = "guideShowRecordMap";
        public static final String GUIDE_SHOW_RECORD_TIME = "guideShowRecordTime";// 保存对话框接口调用时间
        public static final String GUIDE_SHOW_ID = "guideShowId";// 获取服务接口展示ID做标识,用于保存每次记录的id
        public static final String HEADLINE_GUIDE_RECORD = "headline_guide_record";// 头条小纸条展示记录
        public static final String HOME_WITHDRAWING = "home_withdrawing";//首页判断是否在提现中
        public static final String HOME_BOTTOM_BAR_RESOURCES = "home_bottom_bar_resources";// 首页底部工具图片地址
        /**
         * The result and the time it was computed are stored under separate keys. The time key's
         * text, "hasEnterpriseDataTime", differs from its field name.
         */
        public static final String HAS_ENTERPRISE_DATA = "hasEnterpriseData";// 上次判断的结果
        public static final String JUDGE_HAS_ENTERPRISE_DATA_TIME = "hasEnterpriseDataTime";// 上次判断的时间
        public static final String INDEX_FIRST_DATA = "index_first_data";
        public static final String POSTSTORE_INDEX_TAB = "poststore_index_tab";// 本月优选开月赚弹层
        public static final String HOME_HINT_CLOSE_TIME = "homeHintTodayCloseTime";// 首页提示
        public static final String PREVIEW_URL = "isGetPreviewUrl";  //标识是否需要获取预览url
        public static final String SCAN_URL_HOST = "scanUrlHost"; //标识扫一扫所传的二维码链接的主机
        public static final String SHARE_ID_DAY = "shareDay";//标识当前已存储shareId的日期
        public static final String SHARE_ID_LIST = "shareIdList";//标识当前已有的shareId集合
        public static final String UPDATE_CONTROL = "update_control";//标识热更新拦截的模块列表
        public static final String SEARCH_GOODS_KEYWORDS = "GoodsKey";
        public static final String SEARCH_ORDER_KEYWORDS = "orderKey";

    }

    /**
     * Extra names for passing values between screens in intents; the sending and the receiving
     * screen must use the same constant to find a value.
     */
    public static class Intents {

        public static final String INTENT_PUSH_BUNDLE = "bundle_push";
        public static final String INTENT_SCAN_HEADER_TITLE = "scan_header_title";
        public static final String REAL_NAME_MODEL_KEY = "real_name_model_key";// 实名认证model
        public static final String BINDING_CARD_COUNT = "bindingCardCount";// 已绑定银行卡的个数
        public static final String FRAGMENT_SHOW_SWITCH = "fragmentShowSwitch";    // 控制Fragment是否展示
        public static final String MY_LISTING_BALANCE = "myListingBalance";//我的上架余额
        public static final String IS_FROM_WITHDRAW_BUTTON = "isFromWithdrawButton";// 是否通过点击弹出框的提现按钮
        public static final String ULE_CARD_BALANCE_KEY = "ule_card_balance_key";// 记录余额

        public static final String BATCH_ID_KEY = "batch_id_key";

        public static final String BOUNTY_INFO_KEY = "bounty_info_key";// 抽奖信息
        /**
         * Nested inside Intents, so these are referenced as
         * Constant.Intents.REDPACKET_KEY.PARAM_FIELD_ID and so on.
         */
        public static class REDPACKET_KEY {
            public static final String PARAM_FIELD_ID = "param_field_id";
            public static final String PARAM_ACTIVITY_CODE = "param_activity_code";
            public static final String PARAM_REDPACKET_COUPON = "param_redpacket_coupon";
            public static final String PARAM_INTERVAL = "param_interval";
            public static final String PARAM_FAIL_TEXT = "param_fail_text";
            /**
             * The stored text is "param_result_status", not the field name, so code matching by
             * text must use this value.
             */
            public static final String PARAM_REDPACKET_RESULT_STATUS = "param_result_status";
        }
    }

    /**
     * Although this is a non-static inner class, its fields are constant variables, so they are
     * read as Constant.REDPACKET_LOG_PARAMS.X without any Constant instance.
     */
    public class REDPACKET_LOG_PARAMS {
        public static final String REDPACKETSONEMORE="RedPacketsOneMore"; //弹窗提示框，再逛逛事件
        public static final String REDPACKETSJOIN="RedPacketsJoin";//集卡抽奖
        public static final String REDPACKETSH5GAME="RedPacketsH5Game";//小游戏
        public static final String REDPACKETSSHARE ="RedPacketsShare";//分享
        public static final String REDPACKETSGOMAINVENUE ="RedPacketsGoMainVenue";//去主会场逛逛
        public static final String REDPACKETSGOUSE ="RedPacketsGoUse";//去使用
        public static final String REDPACKETSNOTIFY ="RedPacketsNotify";//我知道了
        public static final String REDPACKETSUNSTARTDIALOG ="RedPacketsUnStartDialog";//未开始弹出框
        public static final String REDPACKETSSTARTDIALOG ="RedPacketsStartDialog";//开始弹出框
        public static final String REDPACKETSRAIN ="RedPacketsRain";//现金雨事件
    }

    /**
     * A non-static inner class like REDPACKET_LOG_PARAMS; its constants are read without an
     * instance of Constant.
     */
    public class EVENTTAG {
        public static final String EVENT_TAG_MAIN_GO_ACTION = "event_tag_main_go_action";
        public static final String EVENT_TAG_MAIN_GO_HOME = "event_tag_main_go_home";
        public static final String EVENT_TAG_MAIN_BEFORE_GO_HOME = "event_tag_main_before_go_home";
    }

    /**
     * Result codes run from 0x2001 to 0x200e (8193 to 8206), a range separate from the 0x1xxx
     * request codes, so no value is used as both. MyClassificationCode also exists in
     * JumpRequestCode as 0x100d, so always qualify it with the class name.
     */
    public class JumpResultCode { //界面1 需要跳转回界面1 的时候调取界面2 + 上面的跳转码
        public static final int AddGoodsToSingleClassification = 0x2001;    //添加商品到单品分类
        public static final int MyClassificationCode = 0x2002;    //选择我的分类
        public static final int BatchManagementCode = 0x2003;           //商品管理   批量管理
        public static final int UleCollectionCode = 0x2004;            //商品详情   收藏
        public static final int OrderSearchCode = 0x2005;           //商品搜索   订单搜索跳转码
        public static final int ShareStoreNameCode = 0x2006;            //小店名称    跳转修改小店名称
        public static final int ShareStoreContextCode = 0x2007;         //小店宣传语   跳转修改小店宣传语
        public static final int BindBankCardOkCode = 0x2008;          //其他界面跳转到绑定银行卡
        public static final int BindBankCardSelectedCode = 0x2009;      //提现选择银行卡
        public static final int MyBusinessCode = 0x200a;           //我的事业  提现，偶图     双币钱包提现界面
        public static final int OrderDetailCode = 0x200b;           //订单详情
        public static final int MyClassificationGoodsListCode = 0x200c;  //进入分类goods页面
        public static final int WholeGoodsCode = 0x200d;   //进入集合商品页面
        public static final int GoodSearch = 0x200e;   //进入搜索页面
    }

    /**
     * Every value is distinct within this class, so onActivityResult can tell which screen is
     * returning. The largest value is 0x1101 (4353), which fits in 16 bits.
     */
    public class JumpRequestCode { //界面1 需要跳转到 界面2 的时候是同步的，这时候需要用到这些startActiivtyForResult 带过去就好了
        public static final int SingleClassificationAddGoodsCode = 0x1001;   //单品分类 添加商品的code
        public static final int CollectionRequestCode = 0x1002;   //收藏的requestCode
        public static final int OrderDetailRequestCode = 0x1004;   //我的订单跳转到订单详情 requestCode
        public static final int OrderSearchRequestCode = 0x1003;   //我的订单跳转到订单搜索 requestCode
        public static final int BIND_BANK_CARD_REQUEST_CODE = 0x1005;   //我的订单跳转到绑定银行卡承界面
        public static final int STORE_MANAGEMENT_CODE = 0x1006;   //小店管理
        public static final int STORE_CHANGE_CODE = 0x1007;   //小店切换
        public static final int REAL_NAME_CODE = 0x1008;    //实名认证
        public static final int My_Wallet_CODE = 0x1009;    //双币钱包
        public static final int SCAN_CODE = 0x100a;             // 扫一扫 code
        public static final int DONATE_CODE = 0x100b;             // 捐赠 code
        public static final int JUMP_PAY_CODE = 0x100c;          // 跳转 设置支付密码
        public static final int MyClassificationCode = 0x100d;   //保存我的分类
        public static final int WholeCollectGoodsCode = 0x100e;  //集合页面
        public static final int OrderList2OrderDetail = 0x1010;  //OrderIndex跳转到OrderDetail
        public static final int OrderList2OrderComment = 0x1011; //OrderIndex跳转到OrderComment
        public static final int OrderSearch2OrderDetail = 0x1013; //OrderSearch跳转到OrderDetail
        public static final int OrderSearch2OrderComment = 0x1012; //OrderSearch跳转到OrderComment
        //下面是回调h5 方法的code
        public static final int REQUEST_BACK_CALL_JS_CODE = 0x1101;     // 回调h5方法code
    }

    /**
     * All three primary fields call Config.getAppName() once, when this nested class is first
     * used. They are not compile-time constants, so a later change in the app name is not
     * reflected here.
     */
    public static class NOTIFICATIONCHANNELS {

        // The id of the channel.
        public static final String PRIMARY_CHANNEL_ID = Config.getAppName();
        // The user-visible name of the channel.
        public static final String PRIMARY_CHANNEL_NAME = Config.getAppName();
        // The user-visible description of the channel.
        public static final String PRIMARY_CHANNEL_DESCRIPTION = Config.getAppName();

        //测试相关channelId
        public static final String TYPEONE_CHANNEL_ID = "ylxd_one";
    }

    /**
     * Event ids sent to analytics. Each field name equals its value, so renaming a field without
     * changing its text keeps the same event.
     */
    public static class UmengEvent { // 友盟事件常量
        public static final String homeGood_click = "homeGood_click"; // 精品推荐栏点击
        public static final String homeYouliao_click = "homeYouliao_click";// 优聊tab点击
        public static final String homeBanner_click = "homeBanner_click"; // banner位点击
        public static final String homeShare_click = "homeShare_click"; // 分享位点击
        public static final String shareAll = "shareAll";
    }

    /**
     * Each field calls Config.getDirectoryPath() once, at class initialization, and appends a
     * subdirectory. For a root of "/r", ULE_CACHE_PATH is "/r/Cache" but ULE_CRASH_PATH is
     * "/r/logs/" with a trailing slash. A file name appended to ULE_CRASH_PATH therefore needs no
     * separator, while one appended to the others does.
     */
    public static class BasePathUrl { //存储路径
        public static final String ULE_CACHE_ROOT_PATH = Config.getDirectoryPath();
        public static final String ULE_CACHE_PATH = Config.getDirectoryPath() + "/Cache";
        public static final String ULE_CRASH_PATH = Config.getDirectoryPath() + "/logs/";
        public static final String ULE_DOWNLOAD_PATH = Config.getDirectoryPath() + "/download";
        public static final String ULE_WEB_IMAGE_PATH = Config.getDirectoryPath() + "/webImages";
        public static final String ULE_SHARE_PIC_PATH = Config.getDirectoryPath() + "/sharePic";
        public static final String ULE_SHARE_PICS_PATH = Config.getDirectoryPath() + "/sharePics";
    }

    /**
     * Ids 1, 2 and 4 are nonzero and distinct: Android rejects 0 as a foreground notification id,
     * and different ids keep one service's notification from replacing another's.
     */
    public static class ForeGroundServiceId {//服务通知栏id
        public static final int updateService = 0x01;
        public static final int downloadService = 0x02;

        public static final int voiceService = 0x04;
    }
}
