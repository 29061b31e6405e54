/*
 * Shows the launch screen: a splash GIF plays once while the privacy dialog, permission request
 * and config and ad fetch run, and then the home route opens. An ad is shown only after two shared
 * flags in AdConfiger are both set: splashGifDone, set when the GIF ends, and adRequest, set when
 * an ad response arrives. Whichever of those two callbacks runs second shows the ad views and
 * calls jumpToMain. jumpToMain either posts jumpToMainRunnable on middleDivider or, for the app's
 * own ad, runs a skip countdown. The runnable runs at most once, passes push or deep-link data to
 * the home route, and finishes the screen a second later.
 */
package com.dalriria.wallpaper.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Process
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ImageView.ScaleType
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.vectordrawable.graphics.drawable.Animatable2Compat

import cn.jpush.android.api.JPushInterface

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.common.baselib.router.HyRouter
import com.common.baselib.util.DataBindingHelper
import display.DensityUtils
import com.common.baselib.util.PermissionUtils
import com.common.baselib.util.SpUtil
import com.qq.e.ads.splash.SplashAD
import com.dalriria.wallpaper.R
import com.dalriria.wallpaper.activity.taskcenter.TaskConfigUtil
import com.dalriria.wallpaper.ad.AdConfigBean
import com.dalriria.wallpaper.ad.AdConfiger
import com.dalriria.wallpaper.ad.OnAdListener
import base.BaseApplication as MainApplication
import com.dalriria.wallpaper.consts.Consts
import com.dalriria.wallpaper.downloader.Downloader
import com.dalriria.wallpaper.statistics.SAStatistics
import com.dalriria.wallpaper.util.ChannelUtil
import com.dalriria.wallpaper.util.DialogUtil
import com.dalriria.wallpaper.widget.SimpleCornerTextView

import kotlinx.android.synthetic.main.activity_splash.*

import org.json.JSONObject

class SplashActivity : AppCompatActivity() {
    /**
     * The ad results below are stored here so that onAnimationEnd can still show them if the ad
     * response arrives before the GIF ends.
     */
    var thirdAdView: View? = null
    var ourAdBean: AdConfigBean? = null
    var txAdView: SplashAD? = null
    /**
     * Delay in milliseconds before opening home, taken from the ad response.
     */
    var delayToMain = 0L
    /**
     * Set by the first run of the runnable; any later posted run returns early, so home opens only
     * once.
     */
    var jumpedMain = false
    private var delayTimer: CountDownTimer? = null
    private val jumpToMainRunnable = Runnable {
        if (jumpedMain) {
            return@Runnable
        }
        jumpedMain = true
        trackSA()
        val router = HyRouter.create("/page/home")
        // The push payload comes from the intent's data string, or from the JMessageExtra extra
        // when the data string is empty.
        var pushJson: String? = intent.dataString
        if (pushJson.isNullOrEmpty()) {
            if (intent.extras != null) {
                pushJson = intent.extras?.getString("JMessageExtra")
            }
        }
        Log.i(
            this.TAG,
            "handleOfflinePushMsg jumpToMain $pushJson"
        )
        // Any non-empty payload that does not start with the app scheme is parsed as push JSON.
        // For example, {"msg_id":"5","rom_type":1,"n_extras":{"a":"b"}} puts a=b into PUSH_BUNDLE
        // and reports message 5 as opened with ROM type 1. If the parse throws, the route still
        // opens without push extras.
        if (!pushJson.isNullOrEmpty() && !pushJson.startsWith("paperapp://com.dalriria.wallpaper")
        ) {
            val bundle = Bundle()
            try {
                val pushJsonObj = JSONObject(pushJson)
                val extras = pushJsonObj.optJSONObject("n_extras")
                if (extras != null) {
                    val iterator = extras.keys()
                    if (iterator != null) {
                        while (iterator.hasNext()) {
                            val key = iterator.next()
                            bundle.putString(key, extras.optString(key))
                        }
                    }
                }
                router.addExtras("PUSH_BUNDLE", bundle)

                val msgId = pushJsonObj.optString("msg_id")
                val romType = pushJsonObj.optInt("rom_type")
                JPushInterface.reportNotificationOpened(this, msgId, romType.toByte())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            val dataUri = intent.data
            val scheme = dataUri?.path
            val args = dataUri?.getQueryParameter("args")
            Log.e(
                TAG,
                "deepLink scheme $scheme args $args linkUri?.path ${dataUri?.path}"
            )
            if (scheme != null) {
                val bundle = Bundle()
                bundle.putString("scheme", scheme)
                if (!args.isNullOrEmpty()) {
                    bundle.putString("args", args)
                }
                router.addExtras("DEEP_LINK_BUNDLE", bundle)
            }
        }
        router.open(this)
        // Clears the shared flag, so a later splash again waits for its own ad response.
        AdConfiger.adRequest = false
        // Finishing is delayed one second after opening the home route.
        splashImg.postDelayed({ finish() }, 1000L)
    }
    val TAG = "SplashActivity"
    /**
     * Receives results from AdConfiger.getAdConfig; either callback ends in a jump to home.
     */
    var onAdListener = object : OnAdListener {
        override fun onGetSplashAd(splashAdView: View?, splashTxAd: SplashAD?, adBean: AdConfigBean?, delay: Long) {
            // Results that arrive after the screen starts finishing are ignored.
            if (isFinishing) return
            AdConfiger.adRequest = true
            this@SplashActivity.thirdAdView = splashAdView
            this@SplashActivity.txAdView = splashTxAd
            this@SplashActivity.ourAdBean = adBean
            this@SplashActivity.delayToMain = delay
            // adRequest was just set, so this waits only on the GIF. If the GIF is still playing,
            // the stored fields are shown later from onAnimationEnd.
            if (AdConfiger.splashGifDone && AdConfiger.adRequest) {
                showAdView(this@SplashActivity.thirdAdView, this@SplashActivity.txAdView)
                showOurAd()
                jumpToMain(this@SplashActivity.delayToMain)
            }
        }

        override fun onJumpMain(waitTime: Long) {
            jumpToMain(waitTime)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // The privacy dialog is shown only on channels that need it, and only until it has been
        // accepted. Otherwise the permission flow starts directly.
        if (MainApplication.showChannelPrivacy() && !shownPrivacyDialog()) {
            this.initPrivacyDialog()
        } else {
            this.initPermission()
        }
        // Keeps a 1080:582 width-to-height ratio. For example, a screen 720 wide gives
        // 582*720/1080 = 388.
        val height = 582 * DensityUtils.getWidth() / 1080
        DataBindingHelper.setLayoutHeight(splashIv, height)
        Glide.with(this).asGif().load(R.drawable.gif_splash).listener(object : RequestListener<GifDrawable> {
                override fun onLoadFailed(
                    e: GlideException?, model: Any?,
                    target: Target<GifDrawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: GifDrawable,
                    model: Any,
                    target: Target<GifDrawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    if (resource is GifDrawable) {
                        // With one loop the animation ends once, which fires onAnimationEnd.
                        resource.setLoopCount(1)
                        resource.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                            override fun onAnimationEnd(drawable: Drawable?) {
                                super.onAnimationEnd(drawable)
                                // Unregistering makes this callback run only once.
                                resource.unregisterAnimationCallback(this)
                                AdConfiger.splashGifDone = true
                                if (AdConfiger.splashGifDone && AdConfiger.adRequest) {
                                    // When no ad of any kind arrived, home opens immediately.
                                    if (thirdAdView == null && ourAdBean == null && txAdView == null) {
                                        jumpToMain(0L)
                                    } else {
                                        showAdView(thirdAdView, txAdView)
                                        showOurAd()
                                        jumpToMain(delayToMain)
                                    }
                                }
                            }
                        })
                    }
                    // Returning false lets Glide put the GIF into splashIv itself.
                    return false
                }
            }).into(splashIv)
        ARouter.getInstance().inject(this)
    }

    private fun initPermission() {
        val delayDay2 = delayRequestPermissionChannel()
        if (delayDay2) {
            // -1 means no time was ever saved and 0 is saved after a grant; both mean there was no
            // recent denial.
            val last =
                SpUtil.getInstace().getLong("TENCENT_DENY_TIME", -1L)
            // After a recent denial these channels skip asking again for 48 hours
            if (!(last == -1L || last == 0L)) {
                // 48 hours is 172,800,000 ms, which fits in an Int.
                if ((System.currentTimeMillis() - last) < 48 * 60 * 60 * 1000) {
                    Downloader.requestRnBundle()
                    initConfig()
                    return
                }
            }
        }
        // Keeps onGranted from clearing the saved denial time once onDenied has run on this
        // callback.
        var denyPersmissionNow = false
        PermissionUtils.checkPermission(
            this@SplashActivity, object : PermissionUtils.Callback() {
                override fun onDenied(context: Context) {
                    denyPersmissionNow = true
                    if (delayDay2) {
                        SpUtil.getInstace().save(
                            "TENCENT_DENY_TIME",
                            System.currentTimeMillis()
                        )
                    }
                    // Config loads whether the permission is denied or granted; requestRnBundle
                    // runs only on a grant or on the 48-hour skip.
                    initConfig()
                }

                override fun onGranted() {
                    if (delayDay2) {
                        if (!denyPersmissionNow) {
                            SpUtil.getInstace().save("TENCENT_DENY_TIME", 0L)
                        }
                    }
                    Downloader.requestRnBundle()
                    initConfig()
                }
            }, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    /**
     * Task config is fetched only when logged in. The ad request's listener callbacks are what
     * drive the jump to home.
     */
    private fun initConfig() {
        TaskConfigUtil.getDailyTaskOpen()
        if (Consts.LOGINED) {
            TaskConfigUtil.getTaskConfig()
        }
        AdConfiger.getAdConfig(this, 1, onAdListener)
    }

    fun jumpToMain(delay: Long) {
        // Drops any pending jump first, so the most recent call decides the timing. A countdown
        // that is already running is not cancelled here.
        middleDivider?.removeCallbacks(jumpToMainRunnable)
        if (delay > 0) {
            // Only the app's own ad gets a visible countdown. For example, with delay 5000 the
            // first tick sees about 4998 ms and shows 跳过 5; onFinish then jumps with no delay.
            if (ourAdBean != null) {
                skip_ad.visibility = View.VISIBLE
                delayTimer = object : CountDownTimer(delay, 1000) {
                    override fun onFinish() {
                        jumpToMain(0)
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        skip_ad.text =
                            "跳过 " + (millisUntilFinished / 1000 + 1).toString()
                    }

                }
                delayTimer?.start()
            } else {
                middleDivider?.postDelayed(jumpToMainRunnable, delay)
            }
        } else {
            middleDivider?.post(jumpToMainRunnable)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val decorView = window.decorView
        // Immersive fullscreen is applied again on every focus change.
        val uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_FULLSCREEN
        decorView.systemUiVisibility = uiOptions
    }

    override fun onDestroy() {
        // A screen left during the countdown or the wait opens no home page afterwards.
        delayTimer?.cancel()
        middleDivider?.removeCallbacks(jumpToMainRunnable)
        super.onDestroy()
    }

    private fun shownPrivacyDialog(): Boolean {
        return SpUtil.getInstace().getBoolean("DIALOG_PRIVACY", false)
    }

    private fun initPrivacyDialog() {
        // Declining kills the process. Accepting initializes the SDKs that need permission, saves
        // the accepted flag, and continues to the permission flow.
        DialogUtil.showPrivacyDialog(this@SplashActivity,
            View.OnClickListener {
                Process.killProcess(Process.myPid())
            },
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val mainApp = application
                    if (mainApp is MainApplication) {
                        mainApp.initThirdSdkNeedPermission()
                    }
                    SpUtil.getInstace().save("DIALOG_PRIVACY", true)
                    initPermission()
                }
            })
    }

    private val FIRST_INSTALL = "FIRST_INSTALL"
    /**
     * new_install is tracked once, until the stored flag is set; app_open is tracked on every
     * jump.
     */
    fun trackSA() {
        if (!SpUtil.getInstace().getBoolean(FIRST_INSTALL, false)) {
            SAStatistics.track("app_basic", "new_install", null, null)
            SpUtil.getInstace().save(FIRST_INSTALL, true)
        }
        SAStatistics.track("app_basic", "app_open", null, null)
    }

    fun showOurAd() {
        // Without an own-ad config nothing is shown.
        ourAdBean ?: return
        val redPacketV = ImageView(this)
        redPacketV.scaleType = ScaleType.CENTER_CROP
        redPacketV.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        Glide.with(this).load(ourAdBean?.ori_img).into(redPacketV)
        SAStatistics.track("advert", "native_ads_show")
        redPacketV.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                SAStatistics.track("advert", "native_ads_click")
                val url = ourAdBean?.ori_url
                // A web address U is wrapped as the webview deep link with U encoded into args.
                // Other values are parsed as they are.
                val data: Uri? = if (url == null ||
                    !url.startsWith("http")
                ) {
                    url?.let { Uri.parse(it) }
                } else {
                    Uri.parse("paperapp://com.dalriria.wallpaper/page/webview?args=" + Uri.encode(url))
                }
                // The link becomes the intent data. Because its data string then starts with the
                // app scheme, the runnable takes its deep-link branch and opens /page/webview with
                // the URL in args.
                var intent = intent
                if (intent == null) {
                    intent = Intent()
                    intent.data = data
                    setIntent(intent)
                } else {
                    intent.data = data
                }
                jumpToMain(0L)
            }

        })
        showAdView(redPacketV, null)
    }

    /**
     * A given view replaces whatever is in the half-size container. The SplashAD fetches and shows
     * itself into the same container. The skip button cancels any countdown and jumps to home at
     * once.
     */
    fun showAdView(adView: View?, txAdView: SplashAD?) {
        if (adView != null) {
            findViewById<LinearLayout>(R.id.splash_half_size_layout)?.visibility =
                View.VISIBLE
            findViewById<FrameLayout>(R.id.splash_container_half_size)?.removeAllViews()
            findViewById<FrameLayout>(R.id.splash_container_half_size)?.addView(
                adView
            )
        }
        if (txAdView != null) {
            txAdView.fetchAndShowIn(findViewById<FrameLayout>(R.id.splash_container_half_size))
            findViewById<LinearLayout>(R.id.splash_half_size_layout)?.visibility =
                View.VISIBLE
        }
        findViewById<SimpleCornerTextView>(R.id.skip_ad)?.setOnClickListener {
            delayTimer?.cancel()
            SAStatistics.track("advert", "skip_click")
            jumpToMain(0)
        }
    }

    /**
     * These four channels get the 48-hour pause after a permission denial.
     */
    private fun delayRequestPermissionChannel(): Boolean {
        return (ChannelUtil.isTencentChannel()
                || ChannelUtil.isHuaweiChannel()
                || ChannelUtil.isOppoChannel()
                || ChannelUtil.isXiaomiChannel())
    }
}
