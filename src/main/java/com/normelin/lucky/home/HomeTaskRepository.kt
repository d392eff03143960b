/*
 * Wraps the calls to a rewards and home-task backend, each made through one Retrofit service with
 * RxJava. Each public method builds a JSON body and/or a "session" query parameter, runs the
 * request on the io scheduler, and delivers the result on the Android main thread. It registers
 * the Disposable with BaseRepository through addDisposable. Every request has its own nested
 * ApiCallback, which saves the response to IdentityPrefs, UserPrefs or LuckyRepository and then
 * broadcasts it through EventPoster under a numeric id, or posts an error under that same id.
 * Order matters: reportDevice needs the server IP that IpLocationObserver stores, and loadSession
 * also reads that IP and the country saved there.
 */
package com.normelin.lucky.home

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.normelin.lucky.analytics.FirebaseEventTracker
import com.normelin.lucky.analytics.ThinkingDataTracker
import com.normelin.lucky.base.AppContext
import com.normelin.lucky.base.ErrorLogger
import com.normelin.lucky.base.event.EventPoster
import com.normelin.lucky.bean.CoinRedeemSuccess
import com.normelin.lucky.bean.FinishHomeTaskBean
import com.normelin.lucky.bean.HomeTaskBean
import com.normelin.lucky.bean.IpInfoBean
import com.normelin.lucky.bean.RedeemPayBean
import com.normelin.lucky.bean.RedeemPayHistoryBean
import com.normelin.lucky.bean.SessionBean
import com.normelin.lucky.bean.UnLockSuccessBean
import com.normelin.lucky.bean.UserBean
import com.normelin.lucky.bean.UserInviteInfoBean
import com.normelin.lucky.bean.UserInviteSuccessBean
import com.normelin.lucky.enums.ApiStatus
import com.normelin.lucky.network.BaseRepository
import com.normelin.lucky.network.ParamBuilder
import com.normelin.lucky.network.RetrofitProvider
import com.normelin.lucky.prefs.IdentityPrefs
import com.normelin.lucky.prefs.UserPrefs
import com.normelin.lucky.repository.LuckyRepository
import com.normelin.lucky.ui.DeviceInfo
import com.normelin.lucky.util.ApiCallback
import com.normelin.lucky.util.DeviceUtils
import com.normelin.lucky.util.JsonHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.TimeZone

class HomeTaskRepository: BaseRepository() {

    /**
     * One service instance serves every request in this repository; each call returns an RxJava
     * stream that is subscribed at once.
     */
    private val model: HomeTaskApi = RetrofitProvider.instance.create(HomeTaskApi::class.java)

    /**
     * Sends the package name, device signature, app version, stored server IP and country code as
     * a raw JSON string. If fetchIpLocation has not yet stored an IP, it posts error -101 under id
     * 9 and sends nothing.
     */
    fun reportDevice(){
        val serverIp: String? =  IdentityPrefs.instance.getServerIp()
        if (TextUtils.isEmpty(serverIp)){
            EventPoster.postError(9, -101, "empty")
            return
        }
        val obj: JSONObject = JsonHelper.createJsonObject()
        obj.put("product_id", AppContext.getContext()?.packageName)
        obj.put("serial_number", DeviceInfo.instance.deviceSignature)
        obj.put("product_version", AppContext.getContext()?.let { DeviceUtils.getAppVersionName(it) })
        obj.put("ip", serverIp)
        obj.put("country_code", IdentityPrefs.instance.getCid())
        val json = obj.toJSONString()
        val d = model.appReport(json)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(AppReportObserver())
        // Registering the subscription with the base class lets it be disposed later, so callbacks
        // need not reach a dead screen.
        addDisposable(d)
    }

    /**
     * Success is judged by searching the raw response text for the substring "success", not by
     * parsing a status field. Any body containing that word anywhere counts as success.
     */
    class AppReportObserver: ApiCallback<String>(){

        override fun onSuccess(result: String) {
            if (result.contains("success")){
                // A parse failure is swallowed, and the stored salt is overwritten only when
                // "esalt" is present. Event 9 is posted with the raw text in every case that
                // passed the substring check.
                try {
                    val o: JSONObject? = JsonHelper.parseJsonObject(result)
                    val esalt = o?.getString("esalt")
                    if (esalt != null) {
                        IdentityPrefs.instance.setSalt(esalt)
                    }
                }catch (_: Exception){

                }
                EventPoster.postEvent(9, result)
            }else{
                // If the text lacks "success", the whole raw response becomes the error message
                // under code -103.
                EventPoster.postError(9, -103, result)
            }
        }

        override fun onError(code: Int, errorMsg: String) {
            EventPoster.postError(9, code, errorMsg)
        }
    }

    /**
     * The user id goes in the JSON body and the session goes as a query parameter; the reply is a
     * list of tasks.
     */
    fun fetchHomeTask() {
        val body: JSONObject = JsonHelper.createJsonObject()
        body.put("user_id", UserPrefs.instance.getMuid())
        val param: ParamBuilder = ParamBuilder()
        param.put("session", DeviceInfo.instance.session)
        val p: Map<String, Any> = param.getParams()
        val json = body.toJSONString()
        val d = model.getHomeTask(p, json)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(HomeTaskObserver())
        addDisposable(d)
    }

    class HomeTaskObserver: ApiCallback<ArrayList<HomeTaskBean>>(){

        override fun onSuccess(result: ArrayList<HomeTaskBean>) {
            // Both lambdas given to saveHomeTasks post the same event 11 with the fetched list.
            // Listeners therefore get the server list whichever callback the save invokes.
            LuckyRepository.instance.saveHomeTasks(result, { _, _ ->
                EventPoster.postEvent(11, result)
            }, { _, _ ->
                EventPoster.postEvent(11, result)
            })
        }

        override fun onError(code: Int, errorMsg: String) {
            EventPoster.postError(11, code, errorMsg)
        }
    }

    /**
     * This request carries no parameters. Its result seeds the IP, country and city that later
     * requests read from IdentityPrefs.
     */
    fun fetchIpLocation(){
        val d = model.getIpInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(IpLocationObserver())
        addDisposable(d)
    }


    class IpLocationObserver: ApiCallback<IpInfoBean>(){
        override fun onSuccess(result: IpInfoBean) {
            // A null or empty IP goes through this observer's own onError. Listeners then see
            // error id 1, and Firebase logs a failed IP check with an empty IP, just as for a
            // network error.
            if (result.ip.isNullOrEmpty()){
                onError(-101, "emplty")
                return
            }
            // The check above guarantees the value is non-null here.
            IdentityPrefs.instance.setServerIp(result.ip!!)
            val country: String? = result.country
            // The same country value is written as both cid and uid; a null country leaves both
            // unchanged.
            if (country != null) {
                IdentityPrefs.instance.setCid(country)
                IdentityPrefs.instance.setUid(country)
            }
            result.city?.let { IdentityPrefs.instance.setCity(it) }
            try {
                val loc: String? = result.loc
                // The loc value is split on commas and any trailing empty parts are dropped. For
                // example, "a,b" gives locale "a" and language "b". But "a," gives only ["a"], so
                // reading tmp[1] throws; that is caught and logged, and the locale has already
                // been set.
                if (loc != null && loc.contains(",")){
                    val tmp = loc.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    IdentityPrefs.instance.setLocale(tmp[0])
                    IdentityPrefs.instance.setLanguage(tmp[1])
                }
            }catch (e: Exception){
                ErrorLogger.error("LW", e)
            }
            // Event 1 is posted even if the locale parsing above failed.
            EventPoster.postEvent(1)
            // The IP is read back from prefs. If that returns null, the Firebase success log is
            // skipped, but event 1 has already gone out.
            val serverIp = IdentityPrefs.instance.getServerIp() ?: return
            FirebaseEventTracker.instance.logIpCheck(true, serverIp)
        }

        override fun onError(code: Int, errorMsg: String) {
            EventPoster.postError(1, code, errorMsg)
            FirebaseEventTracker.instance.logIpCheck(false, "")
        }
    }

    fun fetchMainPowerReward(){
        // the body is built but not sent; only the session parameter goes out
        val body: JSONObject = JsonHelper.createJsonObject()
        body.put("user_id", UserPrefs.instance.getMuid())
        val param: ParamBuilder = ParamBuilder()
        param.put("session", DeviceInfo.instance.session)
        val d = model.getMainPowerReward(param.getParams())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(CustomDataObserver())
        addDisposable(d)
    }

    /**
     * Stores custom_data only when the response is non-empty and holds that key. onError does
     * nothing, so a failure posts no event and keeps the previously stored value.
     */
    class CustomDataObserver: ApiCallback<String>(){
        override fun onSuccess(result: String) {
            if (!TextUtils.isEmpty(result)){
                val o: JSONObject? = JsonHelper.parseJsonObject(result)
                o?.getString("custom_data")?.let { IdentityPrefs.instance.setCustomData(it) }
            }
        }

        override fun onError(code: Int, errorMsg: String) {

        }
    }

    /**
     * The session is the only input; the reply is a list of redeem options.
     */
    fun fetchRedeemList(){
        val param: ParamBuilder = ParamBuilder()
        param.put("session", DeviceInfo.instance.session)
        val d = model.getRedeem(param.getParams())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(RedeemListObserver())
        addDisposable(d)
    }

    class RedeemListObserver: ApiCallback<ArrayList<RedeemPayBean>>(){
        override fun onSuccess(result: ArrayList<RedeemPayBean>) {
            // As with home tasks, both save callbacks post event 13 with the same list.
            LuckyRepository.instance.saveRedeemPays(result, { _, _ ->
                EventPoster.postEvent(13, result)
            }, { _, _ ->
                EventPoster.postEvent(13, result)
            })
        }

        override fun onError(code: Int, errorMsg: String) {
            EventPoster.postError(13, code, errorMsg)
            // Only the error path logs the exchange-list result to Firebase; the success path logs
            // nothing there.
            FirebaseEventTracker.instance.logGetExchangeListResult(false)
        }
    }

    /**
     * Fetches redeem history with just the session; the observer saves it and posts event 14
     * through either save callback.
     */
    fun fetchRedeemHistory(){
        val param: ParamBuilder = ParamBuilder()
        param.put("session", DeviceInfo.instance.session)
        val d = model.getRedeemHistory(param.getParams())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(RedeemHistoryObserver())
        addDisposable(d)
    }

    class RedeemHistoryObserver: ApiCallback<ArrayList<RedeemPayHistoryBean>>(){
        override fun onSuccess(result: ArrayList<RedeemPayHistoryBean>) {
            LuckyRepository.instance.saveRedeemPayHistory(result, { _, _ ->
                EventPoster.postEvent(14, result)
            }, { _, _ ->
                EventPoster.postEvent(14, result)
            })
        }

        override fun onError(code: Int, errorMsg: String) {
            EventPoster.postError(14, code, errorMsg)
        }
    }

    fun fetchUserInvitedInfo(){
        val param: ParamBuilder = ParamBuilder()
        param.put("session", DeviceInfo.instance.session)
        val d = model.getUserInvitedInfo(param.getParams())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(InviteInfoObserver())
        addDisposable(d)
    }

    class InviteInfoObserver: ApiCallback<UserInviteInfoBean>(){
        override fun onSuccess(result: UserInviteInfoBean) {
            // The invite info is saved before event 15 is posted, so listeners reading
            // LuckyRepository see the new data.
            LuckyRepository.instance.saveUserInviteInfo(result)
            EventPoster.postEvent(15, result)
        }

        override fun onError(code: Int, errorMsg: String) {
            EventPoster.postError(15, code, errorMsg)
        }
    }

    /**
     * Builds a body of the form {"user": {...}, "location": {...}}, with the country code in both
     * parts. The notify argument only decides whether SessionObserver also posts event 22 after
     * saving.
     */
    fun loadSession(notify: Boolean = true) {
        val root: JSONObject = JsonHelper.createJsonObject()

        val user: JSONObject = JsonHelper.createJsonObject()
        user.put("serial_number", DeviceInfo.instance.deviceSignature)
        user.put("country_code", IdentityPrefs.instance.getCid())
        user.put("device_id", DeviceInfo.instance.deviceKey)
        // This is the short, non-daylight display name of the default zone (daylight false, style
        // TimeZone.SHORT), for example "GMT+08:00".
        user.put("timezone", TimeZone.getDefault().getDisplayName(false, 0))
        // The flag is sent as 1 when DeviceUtils reports an active VPN, and 0 otherwise.
        user.put("is_ladder", if (DeviceUtils.isVpnActive()) 1 else 0)
        user.put("operator", DeviceUtils.getCarrierName())
        user.put("language", DeviceUtils.getLocale())
        root.put("user", user)

        val location: JSONObject = JsonHelper.createJsonObject()
        location.put("product_id", AppContext.getContext()?.packageName)
        location.put("product_version", AppContext.getContext()?.let { DeviceUtils.getAppVersionName(it) })
        // If no IP has been stored yet, this puts null. fastjson's toJSONString leaves null values
        // out by default, so the key would not be sent at all.
        location.put("ip", IdentityPrefs.instance.getServerIp())
        location.put("platform", "Android")
        location.put("country_code", IdentityPrefs.instance.getCid())
        root.put("location", location)

        val json = root.toJSONString()
        val d = model.getSession(json)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(SessionObserver(notify))
        addDisposable(d)
    }

    /**
     * The notify flag is captured per request, so each loadSession call decides for itself whether
     * event 22 follows.
     */
    class SessionObserver(private val notify: Boolean): ApiCallback<SessionBean>(){

        override fun onSuccess(result: SessionBean) {
            // The enter flag is true only when say_hi is exactly 1; null or any other value stores
            // false.
            if (result.say_hi == 1){
                IdentityPrefs.instance.setEnterFlag(true)
            }else{
                IdentityPrefs.instance.setEnterFlag(false)
            }
            // Each field is stored only when present, so a missing field leaves the previously
            // saved value. The numeric settings are converted with toInt before storing.
            result.user?.user_id?.let { UserPrefs.instance.setMuid(it) }
            result.session?.let { UserPrefs.instance.setSession(it) }
            result.power_per_video?.let { UserPrefs.instance.setPowerPerVideo(it.toInt()) }
            result.task_number_for_interstitial?.let { UserPrefs.instance.setTaskNumberForInterstitial(it.toInt()) }
            result.task_unlock_coin?.let { UserPrefs.instance.setTaskUnlockCoin(it.toInt()) }
            // A UserBean is assembled from both user and user_info; any missing part leaves the
            // matching field null. It is saved before event 10 fires, then passed to
            // ThinkingDataTracker.
            val bean: UserBean = UserBean()
            bean.coin = result.user_info?.coin
            bean.play_giftcard = result.user_info?.play_giftcard
            bean.power = result.user_info?.power
            bean.user_id = result.user?.user_id
            bean.session = result.session
            bean.user_name = result.user?.user_name
            LuckyRepository.instance.saveUser(bean)
            EventPoster.postEvent(10, result)
            ThinkingDataTracker.instance.setUserProperties(bean)
            if (notify)
                EventPoster.postEvent(22)
        }

        override fun onError(code: Int, errorMsg: String) {
            EventPoster.postError(10, code, errorMsg)
        }
    }

    /**
     * Every field of the task is echoed back in the body, and the session travels as a query
     * parameter. The task bean is also handed to the observer to post on success.
     */
    fun finishHomeTask(homeTaskBean: HomeTaskBean) {
        val body: JSONObject = JsonHelper.createJsonObject()
        body.put("user_id", homeTaskBean.user_id)
        body.put("bonus", homeTaskBean.bonus)
        body.put("id", homeTaskBean.id)
        body.put("is_collect", homeTaskBean.is_collect)
        body.put("match_size", homeTaskBean.match_size)
        body.put("status", homeTaskBean.status)
        body.put("task_type", homeTaskBean.task_type)
        body.put("task_reward", homeTaskBean.task_reward)
        body.put("power", homeTaskBean.power)
        val param: ParamBuilder = ParamBuilder()
        param.put("session", DeviceInfo.instance.session)
        val p: Map<String, Any> = param.getParams()
        val json = body.toJSONString()
        val d = model.finishHomeTask(p, json)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(FinishHomeTaskObserver(homeTaskBean))
        addDisposable(d)
    }

    class FinishHomeTaskObserver(private val homeTask: HomeTaskBean) :
        ApiCallback<FinishHomeTaskBean>() {
        override fun onSuccess(result: FinishHomeTaskBean) {
            // Only status 1 counts as success. A null status posts error code -104; any other
            // status is itself used as the code. For example, status 0 posts postError(12, 0,
            // "wrong status"), and the Firebase task-list result is logged as false.
            if (result.status == null || result.status!!.toInt() != 1) {
                EventPoster.postError(
                    12,
                    result.status ?: -104,
                    "wrong status"
                )
                FirebaseEventTracker.instance.logGetTaskListResult(false)
                return
            }

            // User info is updated first. The refreshed task list is saved with only a success
            // callback, so event 11 fires only if that save reports success.
            result.user_info?.let { LuckyRepository.instance.updateUserInfo(it) }
            val list: ArrayList<HomeTaskBean>? = result.task_records
            list?.let {
                LuckyRepository.instance.saveHomeTasks(list, success = { _, _ ->
                    EventPoster.postEvent(11, list)
                })
            }
            // Event 12 carries the task that was submitted, not the server reply, and fires
            // whether or not task_records was present.
            EventPoster.postEvent(12, homeTask)
        }

        override fun onError(code: Int, errorMsg: String) {
            EventPoster.postError(12, code, errorMsg)
            FirebaseEventTracker.instance.logGetTaskListResult(false)
        }
    }

    /**
     * Sends the redeem option id, user id and payout account in the body, with the session as a
     * query parameter.
     */
    fun submitRedeem(redeemPayBean: RedeemPayBean, account: String) {
        val body: JSONObject = JsonHelper.createJsonObject()
        body.put("redeem_id", redeemPayBean.id)
        // user_id here is the muid saved by SessionObserver.
        body.put("user_id", DeviceInfo.instance.muid)
        body.put("pay_account", account)
        val param: ParamBuilder = ParamBuilder()
        param.put("session", DeviceInfo.instance.session)
        val json = body.toJSONString()
        val d = model.toRedeem(param.getParams(), json)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(RedeemCoinObserver())
        addDisposable(d)
    }

    class RedeemCoinObserver: ApiCallback<CoinRedeemSuccess>(){

        override fun onSuccess(result: CoinRedeemSuccess) {
            // Unlike FinishHomeTaskObserver, any non-1 or missing status always uses code -104.
            // The message is the server's if present, otherwise "redeem fail".
            if (result.result?.status == null || result.result!!.status!!.toInt() != 1){
                EventPoster.postError(18, -104, result.result?.message?: "redeem fail")
                return
            }
            // Event 22 is posted only when the reply carries user_info, and always after that info
            // is stored. Event 18 then follows.
            result.user_info?.let { LuckyRepository.instance.updateUserInfo(it); EventPoster.postEvent(22)}
            EventPoster.postEvent(18, result)
        }

        override fun onError(code: Int, errorMsg: String) {
            EventPoster.postError(18, code, errorMsg)
        }
    }

    /**
     * Uses the same flow as submitRedeem, but the body names a gift card number instead of a
     * redeem id, and results go under id 19.
     */
    fun submitGiftCardRedeem(giftCardNumber: Int, account: String){
        val body: JSONObject = JsonHelper.createJsonObject()
        body.put("giftcard_number", giftCardNumber)
        body.put("user_id", DeviceInfo.instance.muid)
        body.put("pay_account", account)
        val param: ParamBuilder = ParamBuilder()
        param.put("session", DeviceInfo.instance.session)
        val json = body.toJSONString()
        val d = model.toRedeemGiftCard(param.getParams(), json)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(RedeemGiftCardObserver())
        addDisposable(d)
    }

    class RedeemGiftCardObserver: ApiCallback<CoinRedeemSuccess>(){

        override fun onSuccess(result: CoinRedeemSuccess) {
            if (result.result?.status == null || result.result!!.status!!.toInt() != 1){
                EventPoster.postError(19, -104, result.result?.message?: "redeem fail")
                return
            }
            // Updates stored user info and posts event 22 only when user_info is present; event 19
            // follows.
            result.user_info?.let { LuckyRepository.instance.updateUserInfo(it); EventPoster.postEvent(22) }
            EventPoster.postEvent(19, result)
        }

        override fun onError(code: Int, errorMsg: String) {
            EventPoster.postError(19, code, errorMsg)
        }
    }

    /**
     * The session is sent twice, once in the JSON body and once as a query parameter.
     */
    fun checkInviteCode(inviteCode: String){
        val body: JSONObject = JsonHelper.createJsonObject()
        body.put("session", DeviceInfo.instance.session)
        body.put("invite_code", inviteCode)
        val param: ParamBuilder = ParamBuilder()
        param.put("session", DeviceInfo.instance.session)
        val json = body.toJSONString()
        val d = model.checkInvitedCode(param.getParams(), json)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(InviteCodeObserver(inviteCode))
        addDisposable(d)
    }

    /**
     * The invite code is kept so that both success and failure can be reported to Firebase with
     * the code the user typed.
     */
    class InviteCodeObserver(private val inviteCode: String): ApiCallback<UserInviteSuccessBean>(){

        override fun onSuccess(result: UserInviteSuccessBean) {
            LuckyRepository.instance.saveInviteSuccess(result)
            EventPoster.postEvent(16, result)
            FirebaseEventTracker.instance.logInviteReferral(inviteCode, "success")
        }

        override fun onError(code: Int, errorMsg: String) {
            EventPoster.postError(16, code, errorMsg)
            // The branches are tested in order, so a code matching several predicates gets the
            // first reason. Codes matching none give a null reason, which is still passed to
            // Firebase.
            val reason: String? = when {
                ApiStatus.isInviteYourself(code) -> "inviteself"
                ApiStatus.isInviteCodeWrong(code) || ApiStatus.isEnterParamWrong(code) -> "invalidcode"
                ApiStatus.isUserHasInvited(code) -> "alreadyinvited"
                else -> null
            }
            FirebaseEventTracker.instance.logInviteReferral(inviteCode, reason)
        }
    }

    /**
     * The request carries only the session. taskId rides in the observer, so the success path
     * knows which task to mark unlocked locally.
     */
    fun unlockTask(taskId: Int){
        val param: ParamBuilder = ParamBuilder()
        param.put("session", DeviceInfo.instance.session)
        val d = model.unlock(param.getParams())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(UnlockTaskObserver(taskId))
        addDisposable(d)
    }

    class UnlockTaskObserver(private val taskId: Int): ApiCallback<UnLockSuccessBean>(){

        override fun onSuccess(result: UnLockSuccessBean) {
            // User info is applied before the status check, so even a failed unlock updates the
            // stored user info when the reply has it.
            result.user_info?.let { LuckyRepository.instance.updateUserInfo(it) }
            if (ApiStatus.isSuccess(result.result?.status)){
                UserPrefs.instance.setTaskLocked(taskId, false)
                EventPoster.postEvent(21, taskId)
                EventPoster.postEvent(22)
            }else{
                // On failure this delegates to onError using the server status, or -101 when it is
                // missing, so listeners see the same error id 21 as for a network failure.
                onError(result.result?.status ?: -101, result.result?.message ?: "Error")
            }
        }

        override fun onError(code: Int, errorMsg: String) {
            EventPoster.postError(21, code, errorMsg)
        }
    }

}
