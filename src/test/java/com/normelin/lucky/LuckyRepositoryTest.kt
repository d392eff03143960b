/*
 * Checks LuckyRepository's local store directly, without the UI: how users and invite info are
 * found by the id saved in UserPrefs, what updateUserInfo copies, and how task, redeem pay and
 * redeem history lists are saved. The builder functions fill each bean with distinct values so a
 * round trip shows any field that is lost, and tasks(), pays() and histories() collect a load
 * callback into a list. Writes made in one test are seen by later reads in the same test.
 */
package com.normelin.lucky

import com.dbflow5.config.FlowManager
import com.normelin.lucky.bean.BaseInfoBean
import com.normelin.lucky.bean.HomeTaskBean
import com.normelin.lucky.bean.RedeemPayBean
import com.normelin.lucky.bean.RedeemPayHistoryBean
import com.normelin.lucky.bean.UserBean
import com.normelin.lucky.bean.UserInviteInfoBean
import com.normelin.lucky.prefs.UserPrefs
import com.normelin.lucky.repository.LuckyRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Issue 3: the local store, through LuckyRepository as the app (LuckyApplication) opens it. */
@RunWith(RobolectricTestRunner::class)
class LuckyRepositoryTest {

    private fun user(id: String, coin: Long) = UserBean().apply {
        // Each field is derived from the id, such as session "s-u1" for "u1", so a read-back shows
        // which saved row came back.
        user_id = id; session = "s-$id"; user_name = "n-$id"; this.coin = coin; power = 40; play_giftcard = 2.5
    }

    private fun task(user: String, id: String) = HomeTaskBean().apply {
        user_id = user; this.id = id; bonus = 1.5; match_size = 3; power = 10; status = 1
        // The custom data embeds the id, so "1" gives {"card":1}.
        task_reward = 150; task_type = 0; task_custom_data = "{\"card\":$id}"
    }

    /**
     * Values scale with the id: pay(3) needs 3000 coins and has redeem_value 3.5.
     */
    private fun pay(id: Long) = RedeemPayBean().apply { this.id = id; need_coin = id * 1000; redeem_type = 2; redeem_value = id + 0.5 }

    private fun history(time: String) = RedeemPayHistoryBean().apply {
        id = 7L; create_time = time; need_coin = 5000; redeem_type = 1; redeem_value = 5; status = 1
    }

    /**
     * These helpers rely on the load callbacks running before the call returns, because the lists
     * are read straight away.
     */
    private fun tasks() = ArrayList<HomeTaskBean>().also { out -> LuckyRepository.loadHomeTasks { _, l -> out += l } }
    private fun pays() = ArrayList<RedeemPayBean>().also { out -> LuckyRepository.loadRedeemPays { _, l -> out += l } }
    private fun histories() = ArrayList<RedeemPayHistoryBean>().also { out -> LuckyRepository.loadRedeemPayHistory { _, l -> out += l } }

    @Test
    fun userIsFoundByTheSavedIdAndUpdateUserInfoCopiesCoinPowerAndGiftCardOnly() {
        val log = EventLog()
        LuckyRepository.saveUser(user("u1", 100))
        LuckyRepository.saveUser(user("u2", 900))
        UserPrefs.setMuid("u3")
        // No user row has the id "u3", so no row is returned.
        assertNull(LuckyRepository.getUser())
        LuckyRepository.updateUserInfo(BaseInfoBean().apply { coin = 1 })
        // The two saves and the update made while no user matched leave exactly two code-17 events
        // in total.
        assertEquals(listOf(17, 17), log.codes())

        UserPrefs.setMuid("u1")
        val stored = LuckyRepository.getUser()!!
        assertEquals(listOf("u1", "s-u1", "n-u1", 100L, 40, 2.5),
            listOf(stored.user_id, stored.session, stored.user_name, stored.coin, stored.power, stored.play_giftcard))

        // Only coin, power and play_giftcard change, while id, session and name keep their saved
        // values.
        LuckyRepository.updateUserInfo(BaseInfoBean().apply { coin = 70; power = 5; play_giftcard = 99.5 })
        val updated = LuckyRepository.getUser()!!
        assertEquals(listOf("u1", "s-u1", "n-u1", 70L, 5, 99.5),
            listOf(updated.user_id, updated.session, updated.user_name, updated.coin, updated.power, updated.play_giftcard))
        // The latest code-17 event carries the updated user bean, with the new coin count.
        val posted = log.events.last { it.code == 17 }.getFirst() as UserBean
        assertEquals(listOf("u1", 70L), listOf(posted.user_id, posted.coin))
        UserPrefs.setMuid("u2")
        // The update went only to u1's row, and u2 still has its 900 coins.
        assertEquals(900L, LuckyRepository.getUser()!!.coin)
    }

    @Test
    fun inviteInfoIsStoredUnderTheSavedUserId() {
        UserPrefs.setMuid("u1")
        LuckyRepository.saveUserInviteInfo(UserInviteInfoBean().apply {
            user_id = "other"; invite_code = "LK1"; download_url = "http://x/LK1"; invited_count = 2
            given_coin = "1000"; invite_coin = "500"; invitee_coin = "300"
        })
        val info = LuckyRepository.getUserInviteInfo()!!
        // The saved row takes the user id from UserPrefs ("u1"), not the "other" set on the bean.
        assertEquals(listOf("u1", "LK1", "http://x/LK1", 2, "1000", "500", "300"),
            listOf(info.user_id, info.invite_code, info.download_url, info.invited_count, info.given_coin, info.invite_coin, info.invitee_coin))
        UserPrefs.setMuid("u2")
        // Invite info is looked up by the current saved id, so switching to "u2" finds nothing.
        assertNull(LuckyRepository.getUserInviteInfo())
    }

    @Test
    fun tasksAndRedeemPaysAreReplacedWholeWhileHistoryIsAddedTo() {
        var saved = -1L
        // Two users' tasks share the id "1", and both rows are kept.
        LuckyRepository.saveHomeTasks(arrayListOf(task("u1", "1"), task("u2", "1"), task("u1", "2")))
        assertEquals(listOf("u1/1", "u2/1", "u1/2"), tasks().map { "${it.user_id}/${it.id}" })
        val t = tasks().first()
        assertEquals(listOf(1.5, 3, 10, 1, 150, 0, "{\"card\":1}"),
            listOf(t.bonus, t.match_size, t.power, t.status, t.task_reward, t.task_type, t.task_custom_data))
        // The callback receives the count of rows written, here 1.
        LuckyRepository.saveHomeTasks(arrayListOf(task("u1", "9")), null) { _, n -> saved = n }
        assertEquals(1L, saved)
        // The new save replaces every earlier task, including u2's, not only the tasks of user u1.
        assertEquals(listOf("9"), tasks().map { it.id })

        LuckyRepository.saveRedeemPays(arrayListOf(pay(1), pay(2)), null, null)
        LuckyRepository.saveRedeemPays(arrayListOf(pay(3)), null, null)
        // After the second save only pay(3) is left, with 3 * 1000 = 3000 coins needed and 3 + 0.5
        // = 3.5 as value.
        val p = pays().single()
        assertEquals(listOf(3L, 3000L, 2, 3.5), listOf(p.id, p.need_coin, p.redeem_type, p.redeem_value))

        LuckyRepository.saveRedeemPayHistory(arrayListOf(history("2024-01-01 10:00:00.001")), null, null)
        LuckyRepository.saveRedeemPayHistory(arrayListOf(history("2024-01-01 10:00:00.002")), null, null)
        // Both history rows have id 7 and both are kept, in the order they were saved, so history
        // is added to instead of being replaced.
        assertEquals(listOf("2024-01-01 10:00:00.001", "2024-01-01 10:00:00.002"), histories().map { it.create_time })
        val h = histories().first()
        assertEquals(listOf<Any>(7L, 5000L, 1, 5, 1), listOf(h.id, h.need_coin, h.redeem_type, h.redeem_value, h.status))
    }

    @Test
    fun aFailedLoadHandsBackAnEmptyList() {
        LuckyRepository.saveHomeTasks(arrayListOf(task("u1", "1")))
        // Dropping the table makes the next query fail inside the repository.
        FlowManager.getDatabase("LuckDataBase").writableDatabase.execSQL("DROP TABLE `HomeTaskBean`")
        var result: List<HomeTaskBean>? = null
        LuckyRepository.loadHomeTasks { _, list -> result = list }
        // The callback still runs, with an empty list instead of null, and no exception reaches
        // the caller.
        assertEquals(emptyList<HomeTaskBean>(), result)
    }
}
