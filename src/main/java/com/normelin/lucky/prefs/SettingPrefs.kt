/*
 * Singleton over the "setting" preference file with music and vibration switches; both read as on
 * until set to false.
 */
package com.normelin.lucky.prefs

object SettingPrefs : PreferenceStore("setting") {
    val instance = this
    fun setMusicEnabled(b: Boolean) {
        put("music_enable", b)
    }

    fun setVibrateEnabled(b: Boolean) {
        put("vibrate_enable", b)
    }

    fun isMusicEnabled() = getBoolean("music_enable", true)
    fun isVibrateEnabled() = getBoolean("vibrate_enable", true)
}
