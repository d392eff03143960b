package com.normelin.lucky.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * OkHttp runs application interceptors in the order they are added. In debug builds the logger
 * runs before this one, so changes made here are not logged.
 */
class RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()

        val builder = request.newBuilder()

        // The URL is read but the request is passed on unchanged
        val httpUrl = request.url()
        val url = httpUrl.toString()

        return chain.proceed(builder.build())


    }
}
