/*
 * Turns any value into a request body by writing its toString() as UTF-8, so the value's string
 * form must already be the text to send. A RequestBody passes through as is. Failures print a
 * stack trace and return null.
 */
package com.normelin.lucky.network

import android.text.TextUtils
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import retrofit2.Converter
import java.io.OutputStreamWriter
import java.nio.charset.Charset

class RequestBodyConverter<T> internal constructor(private val mediaType: String?) : Converter<T, RequestBody> {

    override fun convert(value: T): RequestBody? {

        if (value is RequestBody) return value

        val buffer: Buffer
        var type: MediaType?
        try {
            buffer = Buffer()
            val writer = OutputStreamWriter(buffer.outputStream(), Charset.forName("UTF-8"))
            writer.write(value.toString())
            writer.close()

            // A null or empty mediaType defaults to JSON in UTF-8, and the same default is used if
            // parsing throws.
            if (TextUtils.isEmpty(mediaType)) {
                type = MediaType.parse("application/json; charset=UTF-8")
            } else {
                try {
                    type = MediaType.parse(mediaType!!)
                } catch (e: Exception) {
                    type = MediaType.parse("application/json; charset=UTF-8")
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

        try {

            // readByteArray drains the buffer, so the written bytes are taken exactly once here.
            return RequestBody.create(type, buffer.readByteArray())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }
}
