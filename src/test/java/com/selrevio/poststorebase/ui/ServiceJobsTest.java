package com.selrevio.poststorebase.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioRecord;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selrevio.poststore.StartRun;
import com.selrevio.poststore.backend.BackendStandIn;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.redpacket.RedPacketNotificationManager;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import wendu.dsbridge.DWebView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The scan, H5 bridge, red-packet, push and voice jobs, each from the launcher with a stored user,
 * then through the app's own screens; a page's calls go to the bridge's native object as the page's
 * dsBridge.call makes them. The push job runs first (tests by name): the push stand-in's
 * PushAgent, made as the program starts, is a static that keeps the Application of the class's
 * first test and opens a tapped message's screen through it.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ServiceJobsTest {
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void scannedCodesOpenTheirScreenOrPageAndPlainTextIsRefused() throws Exception {
        String pickup = "https://www.shop.example/event/qr/scan.html?type=pickup&code=P12";
        backend = loggedIn().reply("/appcommon/qr/scanQr",
                "{\"code\":\"0000\",\"data\":{\"android_action\":\"ui.MessageDetail&&&&title::取件##content::P12\"}}").start();
        AppManager.mAppSpDataUtils.put("scanUrlHost", "m.shop.example#h5.shop.example");
        Activity home = StartRun.follow(StartRun.launchIntent());

        // The pickup code, shown to the back camera (the device's; its preview surface is made) as
        // an NV21 preview frame.
        ScanActivity scan = tapScan(home);
        Intent captureIntent = shadowOf(scan).getNextStartedActivityForResult().intent;
        Intent result = StartRun.showToCamera(captureIntent, pickup);
        assertEquals(pickup, result.getStringExtra("SCAN_RESULT"));
        shadowOf(scan).receiveResult(captureIntent, Activity.RESULT_OK, result);
        Activity detail = StartRun.next(MessageDetail.class);
        assertTrue(StartRun.screenText(detail), StartRun.screenText(detail).contains("取件\nP12"));
        BackendStandIn.Call call = StartRun.callTo(backend, "/appcommon/qr/scanQr");
        assertEquals("pickup", call.form.get("type"));
        assertEquals("P12", call.form.get("code"));

        // A link on a whitelisted host opens the web view.
        Thread.sleep(500);
        scan = tapScan(home);
        shadowOf(scan).receiveResult(captureIntent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "https://h5.shop.example/a?id=1"));
        assertEquals("https://h5.shop.example/a?id=1", StartRun.started(MyBusinessWebView.class.getName()).getStringExtra("load_url"));

        // Plain text: the message; neither this nor the link was sent.
        Thread.sleep(500);
        scan = tapScan(home);
        shadowOf(scan).receiveResult(captureIntent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "店铺12"));
        assertEquals("抱歉，当前二维码暂不支持此业务", ShadowToast.getTextOfLatestToast());
        assertTrue(scan.isFinishing());
        assertEquals(1, backend.getCalls().stream().filter(sent -> sent.path.equals("/appcommon/qr/scanQr")).count());
    }

    @Test
    public void pageCallsReachTheNativeBridge() throws Exception {
        backend = loggedIn().start();
        Activity page = openCategoryPage();
        assertTrue(StartRun.screenText(page), StartRun.screenText(page).contains("分类"));
        DWebView web = page.findViewById(R.id.wv_web_content);

        StartRun.dsCall(web, "setNativeTitle", "{\"title\":\"小店活动\"}", "");
        assertTrue(StartRun.screenText(page), StartRun.screenText(page).contains("小店活动"));
        assertFalse(StartRun.screenText(page).contains("分类"));

        StartRun.dsCall(web, "getNativeUserInfo", "{\"android_action\":\"onUser\"}", "");
        JsonObject user = pageReply(web, "onUser");
        assertEquals("u1", user.get("usrOnlyid").getAsString());
        assertEquals("城东站", user.get("stationName").getAsString());
        assertEquals("13800000000", user.get("mobileNumber").getAsString());

        StartRun.dsCall(web, "generalAction", "{\"type\":\"0\",\"android_action\":\"action&&ui.MessageDetail##title::通知**content::新品\"}", "");
        Intent detail = StartRun.started(MessageDetail.class.getName());
        assertEquals("通知", detail.getStringExtra("title"));
        assertEquals("新品", detail.getStringExtra("content"));

        // The page asks for a photo, then a video; the device has one camera app, whose shot
        // comes back with no data. As on a device, Pictures sits in the external storage
        // (Robolectric keeps the two apart).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Shoot");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE));
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, new IntentFilter(MediaStore.ACTION_VIDEO_CAPTURE));
        for (String type : new String[]{"image/*", "video/mp4"}) {
            List<Uri[]> got = new ArrayList<>();
            shadowOf(web).getWebChromeClient().onShowFileChooser(web, got::add, new WebChromeClient.FileChooserParams() {
                public int getMode() { return MODE_OPEN; }
                public String[] getAcceptTypes() { return new String[]{type}; }
                public boolean isCaptureEnabled() { return false; }
                public CharSequence getTitle() { return null; }
                public String getFilenameHint() { return null; }
                public Intent createIntent() { return null; }
            });
            Activity dummy = StartRun.next(DummyActivityForResultActy.class);
            Intent chooser = shadowOf(dummy).getNextStartedActivityForResult().intent;
            Intent shoot = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
            assertEquals(camera, shoot.getComponent());
            Uri output = shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            assertEquals(type, "content://com.selrevio.poststore.fileprovider", output.getScheme() + "://" + output.getAuthority());
            assertTrue((shoot.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
            shadowOf(dummy).receiveResult(chooser, Activity.RESULT_OK, null);
            StartRun.idle();
            assertArrayEquals(new Uri[]{output}, got.get(0));
        }
    }

    @Test
    public void redPacketRainDrawsAndRemindersFireForComingFields() throws Exception {
        // Each test is a new start of the program; the reminder manager is a static that the
        // start makes, and would keep the AlarmManager of this class's first test.
        Field manager = RedPacketNotificationManager.class.getDeclaredField("mManager");
        manager.setAccessible(true);
        manager.set(null, null);
        backend = loggedIn().reply("/appact/redenvelopes/lottry", "{\"code\":\"0000\",\"content\":{\"prizeInfos\":["
                + "{\"prizeType\":\"奖励金\",\"prizeMoney\":\"5\",\"prizeDesc\":\"红包\",\"expiredEndDate\":\"2030-06-01\"},"
                + "{\"prizeType\":\"优惠券\",\"prizeMoney\":\"10\",\"prizeDesc\":\"满减券\",\"fullcutAmountLimit\":\"50\"}]}}")
                .start();
        Activity page = openCategoryPage();
        DWebView web = page.findViewById(R.id.wv_web_content);
        // Frames only as the clock is run on: the falling packets would otherwise animate on
        // without end within one idle.
        ShadowChoreographer.setPaused(true);

        String rain = "{\"type\":\"0\",\"android_action\":\"showRedpacketRain_activityCode=A1&fieldId=F1&failText=%E4%B8%8B%E6%AC%A1%E5%86%8D%E6%9D%A5\"}";
        StartRun.dsCall(web, "generalAction", rain, "");
        Activity result = drawInRain();
        BackendStandIn.Call draw = StartRun.callTo(backend, "/appact/redenvelopes/lottry");
        assertEquals(Arrays.asList("A1", "F1", "u1"), Arrays.asList(draw.form.get("activityCode"), draw.form.get("fieldId"), draw.form.get("userId")));
        assertTrue(StartRun.screenText(result), StartRun.screenText(result).contains("¥5\n奖励金"));
        ((RecyclerView) result.findViewById(R.id.rlv_win_coupon)).scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(StartRun.screenText(result), StartRun.screenText(result).contains("¥10\n优惠券\n满50减10 满减券"));

        backend.reply("/appact/redenvelopes/lottry", "{\"code\":\"0000\",\"content\":{\"prizeInfos\":[]}}");
        StartRun.dsCall(web, "generalAction", rain, "");
        result = drawInRain();
        assertTrue(StartRun.screenText(result), StartRun.screenText(result).contains("下次再来"));

        // Reminders: of a field over, one starting within two minutes, and one today and one
        // tomorrow still to come, only the last two get an alarm, two minutes before they start.
        long now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2030-05-01 10:00:00").getTime();
        backend.reply("/yzgApiWAR/ylxd/system/getSysTime.do", "{\"code\":\"0000\",\"data\":\"" + now + "\"}")
                .reply("/yxdcdn/v2/act/redenvelopes/getActivityInfos/app/600000/T1", "{\"code\":\"0000\",\"content\":[{\"fieldInfos\":["
                        + field("09:00", "09:30") + "," + field("10:01", "10:30") + "," + field("12:00", "12:30") + "]}],"
                        + "\"tomorrowContent\":{\"fieldInfos\":[" + field("12:00", "12:30").replace("05-01", "05-02") + "]}}");
        StartRun.dsCall(web, "getH5AlarmsStatus", "\"T1\"", "cb1");
        assertEquals("window.dsBridge._complete(\"cb1\",\"false\");", shadowOf(web).getLastEvaluatedJavascript());
        StartRun.dsCall(web, "setH5Alarms", "{\"themeCode\":\"T1\",\"title\":\"红包雨提醒\",\"content\":\"红包雨就要开始了\","
                + "\"android_action\":\"ui.SlideActivity\"}", "cb2");
        assertEquals("window.dsBridge._complete(\"cb2\",\"true\");", shadowOf(web).getLastEvaluatedJavascript());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) page.getSystemService(Context.ALARM_SERVICE));
        StartRun.idleUntil(() -> alarms.getScheduledAlarms().size() == 2);
        assertEquals(2, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm first = alarms.peekNextScheduledAlarm();
        assertEquals(118, Math.round((first.getTriggerAtMs() - SystemClock.elapsedRealtime()) / 60_000.0));
        StartRun.dsCall(web, "getH5AlarmsStatus", "\"T1\"", "cb3");
        assertEquals("window.dsBridge._complete(\"cb3\",\"true\");", shadowOf(web).getLastEvaluatedJavascript());

        // A device hands an explicit broadcast only to a component it finds; Robolectric matches
        // the receiver's class name alone, whatever the package.
        assertEquals(1, page.getPackageManager().queryBroadcastReceivers(shadowOf(first.operation).getSavedIntent(), 0).size());
        alarms.fireAlarm(first);
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf((NotificationManager) page.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("红包雨提醒", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("红包雨就要开始了", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void messagesPushedBecomeNotificationsThatOpenTheirScreensWithVoiceAsSet() throws Exception {
        backend = loggedIn().start();
        Application app = RuntimeEnvironment.getApplication();
        SlideActivity home = (SlideActivity) StartRun.follow(StartRun.launchIntent());
        // The device lists the app's task as running.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = task.topActivity = home.getComponentName();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        while (shadowOf(app).getNextStartedService() != null) {
            // Services the start started.
        }
        PushAgent push = PushAgent.getInstance(app);

        // An order message with voice on: the order voice plays.
        push.handleNotificationMessage(message("新订单", "{\"msgid\":\"m1\",\"msgtype\":\"1011\",\"msgparam\":\"MW\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent voice = shadowOf(app).getNextStartedService();
        assertEquals("com.selrevio.poststorebase.service.VoiceService", voice.getComponent().getClassName());
        assertEquals(2, voice.getIntExtra("VoiceType", 0));

        // Voice switched off in 我的 > 设置, then a notice message: no voice.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.bottom_navigation_bar)).getChildAt(0);
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);
        // The text sits in a tappable frame.
        ((View) StartRun.find(home.getWindow().getDecorView(), "设置").getParent()).performClick();
        Activity settings = StartRun.next(PersonSettingActivity.class);
        Thread.sleep(500);
        settings.findViewById(R.id.sb_voice).performClick();
        push.handleNotificationMessage(message("店铺公告", "{\"msgid\":\"m2\",\"msgtype\":\"1099\",\"msgparam\":\"H5##https://h5.shop.example/notice##公告\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());

        // Both are shown; a tap on each opens what its msgparam names.
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(2, shown.size());
        assertEquals("新订单", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("店铺公告", shown.get(1).extras.getString(Notification.EXTRA_TITLE));
        shown.get(0).contentIntent.send();
        StartRun.started(MyWalletActivity.class.getName());
        shown.get(1).contentIntent.send();
        Intent notice = StartRun.started(MyBusinessWebView.class.getName());
        assertEquals("https://h5.shop.example/notice", notice.getStringExtra("load_url"));
        assertEquals("公告", notice.getStringExtra("title"));
    }

    @Test
    @Config(shadows = Microphone.class)
    public void pageRecordingComesBackAsMp3() throws Exception {
        backend = loggedIn().start();
        Activity page = openCategoryPage();
        DWebView web = page.findViewById(R.id.wv_web_content);

        StartRun.dsCall(web, "startRecorderAudio", "{\"android_action\":\"onRecording\"}", "");
        assertEquals("0000", pageReply(web, "onRecording").get("returnCode").getAsString());
        Thread.sleep(1000);
        StartRun.dsCall(web, "endRecorderAudio", "{\"android_action\":\"onRecorded\"}", "");
        StartRun.idleUntil(() -> shadowOf(web).getLastEvaluatedJavascript().contains("\"onRecorded\""));
        JsonObject reply = pageReply(web, "onRecorded");
        assertEquals("0000", reply.get("returnCode").getAsString());
        byte[] mp3 = Base64.decode(reply.get("recorderAudioData").getAsString(), Base64.DEFAULT);
        assertTrue(mp3.length > 1000);
        // An MPEG audio frame starts with 11 set bits.
        assertTrue((mp3[0] & 0xff) == 0xff && (mp3[1] & 0xe0) == 0xe0);
    }

    /**
     * The microphone: Robolectric's AudioRecord gives a minimum buffer of 22050 bytes for 44.1 kHz
     * 16-bit stereo, not a whole number of 4-byte frames, which AudioRecord refuses; this one gives
     * 0.1 s, and reads a 440 Hz tone at real-time pace.
     */
    @Implements(AudioRecord.class)
    public static class Microphone {
        private long t;

        @Implementation
        protected static int native_get_min_buff_size(int sampleRate, int channelCount, int audioFormat) {
            return sampleRate / 10 * 4;
        }

        @Implementation
        protected int native_start(int syncEvent, int sessionId) {
            return AudioRecord.SUCCESS;
        }

        @Implementation
        protected int native_read_in_byte_array(byte[] data, int offset, int size, boolean blocking) throws InterruptedException {
            for (int i = offset; i + 3 < offset + size; i += 4, t++) {
                short s = (short) (8000 * Math.sin(t * 2 * Math.PI * 440 / 44100));
                data[i] = data[i + 2] = (byte) s;
                data[i + 1] = data[i + 3] = (byte) (s >> 8);
            }
            Thread.sleep(size * 1000L / (44100 * 4));
            return size;
        }
    }

    /** From the launcher, the home screen's 分类 opens the category page. */
    private static Activity openCategoryPage() throws Exception {
        StartRun.follow(StartRun.launchIntent()).findViewById(R.id.ll_class).performClick();
        return StartRun.next(MyBusinessWebView.class);
    }

    private static ScanActivity tapScan(Activity home) throws Exception {
        home.findViewById(R.id.ll_qr_scan).performClick();
        return StartRun.next(ScanActivity.class);
    }

    /** Opens the rain the page started, taps the first red packet to fall and opens the result page. */
    private static Activity drawInRain() throws Exception {
        Activity rain = StartRun.next(RedPacketsRainActivity.class);
        ViewGroup sky = rain.findViewById(R.id.fl_red_packets_rain);
        StartRun.idleUntil(() -> sky.getChildCount() > 0);
        sky.getChildAt(0).performClick();
        return StartRun.next(RedPacketsResultActivity.class);
    }

    /** A field of 2030-05-01 from start to end (HH:mm). */
    private static String field(String start, String end) {
        return "{\"startTime\":\"2030-05-01 " + start + ":00\",\"endTime\":\"2030-05-01 " + end + ":00\"}";
    }

    private static UMessage message(String title, String custom) {
        UMessage message = new UMessage();
        message.title = title;
        message.text = title + "，请查看";
        message.custom = custom;
        return message;
    }

    /** The JSON the app last handed, as the first argument, to the page's handler of this name. */
    private static JsonObject pageReply(DWebView web, String handler) {
        String script = shadowOf(web).getLastEvaluatedJavascript();
        String prefix = "window.dsBridge&&window.dsBridge._handle(\"" + handler + "\",";
        assertTrue(script, script.startsWith(prefix));
        JsonArray args = JsonParser.parseString(script.substring(prefix.length(), script.lastIndexOf(")"))).getAsJsonArray();
        return JsonParser.parseString(args.get(0).getAsString()).getAsJsonObject();
    }

    /** Stores the user (as a login does) and answers the user-info request the start makes. */
    private static BackendStandIn loggedIn() {
        StartRun.storeUser("{\"usrOnlyid\":\"u1\",\"token\":\"t1\",\"orgProvince\":\"p1\","
                + "\"usrName\":\"店主\",\"stationName\":\"城东站\",\"mobileNumber\":\"13800000000\"}");
        return new BackendStandIn().reply("/ylxduser/user/getUserInfo.do",
                "{\"code\":\"0000\",\"encrypt\":true,\"data\":{\"usrName\":\"店主\"}}");
    }
}
