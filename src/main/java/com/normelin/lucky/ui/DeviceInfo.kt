/*
 * Exposes device and user identifiers on demand. Every property is recomputed on each read from
 * preferences, Settings.Secure or Build, and nothing is cached here.
 */
package com.normelin.lucky.ui

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings
import com.normelin.lucky.base.AppContext
import com.normelin.lucky.util.Md5Utils
import com.normelin.lucky.prefs.IdentityPrefs
import com.normelin.lucky.prefs.UserPrefs

object DeviceInfo {
    val instance = this

    val adid: String
        get() = IdentityPrefs.getAdid()

    val androidId: String
        get() = Settings.Secure.getString(AppContext.getContext()?.getContentResolver(), Settings.Secure.ANDROID_ID)

    /**
     * MD5 through Md5Utils with the stored salt, over adid, serial and androidId joined by
     * underscores. deviceKey joins the same three values in a different order, with serial first.
     */
    val deviceSignature: String
        @SuppressLint("HardwareIds")
        get() = Md5Utils.md5Hex(IdentityPrefs.getSalt(), adid + "_" + serial + "_" + androidId)

    val deviceKey: String
        get() = "${serial}_${adid}_${androidId}"

    val muid: String?
        get() = UserPrefs.instance.getMuid()

    val session: String?
        get() = UserPrefs.instance.getSession()

    val serial: String
        get() = Build.SERIAL
}
