/*
 * Invite details on LuckBean with view type 2; coin amounts are held as strings and the invited
 * count as a nullable Int.
 */
package com.normelin.lucky.bean

class UserInviteInfoBean : LuckBean(viewType = 2) {
    var download_url: String? = null
    var given_coin: String? = null
    var invite_code: String? = null
    var invite_coin: String? = null
    var invited_count: Int? = null
    var invitee_coin: String? = null
    var user_id: String? = null
}
