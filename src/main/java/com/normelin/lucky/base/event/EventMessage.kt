/*
 * Pairs an event code with an optional argument list; getFirst returns the first argument, or null
 * when the list is null or empty.
 */
package com.normelin.lucky.base.event

class EventMessage(val code: Int, private var args: ArrayList<Any>?) {

    fun getFirst(): Any? {
        return if (args?.isNotEmpty() == true) {
            args?.get(0)
        } else {
            null
        }
    }
}
