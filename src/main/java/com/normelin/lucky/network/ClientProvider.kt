/*
 * Builds one shared OkHttpClient on the first read of client and returns that same instance on
 * every later read. When AppContext reports debug enabled, full body logging is added ahead of
 * RequestInterceptor. A 10 MiB response cache is attached only if the app context has a cache
 * directory.
 */
package com.normelin.lucky.network

import com.normelin.lucky.base.AppContext
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.io.File
import java.util.concurrent.TimeUnit

object ClientProvider {

    private var okHttpClient: OkHttpClient? = null

    val client: OkHttpClient
        get() {
            if (okHttpClient == null) {

                val builder = OkHttpClient.Builder()
                if (AppContext.isDebugEnabled()) {
                    val logging = HttpLoggingInterceptor()
                    logging.setLevel(HttpLoggingInterceptor.Level.BODY)

                    builder.addInterceptor(logging)
                }

                builder
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
                    .readTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
                    .addInterceptor(RequestInterceptor())
                // With no context yet, the client is built without a cache, and because it is
                // stored it stays without one for the rest of the process.
                val httpCacheDirectory: File? = AppContext.getContext()?.cacheDir
                if (httpCacheDirectory != null) {
                    builder.cache(Cache(httpCacheDirectory, (10 * 1024 * 1024).toLong()))
                }
                okHttpClient = builder.build()

            }

            return okHttpClient as OkHttpClient
        }
}
