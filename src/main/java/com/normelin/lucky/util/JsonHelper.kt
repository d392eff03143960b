package com.normelin.lucky.util

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import java.lang.reflect.Type

/**
 * JSON through fastjson. A String target gets the raw text back unparsed.
 */
object JsonHelper {

    fun createJsonObject(): JSONObject = JSONObject()

    /**
     * Null, empty or malformed text gives null.
     */
    fun parseJsonObject(text: String?): JSONObject? = try {
        JSON.parseObject(text)
    } catch (e: Exception) {
        null
    }

    fun toJson(any: Any): String = JSON.toJSONString(any)

    @Suppress("UNCHECKED_CAST")
    fun <T> fromJson(text: String, type: Type): T {
        if (type == String::class.java) return text as T
        return JSON.parseObject(text, type)
    }
}
