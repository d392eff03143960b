/*
 * An IP lookup answer with nested parts: a country with code and name, and a location with
 * accuracy radius, coordinates and time zone. A missing nested object stays null.
 */
package com.normelin.lucky.bean

import androidx.annotation.Keep

@Keep
class IpLocationBean: LuckBean() {
    var city:String? = null
    var country: CountryBean? = null
    var ip:String? = null
    var location: LocationBean? = null

    @Keep
    class CountryBean {
        var code:String? = null
        var name:String? = null
    }

    @Keep
    class LocationBean {
        var accuracy_radius = 0
        /**
         * A 0.0 default cannot be told apart from a real location at 0,0.
         */
        var latitude:Double = 0.0
        var longitude:Double = 0.0
        var time_zone:String? = null
    }
}
