/*
 * Reads and writes one key in the default MMKV instance. On reading, the runtime type of
 * defaultValue picks the decoder; on writing, the type of the value picks the encoder. Boolean,
 * Long and Float have their own calls, and everything else is handled as a nullable String.
 */
package prefs

import com.tencent.mmkv.MMKV
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A preference kept in MMKV under its key. */
class PreferenceDelegate<T>(private val key: String, private val defaultValue: T) : ReadWriteProperty<Any?, T> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = with(MMKV.defaultMMKV()) {
        // A null default matches no typed branch, so a String? preference with a null default
        // decodes as a string.
        when (defaultValue) {
            is Boolean -> decodeBool(key, defaultValue)
            is Long -> decodeLong(key, defaultValue)
            is Float -> decodeFloat(key, defaultValue)
            else -> decodeString(key, defaultValue as String?)
        } as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        with(MMKV.defaultMMKV()) {
            // A null value also takes the string branch.
            when (value) {
                is Boolean -> encode(key, value)
                is Long -> encode(key, value)
                is Float -> encode(key, value)
                else -> encode(key, value as String?)
            }
        }
    }
}
