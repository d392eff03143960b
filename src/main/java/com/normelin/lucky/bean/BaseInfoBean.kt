/*
 * Holds the user's power, gift card and coin balances, each defaulting to zero.
 */
package com.normelin.lucky.bean

open class BaseInfoBean:LuckBean() {
    var power:Int? = 0
    var play_giftcard:Double? = 0.0
    var coin:Long? = 0L
}
