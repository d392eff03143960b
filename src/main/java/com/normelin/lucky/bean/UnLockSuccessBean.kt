/*
 * Data class pairing an unlock result with nullable base user info.
 */
package com.normelin.lucky.bean

data class UnLockSuccessBean(
        var result: Result? = Result(),
        var user_info: BaseInfoBean? = null
) {
    /**
     * Result defaults to an empty message and status 0.
     */
    data class Result(
            var message: String? = "",
            var status: Int? = 0
    )

    data class UserInfo(
            var coin: Int? = 0,
            var play_giftcard: Double? = 0.0,
            var power: Int? = 0
    )
}
