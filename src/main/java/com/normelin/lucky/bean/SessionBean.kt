/*
 * Data class pairing a session string and nested User with base info and nullable integer settings
 * whose constructor defaults are 10, 3, 200 and 0.
 */
package com.normelin.lucky.bean

data class SessionBean(
        var session: String? = "",
        var user: User? = User(),
        var user_info: BaseInfoBean? = null,
        var power_per_video: Int? = 10,
        var task_number_for_interstitial: Int? = 3,
        var task_unlock_coin: Int? = 200,
        var say_hi: Int? = 0


) {
    data class User(
            var user_id: String? = null,
            var user_name: String? = null,
    )
}
