package com.normelin.lucky

import com.dbflow5.config.FlowManager
import com.normelin.lucky.base.BaseApplication
import com.normelin.lucky.repository.LuckDataBase

/**
 * The app: BaseApplication's callbacks, then the local store, before LuckyRepository is first
 * touched.
 */
class LuckyApplication : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        FlowManager.init(this, LuckDataBase())
    }
}
