/*
 * Retrofit converter factory that gives every request body to RequestBodyConverter with the
 * configured media type, and every response body to ResponseBodyConverter with the target type. It
 * answers for all types and never returns null, so a converter factory registered after it is
 * never consulted.
 */
package com.normelin.lucky.network

import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class JsonConverterFactory (jsonObject: JSONObject, private val mediaTypeStr: String?) : Converter.Factory() {

    companion object Factory {

        @JvmStatic
        fun create(mediaTypeStr: String?): JsonConverterFactory {
            return newInstance(JSONObject(), mediaTypeStr)
        }

        @JvmStatic
        private fun newInstance(jsonObject: JSONObject, mediaTypeStr: String?): JsonConverterFactory {
            return JsonConverterFactory(jsonObject, mediaTypeStr)
        }
    }



    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<Annotation>, methodAnnotations: Array<Annotation>, retrofit: Retrofit): Converter<*, RequestBody>? {
        // A null or empty mediaTypeStr falls back to JSON inside the converter.
        return RequestBodyConverter<Any?>(mediaTypeStr)
    }

    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        return ResponseBodyConverter<Any>(type)
    }
}
