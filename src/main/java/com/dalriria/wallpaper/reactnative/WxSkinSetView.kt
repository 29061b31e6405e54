/*
 * A React Native hosted Android view that previews a video or image wallpaper at adjustable
 * transparency and saves it as the WeChat/QQ chat background. The constructor inflates the layout,
 * sets the two switches from the stored GLOBAL_PAPER_SET code and registers a local broadcast
 * receiver. initPages must be called next: it parses the JSON args, shows the preview and attaches
 * every listener. The set button checks three permissions and sends a WX_SKIN_SET event to React
 * Native. A WX_SKIN_SET_RET broadcast carrying a url triggers downloadSkinFile, which ends in
 * setWxQqSkinByLocalPath saving alpha, path and set code.
 */
package com.dalriria.wallpaper.reactnative

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import util.FileUtils
import com.common.baselib.util.SpUtil
import com.hjq.toast.Toaster
import com.facebook.react.bridge.ReactContext
import com.haxifang.ad.utils.Utils
import com.ludashi.framework.thread.ThreadUtil
import com.common.baselib.router.HyRouter
import com.dalriria.wallpaper.R
import base.BaseApplication as MainApplication
import com.dalriria.wallpaper.consts.Consts
import com.dalriria.wallpaper.downloader.Downloader
import com.dalriria.wallpaper.downloader.ProgressListener
import com.dalriria.wallpaper.statistics.SAStatistics
import com.dalriria.wallpaper.util.Utils.checkGlobalPermission
import com.dalriria.wallpaper.util.Utils.commonROMPermissionCheck
import com.dalriria.wallpaper.util.Utils.hasUsedAppPermission
import com.dalriria.wallpaper.util.Utils.isGlobalServiceRunning
import com.dalriria.wallpaper.widget.IndicatorSeekBar
import kotlinx.android.synthetic.main.activity_trans_paper.view.*
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

class WxSkinSetView(context: ReactContext) : ConstraintLayout(context) {
    /**
     * Filled only by initPages from its JSON argument, and stays null until then.
     */
    var argsMap: HashMap<String, *>? = null
    /**
     * Shared by the preview, the seek bar, both switches and the broadcast receiver. It stays
     * VIDEO unless initPages reads another "type".
     */
    private var type: Int = Consts.VIDEO
    private var reactContext: ReactContext? = null
    private var setReceiver: SetReceiver? = null

    init {
        reactContext = context
        View.inflate(context, R.layout.activity_trans_paper, this)
        Utils.setupLayoutHack(this)
        // Closing goes through the application's top activity rather than this view's own context.
        toolbar?.setLeftTitleClickListener {
            MainApplication.mAppContext?.top_activity?.finish()
        }

        // The switches are set here before initPages attaches their change listeners, so restoring
        // the stored state does not save anything back.
        preInit()
        // The receiver registered here is removed only in onDestroy, so the host must call
        // onDestroy to release it.
        initReceiver()
    }


    private fun preInit() {
        initWxQqSwitch()

        permissionValue?.setOnClickListener {
            HyRouter.create("/page/permissionSet").open(MainApplication.mAppContext)
        }

        permissionArrow?.setOnClickListener {
            HyRouter.create("/page/permissionSet").open(MainApplication.mAppContext)
        }
    }

    /**
     * Reacts only to WX_SKIN_SET_RET. A missing "url" extra becomes an empty string, which is
     * still passed to downloadSkinFile together with the current type field.
     */
    inner class SetReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            when (intent.action) {
                WX_SKIN_SET_RET -> {
                    val url = intent.getStringExtra("url") ?: ""
                    downloadSkinFile(url, type)
                }
            }
        }

    }

    private fun initReceiver() {
        setReceiver = SetReceiver()
        val filter = IntentFilter(WX_SKIN_SET_RET)
        setReceiver?.let {
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(it, filter)
        }
    }

    fun initPages(args: String) {
        // Preview, seek bar and switch listeners are attached only when parsing gives a non-null
        // map, so nothing below runs for a null result.
        argsMap = JSON.parseObject(args, HashMap::class.java) as HashMap<String, *>?

        argsMap?.run {
            val url = get("url") as String?
                    ?: "/sdcard/Android/data/com.dalriria.wallpaper/cache/PaperFiles/xm_20210428_4fa25457ad8ab807035fc5af463c73aa.mp4"
            type = get("type") as Int? ?: Consts.VIDEO
            // Stored alpha is a percentage from 0 to 100, and 30 is used when nothing has been
            // saved yet.
            val alpha = SpUtil.getInstace().getInt("GLOBAL_PAPER_ALPHA", 30)
            var alphaFloat = getAlphaFloat(alpha)

            // Only one of the two previews is made visible. A type that is neither VIDEO nor IMAGE
            // shows neither.
            if (type == Consts.VIDEO) {
                adVideoPlayer?.visibility = View.VISIBLE
                adVideoPlayer?.alpha = alphaFloat
                adVideoPlayer?.setUrl(url)
                adVideoPlayer?.setLooping(true)
                adVideoPlayer?.setMute(true)
                adVideoPlayer?.start()
            } else if (type == Consts.IMAGE) {
                adImg?.visibility = View.VISIBLE

                Glide.with(this@WxSkinSetView)
                        .asBitmap()
                        .load(url)
                        .listener(object : RequestListener<Bitmap> {
                            override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                // Alpha is applied once the bitmap arrives, using alphaFloat,
                                // which the seek bar may have changed in the meantime. Returning
                                // false lets Glide also put the bitmap into adImg.
                                adImg?.alpha = alphaFloat
                                adImg?.setBackgroundDrawable(BitmapDrawable(resource))

                                return false
                            }

                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                                return false
                            }
                        })
                        .into(adImg)
            }
            alphaSeekBar?.setProgress(alpha)

            alphaSeekBar?.setOnSeekBarChangeListener(object : IndicatorSeekBar.OnIndicatorSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, progressFloat: Float) {

                    tvIndicator?.text = progress.toString()
                    // The indicator label is moved sideways by setting its left margin to
                    // progressFloat truncated to whole pixels.
                    val lp = tvIndicator?.layoutParams as LayoutParams
                    lp.leftMargin = progressFloat.toInt()
                    tvIndicator?.layoutParams = lp
                    tvSeekValue?.text = progress.toString()
                    // The new alpha only changes the preview here. It is saved to SpUtil when
                    // setWxQqSkinByLocalPath runs.
                    alphaFloat = getAlphaFloat(progress)
                    if (type == Consts.VIDEO) {
                        adVideoPlayer?.alpha = alphaFloat
                    } else if (type == Consts.IMAGE) {
                        adImg?.alpha = alphaFloat
                    }

                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    tvIndicator?.visibility = View.VISIBLE
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    tvIndicator?.visibility = View.INVISIBLE
                }
            })

            setWxQqSkinBt?.setOnClickListener {
                // Each failed check shows its own toast and stops, so the checks run in order:
                // accessibility service, overlay permission, then usage access.
                if (!isGlobalServiceRunning(MainApplication.mAppContext)) {
                    Toaster.show("请开启无障碍权限，以确保皮肤正常显示")
                    return@setOnClickListener
                }
                if (!commonROMPermissionCheck(MainApplication.mAppContext)) {
                    Toaster.show("请开启悬浮窗权限，以确保皮肤正常显示")
                    return@setOnClickListener
                }
                if (!hasUsedAppPermission()) {
                    Toaster.show("请允许访问使用情况，以确保皮肤正常显示")
                    return@setOnClickListener
                }

                SAStatistics.track("skin", "set_skin_click")
                // The event is sent only when the application context really is the app's own
                // application class.
                if (MainApplication.mAppContext is MainApplication) {
                    (MainApplication.mAppContext as MainApplication).rnCallNativeUtil?.sendEventToRn("WX_SKIN_SET", true)
                }
            }

            wxSkinSwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
                val paperSet = getPaperSetType(type)
                SpUtil.getInstace().save("GLOBAL_PAPER_SET", paperSet)
                SpUtil.getInstace().save("GLOBAL_PAPER_LAST_SET", paperSet)

                if (MainApplication.mAppContext is MainApplication) {
                    (MainApplication.mAppContext as MainApplication).rnCallNativeUtil?.sendAppInfo()
                }
            }

            qqSkinSwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
                val paperSet = getPaperSetType(type)
                SpUtil.getInstace().save("GLOBAL_PAPER_SET", paperSet)
                SpUtil.getInstace().save("GLOBAL_PAPER_LAST_SET", paperSet)

                if (MainApplication.mAppContext is MainApplication) {
                    (MainApplication.mAppContext as MainApplication).rnCallNativeUtil?.sendAppInfo()
                }
            }
        }
    }

    private fun initWxQqSwitch() {
        // Reverses getPaperSetType: odd and even codes for the same app pair give the same switch
        // states. A stored -1 or any other value matches no branch and leaves the switches as the
        // layout set them.
        val paperSet = SpUtil.getInstace().getInt("GLOBAL_PAPER_SET", 0)
        when (paperSet) {
            0 -> {
                wxSkinSwitch?.isChecked = false
                qqSkinSwitch?.isChecked = false
            }
            1, 2 -> {
                wxSkinSwitch?.isChecked = true
                qqSkinSwitch?.isChecked = false
            }
            3, 4 -> {
                wxSkinSwitch?.isChecked = false
                qqSkinSwitch?.isChecked = true
            }
            5, 6 -> {
                wxSkinSwitch?.isChecked = true
                qqSkinSwitch?.isChecked = true
            }
        }
    }

    internal fun setWxQqSkinByLocalPath(path: String, type: Int = Consts.VIDEO) {
        // Posted to the button so the UI and storage work runs on the main thread, since the
        // download callback may call this from another thread.
        setWxQqSkinBt?.post {
            setWxQqSkinBt.text = "设置QQ/微信背景"

            // Saves the seek bar's current position, so the alpha the user last chose is kept with
            // the path.
            SpUtil.getInstace().save("GLOBAL_PAPER_ALPHA", alphaSeekBar?.progress)
            SpUtil.getInstace().save("GLOBAL_PAPER_URL", path)
            val paperSet = getPaperSetType(type)
            SpUtil.getInstace().save("GLOBAL_PAPER_SET", paperSet)
            SpUtil.getInstace().save("GLOBAL_PAPER_LAST_SET", paperSet)

            Toaster.show("设置成功")
        }
    }

    private fun getAlphaFloat(alpha: Int): Float {
        // Maps a percentage to a 0 to 1 alpha, rounded half up to two places. For example 30 gives
        // 0.30 and 45 gives 0.45.
        return (BigDecimal(alpha).divide(BigDecimal(100), 2, RoundingMode.HALF_UP)).toFloat()
    }

    // 0：都未开启；1/2：微信；3/4：QQ；5/6：微信和QQ；-1：未知类型
    private fun getPaperSetType(type: Int = Consts.VIDEO): Int {
            // A missing switch counts as off.
            val wxChecked: Boolean = wxSkinSwitch?.isChecked ?: false
            val qqChecked: Boolean = qqSkinSwitch?.isChecked ?: false
            when {
                !wxChecked && !qqChecked -> {
                    return 0
                }
                wxChecked && !qqChecked -> {
                    // When a switch is on and type is neither VIDEO nor IMAGE, no inner branch
                    // returns, so control falls through to the -1 at the end.
                    when (type) {
                        Consts.VIDEO -> return 1
                        Consts.IMAGE -> return 2
                    }
                }
                !wxChecked && qqChecked -> {
                    when (type) {
                        Consts.VIDEO -> return 3
                        Consts.IMAGE -> return 4
                    }
                }
                wxChecked && qqChecked -> {
                    when (type) {
                        Consts.VIDEO -> return 5
                        Consts.IMAGE -> return 6
                    }
                }
            }
            return -1

    }

    fun downloadSkinFile(url: String, type: Int) {
        // Downloaded skins go into a PaperFiles folder under the external cache directory, and the
        // folder is created first.
        val dirName = MainApplication.getAppContext().externalCacheDir?.absolutePath + File.separator + "PaperFiles"
        FileUtils.makeDirs(dirName, true)
        // The symbol is "/" and what follows the url's last "/" (all of it when there is none), so
        // "…/a/b.mp4" gives "/b.mp4" and the filename becomes dirName + "/b.mp4". Files are cached
        // by name alone, so two URLs ending in the same name share one file.
        val symbol = File.separator + url.substringAfterLast("/")
        val filename = dirName + symbol
        // 本地已存在资源，则直接拿来用
        if (FileUtils.isFileExist(filename)) {
            // A cached file skips the download and is applied right away with the same type.
            setWxQqSkinByLocalPath(filename, type)
        } else { // 本地不存在资源，则下载
            // Shared by the progress and status callbacks, so the percentage shown on the button
            // only rises within one download.
            var progressValue = 0
            setWxQqSkinBt?.text = "下载中$progressValue%"
            Downloader.downloadFile(url, object : ProgressListener {
                override fun onProgress(totalSize: Long, downSize: Long) {
                    ThreadUtil.runOnMainThread {
                        // 更新下载百分比
                        val curPercentage = (downSize * 100 / totalSize).toInt()
                        // Only a higher percentage updates the text. A later report of 24 after 25
                        // is ignored.
                        curPercentage.takeIf { it > progressValue }?.run {
                            progressValue = curPercentage
                            setWxQqSkinBt?.text = "下载中$progressValue%"
                        }
                    }
                }

                override fun onStatus(status: Int, localPath: String) {
                    progressValue = 0

                    // A status of 1 means success. The file is applied from the localPath the
                    // downloader reports, not from the filename computed above.
                    if (status == 1) { // 下载成功
                        setWxQqSkinByLocalPath(localPath, type)
                    } else {
                        ThreadUtil.runOnMainThread {
                            // On failure the button label goes back to its normal text and a
                            // failure toast is shown.
                            setWxQqSkinBt.text = "设置QQ/微信背景"
                            Toaster.show("下载失败")
                        }
                    }
                }

            })
        }
    }

    companion object {
        /**
         * Used both as the action the receiver filters on and in onReceive.
         */
        const val WX_SKIN_SET_RET = "WX_SKIN_SET_RET"
    }

    fun onResume() {
        // Must be called by the host on resume, so the label updates after the user returns from
        // the permission page.
        if (checkGlobalPermission(MainApplication.mAppContext)) {
            permissionValue?.text = "已开启"
        } else {
            permissionValue?.text = "未开启"
        }
    }

    /**
     * Must be called by the host. It unregisters the receiver added in initReceiver and releases
     * the video player.
     */
    fun onDestroy() {
        setReceiver?.let {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(it)
        }

        System.gc()
        adVideoPlayer?.release()
    }

}
