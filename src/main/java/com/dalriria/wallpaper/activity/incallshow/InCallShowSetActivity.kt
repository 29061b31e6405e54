/*
 * Screen for previewing a looping video by URL (from args) and turning it into the incoming-call
 * show. Tapping the set button first checks a set of permissions, then downloads the video into
 * the app's external cache unless it is already there, showing integer progress on the button.
 * Once the file is present, its path is saved in SpUtil and a dialog offers to keep the current
 * ringtone or use the video's audio. In the second case the first audio track is copied into a
 * separate MPEG-4 file, registered in MediaStore and made the default ringtone. Both choices then
 * ask for the default dialer role.
 */
package com.dalriria.wallpaper.activity.incallshow

import android.Manifest
import android.app.role.RoleManager
import android.content.ContentValues
import android.content.Intent
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.telecom.TelecomManager
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.ViewDataBinding

import com.common.baselib.activity.MvvmActivity
import com.common.baselib.router.HyRouter
import util.FileUtils
import com.common.baselib.util.PermissionUtils
import com.common.baselib.util.SpUtil
import com.hjq.toast.Toaster
import com.common.baselib.viewmodel.MvvmBaseViewModel
import com.ludashi.framework.thread.ThreadUtil
import com.dalriria.wallpaper.R
import com.dalriria.wallpaper.activity.basepost.BasePostActivity
import base.BaseApplication as MainApplication
import com.dalriria.wallpaper.downloader.Downloader
import com.dalriria.wallpaper.downloader.ProgressListener
import com.dalriria.wallpaper.statistics.SAStatistics
import com.dalriria.wallpaper.util.DialogUtil
import com.dalriria.wallpaper.util.PhoneCallUtil
import com.dalriria.wallpaper.util.Utils

import java.io.File
import java.nio.ByteBuffer

import xyz.doikki.videoplayer.player.VideoView

class InCallShowSetActivity : MvvmActivity<ViewDataBinding, MvvmBaseViewModel<*>>() {

    /**
     * Log tag for the track-probing messages in getAudioFromMp4.
     */
    private val TAG = "InCallShowSetActivity"
    override fun initPages() {
        SAStatistics.track("dynamic", "set_callshow_show")
        // The same args string is the preview URL here and the download URL in the click handler
        // below; if args is null, the set button does nothing when permissions pass.
        findViewById<VideoView>(R.id.incomeShowSetVideoPlayer)?.setUrl(args)
        findViewById<VideoView>(R.id.incomeShowSetVideoPlayer)?.setLooping(true)
        findViewById<VideoView>(R.id.incomeShowSetVideoPlayer)?.start()
        findViewById<TextView>(R.id.setIncomeShow)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                if(checkPermissions()){
                    args?.apply {
                        downloadFile(this)
                    }
                }else{
                    // Any missing requirement sends the user to the permission page instead of
                    // downloading.
                    HyRouter.create("/page/inCallPermissionSet").open(this@InCallShowSetActivity)
                }
            }
        })

        findViewById<ImageView>(R.id.incomeShowSetBack)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                finish()
            }
        })
    }

    /**
     * Every check is ANDed, so one failure returns false: the ROM check, WRITE_SETTINGS from M on
     * (needed by setRingtoneReal), the phone permissions, notification-listener access and
     * InCallShowPermissionActivity.isBackPopAllowed().
     */
    fun checkPermissions() : Boolean{
        // From O on, READ_PHONE_NUMBERS and ANSWER_PHONE_CALLS are also required; below O only the
        // three shared permissions are checked.
        val permissionEnabled = Utils.commonROMPermissionCheck(this) && (if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) Settings.System.canWrite(this) else true) && (if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) PermissionUtils.hasPermissions(this, Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG)
            else PermissionUtils.hasPermissions(this, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG))
        return permissionEnabled && PermissionUtils.notificationListenerEnable(MainApplication.mAppContext) && InCallShowPermissionActivity.isBackPopAllowed()
    }

    /**
     * Downloads are cached by the last URL segment, so two URLs that end in the same file name map
     * to one local file.
     */
    private fun downloadFile(url: String){
        var videoPath = "${MainApplication.getAppContext().externalCacheDir?.absolutePath}${File.separator}PaperFiles"
        FileUtils.makeDirs(videoPath, true)

        val index = url.lastIndexOf("/")
        // For a URL ending in .../v/abc.mp4, index points at the last slash and putUrl becomes
        // "/abc.mp4".
        val putUrl = File.separator + url.substring(index + 1)
        videoPath += putUrl

        // An existing file skips the download entirely and goes straight to the ringtone dialog.
        if(FileUtils.isFileExist(videoPath)){
            setIncomeShowSuccess(videoPath)
        }else{
            // Captured by the listener below, so progress callbacks and the status callback share
            // this counter.
            var progressValue = 0
            findViewById<TextView>(R.id.setIncomeShow)?.setText("下载中${progressValue}%")
            Downloader.downloadFile(
                url,
                object : ProgressListener {
                    // May be called off the main thread, so the text update is posted to the main
                    // thread.
                    override fun onProgress(totalSize: Long, downSize: Long) {
                        if (isFinishing()) return
                        ThreadUtil.runOnMainThread(Runnable {
                            // Integer percent, e.g. 3500000 of 10000000 bytes gives 35; the text
                            // is updated only when the value grows, so it never steps back.
                            val temp = (downSize * 100 / totalSize).toInt()
                            if (temp > progressValue) {
                                progressValue = temp
                                findViewById<TextView>(R.id.setIncomeShow)?.setText("下载中${progressValue}%")
                            }
                        })
                    }

                    // Callbacks arriving while the activity is finishing are dropped.
                    override fun onStatus(status: Int, localPath: String) {
                        if (isFinishing()) return
                        progressValue = 0
                        // 状态 1 表示下载成功
                        if (status != 1) {
                            ThreadUtil.runOnMainThread(Runnable {
                                findViewById<TextView>(R.id.setIncomeShow)?.setText("设为来电秀")
                                Toaster.show("下载失败")
                            })
                        } else {
                            ThreadUtil.runOnMainThread(Runnable {
                                // Continues with videoPath built above, not with the localPath
                                // reported by the downloader.
                                setIncomeShowSuccess(videoPath)
                            })
                        }
                    }
                })

        }

    }

    fun setIncomeShowSuccess(videoPath: String){
        findViewById<TextView>(R.id.setIncomeShow)?.setText("设为来电秀")
        // Persists the local video path under INCOME_SHOW_URL before the user picks a ringtone
        // choice.
        SpUtil.getInstace().save("INCOME_SHOW_URL", videoPath)

        DialogUtil.showTextDialog(this, "", "请选择您要使用的来电铃声", "保持原手机铃声", "使用当前视频铃声", object : View.OnClickListener{
            override fun onClick(v: View?) {
                SAStatistics.track("dynamic", "origin_ring_click")
                // Keep-ringtone choice: only when the current default ringtone has the name of the
                // audio file extracted from this video is the saved original URI restored;
                // otherwise the ringtone stays as it is.
                if(uriAreSame(File("$videoPath" + "aac"))){
                    saveDefaultUri()?.let {
                        setRingtoneReal(Uri.parse(it))
                    }
                }
                Toaster.show("设置成功")
                SAStatistics.track("dynamic", "callshow_suc")
                // Both choices end by requesting the dialer role unless PhoneCallUtil already
                // reports this app as default.
                if(!PhoneCallUtil.isDefaultCall())setDefaultCall()
            }

        }, object : View.OnClickListener{
            override fun onClick(v: View?) {
                SAStatistics.track("dynamic", "wallpaper_ring_click")
                // Called before the ringtone changes, so the first stored value is the user's
                // ringtone from before this app replaced it.
                saveDefaultUri()
                // A null path from extraction makes setRingtoneImpl2 return early, yet the success
                // toast below still shows.
                setRingtoneImpl2(getAudioFromMp4(videoPath))
                Toaster.show("设置成功")
                SAStatistics.track("dynamic", "callshow_suc")
                if(!PhoneCallUtil.isDefaultCall())setDefaultCall()
            }
        }, "#6C6C6C", "#6C6C6C", Gravity.CENTER)
    }

    /**
     * Returns the stored original ringtone URI, storing the current default only when nothing is
     * stored yet; later calls never overwrite it. Returns null when nothing is stored and the
     * system has no default.
     */
    private fun saveDefaultUri(): String? {
        var audioPath = SpUtil.getInstace().getString("DEFEALT_RINGTONE_URI", null)
        val uri = RingtoneManager.getActualDefaultRingtoneUri(MainApplication.mAppContext, RingtoneManager.TYPE_RINGTONE)
        uri?.apply {
            if (audioPath == null) {
                audioPath = this.toString()
                SpUtil.getInstace().save("DEFEALT_RINGTONE_URI", "$audioPath")
            }
        }
        return audioPath
    }

    /**
     * Below M only a toast is shown; from Q on the RoleManager dialer role is requested (request
     * code 1); on M to P the older change-default-dialer intent names this package.
     */
    private fun setDefaultCall(){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Toaster.show("版本太低，不支持默认通话")
            return
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val roleManager = getSystemService(RoleManager::class.java)
                val roleDialer = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER)
                startActivityForResult(roleDialer, 1)
            } else {
                val intent = Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                intent.putExtra(
                    TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                    packageName
                )
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        }catch (e: java.lang.Exception){
            // A failed request is only printed; the caller is not told.
            e.printStackTrace()
        }
    }

    override fun isWhiteStatusBar(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_set_income_show
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun onStop() {
        super.onStop()
        // Pause here pairs with resume in onRestart, so returning to the screen continues
        // playback.
        findViewById<VideoView>(R.id.incomeShowSetVideoPlayer)?.pause()
    }

    override fun onRestart() {
        super.onRestart()

        findViewById<VideoView>(R.id.incomeShowSetVideoPlayer)?.resume()
    }

    override fun onDestroy() {
        // Released before super.onDestroy so the player frees its resources while the activity
        // still exists.
        findViewById<VideoView>(R.id.incomeShowSetVideoPlayer)?.release()
        super.onDestroy()
    }

    /**
     * Returns the path of an MPEG-4 file holding the first audio track of the video, reusing it if
     * present, or null if the video has no audio track.
     */
    private fun getAudioFromMp4(videoPath: String) : String?{

        val filePathIndex = videoPath.lastIndexOf("/")
        // substring keeps the leading slash, so ".../PaperFiles/abc.mp4" gives "/abc.mp4aac".
        val audioPath = videoPath.substring(filePathIndex) + "aac"

        val ringtonesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES)
        // Uses the public Ringtones directory when it exists, otherwise the same PaperFiles cache
        // folder as the downloads.
        val dir = if(ringtonesDir.exists()) ringtonesDir else File("${MainApplication.getAppContext().externalCacheDir?.absolutePath}${File.separator}PaperFiles")
        val targetFilePath = dir.path + audioPath

        val aacFile = File(targetFilePath)
        if(aacFile.exists()){
            return targetFilePath
        }

        val mediaExtractor = MediaExtractor()
        try {
            mediaExtractor.setDataSource(videoPath)
            val files = mediaExtractor.trackCount
            Log.e(TAG, "源文件通道数: $files")

            var index = 0
            while(index < files){
                val mediaFormat = mediaExtractor.getTrackFormat(index)
                val mime = mediaFormat.getString(MediaFormat.KEY_MIME)
                Log.e(TAG, "mime: $mime")

                if(mime?.startsWith("audio/") == true){
                    muxerAudio(mediaExtractor, mediaFormat, targetFilePath, index)
                    return targetFilePath
                }

                index++
            }
            return null
        } finally {
            // Released on every path, including the early return after muxing and any exception.
            mediaExtractor.release()
        }
    }

    /**
     * Copies compressed samples unchanged into a new MPEG-4 file with one track; nothing is
     * decoded or re-encoded.
     */
    private fun muxerAudio(mediaExtractor: MediaExtractor, mediaFormat: MediaFormat, targetFile: String, index: Int) {
        val currentFormat = mediaExtractor.getTrackFormat(index)
        val mediaMuxer = MediaMuxer(targetFile, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        val muxerTrackIndex = mediaMuxer.addTrack(currentFormat)
        // The track must be selected before the fallback timing probe below, which reads samples
        // from the selected track.
        mediaExtractor.selectTrack(index)

        mediaMuxer.start()

        // Holds one sample at a time, sized by the track's maximum input size.
        val byteBuffer = ByteBuffer.allocate(mediaFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE))
        val info = MediaCodec.BufferInfo()
        var audioSampleRate = try {
            getSampleTime(currentFormat)
        }catch (e: Exception){
            // Used when the format has no frame rate and getInteger throws; the fallback measures
            // the gap between two samples instead.
            getSampleTime(mediaExtractor,byteBuffer)
        }
        while(true) {
            // 读取 sample 到 byteBuffer
            val readSampleCount = mediaExtractor.readSampleData(byteBuffer, 0)
            if (readSampleCount < 0) {
                break
            }
            // 写入信息到 BufferInfo
            info.size = readSampleCount
            info.offset = 0
            info.flags = mediaExtractor.sampleFlags
            // Timestamps are rebuilt at a fixed step instead of copied from the source; with a
            // 20000 µs step the first sample gets 20000, the next 40000.
            info.presentationTimeUs += audioSampleRate
            mediaMuxer.writeSampleData(muxerTrackIndex, byteBuffer, info)
            // 移动到下一帧
            mediaExtractor.advance()
        }
        mediaExtractor.unselectTrack(index)
        // stop must come before release to finish the MPEG-4 file.
        mediaMuxer.stop()
        mediaMuxer.release()
    }

    /**
     * Microseconds per frame from the frame rate, e.g. a rate of 50 gives 1000000 / 50 = 20000.
     */
    private fun getSampleTime(mediaFormat: MediaFormat) = 1000000/mediaFormat.getInteger(MediaFormat.KEY_FRAME_RATE).toLong()

    private fun getSampleTime(audioExtractor: MediaExtractor, byteBuffer: ByteBuffer) : Long{
        var sampleTimeUs = 0L
        // 由相邻两帧的时间差估算每帧时长
        audioExtractor.readSampleData(
            byteBuffer, 0
        )
        // The first sample is skipped only when its flags equal SAMPLE_FLAG_SYNC exactly;
        // otherwise it is the first of the two measured samples.
        if (audioExtractor.sampleFlags == MediaExtractor.SAMPLE_FLAG_SYNC) {
            audioExtractor.advance()
        }
        audioExtractor.readSampleData(
            byteBuffer, 0
        )
        val secondValueTimeUs = audioExtractor.sampleTime
        // readSampleData does not move the cursor, so advance is needed to reach the next sample's
        // time; with times 23219 and 46439 the step is 23220.
        audioExtractor.advance()
        audioExtractor.readSampleData(
            byteBuffer, 0
        )
        val thirdValueTimeUs = audioExtractor.sampleTime
        sampleTimeUs =
            Math.abs(thirdValueTimeUs - secondValueTimeUs)
        // Back to the first sample, so that the probed samples are copied too.
        audioExtractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
        return sampleTimeUs
    }

    /**
     * Registers the audio file in MediaStore as a ringtone if needed, then makes it the default
     * ringtone.
     */
    private fun setRingtoneImpl2(musicPath: String?) {
        if(musicPath.isNullOrEmpty()){
            return
        }
        val srcFile = File(musicPath)
        if(!srcFile.exists()) {
            return
        }

        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DATA, srcFile.absolutePath)
        values.put(MediaStore.MediaColumns.TITLE, srcFile.name)
        values.put(MediaStore.MediaColumns.SIZE, srcFile.length())
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp4")
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true)
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false)
        values.put(MediaStore.Audio.Media.IS_ALARM, false)
        values.put(MediaStore.Audio.Media.IS_MUSIC, false)

        // Returns without changes when the current ringtone already has this file's name.
        if(uriAreSame(srcFile)) return
        // MediaStore picks the internal or external audio table from the path; no table means no
        // change.
        val contentUri = MediaStore.Audio.Media.getContentUriForPath(srcFile.absolutePath) ?: return

        var newUri: Uri? = null
        try {
            val condition = MediaStore.MediaColumns.DATA + "=?"
            // Looks up an existing row by absolute path so the same file is not inserted twice.
            val cursor = contentResolver.query(
                contentUri, null, condition, arrayOf(srcFile.absolutePath), null
            )
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // 如果已经在媒体库中
                    val getId = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
                    // Builds the row URI from the table URI and the row id, e.g. ".../audio/media"
                    // plus "/42".
                    newUri = Uri.parse(contentUri.toString() + "/" + getId)
                } else {
                    // 如果不在媒体库中
                    newUri = contentResolver.insert(contentUri, values)
                }
                cursor.close()
            } else {
                // 查询失败
                newUri = contentResolver.insert(contentUri, values)
            }
        }catch (e: Exception){
            // Any query failure falls back to inserting a new row.
            newUri = contentResolver.insert(contentUri, values)
        }
        setRingtoneReal(newUri)
    }

    /**
     * Writes the same URI as the default ringtone and under the ringtone2 system setting; both
     * need WRITE_SETTINGS, and any exception is only printed.
     */
    private fun setRingtoneReal(newUri: Uri?){
        try {
            RingtoneManager.setActualDefaultRingtoneUri(MainApplication.mAppContext, RingtoneManager.TYPE_RINGTONE, newUri)
            Settings.System.putString(contentResolver, "ringtone2", "$newUri")
        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    /**
     * True only when the current default ringtone resolves through
     * BasePostActivity.getRealPathFromURI to an array whose second element equals the file's name;
     * the directory is not compared.
     */
    private fun uriAreSame(chosenFile: File): Boolean{
        val uri = RingtoneManager.getActualDefaultRingtoneUri(MainApplication.mAppContext, RingtoneManager.TYPE_RINGTONE)
        uri?.apply {
            val temp = BasePostActivity.getRealPathFromURI(this, this@InCallShowSetActivity.applicationContext)
            if(temp.size > 1 && chosenFile.name == temp[1]){
                return true
            }
        }
        return false
    }
}
