/*
 * Full-screen lock-screen page that shows the clock, a Gregorian date with weekday and a Chinese
 * lunar date line over either a video or an image wallpaper, chosen from the shared
 * LockScreenConfig beans. onCreate makes the window show over the keyguard, registers a
 * TimeReceiver for time-tick, time-set and time-zone broadcasts and starts LoadLockConfigTask.
 * onStart redraws the date text through updateTime and picks the wallpaper branch. onPause stamps
 * a last-refresh time in AppPrefs and launches a SyncTask once the configured hour interval has
 * passed. The receiver registered in onCreate is unregistered in onDestroy, so the two must stay
 * paired.
 */
package com.dalriria.wallpaper.ui.me.set;

import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvitix.myvideoplayer.view.MyPlayerView;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.media3.exoplayer.ExoPlayer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.gyf.immersionbar.ImmersionBar;
import com.dalriria.wallpaper.repository.bean.LockScreenBean;
import com.dalriria.wallpaper.repository.bean.LockWallpaperBean;
import com.dalriria.wallpaper.widget.swipe.SwipeBackLayout;

import common.TimeReceiver;

import date.DateUtils;
import date.LunarCalendar;

import databinding.LockScreenBinding;

import gesture.SwipeListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import log.LogUtil;

import prefs.AppPrefs;
import prefs.PreferenceDelegate;

import setting.LoadLockConfigTask;
import setting.LockScreenConfig;
import setting.LockScreenInit;
import setting.SyncTask;
import setting.WindowUtils;

import swipeback.BaseActivity;

import video.VideoPlayer;

/**
 * 锁屏页
 */
public final class LockScreenActivity extends BaseActivity {

    public final String TAG;

    public static final int DEFAULT_FLAG;

    /**
     * The binding is created by LockScreenInit on first access, which happens at setContentView in
     * onCreate.
     */
    public final Lazy bindingLazy;

    /**
     * ExoPlayer for video wallpapers, created only when onStart first takes the video branch and
     * reused by later starts.
     */
    public final Lazy playerLazy;

    public TimeReceiver timeReceiver;

    /**
     * URL last handed to the player; it starts empty so the first video start replaces it with the
     * configured URL.
     */
    public String wallpaperUrl = "";

    public SwipeBackLayout swipeBackLayout;

    static {
        DEFAULT_FLAG = 0;
    }

    public LockScreenActivity() {
        TAG = "LockScreenActivity";
        bindingLazy = LazyKt.lazy(new LockScreenInit(this, 0));
        playerLazy = LazyKt.lazy(new LockScreenInit(this, 1));
    }

    public final LockScreenBinding getBinding() {
        return (LockScreenBinding) bindingLazy.getValue();
    }

    /**
     * Rewrites three text views from the current clock: tvTime as HH:mm, tvLunarDate as
     * stem-branch year plus an ANIMALS entry plus the lunar month and day, and tvDate as month,
     * day and weekday; every call recomputes all of them from System.currentTimeMillis().
     */
    public final void updateTime() {
        TextView timeView = this.getBinding().tvTime;
        timeView.setText(new SimpleDateFormat("HH:mm").format(Long.valueOf(System.currentTimeMillis())));
        long now = System.currentTimeMillis();
        Date date = new Date(now);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Field 1 is Calendar.YEAR.
        int year = calendar.get(1);
        String ganZhi;
        // Year 0 yields an empty stem-branch prefix; negative years are moved up by one, as if
        // counting without a year zero.
        if (year == 0) {
            ganZhi = "";
        } else {
            if (year < 0) {
                year++;
            }
            // 天干地支纪年，以 2020 年（庚子）为基准推算
            char[] stems = new char[]{'甲', '乙', '丙', '丁', '戊', '己', '庚', '辛', '壬', '癸'};
            char[] branches = new char[]{'子', '丑', '寅', '卯', '辰', '巳', '午', '未', '申', '酉', '戌', '亥'};
            // Indexes 6 and 0 select 庚 and 子, the pair for the base year 2020.
            int stemIndex = 6;
            int branchIndex = 0;

            // Later years advance each index by one per year, wrapping mod 10 and mod 12; 2024
            // takes four steps to stem 0 and branch 4, giving 甲辰.
            for (int step = 0; step < year - 2020; step++) {
                stemIndex++;
                stemIndex %= 10;
                branchIndex++;
                branchIndex %= 12;
            }

            // Earlier years add 9 and 11, which is minus one under each modulus; 2019 gives stem 5
            // and branch 11, 己亥. Both loops run once per year of distance from 2020.
            for (int step = 0; step < 2020 - year; step++) {
                stemIndex += 9;
                stemIndex %= 10;
                branchIndex += 11;
                branchIndex %= 12;
            }

            ganZhi = stems[stemIndex] + Character.toString(branches[branchIndex]);
        }

        SimpleDateFormat dateFormat = DateUtils.DATE_FORMAT;
        // The current time is formatted and reparsed with DateUtils.DATE_FORMAT, and only the year
        // of the result is read.
        String today = dateFormat.format(Long.valueOf(System.currentTimeMillis()));
        Date baseDate = null;
        Date todayDate;

        try {
            todayDate = dateFormat.parse(today);
        } catch (ParseException e) {
            e.printStackTrace();
            todayDate = null;
        }

        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.setTime(todayDate);
        // The index is the Gregorian year mod 12, for example 2024 gives 8, and is worked out
        // apart from the stem-branch loops above.
        int animalIndex = todayCalendar.get(1) % 12;
        String animal = DateUtils.ANIMALS[animalIndex];
        Calendar current = Calendar.getInstance();
        LunarCalendar lunar = new LunarCalendar();
        // 计算农历日期：从 1900 年 1 月 31 日起逐年、逐月扣减天数
        try {
            baseDate = LunarCalendar.CHINESE_DATE_FORMAT.parse("1900年1月31日");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Whole days elapsed since the base date, truncated by integer division of milliseconds by
        // 86,400,000.
        int offset = (int) ((current.getTime().getTime() - baseDate.getTime()) / 86400000L);
        int daysOfYear = 0;
        int lunarYear = 1900;
        long[] lunarInfo;
        while (true) {
            lunarInfo = LunarCalendar.LUNAR_INFO;
            // Whole lunar years are subtracted while days remain, stopping at 2050; lunarYear -
            // 1900 indexes LUNAR_INFO, so the table must reach every year up to that stop.
            if (lunarYear >= 2050 || offset <= 0) {
                break;
            }
            // Year length starts at 348 (12 × 29) and gains one day for each set bit from 0x8000
            // down to 0x10, twelve bits in all, then leapDays for the year is added.
            int sum = 348;
            for (int bit = 32768; bit > 8; bit >>= 1) {
                if ((bit & lunarInfo[lunarYear - 1900]) != 0L) {
                    sum++;
                }
            }
            daysOfYear = sum + LunarCalendar.leapDays(lunarYear);
            offset -= daysOfYear;
            lunarYear++;
        }
        // The loop overshoots once offset goes negative, so the last year is undone and offset
        // becomes the day index within lunarYear.
        if (offset < 0) {
            offset += daysOfYear;
            lunarYear--;
        }
        lunar.year = lunarYear;
        // The low four bits give the leap month number; 0 means the year has none.
        int leapMonth = (int) (lunarInfo[lunarYear - 1900] & 0xfL);
        lunar.leap = false;
        int daysOfMonth = 0;
        int lunarMonth = 1;
        boolean isLeap;
        while (true) {
            isLeap = lunar.leap;
            if (lunarMonth >= 13 || offset <= 0) {
                break;
            }
            int currentYear = lunar.year;
            // On first reaching the month after the leap month, the counter steps back and
            // leapDays is subtracted instead; the next pass, with leap set, counts the regular
            // month and clears the flag. For leapMonth 4 the order is 1, 2, 3, 4, leap 4, 5 and so
            // on.
            if (leapMonth > 0 && lunarMonth == leapMonth + 1 && !isLeap) {
                lunarMonth--;
                lunar.leap = true;
                daysOfMonth = LunarCalendar.leapDays(currentYear);
            } else {
                currentYear -= 1900;
                // Month n tests bit 0x10000 >> n, so month 1 tests 0x8000 and month 12 tests 0x10;
                // a set bit gives 30 days, otherwise 29.
                daysOfMonth = (65536 >> lunarMonth & lunarInfo[currentYear]) == 0L ? 29 : 30;
            }
            offset -= daysOfMonth;
            if (isLeap && lunarMonth == leapMonth + 1) {
                lunar.leap = false;
            }
            lunarMonth++;
        }
        // When the days run out exactly as the counter reaches leapMonth + 1, the leap flag is
        // flipped: cleared if the last pass began in the leap month, otherwise set with the month
        // stepped back to leapMonth.
        if (offset == 0 && leapMonth > 0 && lunarMonth == leapMonth + 1) {
            if (isLeap) {
                lunar.leap = false;
            } else {
                lunar.leap = true;
                lunarMonth--;
            }
        }
        // A negative remainder means the last month was overshot, so its days are added back and
        // the month decremented. Example: 40 days left with a 30-day month 1 and a 29-day month 2
        // leaves -19, restored to 10 in month 2 and shown as day 11.
        if (offset < 0) {
            offset += daysOfMonth;
            lunarMonth--;
        }
        lunar.month = lunarMonth;
        // offset counts days already elapsed in the month, so adding one makes the day 1-based.
        lunar.day = offset + 1;
        String lunarText = lunar.toString();
        this.getBinding().tvLunarDate.setText(ganZhi + animal + "年" + lunarText);
        String week = DateUtils.getWeek(false);
        // Calendar.MONTH (field 2) is zero-based, hence the +1; field 5 is DAY_OF_MONTH, so 5
        // March reads 3月5日 before the weekday.
        this.getBinding().tvDate.setText(Calendar.getInstance().get(2) + 1 + "月" + Calendar.getInstance().get(5) + "日" + week);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Together with clearing the decor padding, this makes the window
            // fill the whole screen.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            window.getDecorView().setPadding(0, 0, 0, 0);
        }

        // API 27 and up goes through WindowUtils.showOnLockScreen; on older versions a null window
        // gets no flag.
        if (Build.VERSION.SDK_INT >= 27) {
            WindowUtils.showOnLockScreen(this);
        } else if (window != null) {
            // FLAG_SHOW_WHEN_LOCKED is used below API 27 in place of WindowUtils.showOnLockScreen.
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        super.onCreate(savedInstanceState);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentBar();
        immersionBar.init();
        this.setContentView(this.getBinding().root);
        // The swipe-back layout comes from the base activity and may be null, so both setup steps
        // check it.
        SwipeBackLayout layout = this.getSwipeBackLayout();
        this.swipeBackLayout = layout;
        if (layout != null) {
            layout.setDirectionMode(8);
        }

        SwipeBackLayout swipeLayout = this.swipeBackLayout;
        if (swipeLayout != null) {
            swipeLayout.onSwipeListener = new SwipeListener(12);
        }

        IntentFilter filter = new IntentFilter();
        // TIME_TICK is delivered once a minute and only to receivers registered in code, as here;
        // TIME_SET and TIMEZONE_CHANGED cover clock changes between ticks.
        filter.addAction("android.intent.action.TIME_TICK");
        filter.addAction("android.intent.action.TIMEZONE_CHANGED");
        filter.addAction("android.intent.action.TIME_SET");
        this.timeReceiver = new TimeReceiver(5, this);
        this.registerReceiver(this.timeReceiver, filter);
        // Launched in the lifecycle scope, so the coroutine is cancelled when the activity is
        // destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, LoadLockConfigTask.INSTANCE);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // A missing bean or a null interval leaves 0, which turns off the periodic sync below.
        int intervalHours = 0;
        LogUtil.d(TAG, "onPause------");
        LockScreenBean bean = LockScreenConfig.lockScreenBean;
        if (bean != null) {
            Integer intervalTime = bean.getIntervalTime();
            if (intervalTime != null) {
                intervalHours = intervalTime;
            }
        }

        if (intervalHours != 0) {
            AppPrefs prefs = AppPrefs.INSTANCE;
            PreferenceDelegate refreshTimePref = AppPrefs.lastRefreshTimePref;
            KProperty[] properties = AppPrefs.delegatedProperties;
            long lastTime = ((Number) refreshTimePref.getValue(prefs, properties[5])).longValue();
            long now = System.currentTimeMillis();
            // The first pause with no stored time only records now, so the first sync waits a full
            // interval; with 2 hours, a sync runs on the first pause at least 7,200,000 ms after
            // the stamp.
            if (lastTime == 0L) {
                refreshTimePref.setValue(prefs, properties[5], now);
            } else if (now - lastTime >= intervalHours * 3600000) {
                // The stamp is written before the launch, so pauses within the next interval start
                // no further sync whatever this one's outcome; the task runs in
                // LockScreenConfig.scope, not the activity's lifecycle scope.
                refreshTimePref.setValue(prefs, properties[5], now);
                BuildersKt.launch(LockScreenConfig.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SyncTask(2, null));
            }
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
        LogUtil.d(TAG, "onStart......");
        // The date text is refreshed on every start as well as by the receiver.
        this.updateTime();
        LockScreenBean bean = LockScreenConfig.lockScreenBean;
        // Wallpaper type "1" selects the video view; any other value, or no bean, selects the
        // image view.
        if (Intrinsics.areEqual(bean != null ? bean.getWallpaperType() : null, "1")) {
            LockWallpaperBean wallpaper = LockScreenConfig.lockWallpaperBean;
            // With no URL the method returns before touching visibility, so whichever view was
            // showing stays.
            if (TextUtils.isEmpty(wallpaper != null ? wallpaper.getUrl() : null)) {
                return;
            }

            View picLockPaper = this.getBinding().picLockPaper;
            picLockPaper.setVisibility(View.GONE);
            this.getBinding().videoPlayer.setVisibility(View.VISIBLE);
            String currentUrl = this.wallpaperUrl;
            // Keeps wallpaperUrl in step with the configured URL; it changes only when the config
            // URL differs from it.
            if (currentUrl != null) {
                LockWallpaperBean latest = LockScreenConfig.lockWallpaperBean;
                if (!currentUrl.equals(latest != null ? latest.getUrl() : null)) {
                    LockWallpaperBean updated = LockScreenConfig.lockWallpaperBean;
                    this.wallpaperUrl = updated != null ? updated.getUrl() : null;
                }
            }

            MyPlayerView videoPlayer = this.getBinding().videoPlayer;
            // On every start the lazily created player is attached to the view, the view is added
            // as a lifecycle observer and playback is started with wallpaperUrl.
            videoPlayer.setPlayer((ExoPlayer) playerLazy.getValue());
            getLifecycle().addObserver(videoPlayer);
            VideoPlayer.playVideo((ExoPlayer) playerLazy.getValue(), String.valueOf(this.wallpaperUrl));
        } else {
            LockWallpaperBean wallpaper = LockScreenConfig.lockWallpaperBean;
            if (TextUtils.isEmpty(wallpaper != null ? wallpaper.getUrl() : null)) {
                return;
            }

            View videoPlayer = this.getBinding().videoPlayer;
            videoPlayer.setVisibility(View.GONE);
            this.getBinding().picLockPaper.setVisibility(View.VISIBLE);
            RequestManager requestManager = Glide.with(this);
            LockWallpaperBean latest = LockScreenConfig.lockWallpaperBean;
            // Glide.with(this) ties the image request to this activity's lifecycle; the URL is
            // read again from the config.
            requestManager.load(latest != null ? latest.getUrl() : null).into(this.getBinding().picLockPaper);
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        this.unregisterReceiver(this.timeReceiver);
    }

}
