/*
 * Covers the feedback form and the profile editor, both of which take pictures through a chooser
 * dialog. pickFromGallery picks the chooser's first item, checks that a gallery pick was
 * requested, writes a small picture file and returns it as the activity result. Tests call it
 * right after the click that opens the chooser. Posting and saving are checked once the activity
 * finishes, through toasts, the test server's upload count and the signed-in user's fields.
 */
package com.dalriria.wallpaper

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.dalriria.wallpaper.ui.me.info.EditInfoActivity
import com.dalriria.wallpaper.ui.me.set.FeedbackActivity
import databinding.ActivityEditInfoBinding
import databinding.ActivityFeedbackBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import user.UserManager
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FeedbackProfileTest {

    @Before
    fun setUp() = freshPrefs()

    /** Chooses the picker's gallery and answers it with a picture file; returns the request that the answer went to. */
    private fun pickFromGallery(activity: Activity, resultCode: Int = Activity.RESULT_OK): Int {
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        picker.listView.performItemClick(null, 0, 0)
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, request.intent.action)
        // The nanoTime in the name keeps repeated picks within one test from overwriting each
        // other's file. Each file holds 64 bytes of increasing values.
        val picture = File(activity.cacheDir, "gallery-${System.nanoTime()}.png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        shadowOf(activity).receiveResult(request.intent, resultCode, Intent().setData(Uri.fromFile(picture)))
        return request.requestCode
    }

    private fun cell(list: RecyclerView, position: Int, id: Int): View = itemAt(list, position).findViewById(id)

    @Test
    fun feedbackCountsTheTextTakesPicturesAndPostsThem() {
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val binding = feedback.binding as ActivityFeedbackBinding
        // The counter shows the typed length out of 300: five characters give 已输入5/300.
        assertEquals("已输入0/300", binding.tvTextCount.text.toString())
        binding.etContent.setText("壁纸很好看")
        assertEquals("已输入5/300", binding.tvTextCount.text.toString())
        cell(binding.rvPictures, 0, R.id.iv_add).performClick()
        // The feedback screen's gallery request uses request code 1.
        assertEquals(1, pickFromGallery(feedback))
        assertEquals("(1/4)", binding.tvImageCount.text.toString())
        cell(binding.rvPictures, 1, R.id.iv_add).performClick()
        // A cancelled pick adds nothing, so the count stays at (1/4). A second real pick followed
        // by removing the first picture brings it back to (1/4).
        pickFromGallery(feedback, Activity.RESULT_CANCELED)
        assertEquals("(1/4)", binding.tvImageCount.text.toString())
        cell(binding.rvPictures, 1, R.id.iv_add).performClick()
        pickFromGallery(feedback)
        cell(binding.rvPictures, 0, R.id.iv_remove).performClick()
        assertEquals("(1/4)", binding.tvImageCount.text.toString())
        // The upload count is read before posting, so the feedback must add exactly one upload
        // request.
        val uploads = TestServer.requests("/upload")
        binding.postFeedback.performClick()
        assertTrue(idleUntil { feedback.isFinishing })
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast())
        assertEquals(uploads + 1, TestServer.requests("/upload"))
    }

    @Test
    fun anEmptyFeedbackIsRefusedByTheServer() {
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        (feedback.binding as ActivityFeedbackBinding).postFeedback.performClick()
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == "请输入反馈内容" })
        assertFalse(feedback.isFinishing)
    }

    @Test
    fun theProfilePicksCropsAndUploadsThePictureThenSavesIt() {
        signIn("13800138804")
        val profile = Robolectric.buildActivity(EditInfoActivity::class.java).setup().get()
        val binding = profile.binding
        assertEquals("用户8804", binding.etName.text.toString())
        // After the gallery pick, the profile starts a crop with request code 3. The test writes
        // 32 bytes to the crop's output URI before answering, and that answer starts the upload
        // that sets uploadedImageUrl.
        binding.ivAvatar.performClick()
        pickFromGallery(profile)
        val crop = shadowOf(profile).nextStartedActivityForResult
        assertEquals(3, crop.requestCode)
        assertEquals("com.android.camera.action.CROP", crop.intent.action)
        profile.contentResolver.openOutputStream(crop.intent.getParcelableExtra("output")!!)!!.use { it.write(ByteArray(32)) }
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, null)
        assertTrue(idleUntil { profile.uploadedImageUrl != null })
        // Saving must copy the new name, the uploaded picture URL and the signature onto
        // UserManager.loginBean before the screen finishes.
        binding.etName.setText("新的名字")
        binding.edtIntroduction.setText("新的签名")
        binding.toolbar.tvActionbarContent.performClick()
        assertTrue(idleUntil { profile.isFinishing })
        val user = UserManager.loginBean!!
        assertEquals(listOf("新的名字", profile.uploadedImageUrl, "新的签名"), listOf(user.username, user.userImage, user.signature))
    }

    @Test
    fun aLongNameKeepsItsFirstEightCharactersAndSaveWithoutAPictureKeepsTheUsersOwn() {
        signIn("13800138805")
        val picture = UserManager.loginBean!!.userImage
        val profile = Robolectric.buildActivity(EditInfoActivity::class.java).setup().get()
        val binding: ActivityEditInfoBinding = profile.binding
        // Ten characters are typed and the field keeps only the first eight. Saving without
        // choosing a picture leaves userImage as it was, or empty if the user had none.
        binding.etName.setText("一二三四五六七八九十")
        assertEquals("一二三四五六七八", binding.etName.text.toString())
        binding.toolbar.tvActionbarContent.performClick()
        assertTrue(idleUntil { profile.isFinishing })
        val user = UserManager.loginBean!!
        assertEquals(listOf("一二三四五六七八", picture.orEmpty()), listOf(user.username, user.userImage))
    }
}
