/*
 * Reads the whole response body as text and hands it to JsonHelper.fromJson with the Retrofit
 * target type. Errors are logged and rethrown.
 */
package com.normelin.lucky.network

import com.normelin.lucky.base.ErrorLogger
import com.normelin.lucky.util.JsonHelper
import okhttp3.ResponseBody
import retrofit2.Converter
import java.io.BufferedReader
import java.lang.reflect.Type

class ResponseBodyConverter<T> internal constructor(private val type: Type) : Converter<ResponseBody, T> {

    override fun convert(value: ResponseBody): T? {
        try {
            val reader = BufferedReader(value.charStream())
            val builder = StringBuilder()
            // readLine drops line terminators and the lines are joined with nothing between them.
            // For JSON this does no harm, since newlines may appear only as whitespace between
            // tokens.
            while (true) {
                val s = reader.readLine() ?: break
                builder.append(s)
            }
            val s = builder.toString()
            return JsonHelper.fromJson(s, type)
        } catch (e: Exception) {
            // A read or parse failure is logged and fails the call with its own error.
            ErrorLogger.error("convert", e)
            throw e
        }
    }
}
