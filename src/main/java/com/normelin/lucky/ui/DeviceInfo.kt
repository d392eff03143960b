package com.normelin.lucky.ui

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings
import com.normelin.lucky.base.AppContext
import com.normelin.lucky.util.EncryptUtils
import com.normelin.lucky.util.prefs.IdSp
import com.normelin.lucky.prefs.UserPrefs

object DeviceInfo {

    val adid: String
        get() = IdSp.getAdid()

    val androidId: String
        get() = Settings.System.getString(AppContext.context?.getContentResolver(), Settings.Secure.ANDROID_ID)

    val deviceSignature: String
        @SuppressLint("HardwareIds")
        get() = EncryptUtils.encryptMD5ToString(adid + "_" + serial + "_" + androidId, IdSp.getSalft())

    val deviceKey: String
        get() = "${serial}_${adid}_${androidId}"

    val muid: String?
        get() = UserPrefs.instance.muid

    val session: String?
        get() = UserPrefs.instance.session

    val serial: String
        get() = Build.SERIAL
}
