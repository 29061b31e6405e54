package com.dalriria.wallpaper.databinding

import android.view.View
import androidx.databinding.ViewDataBinding

// The binding types that the settings screens name; their views are looked up by id.

abstract class SettingBinding(root: View) : ViewDataBinding(null, root, 0)

abstract class PushSetBinding(root: View) : ViewDataBinding(null, root, 0)

abstract class AccountSetBinding(root: View) : ViewDataBinding(null, root, 0)

abstract class AccountCancelBinding(root: View) : ViewDataBinding(null, root, 0)

abstract class ChangePhoneBinding(root: View) : ViewDataBinding(null, root, 0)
