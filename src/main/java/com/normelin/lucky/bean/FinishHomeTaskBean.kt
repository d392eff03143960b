/*
 * Result of finishing a home task: a status, the refreshed task records and updated balances.
 */
package com.normelin.lucky.bean

data class FinishHomeTaskBean(
    var status:Int? = 0,
    var task_records:ArrayList<HomeTaskBean>? = null,
    var user_info:BaseInfoBean? = null
)
