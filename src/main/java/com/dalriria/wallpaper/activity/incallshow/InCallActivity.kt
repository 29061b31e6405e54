/*
 * Shows a full-screen incoming-call screen that turns the screen on and appears over the lock
 * screen. The caller's number, location and contact name come from the intent extras, a
 * phone-location request and a contact lookup. A muted, looping video plays from a stored URL
 * behind two pulsing rings. The answer and reject buttons stop the rings, pass the action to
 * PhoneCallUtil and close the screen.
 */
package com.dalriria.wallpaper.activity.incallshow

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.common.baselib.customview.BaseModelBean
import com.common.baselib.model.MvvmNetworkObserver
import com.common.baselib.util.SpUtil
import com.common.network.observer.BaseObserver
import com.dalriria.wallpaper.R
import base.BaseApplication as MainApplication
import com.dalriria.wallpaper.beans.ret.PhoneBelongBean
import com.dalriria.wallpaper.network.PaperHttpManager
import com.dalriria.wallpaper.statistics.SAStatistics
import com.dalriria.wallpaper.util.ContactUtil
import com.dalriria.wallpaper.util.PhoneCallUtil
import com.dalriria.wallpaper.widget.SimpleCornerTextView
import io.reactivex.Observable
import java.util.LinkedHashMap
import xyz.doikki.videoplayer.player.VideoView

class InCallActivity : AppCompatActivity() {
    companion object {
        private const val EXTRA_CONTACT = "EXTRA_CONTACT"
        private const val EXTRA_LOCATION = "EXTRA_LOCATION"
        private const val EXTRA_PHONE = "EXTRA_PHONE"
        /**
         * Adds FLAG_ACTIVITY_NEW_TASK so that callers holding a non-activity Context can start the
         * screen; excluding it from recents keeps the screen out of the task list after the call.
         */
        fun startActivity(context: Context, phoneNumber: String?, contact: String?, location: String?) {
            Intent(context, InCallActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                putExtra(EXTRA_PHONE, phoneNumber)
                putExtra(EXTRA_CONTACT, contact)
                putExtra(EXTRA_LOCATION, location)
                context.startActivity(this)
            }
        }

        /**
         * Sends the number as the "phone" parameter and, on success, writes the returned belong
         * text into the given label, replacing any location that came from the extras; on failure
         * the label is left unchanged.
         */
        fun getPhoneBelong(phoneNumber: String?, incomeShowLocation: TextView?) {
            val paramsHashMap: MutableMap<String, String> = LinkedHashMap()
            paramsHashMap["phone"] = phoneNumber.toString()
            val phoneBelongObserver = BaseObserver<PhoneBelongBean>(
                null,
                object : MvvmNetworkObserver<PhoneBelongBean>() {
                    override fun onSuccess(data: PhoneBelongBean, isFromCache: Boolean) {
                        incomeShowLocation?.text = data.belong
                    }

                    override fun onFailure(e: Throwable) {
                    }
                })

            val phoneBelong = PaperHttpManager.service.getPhoneBelong(paramsHashMap)
            PaperHttpManager.subscribe(
                phoneBelong,
                phoneBelongObserver,
                PhoneBelongBean::class.java
            )
        }
    }

    /**
     * Filled once from the intent by explainIntent, which must run before initData reads these
     * fields.
     */
    private var mPhoneNo: String? = null
    private var mContact: String? = null
    private var mLocation: String? = null

    /**
     * Held as fields, not locals, so clearWaveAnimation can cancel the same sets that
     * startWaveAnimation started; true makes each set's children share one interpolator.
     */
    private val innerAnimationSet: AnimationSet by lazy { AnimationSet(true) }
    private val outerAnimationSet: AnimationSet by lazy { AnimationSet(true) }
    /**
     * Window flags are applied before the layout is inflated, and every findViewById call comes
     * after setContentView, because until then the views do not exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        setContentView(R.layout.view_phone_call)
        explainIntent()
        initData()

        startWaveAnimation()
    }

    private fun explainIntent() {
        intent?.let {
            // A missing number becomes an empty string, so initData still shows it and still runs
            // the location and contact lookups with it.
            mPhoneNo = it.getStringExtra(EXTRA_PHONE) ?: ""
            mContact = it.getStringExtra(EXTRA_CONTACT)
            mLocation = it.getStringExtra(EXTRA_LOCATION)
        }
    }

    private fun initView() {
        window?.run {
            decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        }

        // From API 27 the activity's own setTurnScreenOn is used; older versions rely on the
        // window flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setTurnScreenOn(true)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        }
        // Both arguments carry the same bits, so setFlags turns on all four flags and clears no
        // other window flag.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_FULLSCREEN
                    or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_FULLSCREEN
                    or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        )
    }

    private fun initData() {
        // The location label first shows the extra; getPhoneBelong may later overwrite it with the
        // lookup result.
        mLocation?.let {
            findViewById<TextView>(R.id.incomeShowLocation)?.text = it
        }
        mPhoneNo?.let {
            findViewById<TextView>(R.id.incomeShowPhone)?.text = it

            getPhoneBelong(it, findViewById<TextView>(R.id.incomeShowLocation))

            // The contact name fills the title when the lookup finishes; a null result or null
            // displayName shows a fixed placeholder label.
            ContactUtil.getContentCallLog(
                MainApplication.mAppContext as Context,
                it,
                object : ContactUtil.Callback {
                    override fun onFinish(data: ContactUtil.ContactInfo?) {
                        findViewById<TextView>(R.id.incomeShowTitle)?.text = data?.displayName ?: "未知"
                    }
                })
        }
        findViewById<SimpleCornerTextView>(R.id.refuseCall)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                clearWaveAnimation()
                PhoneCallUtil.disconnect()
                finish()
            }
        })
        // Stops the rings and answers the call, then finishes the screen and ends the whole app
        // process.
        findViewById<ImageView>(R.id.acceptCall)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                clearWaveAnimation()
                PhoneCallUtil.answer()
                finish()
                android.os.Process.killProcess(android.os.Process.myPid())
            }
        })
        // With no stored URL the player is given an empty string.
        val url = SpUtil.getInstace().getString("INCOME_SHOW_URL", "")
        findViewById<VideoView>(R.id.incomeShowVideoPlayer)?.setUrl(url)
        findViewById<VideoView>(R.id.incomeShowVideoPlayer)?.setLooping(true)
        findViewById<VideoView>(R.id.incomeShowVideoPlayer)?.setMute(true)
        findViewById<VideoView>(R.id.incomeShowVideoPlayer)?.start()

        SAStatistics.track("callshow", "show")
    }

    /**
     * Releases the player so the video stops and its resources are freed along with the screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        findViewById<VideoView>(R.id.incomeShowVideoPlayer)?.release()
    }

    /**
     * Each set's 800 ms duration also applies to its alpha child, which sets no duration of its
     * own. The inner ring grows from 1.0 to 1.4 times its size around its centre while fading from
     * 1.0 to 0.5. The outer ring picks up at 1.4 and grows to 1.6 while fading from 0.5 to 0.1, so
     * the two rings read as one expanding wave. Every child repeats forever.
     */
    private fun startWaveAnimation() {
        //内圈动画
        var scaleAnimationInner = ScaleAnimation(
            1f, 1.4f, 1f, 1.4f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        scaleAnimationInner.duration = 800
        scaleAnimationInner.repeatCount = Animation.INFINITE
        var alphaAnimationInner = AlphaAnimation(1f, 0.5f)
        alphaAnimationInner.repeatCount = Animation.INFINITE
        innerAnimationSet.duration = 800
        innerAnimationSet.addAnimation(scaleAnimationInner)
        innerAnimationSet.addAnimation(alphaAnimationInner)
        findViewById<ImageView>(R.id.iv_wave_inner)?.startAnimation(innerAnimationSet)

        //外圈动画
        var scaleAnimationOuter = ScaleAnimation(
            1.4f, 1.6f, 1.4f, 1.6f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        scaleAnimationOuter.duration = 800
        scaleAnimationOuter.repeatCount = Animation.INFINITE
        var alphaAnimationOuter = AlphaAnimation(0.5f, 0.1f)
        alphaAnimationOuter.repeatCount = Animation.INFINITE
        outerAnimationSet.duration = 800
        outerAnimationSet.addAnimation(scaleAnimationOuter)
        outerAnimationSet.addAnimation(alphaAnimationOuter)
        findViewById<ImageView>(R.id.iv_wave_outer)?.startAnimation(outerAnimationSet)
    }

    /**
     * Cancels and resets both sets before the screen closes. No view animation is cleared
     * directly; only the shared set objects are stopped.
     */
    private fun clearWaveAnimation() {
        innerAnimationSet.cancel()
        innerAnimationSet.reset()
        outerAnimationSet.cancel()
        outerAnimationSet.reset()
    }
}
