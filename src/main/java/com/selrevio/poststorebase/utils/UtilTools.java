/*
 * Static helpers shared across the app: click debouncing, version-range checks against the
 * installed versionCode, system intents (settings, dialer, SMS, other apps, the seller app), input
 * checks and formatting for phones, ID numbers, card numbers, amounts and provinces, clipboard
 * access, colour parsing, fragment lookup and a time-based cache flag. State is limited to
 * lastClickTime in memory and the timestamps kept in AppManager.mAppSpUtils.
 */
package com.selrevio.poststorebase.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 常用工具
 */
public class UtilTools {
    /**
     * 默认的防重复点击间隔（毫秒）
     */
    private static final long FAST_CLICK_INTERVAL = 500L;
    /**
     * Shared by every caller in the process, so a click accepted on one button also blocks other
     * buttons for the interval.
     */
    private static long lastClickTime;

    /**
     * 卖家端 App 的包名和接收跳转的页面
     */
    private static final String SELLER_PACKAGE = "com.norvavel.ule.seller";
    private static final String SELLER_CALL_HANDLER = "com.norvavel.ule.seller.acty.CallHandlerActivity";

    /**
     * 距上次点击不足 500ms 时返回 true
     */
    public static boolean isFastClick() {
        return isFastClick(FAST_CLICK_INTERVAL);
    }

    /**
     * 距上次点击不足 interval 毫秒时返回 true；否则记下本次点击时间并返回 false
     */
    public static synchronized boolean isFastClick(long interval) {
        long now = System.currentTimeMillis();
        // The time is recorded only for accepted clicks: with lastClickTime 1000 and interval 500,
        // taps at 1300 and 1450 are rejected and one at 1500 is accepted. now < lastClickTime, as
        // after a clock change, counts as a new click.
        if (now - lastClickTime < interval && now >= lastClickTime) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * 版本号字符串转成可与 versionCode 比较的数字串：只保留数字，如 "1.2.0" → "120"，"100" → "100"；
     * null 返回 ""
     */
    public static String getVersionInterval(String version) {
        if (version == null) {
            return "";
        }
        // Dots and every other non-digit vanish, so "v2.1" gives "21".
        return version.replaceAll("[^0-9]", "");
    }

    /**
     * 当前 versionCode 是否在 [minVersion, maxVersion] 内（含两端）；空的一端不做限制
     */
    public static boolean isVersionMatch(String minVersion, String maxVersion) {
        int versionCode = AppManager.getAppManager().appinfo.versionCode;
        String min = getVersionInterval(minVersion);
        String max = getVersionInterval(maxVersion);
        // Example: versionCode 120 with min "1.1.0" and max "1.3.0" checks 120 >= 110 and 120 <=
        // 130, so it matches; a digit string too long for a long throws NumberFormatException.
        if (!TextUtils.isEmpty(min) && versionCode < Long.parseLong(min)) {
            return false;
        }
        return TextUtils.isEmpty(max) || versionCode <= Long.parseLong(max);
    }

    /**
     * 打开本应用的系统设置页（权限设置）
     */
    public static void launchAppDetailsSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // The context may be a non-Activity such as the Application, and starting an activity from
        // one needs FLAG_ACTIVITY_NEW_TASK; the same holds for the other launch helpers here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开系统定位设置页
     */
    public static void launchGpsSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开拨号盘并填好号码
     */
    public static void callSomeOne(Context context, String phone) {
        callSomeOne(context, phone, true);
    }

    /**
     * 打开拨号盘。addTelPrefix 为 false 时 phone 已是 "tel:" 开头的地址
     */
    public static void callSomeOne(Context context, String phone, boolean addTelPrefix) {
        // ACTION_DIAL only fills in the dialer and places no call, so no call permission is
        // needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(addTelPrefix ? "tel:" + phone : phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开短信编辑页
     */
    public static void sendSMS(Context context, String content, String phone) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        // "sms_body" is the extra messaging apps read as the prefilled text.
        intent.putExtra("sms_body", content);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 是否为手机号：11 位，以 1 开头、第二位为 3-9
     */
    public static boolean isMobileNO(String mobile) {
        // Anchored, so "13812345678" passes while "+8613812345678" or a 12-digit string fails.
        return mobile != null && Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }

    /**
     * 是否为身份证号：15 位数字，或 17 位数字加一位数字或 X
     */
    public static boolean isIdCard(String idCard) {
        // Only the shape is checked; the last character is not validated as a check digit.
        return idCard != null && Pattern.matches("^(\\d{15}|\\d{17}[0-9Xx])$", idCard);
    }

    /**
     * 手机号中间 4 位换成 *，如 138****5678；不足 11 位时原样返回
     */
    public static String replaceMiddlePhoneNum4(String phone) {
        // null and any length other than 11, longer included, come back as given; "13812345678"
        // becomes "138****5678".
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 每 4 个字符加一个空格，如卡号 "1234567812345678" → "1234 5678 1234 5678"
     */
    public static String addSpaceWith4char(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            // A space goes before indexes 4, 8, 12 and so on, never at the end: "12345" gives
            // "1234 5" and "" gives "".
            if (i > 0 && i % 4 == 0) {
                builder.append(' ');
            }
            builder.append(text.charAt(i));
        }
        return builder.toString();
    }

    /**
     * 系统定位（GPS 或网络）是否打开
     */
    public static boolean isLocationOpened(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * 金额（字符串或数字）去掉末尾多余的零，如 "10.00" → "10"，9.5 → "9.5"；null 返回 ""
     */
    public static String formatDecimalPoint(Object amount) {
        // Numbers become text through String.valueOf before StringTools.getMoney formats them.
        return amount == null ? "" : StringTools.getMoney(String.valueOf(amount));
    }

    /**
     * 省份简称：去掉 "省"、"市"、"自治区" 等后缀，如 "江苏省" → "江苏"，"广西壮族自治区" → "广西"
     */
    public static String getShortProvinceStr(String province) {
        if (TextUtils.isEmpty(province)) {
            return "";
        }
        // Longer suffixes come first so "广西壮族自治区" loses "壮族自治区"; matching "自治区" first would leave
        // "广西壮族".
        String[] suffixes = {"壮族自治区", "回族自治区", "维吾尔自治区", "特别行政区", "自治区", "省", "市"};
        for (String suffix : suffixes) {
            // The length check keeps a value that is only a suffix, such as "市", whole instead of
            // returning "".
            if (province.endsWith(suffix) && province.length() > suffix.length()) {
                return province.substring(0, province.length() - suffix.length());
            }
        }
        return province;
    }

    /**
     * 当前进程是否为主进程（进程名与包名相同）
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // When the process list is unavailable, or this pid is not in it, the answer falls back to
        // true.
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return true;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }

    /**
     * 读取剪贴板中的文字（口令）；没有时返回 ""
     */
    public static String readTokenFromClip(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null || !manager.hasPrimaryClip() || manager.getPrimaryClip() == null
                || manager.getPrimaryClip().getItemCount() == 0) {
            return "";
        }
        // Only the first item is read; coerceToText also turns a URI or intent item into text.
        CharSequence text = manager.getPrimaryClip().getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    /**
     * 把文字写入剪贴板；传入 "" 即清空口令
     */
    public static void copyTokenToClip(Context context, String label, String token) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText(label, token));
        }
    }

    /**
     * 打开卖家端订单详情的 Intent
     */
    public static Intent getSellerOrderDetailIntent(String escOrderId) {
        return getSellerIntent("{\"msgparam\":\"acty.OrderDetailActy\",\"escOrderId\":\"" + escOrderId + "\"}");
    }

    /**
     * 打开卖家端发布商品的 Intent
     */
    public static Intent getSellerGoodsAddIntent() {
        return getSellerIntent("{\"msgparam\":\"acty.PrdPublishActy\"}");
    }

    private static Intent getSellerIntent(String content) {
        Intent intent = new Intent();
        // Explicit component in the seller app; the returned Intent is not started here, and
        // starting it when that app is absent throws ActivityNotFoundException.
        intent.setComponent(new ComponentName(SELLER_PACKAGE, SELLER_CALL_HANDLER));
        Bundle bundle = new Bundle();
        // The JSON names the target screen in "msgparam"; it travels in a Bundle under
        // "jump_action_push", and that Bundle goes under the extra "bundle".
        bundle.putString("jump_action_push", content);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    /**
     * 打开其他 App；未安装时用浏览器打开下载地址
     */
    public static void jumpOtherApp(Context context, String packageName, String downloadUrl) {
        // null when the package is not installed or has no launcher activity; then, without a
        // download url, nothing happens.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            if (TextUtils.isEmpty(downloadUrl)) {
                return;
            }
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 解析颜色，如 "#FF0000"；无法解析时返回黑色
     */
    public static int parseColor(String color) {
        return parseColorWithDefault(color, Color.BLACK);
    }

    /**
     * 解析颜色；无法解析时返回 defaultColor
     */
    public static int parseColorWithDefault(String color, int defaultColor) {
        try {
            // Accepts forms such as "#RRGGBB", "#AARRGGBB" or a colour name; an unknown string
            // throws IllegalArgumentException and null throws NullPointerException, and both give
            // the default.
            return Color.parseColor(color);
        } catch (IllegalArgumentException | NullPointerException e) {
            return defaultColor;
        }
    }

    /**
     * 列表中第一个该类型的 fragment；没有时返回 null
     */
    public static <T> T findFragmentInList(Class<?> clazz, List<T> fragments) {
        int index = findFragmentIndexInList(clazz, fragments);
        return index < 0 ? null : fragments.get(index);
    }

    /**
     * 列表中第一个该类型的 fragment 的位置；没有时返回 -1
     */
    public static <T> int findFragmentIndexInList(Class<?> clazz, List<T> fragments) {
        if (fragments != null) {
            for (int i = 0; i < fragments.size(); i++) {
                // Exact class comparison: a subclass of clazz does not match, and null entries are
                // skipped.
                if (fragments.get(i) != null && fragments.get(i).getClass() == clazz) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 链接上拼接当前店铺（用户）id：storeId=...
     */
    public static String constructWithStoreId(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // The id comes from the current user info: "a?x=1" becomes "a?x=1&storeId=<id>" and "a"
        // becomes "a?storeId=<id>".
        String storeId = AppManager.getAppManager().getUserInfo().getUsrOnlyid();
        return url + (url.contains("?") ? "&" : "?") + "storeId=" + storeId;
    }

    /**
     * 缓存是否过期：距 key 记下的时间超过 ms 毫秒（或从未记过）时记下当前时间并返回 1，否则返回 0
     */
    public static int isCacheTimeOver(String key, long ms) {
        long now = System.currentTimeMillis();
        // The stored value must be a Long; it is 0 when the key was never written, so the first
        // call returns 1.
        long last = (Long) AppManager.mAppSpUtils.get(key, 0L);
        // With ms 60000 and a time stored 30 s ago this returns 0 and keeps the stored time; after
        // 61 s it returns 1 and starts a new period. now < last covers a clock set back.
        if (now - last > ms || now < last) {
            AppManager.mAppSpUtils.put(key, now);
            return 1;
        }
        return 0;
    }
}
