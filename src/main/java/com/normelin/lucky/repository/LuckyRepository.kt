package com.normelin.lucky.repository

import c.c.i.t
import c.c.m.d_2
import c.c.m.h
import com.dbflow5.config.DBFlowDatabase
import com.dbflow5.config.FlowManager
import com.normelin.lucky.analytics.FirebaseEventTracker
import com.normelin.lucky.base.event.EventPoster
import com.normelin.lucky.bean.BaseInfoBean
import com.normelin.lucky.bean.HomeTaskBean
import com.normelin.lucky.bean.RedeemPayBean
import com.normelin.lucky.bean.RedeemPayHistoryBean
import com.normelin.lucky.bean.UserBean
import com.normelin.lucky.bean.UserBean_Table
import com.normelin.lucky.bean.UserInviteInfoBean
import com.normelin.lucky.bean.UserInviteInfoBean_Table
import com.normelin.lucky.bean.UserInviteSuccessBean
import com.normelin.lucky.prefs.UserPrefs
import com.normelin.lucky.ui.DeviceInfo

object LuckyRepository {
    val instance = this
    /**
     * Every read and write in this object goes through this single handle.
     */
    private val database: DBFlowDatabase = FlowManager.getDatabase("LuckDataBase")

    fun saveUser(userBean: UserBean) {
        userBean.save(database)
        // Event 17 carries the saved bean; updateUserInfo posts the same id.
        EventPoster.postEvent(17, userBean)
    }

    fun saveRedeemPays(
        list: ArrayList<RedeemPayBean>,
        error: ((transaction: h<Long>, throwable: Throwable) -> Unit)?,
        success: ((transaction: h<Long>, result: Long) -> Unit)?
    ) {
        // Replace all stored entries with the new list
        t.a(RedeemPayBean::class.java).d(database)
        d_2.d.a(FlowManager.b(RedeemPayBean::class.java)).let { insertTransaction ->
            insertTransaction.a(list)
            database.a(insertTransaction.a()).a(error, null, success)
        }
        // Logged as true unconditionally, whichever of error or success is invoked later.
        FirebaseEventTracker.instance.logGetExchangeListResult(true)
    }

    fun saveRedeemPayHistory(
        list: ArrayList<RedeemPayHistoryBean>,
        error: ((transaction: h<Long>, throwable: Throwable) -> Unit)?,
        success: ((transaction: h<Long>, result: Long) -> Unit)?
    ) {
        // Unlike saveRedeemPays, nothing is cleared first, so history rows are added to what is
        // stored.
        d_2.d.a(FlowManager.b(RedeemPayHistoryBean::class.java)).let {
            it.a(list)
            database.a(it.a()).a(error, null, success)
        }
    }

    fun updateUserInfo(infoBean: BaseInfoBean) {
        // Without a stored user for this device nothing is updated and no event is posted.
        getUser()?.let {
            // Only coin, power and play_giftcard are copied; every other stored field is kept.
            it.coin = infoBean.coin
            it.power = infoBean.power
            it.play_giftcard = infoBean.play_giftcard
            it.update(database)
            EventPoster.postEvent(17, it)
        }
    }

    /**
     * An accepted invite code adds coins: the user's info is updated like any other.
     */
    fun saveInviteSuccess(infoBean: UserInviteSuccessBean) {
        updateUserInfo(infoBean)
    }

    fun loadRedeemPayHistory(
        success: ((transaction: h<List<RedeemPayHistoryBean>>, result: List<RedeemPayHistoryBean>) -> Unit)?
    ) {
        t.a().a(RedeemPayHistoryBean::class).a(database) {
            // If the query throws, the result becomes an empty list instead of propagating.
            try {
                a(it)
            } catch (e: Exception) {
                arrayListOf<RedeemPayHistoryBean>()
            }
        }.a(
            { t, e -> success?.invoke(t, arrayListOf()) },
            null,
            success
        )
    }

    fun saveUserInviteInfo(userInviteInfoBean: UserInviteInfoBean) {
        // Any user_id already on the bean is overwritten with muid before saving.
        userInviteInfoBean.user_id = UserPrefs.instance.getMuid()
        userInviteInfoBean.save(database)
    }

    fun loadRedeemPays(
        success: ((transaction: h<List<RedeemPayBean>>, result: List<RedeemPayBean>) -> Unit)?
    ) {
        t.a().a(RedeemPayBean::class).a(database) {
            try {
                a(it)
            } catch (e: Exception) {
                arrayListOf<RedeemPayBean>()
            }
        }.a(
            { t, e -> success?.invoke(t, arrayListOf()) },
            null,
            success
        )
    }

    fun getUser(): UserBean? {
        // Rows are matched on user_id against DeviceInfo's muid.
        return t.a().a(UserBean::class).a(UserBean_Table.user_id.a(DeviceInfo.instance.muid)).g(database)
    }

    fun getUserInviteInfo(): UserInviteInfoBean? {
        return t.a().a(UserInviteInfoBean::class)
            .a(UserInviteInfoBean_Table.user_id.a(DeviceInfo.instance.muid))
            .g(database)
    }

    fun saveHomeTasks(
        list: ArrayList<HomeTaskBean>,
        error: ((transaction: h<Long>, throwable: Throwable) -> Unit)? = null,
        success: ((transaction: h<Long>, result: Long) -> Unit)? = null
    ) {
        // Replace all stored entries with the new list
        t.a(HomeTaskBean::class.java).d(database)
        d_2.d.a(FlowManager.b(HomeTaskBean::class.java)).let { insertTransaction ->
            insertTransaction.a(list)
            database.a(insertTransaction.a()).a(error, null, success)
        }
        FirebaseEventTracker.instance.logGetTaskListResult(true)
    }

    fun loadHomeTasks(
        success: ((transaction: h<List<HomeTaskBean>>, result: List<HomeTaskBean>) -> Unit)?
    ) {
        t.a().a(HomeTaskBean::class).a(database) {
            try {
                a(it)
            } catch (e: Exception) {
                arrayListOf<HomeTaskBean>()
            }
        }.a(
            { t, e -> success?.invoke(t, arrayListOf()) },
            null,
            success
        )
    }
}
