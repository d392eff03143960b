/*
 * Error payload carried inside EventMessage; equality, hashing and text form are all built from
 * the code, the message and the attached object.
 */
package com.normelin.lucky.base.event

class LuckError(val errCode:Int, val errMsg:String, private var errorObj:Any?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LuckError) return false

        if (errCode != other.errCode) return false
        if (errMsg != other.errMsg) return false
        // The attached objects are compared with their own equals, and two null objects count as
        // equal.
        if (errorObj != other.errorObj) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash mixes the three fields that equals compares using the 31 multiplier, so equal
        // errors hash alike; a null errorObj adds 0.
        var result = errCode
        result = 31 * result + errMsg.hashCode()
        result = 31 * result + (errorObj?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LuckError(errCode=$errCode, errMsg=$errMsg, errorObj=$errorObj)"
    }

}
