/*
 * Mutable redeem record on LuckBean with view type 3, all fields defaulting to zero or null.
 */
package com.normelin.lucky.bean

class RedeemPayHistoryBean : LuckBean(viewType = 3) {
    var create_time: String? = null
    var id: Long = 0
    var need_coin: Long = 0
    var redeem_type = 0
    var redeem_value = 0
    var status = 0
}
