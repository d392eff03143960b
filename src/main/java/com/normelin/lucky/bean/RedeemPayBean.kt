/*
 * Redeem option list item with view type 2, giving its coin cost and the type and value it redeems
 * for.
 */
package com.normelin.lucky.bean

class RedeemPayBean:LuckBean(2) {
    var id:Long = 0
    var need_coin = 0L
    var redeem_type = 0
    var redeem_value = 0.0
}
