package com.common.baselib.customview

/** The base of the server's answers and of the custom views' data. */
open class BaseModelBean
