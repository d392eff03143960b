/*
 * Holds the ip call's answer as plain strings, each null when the reply lacks it.
 */
package com.normelin.lucky.bean

import androidx.annotation.Keep

@Keep
class IpInfoBean: LuckBean() {
    var city: String? = null
    var country: String? = null
    var ip: String? = null
    var loc: String? = null
    var org: String? = null
    var region: String? = null
}
