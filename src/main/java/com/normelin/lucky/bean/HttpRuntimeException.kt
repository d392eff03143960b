/*
 * Runtime exception carrying an API error code and message; the code starts as ApiStatus.UNKNOW's
 * code turned into a string.
 */
package com.normelin.lucky.bean

import androidx.annotation.Keep
import com.normelin.lucky.enums.ApiStatus

@Keep
class HttpRuntimeException: RuntimeException() {
    var error_code:String? = ApiStatus.UNKNOW.code.toString()
    var error_message:String? = null
}
