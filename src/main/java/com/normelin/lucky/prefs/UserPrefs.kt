/*
 * Singleton over the "usss" preference file. It holds the muid, the session, per-task lock flags
 * and three integers with fixed defaults: 10 per video, 200 to unlock a task, and 3 for the
 * interstitial task number.
 */
package com.normelin.lucky.prefs

object UserPrefs : PreferenceStore("usss") {
    val instance = this
    fun setMuid(id: String) {
        put("muid", id)
    }

    fun setSession(session: String) {
        put("sssssssss", session)
    }

    fun setPowerPerVideo(i: Int) {
        put("slvgpc", i)
    }

    /**
     * An unset muid reads as the empty string, not null.
     */
    fun getMuid(): String? = getStringValue("muid")

    fun getSession(): String? = getStringValue("sssssssss")

    /**
     * One flag per task position, stored under "haha_" plus the position, e.g. "haha_3"; unset
     * flags read as true.
     */
    fun setTaskLocked(position: Int, boolean: Boolean) {
        put("haha_$position", boolean)
    }

    fun getPowerPerVideo(): Int = getInt("slvgpc", 10)

    fun getTaskUnlockCoin(): Int = getInt("sulccc", 200)

    fun setTaskUnlockCoin(i: Int) {
        put("sulccc", i)
    }

    fun isTaskLocked(position: Int): Boolean = getBoolean("haha_$position", true)

    fun setTaskNumberForInterstitial(i: Int) {
        put("sctsin", i)
    }

    fun getTaskNumberForInterstitial(): Int = getInt("sctsin", 3)
}
