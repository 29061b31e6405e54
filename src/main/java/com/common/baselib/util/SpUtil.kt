/*
 * Reads and writes typed values under string keys in MMKV's default instance, through one shared
 * SpUtil. Each getter returns its default when the key is absent.
 */
package com.common.baselib.util

import com.tencent.mmkv.MMKV

/** The app's key-value settings, kept in MMKV. */
class SpUtil private constructor() {

    /**
     * A null Int writes nothing and returns false; otherwise the result is that of encode.
     */
    fun save(key: String, value: Int?) = value != null && MMKV.defaultMMKV().encode(key, value)

    fun getInt(key: String, defaultValue: Int) = MMKV.defaultMMKV().decodeInt(key, defaultValue)

    fun save(key: String, value: Boolean) = MMKV.defaultMMKV().encode(key, value)

    fun getBoolean(key: String, defaultValue: Boolean) = MMKV.defaultMMKV().decodeBool(key, defaultValue)

    fun save(key: String, value: String?) = MMKV.defaultMMKV().encode(key, value)

    /**
     * The ?: keeps the result non-null even if decodeString answers null.
     */
    fun getString(key: String, defaultValue: String) = MMKV.defaultMMKV().decodeString(key, defaultValue) ?: defaultValue

    /**
     * Both String overloads have the same JVM signature, so this nullable one needs its own JVM
     * name.
     */
    @JvmName("getStringOrNull")
    fun getString(key: String, defaultValue: String?) = MMKV.defaultMMKV().decodeString(key, defaultValue)

    fun save(key: String, value: Long) = MMKV.defaultMMKV().encode(key, value)

    fun getLong(key: String, defaultValue: Long) = MMKV.defaultMMKV().decodeLong(key, defaultValue)

    companion object {
        private val instance = SpUtil()

        @JvmStatic
        fun getInstace() = instance
    }
}
