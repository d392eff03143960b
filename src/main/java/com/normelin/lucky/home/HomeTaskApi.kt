/*
 * Declares the Retrofit endpoints for the app report, session, home tasks, power reward, redeem
 * lists and history, redeeming, invites and unlocking. Each returns an RxJava Observable that
 * emits the parsed reply. A QueryMap's entries go out as URL query parameters, and a String @Body
 * is sent as the text given. @JvmSuppressWildcards keeps Map<String, Any> from becoming a wildcard
 * type in the JVM signature, which Retrofit rejects for parameter types.
 */
package com.normelin.lucky.home

import com.normelin.lucky.bean.CoinRedeemSuccess
import com.normelin.lucky.bean.FinishHomeTaskBean
import com.normelin.lucky.bean.HomeTaskBean
import com.normelin.lucky.bean.IpInfoBean
import com.normelin.lucky.bean.RedeemPayBean
import com.normelin.lucky.bean.RedeemPayHistoryBean
import com.normelin.lucky.bean.SessionBean
import com.normelin.lucky.bean.UnLockSuccessBean
import com.normelin.lucky.bean.UserInviteInfoBean
import com.normelin.lucky.bean.UserInviteSuccessBean
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * The server calls HomeTaskRepository makes. Bodies are JSON text; the session goes in the query.
 */
@JvmSuppressWildcards
interface HomeTaskApi {

    @POST("app/report")
    fun appReport(@Body json: String): Observable<String>

    @POST("home/tasks")
    fun getHomeTask(@QueryMap params: Map<String, Any>, @Body json: String): Observable<ArrayList<HomeTaskBean>>

    /**
     * The only call with neither a query map nor a body.
     */
    @GET("ip")
    fun getIpInfo(): Observable<IpInfoBean>

    @GET("power/reward")
    fun getMainPowerReward(@QueryMap params: Map<String, Any>): Observable<String>

    @GET("redeem/list")
    fun getRedeem(@QueryMap params: Map<String, Any>): Observable<ArrayList<RedeemPayBean>>

    @GET("redeem/history")
    fun getRedeemHistory(@QueryMap params: Map<String, Any>): Observable<ArrayList<RedeemPayHistoryBean>>

    @GET("invite/info")
    fun getUserInvitedInfo(@QueryMap params: Map<String, Any>): Observable<UserInviteInfoBean>

    /**
     * Takes only a body and no query map, unlike the other session-bearing calls.
     */
    @POST("session")
    fun getSession(@Body json: String): Observable<SessionBean>

    @POST("home/tasks/finish")
    fun finishHomeTask(@QueryMap params: Map<String, Any>, @Body json: String): Observable<FinishHomeTaskBean>

    @POST("redeem")
    fun toRedeem(@QueryMap params: Map<String, Any>, @Body json: String): Observable<CoinRedeemSuccess>

    @POST("redeem/giftcard")
    fun toRedeemGiftCard(@QueryMap params: Map<String, Any>, @Body json: String): Observable<CoinRedeemSuccess>

    @POST("invite/check")
    fun checkInvitedCode(@QueryMap params: Map<String, Any>, @Body json: String): Observable<UserInviteSuccessBean>

    /**
     * The only POST with no body: everything it sends travels in the query map.
     */
    @POST("task/unlock")
    fun unlock(@QueryMap params: Map<String, Any>): Observable<UnLockSuccessBean>
}
