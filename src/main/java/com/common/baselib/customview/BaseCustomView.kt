package com.common.baselib.customview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import java.lang.reflect.ParameterizedType

/** A view drawn from its layout with its binding (B, by B.bind), showing data D; a tap on it goes to onRootClick. */
abstract class BaseCustomView<B, D>(context: Context) : FrameLayout(context) {

    var viewModel: D? = null
    var dataBinding: B? = null


    abstract fun getViewLayoutId(): Int

    abstract fun onRootClick(v: View?)

    abstract fun setDataToView(data: D?)

    @Suppress("UNCHECKED_CAST")
    private fun bind() {
        val root = LayoutInflater.from(context).inflate(getViewLayoutId(), this, false)
        addView(root)
        root.setOnClickListener { onRootClick(it) }
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
        dataBinding = type.getMethod("bind", View::class.java).invoke(null, root) as B
    }

    fun setData(data: D) {
        if (dataBinding == null) bind()
        viewModel = data
        setDataToView(data)
    }
}
