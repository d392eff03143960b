/*
 * A task row shown in a list; passing 1 to LuckBean sets its view type, which differs from
 * RedeemPayBean's 2.
 */
package com.normelin.lucky.bean

class HomeTaskBean:LuckBean(1) {
    var bgIndex = 0
    var bonus: Double? = 0.0
    var id: String? = null
    var is_collect = 0
    var match_size: Int? = 0
    var power: Int? = 0
    var status: Int = 0
    var task_custom_data: String? = null
    var task_reward: Int? = 0
    var task_type: Int? = 0
    var user_id: String? = null
}
