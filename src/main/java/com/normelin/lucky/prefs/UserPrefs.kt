package com.normelin.lucky.prefs

object UserPrefs : PreferenceStore("usss") {
    val instance = this
    fun setMuid(id: String) {
        put("muid", id)
    }

    fun setSession(session: String) {
        put("sssssssss", session)
    }

    fun setSlvgpc(i: Int) {
        put("slvgpc", i)
    }

    fun getMuid(): String? = getStringValue("muid")

    fun getSession(): String? = getStringValue("sssssssss")

    /**
     * One flag per t, stored under "haha_" plus t, e.g. "haha_3"; unset flags read as true.
     */
    fun setHahaFlag(t: Int, boolean: Boolean) {
        put("haha_$t", boolean)
    }

    /**
     * Reads 10 until set.
     */
    fun getSlvgpc(): Int = getInt("slvgpc", 10)

    fun getSulccc(): Int = getInt("sulccc", 200)

    fun setSulccc(i: Int) {
        put("sulccc", i)
    }

    fun isHahaFlag(t: Int): Boolean = getBoolean("haha_$t", true)

    fun setSctsin(i: Int) {
        put("sctsin", i)
    }

    fun getSctsin(): Int = getInt("sctsin", 3)
}
