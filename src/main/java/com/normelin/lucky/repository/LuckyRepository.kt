/*
 * Reads and writes the local DBFlow tables for the user, invite info, redeem pay options, redeem
 * history and home tasks, all through one database looked up by name. User and invite rows are
 * looked up by DeviceInfo's muid, so updateUserInfo changes nothing until getUser finds a stored
 * row. Loads run asynchronously and hand a list to the success callback even on failure. User
 * changes are posted as event 17.
 */
package com.normelin.lucky.repository

import com.dbflow5.config.DBFlowDatabase
import com.dbflow5.config.FlowManager
import com.dbflow5.query.SQLite
import com.dbflow5.transaction.FastStoreModelTransaction
import com.dbflow5.transaction.Transaction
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
     * Looked up once, when the object is first accessed; every method here reads and writes
     * through this database.
     */
    private val database: DBFlowDatabase = FlowManager.getDatabase("LuckDataBase")

    fun saveUser(userBean: UserBean) {
        userBean.save(database)
        // Listeners for event 17 receive the bean after it is written.
        EventPoster.postEvent(17, userBean)
    }

    fun saveRedeemPays(
        list: ArrayList<RedeemPayBean>,
        error: ((transaction: Transaction<Long>, throwable: Throwable) -> Unit)?,
        success: ((transaction: Transaction<Long>, result: Long) -> Unit)?
    ) {
        // Replace all stored entries with the new list
        SQLite.delete(RedeemPayBean::class.java).execute(database)
        // The delete runs on the calling thread first, so once the async insert completes only
        // rows from list remain.
        FastStoreModelTransaction.saveBuilder(FlowManager.getModelAdapter(RedeemPayBean::class.java)).let { insertTransaction ->
            insertTransaction.addAll(list)
            // error and success are passed through to the transaction; the null middle argument
            // leaves the completion callback unset.
            database.beginTransactionAsync(insertTransaction.build()).execute(error, null, success)
        }
        // Logged as a success as soon as the insert is queued, before its outcome is known.
        FirebaseEventTracker.instance.logGetExchangeListResult(true)
    }

    fun saveRedeemPayHistory(
        list: ArrayList<RedeemPayHistoryBean>,
        error: ((transaction: Transaction<Long>, throwable: Throwable) -> Unit)?,
        success: ((transaction: Transaction<Long>, result: Long) -> Unit)?
    ) {
        // Nothing is deleted first, so these rows are added to the table or overwrite rows that
        // share their key.
        FastStoreModelTransaction.saveBuilder(FlowManager.getModelAdapter(RedeemPayHistoryBean::class.java)).let {
            it.addAll(list)
            database.beginTransactionAsync(it.build()).execute(error, null, success)
        }
    }

    fun updateUserInfo(infoBean: BaseInfoBean) {
        // Only coin, power and play_giftcard are copied, and nothing happens when no user row
        // matches the current muid.
        getUser()?.let {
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
        success: ((transaction: Transaction<List<RedeemPayHistoryBean>>, result: List<RedeemPayHistoryBean>) -> Unit)?
    ) {
        // A thrown query error becomes an empty list, and a failed transaction also calls success
        // with an empty list, so the callback always gets a list.
        SQLite.select().from(RedeemPayHistoryBean::class).async(database) {
            try {
                queryList(it)
            } catch (e: Exception) {
                arrayListOf<RedeemPayHistoryBean>()
            }
        }.execute(
            { t, e -> success?.invoke(t, arrayListOf()) },
            null,
            success
        )
    }

    fun saveUserInviteInfo(userInviteInfoBean: UserInviteInfoBean) {
        // The owner id comes from UserPrefs, while getUserInviteInfo looks rows up by DeviceInfo's
        // muid.
        userInviteInfoBean.user_id = UserPrefs.instance.getMuid()
        userInviteInfoBean.save(database)
    }

    fun loadRedeemPays(
        success: ((transaction: Transaction<List<RedeemPayBean>>, result: List<RedeemPayBean>) -> Unit)?
    ) {
        // Same async load and empty-list fallback as loadRedeemPayHistory.
        SQLite.select().from(RedeemPayBean::class).async(database) {
            try {
                queryList(it)
            } catch (e: Exception) {
                arrayListOf<RedeemPayBean>()
            }
        }.execute(
            { t, e -> success?.invoke(t, arrayListOf()) },
            null,
            success
        )
    }

    fun getUser(): UserBean? {
        // Rows are matched on user_id against DeviceInfo's muid.
        return SQLite.select().from(UserBean::class).where(UserBean_Table.user_id.eq(DeviceInfo.instance.muid)).querySingle(database)
    }

    fun getUserInviteInfo(): UserInviteInfoBean? {
        // querySingle yields null when no row has this user_id.
        return SQLite.select().from(UserInviteInfoBean::class)
            .where(UserInviteInfoBean_Table.user_id.eq(DeviceInfo.instance.muid))
            .querySingle(database)
    }

    /**
     * Both callbacks default to null, so callers may leave out either one.
     */
    fun saveHomeTasks(
        list: ArrayList<HomeTaskBean>,
        error: ((transaction: Transaction<Long>, throwable: Throwable) -> Unit)? = null,
        success: ((transaction: Transaction<Long>, result: Long) -> Unit)? = null
    ) {
        // Replace all stored entries with the new list
        SQLite.delete(HomeTaskBean::class.java).execute(database)
        // As in saveRedeemPays: a synchronous clear, then an async insert that reports through
        // error and success.
        FastStoreModelTransaction.saveBuilder(FlowManager.getModelAdapter(HomeTaskBean::class.java)).let { insertTransaction ->
            insertTransaction.addAll(list)
            database.beginTransactionAsync(insertTransaction.build()).execute(error, null, success)
        }
        FirebaseEventTracker.instance.logGetTaskListResult(true)
    }

    fun loadHomeTasks(
        success: ((transaction: Transaction<List<HomeTaskBean>>, result: List<HomeTaskBean>) -> Unit)?
    ) {
        SQLite.select().from(HomeTaskBean::class).async(database) {
            try {
                queryList(it)
            } catch (e: Exception) {
                arrayListOf<HomeTaskBean>()
            }
        }.execute(
            { t, e -> success?.invoke(t, arrayListOf()) },
            null,
            success
        )
    }
}
