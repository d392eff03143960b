/*
 * Redeem response holding a status and message Result plus the user's updated balances as a
 * BaseInfoBean.
 */
package com.normelin.lucky.bean

data class CoinRedeemSuccess(var result:Result? = Result(), var user_info:BaseInfoBean? = null) {
    data class Result(var message:String? = "", var status:Int? = 0)
    data class UserInfo(var coin:Int? = 0, var play_giftcard:Double? = 0.0, var power:Int? = 0)
}
