/*
 * Adds no members; it is BaseInfoBean under its own type name.
 */
package com.normelin.lucky.bean

class UserInviteSuccessBean : BaseInfoBean()
