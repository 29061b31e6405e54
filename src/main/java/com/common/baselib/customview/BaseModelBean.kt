package com.common.baselib.customview

/** The base of the server's answers (data is the answer's data as JSON text) and of the custom views' data. */
open class BaseModelBean {
    var data: String? = null
}
