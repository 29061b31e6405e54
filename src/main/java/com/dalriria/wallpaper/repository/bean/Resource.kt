/*
 * Wraps a request outcome as an error code, a message and optional data, where 0 means success and
 * the companion's negative codes mean failure. isOk needs both a SUCCESS code and non-null data,
 * and every chaining method branches on it: onSuccess and onFailure run side effects and return
 * the same object, fallback swaps in another result, and map or mapResource transform the data
 * while failures are rebuilt under the new type with the same errno and msg.
 */
package com.dalriria.wallpaper.repository.bean

data class Resource<out T>(
    /**
     * 错误码。
     */
    var errno: Int = SUCCESS,

    /**
     * 错误信息。
     */
    var msg: String = "",
    /**
     * 请求得到的数据。
     */
    val data: T? = null
) {

    /**
     * 请求是否成功。
     */
    val isOk get() = errno == SUCCESS && data != null

    /**
     * 请求得到的数据。
     *
     * @throws NullPointerException 数据为空时。
     */
    fun requiredData(): T {
        // Throws NullPointerException when data is null, even if errno is SUCCESS; the methods
        // here call it only after isOk is true.
        return data!!
    }

    /**
     * 获取请求得到的数据，数据为空时返回默认值。
     *
     * @param defaultValue 数据为空时返回的默认值。
     */
    fun getOrDefault(defaultValue: @UnsafeVariance T?) = data ?: defaultValue

    /**
     * 获取请求得到的数据，数据为空时返回回调函数的结果。
     *
     * @param getDefaultValue 数据为空时返回的默认值的回调函数。
     */
    fun getOrElse(getDefaultValue: () -> @UnsafeVariance T): T = data ?: getDefaultValue()

    /**
     * 当请求成功时，执行 [action] 然后返回当前结果。
     *
     * @param action 回调。
     */
    infix fun onSuccess(action: () -> Unit): Resource<T> {
        // ok(null) keeps errno 0 but isOk is false, so this branch is skipped and onFailure runs
        // its action instead.
        if (isOk) {
            requiredData()
            action()
        }
        return this
    }

    /**
     * 当请求失败时，执行 [action] 然后返回当前结果。
     *
     * @param action 回调。
     */
    infix fun onFailure(action: () -> Unit): Resource<T> {
        // Runs for a failing code and for missing data alike, so the action must read errno to
        // tell a network failure (-3) from a successful request that returned nothing (0).
        if (isOk.not()) action()
        return this
    }

    /**
     * 当请求失败时，将会执行 [block] 参数，并且将其返回结果作为新的结果返回；
     * 否则直接返回当前请求。
     */
    infix fun fallback(block: () -> Resource<@UnsafeVariance T>) = if (isOk) this else block()

    /**
     * 当请求成功时，将会执行 [block] 参数，并且将其返回结果作为新的结果返回；
     * 否则返回一个相同错误信息的指定泛型的结果。
     */
    infix fun <R> mapResource(block: (T) -> Resource<R>) =
        if (isOk) block(requiredData()) else map<R>()

    /**
     * 返回一个当前请求得到的数据转换为新类型的结果。
     * 当请求成功时，将会执行 [block] 参数，并且将其返回结果作为转换后的数据的结果返回；
     * 否则返回一个相同错误信息的指定泛型的结果。
     */
    infix fun <R> map(block: (T) -> R) = if (isOk) ok(block(requiredData())) else map<R>()

    /**
     * 返回一个相同错误码和错误信息、没有数据的指定泛型 [R] 的结果。
     */
    fun <R> map() = failure<R>(errno, msg)

    /**
     * The shorthand factories below all leave msg empty; failure() is the way to attach a message
     * to a code.
     */
    companion object {

        // errno
        /**
         * 请求成功。
         */
        const val SUCCESS = 0

        /**
         * 未知错误。
         */
        const val ERROR_UNKNOWN = -1

        /**
         * 数据找不到。
         */
        const val ERROR_NOT_FOUND = -2

        /**
         * 网络未连接。
         */
        const val ERROR_NET_UNAVAILABLE = -3

        /**
         * 请求服务器超时。
         */
        const val ERROR_REQUEST_SERVER_TIMEOUT = -4

        /**
         * 请求参数错误。
         */
        const val ERROR_BAD_PARAMS = -5

        /**
         * 数据库炸了。
         */
        const val ERROR_DATABASE = -6

        /**
         * 已经执行过相同的操作了。
         */
        const val ERROR_ALREADY = -7

        /**
         * 主动取消了操作。
         */
        const val ERROR_CANCELLED = -8

        /**
         * 创建一个请求成功的结果。
         */
        @JvmStatic
        fun <T> ok(data: T?) = Resource(SUCCESS, "", data)

        /**
         * 创建一个请求失败的结果。
         */
        @JvmStatic
        fun <T> failure(errno: Int, errorMessage: String) =
            Resource<T>(errno, errorMessage, null)

        /**
         * 创建一个由于未知错误导致请求失败的结果。
         */
        @JvmStatic
        fun <T> unknown() = failure<T>(ERROR_UNKNOWN, "")

        /**
         * 创建一个由于数据找不到导致请求失败的结果。
         */
        @JvmStatic
        fun <T> notFound() = failure<T>(ERROR_NOT_FOUND, "")

        /**
         * 创建一个由于网络未连接导致请求失败的结果。
         */
        @JvmStatic
        fun <T> network() = failure<T>(ERROR_NET_UNAVAILABLE, "")

        /**
         * 创建一个由于数据库炸了导致请求失败的结果。
         */
        @JvmStatic
        fun <T> db() = failure<T>(ERROR_DATABASE, "")
    }
}
