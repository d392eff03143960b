/*
 * Singleton over the "id" preference file. It holds string identifiers, a server address, a salt,
 * a custom string and one boolean flag, each under a short fixed key; locale, language and city
 * are only written. Getters return the stated default when a key is unset.
 */
package com.normelin.lucky.prefs

import android.text.TextUtils

object IdentityPrefs : PreferenceStore("id") {
    val instance = this
    fun setEnterFlag(boolean: Boolean) {
        put("enter_sss", boolean)
    }

    /**
     * An unset uid reads as the empty string, which is getStringValue's default.
     */
    fun getUid(): String? = getStringValue("a4")

    fun setUid(c: String) {
        put("a4", c)
    }

    fun getCid(): String? = getStringValue("a3", "")

    fun setCid(cId: String) {
        put("a3",cId)
    }

    /**
     * This address is returned only while nothing is stored under a2.
     */
    fun getServerIp(): String? = getStringValue("a2", "254.253.252.152")

    fun setLocale(la: String) {
        put("a6", la)
    }

    /**
     * Falls back to "5" twice: once as the stored default and again if the read yields null.
     */
    fun getSalt(): String = getStringValue("sss_aft", "5") ?: "5"

    fun setLanguage(lg: String) {
        put("a7", lg)
    }

    fun isEnterFlag(): Boolean = getBoolean("enter_sss", false)

    fun setServerIp(ip: String) {
        put("a2", ip)
    }

    /**
     * An empty salt is ignored, so the earlier value, or the "5" default, stays.
     */
    fun setSalt(salt: String) {
        if (TextUtils.isEmpty(salt))
            return
        put("sss_aft", salt)
    }

    fun setAdid(adid: String) {
        put("adid", adid)
    }

    fun setCity(city: String) {
        put("a5", city)
    }

    fun getCustomData(): String? = getStringValue("ccc_m_r", "")

    fun setCustomData(string: String) {
        put("ccc_m_r", string)
    }

    fun getAdid(): String {
        return getStringValue("adid", "") ?: ""
    }
}
