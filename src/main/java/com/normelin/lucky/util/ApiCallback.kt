/*
 * An RxJava observer base that routes each emitted value to onSuccess and turns each error into a
 * numeric code and message. Subclasses implement only onSuccess and onError(code, errorMsg);
 * completion is ignored.
 */
package com.normelin.lucky.util

import com.normelin.lucky.bean.HttpRuntimeException
import com.normelin.lucky.enums.ApiStatus
import io.reactivex.observers.DisposableObserver
import retrofit2.HttpException
import java.io.IOException

/**
 * Results go to onSuccess. Failures go to onError(code, message): the server's error body for an
 * HTTP error, -102 for a failed connection and -101 for anything else.
 */
abstract class ApiCallback<T : Any> : DisposableObserver<T>() {

    abstract fun onSuccess(result: T)

    abstract fun onError(code: Int, errorMsg: String)

    override fun onNext(t: T) {
        onSuccess(t)
    }

    override fun onError(e: Throwable) {
        when (e) {
            is HttpException -> {
                // Starts from the unknown code and the HTTP status message. Each is replaced only
                // by a field the error body actually carries. For example, an error_code of "abc"
                // fails toIntOrNull, so the unknown code stays.
                var code = ApiStatus.UNKNOW.code
                var msg = e.message()
                // An unreadable or unparsable body is swallowed by the catch below, so the
                // defaults above are still reported.
                try {
                    val body = e.response()?.errorBody()?.string()
                    val ex: HttpRuntimeException? = if (body.isNullOrEmpty()) null
                        else JsonHelper.fromJson(body, HttpRuntimeException::class.java)
                    ex?.error_code?.toIntOrNull()?.let { code = it }
                    ex?.error_message?.let { msg = it }
                } catch (_: Exception) {
                }
                onError(code, msg)
            }
            is IOException -> onError(-102, e.message ?: e.toString())
            else -> onError(-101, e.message ?: e.toString())
        }
    }

    override fun onComplete() {
    }
}
