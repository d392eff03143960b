/*
 * Lazily builds one Retrofit instance from ApiConfig.baseUrl, the shared OkHttpClient, the JSON
 * converter factory and the RxJava2 call adapter. It then creates every service interface from
 * that instance.
 */
package com.normelin.lucky.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object RetrofitProvider {
    val instance = this

    private var retrofit: Retrofit? = null
    private var client: OkHttpClient? = null

    fun <T> create(cls: Class<T>): T {
        // The base URL and client are read only on the first create call.
        if (retrofit == null) {
            if (client == null) client = ClientProvider.client
            // A null media type makes request bodies default to JSON.
            retrofit = buildRetrofit(ApiConfig.baseUrl, null, client!!)
        }
        return retrofit!!.create(cls)
    }

    private fun buildRetrofit(url: String, mediaTypeStr: String?, client: OkHttpClient): Retrofit {
        val builder = Retrofit.Builder()
        builder
            .baseUrl(url)
            .addConverterFactory(JsonConverterFactory.create(mediaTypeStr))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(client)
        return builder.build()
    }
}
