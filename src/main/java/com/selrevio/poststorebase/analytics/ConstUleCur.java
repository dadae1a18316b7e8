/*
 * Holds English identifiers for the app's pages, each paired with the same-suffix CTI_ label in
 * ConstUleCti, plus two refid key forms at the end. Most values are the suffix in camel case, for
 * example CUR_MYSTORE is MyStore. Some differ from their names, so look values up rather than
 * deriving them. All are compile-time constants with no state or methods, so callers hold inlined
 * copies.
 */
package com.selrevio.poststorebase.analytics;

/**
 * 当前页面统计
 */
public class ConstUleCur {
    /**
     * Same string as ConstUleCti.CTI_H5.
     */
    public static final String CUR_H5 = "H5";//h5页面统计代码
    public static final String CUR_Login = "Login";//登录
    public static final String CUR_HOME = "Home";
    public static final String CUR_MINE = "Mine";
    public static final String CUR_MYSTORE = "MyStore";
    public static final String CUR_MYWALLET = "MyWallet";
    public static final String CUR_MESSAGECENTER = "MessageCenter";
    public static final String CUR_MESSAGEDETAIL = "MessageDetail";
    public static final String CUR_PERSONSETTING = "PersonSetting";
    public static final String CUR_LOGINPWDMODIFY = "LoginPwdModify";
    public static final String CUR_ENTERPRISE = "Enterprise";
    public static final String CUR_MEMBERLISTING = "MemberListing";
    public static final String CUR_ORDERMENU = "OrderMenu";
    public static final String CUR_REGISTER = "Register";
    public static final String CUR_SCAN = "Scan";



    public static final String CUR_INVITEDPERSONLIST = "InvitedPersonList";
    public static final String CUR_INVITEDPERSONDETAIL = "InvitedPersonDetail";
    public static final String CUR_INCOMETRANSACTIONS = "IncomeTransactions";
    /**
     * CUR_REALNAME_OK below has this same value, so the two constants report one identifier.
     */
    public static final String CUR_REALNAMESUCCESS = "RealNameSuccess";
    /**
     * The value is SignAgreement and does not follow the constant name.
     */
    public static final String CUR_WITHDRAWAGREEMENT = "SignAgreement";
    public static final String CUR_RESIDUALINCOME = "ResidualIncome";
    public static final String CUR_WITHDRAW = "Withdraw";
    public static final String CUR_PAYMENTSBALANCE = "PaymentsBalance";
    public static final String CUR_PRESENTRECORD = "PresentRecord";
    public static final String CUR_BANKCARD = "BankCard";
    public static final String CUR_ULECARD = "UleCard";
    public static final String CUR_REALNAME = "RealName";
    public static final String CUR_BANKCARDBIND = "BankCardBind";

    public static final String CUR_ORDERSEARCH = "OrderSearch";
    public static final String CUR_ORDERDETAIL = "OrderDetail";
    public static final String CUR_MYCOUPON = "MyCoupon";
    public static final String CUR_REALNAME_OK = "RealNameSuccess";
    public static final String CUR_TAKESELF = "TakeSelf";
    public static final String CUR_STOREDETAIL = "StoreDetail";
    /**
     * Order relative to CUR_SEARCHVIEW differs from ConstUleCti, which is harmless because only
     * names are used.
     */
    public static final String CUR_STORESEARCHRESULTLIST = "StoreSearchResultList";
    public static final String CUR_SEARCHVIEW = "SearchView";
    public static final String CUR_SEARCHRESULTLIST = "SearchResultList";
    public static final String CUR_ORDERCOMMENT = "OrderComment";

    public static final String CUR_ORDERMESSAGE = "OrderMessage";
    public static final String CUR_ACTIVITYMESSAGE = "ActivityMessage";
    public static final String CUR_NORMALMESSAGE = "NormalMessage";
    public static final String CUR_EXPRESSMESSAGE = "ExpressMessage";
    public static final String CUR_WALLETMESSAGE = "WalletMessage";

    public static final String CUR_GOODSFORCOUPON = "GoodsForCoupon";
    public static final String CUR_LOVEHELPGOODS = "LoveHelpGoods";
    public static final String CUR_BOUNTYLIST = "BountyList";
    public static final String CUR_BOUNTYDETAIL = "BountyDetail";

    /**
     * Equals ConstUleTel.Tel_GuidePager_Page.TEL_GUIDEPAGER, so this page identifier and that
     * in-page marker share one string.
     */
    public static final String CUR_GUIDEPAGER = "GuidePager";
    public static final String CUR_REGISTERSTORE = "RegisterStore";

    public static final String CUR_CREATEGESTUREPASSWORD = "CreateGesturePassword";
    public static final String CUR_EXPRESS = "Express";
    public static final String CUR_EXPRESSMORE = "ExpressMore";

    public static final String CUR_MYCLASSIFICATION = "MyClassification";
    public static final String CUR_SINGLECLASSIFICATIONADDGOODS = "SingleClassificationAddGoods";
    public static final String CUR_MYCLASSIFICATIONGOODSLIST = "MyClassificationGoodsList";

    public static final String CUR_DONATE = "Donate";
    public static final String CUR_DONATEAREAPICK = "DonateAreaPick";
    public static final String CUR_ULEORDER = "UleOrder";

    public static final String CUR_WHOLE_GOODS = "WholeGoods";
    public static final String CUR_WHOLE_COLLECT_GOODS = "WholeCollectGoods";
    public static final String CUR_MYSHARERECORDS = "MyShareRecords";


    public static final String CUR_PAYPWDMODIFYLIST = "PayPwdModifyList";
    public static final String CUR_PAYPWDMODIFY = "PayPwdModify";

    public static final String CUR_GESTUREVERIFY = "GestureVerify";

    public static final String CUR_MYGOODS_LIST = "MyGoodsList";
    public static final String CUR_SELFGOODSINCOME = "SelfGoodsIncome";

    //小店
    public static final String CUR_STOREMANAGEMENT = "StoreManagement";
    public static final String CUR_STORECHANGE = "StoreChange";
    public static final String CUR_CLOSEACCOUNT = "CloseAccount";
    public static final String CUR_BATCHMANAGEMENT = "BatchManagement";
    /**
     * StoreNameEdit here and StoreDesEdit below do not follow the constant names, so a search by
     * value must use these exact strings.
     */
    public static final String CUR_STORECHANGENAME = "StoreNameEdit";
    public static final String CUR_STORECHANGESHARE = "StoreDesEdit";
    public static final String CUR_IMAGESELECTOR = "ImageSelector";
    public static final String CUR_IMAGECROP = "ImageCrop";

    public static final String CUR_FEEDBACK = "Feedback";
    /**
     * The value ShareTemplate leaves out the Image part of the constant name.
     */
    public static final String CUR_SHAREIMAGETEMPLATE = "ShareTemplate";
    /**
     * StoreEntry is separate from Login and Register, matching the separate label in ConstUleCti.
     */
    public static final String CUR_STOREENTRY = "StoreEntry";
    public static final String CUR_LOCKSETTING = "LockSetting";
    public static final String CUR_GUIDEGESTUREPASSWORD = "GuideGesturePassword";
    public static final String CUR_SETTINGABOUT = "SettingAbout";
    public static final String CUR_ULECOLLECTION = "UleCollection";
    /**
     * Distinct from CUR_ULECOLLECTION above. Matching on the substring Collection would hit both.
     */
    public static final String CUR_COLLECTION = "Collection";

    /**
     * Shaped like ConstUleSrcid.SRCID_H5_KEY: the leading ampersand and trailing equals sign let a
     * value follow it directly in a query string.
     */
    public static final String REF_H5_KEY = "&refid=";
    /**
     * Holds only the bare name, without the separators of REF_H5_KEY. This mirrors the SRCID_KEY
     * and SRCID_H5_KEY split in ConstUleSrcid.
     */
    public static final String REF_KEY = "refid";
}
