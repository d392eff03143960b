/*
 * Static helpers around the default EventBus: errors and events are wrapped in an EventMessage
 * before posting, and unregister checks registration first.
 */
package com.normelin.lucky.base.event

import org.greenrobot.eventbus.EventBus

object EventPoster {
    @JvmStatic
    fun unregister(any: Any) {
        if (EventBus.getDefault().isRegistered(any)) {
            EventBus.getDefault().unregister(any)
        }
    }

    @JvmStatic
    fun postError(code: Int, errCode:Int, errorMessage:String, obj: Any? = null) {
        // An error travels as the only element of the argument list, so receivers read it back
        // with getFirst.
        EventBus.getDefault().post(EventMessage(code, arrayListOf(LuckError(errCode, errorMessage, obj))))
    }

    @JvmStatic
    fun postEvent(code: Int, vararg any: Any) {
        // The varargs are copied into an ArrayList because EventMessage takes that type; with no
        // varargs the list is empty and getFirst returns null.
        val objList = ArrayList<Any>()
        for (obj in any) {
            objList.add(obj)
        }
        EventBus.getDefault().post(EventMessage(code, objList))
    }

    @JvmStatic
    fun post(any: Any) {
        EventBus.getDefault().register(any)
    }
}
