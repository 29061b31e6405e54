/*
 * Lets the logged-in user edit avatar, name and signature, starting from UserManager.loginBean.
 * Tapping the avatar shows an ImagePickDialog that is created lazily. Its results come back
 * through onActivityResult: requests 1 and 2 start a crop, and request 3 uploads the cropped file
 * and keeps the returned URL. Save sends an UpdateBo through updateUserInfo and, on success,
 * stores an updated copy of the login bean with insertBean and closes the screen.
 */
package com.dalriria.wallpaper.ui.me.info

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.immersionBar
import com.dalriria.wallpaper.R
import base.BaseActivity
import databinding.ActivityEditInfoBinding
import picker.ImagePickDialog
import upload.UploadManager
import user.UserManager
import util.loge

class EditInfoActivity : BaseActivity<ActivityEditInfoBinding>(8, ActivityEditInfoBinding::inflate) {

    companion object {
        const val initialFlag = 0
    }

    /**
     * The dialog is built only on the first avatar tap; imagePicker keeps it so that onDestroy can
     * cancel it.
     */
    private val pickerLazy = lazy { ImagePickDialog(this) }

    private var imagePicker: ImagePickDialog? = null

    var uploadedImageUrl: String? = null

    override fun initImmersionBar() = immersionBar {
        transparentStatusBar()
        statusBarDarkFont(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val statusBarHeight = ImmersionBar.getStatusBarHeight(this)
        val extraPadding = 10
        val totalMargin = statusBarHeight + extraPadding
        val userBean = UserManager.loginBean

        // title bar
        binding.toolbar.run {
            ivActionbarBack.setOnClickListener { finish() }
            tvActionbarTitle.text = getString(R.string.edit_info)
            tvActionbarContent.visibility = View.VISIBLE
            tvActionbarContent.text = "保存"
            tvActionbarContent.setOnClickListener {
                // Save
                val updateBo =
                    (uploadedImageUrl ?: userBean?.userImage.orEmpty()).run { UpdateBo(binding.etName.text.toString(), this, binding.edtIntroduction.text.toString()) }
                // Until an upload has set uploadedImageUrl, the user's own picture is saved with the
                // name and signature.
                updateBo?.let {
                    // On failure nothing happens and the screen stays open. On success the local
                    // login bean is updated only if one existed, and the activity finishes in
                    // either case.
                    updateUserInfo(it, success = {
                        userBean?.let { lBean -> insertBean(this@EditInfoActivity, lBean.copy(username = it.username, userImage = it.userImage, signature = it.signature)) }
                        finish()
                    }, failure = {})
                }
            }
            (toolbar.layoutParams as ConstraintLayout.LayoutParams).topMargin = totalMargin
        }

        // Head image, nickname, signature.
        Glide.with(this).load(userBean?.userImage)
            .error(R.drawable.ic_default_avatar)
            .apply(RequestOptions().transform(CircleCrop()))
            .into(binding.ivAvatar)
        binding.ivAvatar.setOnClickListener {
            // The dialog is reused across taps, because pickerLazy returns the same instance each
            // time.
            imagePicker = imagePicker ?: pickerLazy.value
            imagePicker?.show()
        }
        binding.etName.setText(userBean?.username)
        binding.edtIntroduction.setText(userBean?.signature)
        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // setText below runs this watcher again; the replacement is the first 8 characters, so
                // the second pass does not trim.
                if (binding.etName.text.toString().length > 8) {
                    // Example: typing a ninth character after abcdefgh gives abcdefghi, which is
                    // cut back to abcdefgh with the cursor moved to position 8.
                    binding.etName.setText(binding.etName.text.toString().substring(0, 8))
                    binding.etName.setSelection(binding.etName.text.toString().length);
                }
            }
        })
    }

    override fun onDestroy() {
        // Cancels the dialog, if one was created, and drops the reference.
        imagePicker?.cancel()
        imagePicker = null
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK, such as a cancelled pick, are ignored for every request
        // code.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                1 -> {
                    // Request 1 needs the Uri carried in data, so handling stops here when no
                    // Intent came back.
                    if (data == null) return
                    loge("EditProfileActivity", "onActivityResult images ${data.data}")
                    imagePicker?.startCrop(data.data)
                }

                // Code 2 has no Uri in data; the picker's own photoUri is cropped.
                2 -> imagePicker?.run { startCrop(photoUri) }
                // The cropFile name and path are passed as they are, and both are null when no
                // dialog exists. The callback only stores the URL for Save; it does not reload the
                // avatar view.
                3 -> UploadManager.instance.uploadFile(imagePicker?.cropFile?.name, imagePicker?.cropFile?.absolutePath) { url ->
                    uploadedImageUrl = url
                }
            }
        }
    }
}
