/*
 * Extends BaseInfoBean with a nullable session, user id and user name.
 */
package com.normelin.lucky.bean

class UserBean : BaseInfoBean() {
    var session: String? = null
    var user_id: String? = null
    var user_name: String? = null
}
