/*
 * Base for named SharedPreferences stores. The file is opened once per instance from AppContext,
 * and every read and write goes through it. If the context is missing at that moment, prefs stays
 * null for that instance: writes are dropped and reads return their defaults.
 */
package com.normelin.lucky.prefs

import android.content.Context
import android.content.SharedPreferences
import com.normelin.lucky.base.AppContext
import com.normelin.lucky.util.JsonHelper

open class PreferenceStore(private val prefsName: String) {
    /**
     * For the object stores this runs when the object is first touched, so a null context at that
     * point lasts for the whole process.
     */
    private val prefs: SharedPreferences? =
        AppContext.get()?.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    /**
     * Strings, booleans, ints, longs and floats are stored natively. Any other value is stored as
     * JSON text from JsonHelper, so reading it back needs getStringValue plus parsing. apply()
     * commits asynchronously.
     */
    fun put(key: String, any: Any) {
        prefs?.edit()?.run {
            when (any) {
                is String -> return@run putString(key, any)
                is Boolean -> return@run putBoolean(key, any)
                is Int -> return@run putInt(key, any)
                is Long -> return@run putLong(key, any)
                is Float -> return@run putFloat(key, any)
                else -> return@run putString(key, JsonHelper.toJson(any))

            }
        }?.apply()
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        prefs?.getBoolean(key, defaultValue) ?: defaultValue

    fun getStringValue(key: String, defaultValue: String? = ""): String? =
        prefs?.getString(key, defaultValue) ?: defaultValue

    fun getInt(key: String, defaultValue: Int) = prefs?.getInt(key, defaultValue) ?: defaultValue
}
