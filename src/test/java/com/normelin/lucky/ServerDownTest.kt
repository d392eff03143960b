/*
 * Launches the app against a game server that was started and stopped at once, so nothing answers
 * at its URL. The test then checks that the launch posts a LuckError event rather than crashing,
 * and that the first activity neither finishes nor starts another one.
 */
package com.normelin.lucky

import com.normelin.lucky.base.event.LuckError
import gameserver.GameServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J1 with the server down: an error event, no crash, the loading screen stays. */
@RunWith(RobolectricTestRunner::class)
class ServerDownTest {

    @Test
    fun launchWithTheServerDownPostsAConnectionErrorAndStays() {
        val gone = GameServer.start()
        gone.stop()
        // The dead server's URL is set before AppDriver.start, so the launch that follows uses it.
        System.setProperty("lucky.baseUrl", gone.baseUrl())
        // The EventLog is created before the launch so it catches events posted while the app
        // starts.
        val log = EventLog()
        val loading = AppDriver.start(AppDriver.launchIntent("device-down"))
        AppDriver.runUntil { 10 in log.codes() }
        assertEquals(-102, (log.first(10) as LuckError).errCode)
        // Gives the app a few more turns after the error before checking that the loading screen
        // is still up.
        AppDriver.runUntil(5) { true }
        assertFalse(loading.isFinishing)
        assertNull(shadowOf(loading).nextStartedActivity)
    }
}
