/*
 * Maps server response codes to named statuses; each companion check compares a nullable code with
 * one entry's code and returns true only on an exact match.
 */
package com.normelin.lucky.enums

enum class ApiStatus(val code: Int) {
    UNKNOW(-1),SUCCESS(1),
    COINS_NOT_ENOUGH(4000),
    TASK_PARAM_WRONG(40006),ENTER_PARAM_WRONG(70000),
    INVITE_YOUR_SELF(90001),INVITE_CODE_WRONG(90002),
    USER_HAS_INVITED(90003),USER_NOT_AUTHORIZATION(20000);

    companion object {
        /**
         * A null code never matches, so a missing status counts as not successful.
         */
        fun isSuccess(integer: Int?): Boolean = integer != null && integer == SUCCESS.code
        fun isInviteYourself(integer: Int?): Boolean = integer != null && integer == INVITE_YOUR_SELF.code
        fun isUserHasInvited(integer: Int?): Boolean = integer != null && integer == USER_HAS_INVITED.code
        fun isInviteCodeWrong(integer: Int?): Boolean = integer != null && integer == INVITE_CODE_WRONG.code
        fun isEnterParamWrong(integer: Int?): Boolean = integer != null && integer == ENTER_PARAM_WRONG.code
    }
}
