// Stand-in for React Native's context (see ReactRootView.kt beside it): the context that native
// views are made with, here only the screen's own.
package com.facebook.react.bridge

import android.content.Context
import android.content.ContextWrapper

open class ReactContext(base: Context) : ContextWrapper(base)
