package com.normelin.lucky.analytics

import cn.thinkingdata.android.ThinkingAnalyticsSDK
import com.normelin.lucky.base.AppContext
import com.normelin.lucky.bean.UserBean
import org.json.JSONObject

/**
 * Sends the user's id, name, coins, power and gift card to ThinkingData as user properties.
 */
object ThinkingDataTracker {
    val instance = this

    /** A null field is left out. */
    fun setUserProperties(user: UserBean) {
        val properties = JSONObject()
            .put("user_id", user.user_id)
            .put("user_name", user.user_name)
            .put("coin", user.coin)
            .put("power", user.power)
            .put("play_giftcard", user.play_giftcard)
        ThinkingAnalyticsSDK.sharedInstance(AppContext.getAppContext(), "YOUR_THINKINGDATA_APP_ID").user_set(properties)
    }
}
