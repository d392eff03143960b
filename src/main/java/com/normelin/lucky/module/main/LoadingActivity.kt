/*
 * Shows a loading screen whose progress bar is driven by messages on a main-thread Handler while
 * the session loads in the background. A slow chain moves the bar forward with random delays and
 * crawls through the nineties. Once two completion events (codes 11 and 13) have arrived,
 * scheduleNextTick swaps it for a fast chain that runs to 100, then opens the main screen and
 * finishes. Meanwhile a coroutine stores the advertising id before loadSession runs, and onMessage
 * maps other event codes to repository calls.
 */
package com.normelin.lucky.module.main

import android.os.Bundle
import android.os.Handler
import android.widget.ProgressBar
import android.widget.TextView
import com.normelin.lucky.analytics.AdjustTracker
import com.normelin.lucky.analytics.FirebaseEventTracker
import com.normelin.lucky.base.BaseActivity
import com.normelin.lucky.base.event.EventMessage
import com.normelin.lucky.base.event.LuckError
import com.normelin.lucky.home.HomeTaskRepository
import com.normelin.lucky.prefs.IdentityPrefs
import com.normelin.lucky.prefs.UserPrefs
import com.normelin.lucky.ui.Navigator
import com.normelin.lucky.util.setLuckTypeface
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.make.lucky.money.R
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LoadingActivity : BaseActivity() {

    /**
     * Null until initView creates it, so every use goes through a safe call.
     */
    private var taskRepository: HomeTaskRepository? = null

    /**
     * Shared by both chains; each tick adds one.
     */
    private var progress = 0

    private var handler: Handler? = null
    /**
     * Set by the first code 11 or 13 event; the next such event starts the fast chain.
     */
    private var pendingLoad = false

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_loading)
        AdjustTracker.trackSecondEvent()
        // Task slots 0, 1 and 2 are unlocked every time this screen opens.
        UserPrefs.setTaskLocked(0, false)
        UserPrefs.setTaskLocked(1, false)
        UserPrefs.setTaskLocked(2, false)
        setLuckTypeface(findViewById(R.id.tv_loading_tip))
        setLuckTypeface(findViewById(R.id.tv_loading_progress_number))
        handler = Handler(Handler.Callback { msg ->
            if (isDestroyed) {
                return@Callback false
            }
            try {
                when (msg.what) {
                    101 -> {
                        //每次增长一点点
                        progress++
                        updateProgressViews()
                        //当前进度可上下浮动随机时间值
                        var time = 0L
                        // Seeded with the current progress, so the delay for a given value is the
                        // same on every run.
                        val random = Random(progress)
                        // nextLong(100) yields 0..99, so the delay is 10..1000 ms; a draw of 40
                        // gives 600 ms.
                        time = (100 - random.nextLong(100)) * 10
                        //进度在90到97之间时，额外延时 (100 - 进度) 秒
                        if (progress in 90..97) {
                            // At 90 this adds 10 s and at 97 adds 3 s.
                            time += ((100 - progress) * 1000).toLong()
                        }
                        // The slow chain stops at 100; the fast chain opens main.
                        if (progress < 100) handler?.sendEmptyMessageDelayed(MESSAGE_UPDATE_PROGRESS, time)
                    }
                    102 -> {
                        if (progress < 100) {
                            progress++
                            updateProgressViews()
                            // 10 ms per step, so from 60 the remaining 40 steps take about 0.4 s.
                            handler?.sendEmptyMessageDelayed(MESSAGE_NEXT_PROGRESS, 10)
                        } else {
                            //进度为100后，跳转并关闭当前页面
                            Navigator.openMain(getContext())
                            finish()
                        }
                    }
                }
            } catch (ignore: Exception) {
            }
            return@Callback false
        })
        // Starts the slow chain at once.
        handler?.sendEmptyMessage(MESSAGE_UPDATE_PROGRESS)
        taskRepository = HomeTaskRepository()
        GlobalScope.launch {
            //获取广告id
            try {
                // Any failure here, including a null id, is swallowed so the session load below
                // still runs.
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getContext())
                IdentityPrefs.setAdid(adInfo.id!!)
            } catch (ignore: Exception) {
            }

            // Runs on the main thread, and only after the id lookup has finished or failed.
            GlobalScope.launch(Dispatchers.Main) {
                taskRepository?.loadSession()
            }
        }
    }

    private fun updateProgressViews() {
        // Views are looked up on each call; errors are ignored so a missing view cannot stop the
        // tick chain.
        try {
            val progressBar = findViewById<ProgressBar>(R.id.pb_loading)
            progressBar.progress = progress
            val progressText = findViewById<TextView>(R.id.tv_loading_progress_number)
            progressText.text = "$progress"
        } catch (ignore: Exception) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops queued ticks of both chains so neither runs after the screen is gone.
        handler?.removeMessages(MESSAGE_UPDATE_PROGRESS)
        handler?.removeMessages(MESSAGE_NEXT_PROGRESS)
    }

    override fun onMessage(event: EventMessage) {
        when (event.code) {
            1 -> {
                taskRepository?.reportDevice()
            }
            9 -> {
                val isError = event.getFirst() is LuckError
                // Code 9 triggers another loadSession.
                taskRepository?.loadSession()
            }
            10 -> {
                // The first-event tracking fires only while the enter flag is unset; the three
                // fetches are then issued in order.
                if (!IdentityPrefs.isEnterFlag()) {
                    AdjustTracker.trackFirstEvent()
                }
                FirebaseEventTracker.logSession()
                taskRepository?.fetchMainPowerReward()
                taskRepository?.fetchHomeTask()
                taskRepository?.fetchRedeemList()
            }
            11 -> {
                // Codes 11 and 13 share one gate: the second arrival of either, in any order,
                // starts the fast chain.
                if (pendingLoad) {
                    scheduleNextTick()
                } else {
                    pendingLoad = true
                }
            }
            13 -> {
                if (pendingLoad) {
                    scheduleNextTick()
                } else {
                    pendingLoad = true
                }
            }
        }
    }


    private fun scheduleNextTick() {
        // Skipped if a fast tick is already queued, so repeated events don't add parallel fast
        // ticks.
        if (handler?.hasMessages(MESSAGE_NEXT_PROGRESS) == true) {
            return
        }
        // Cancels the pending slow tick so only the fast chain keeps advancing.
        handler?.removeMessages(MESSAGE_UPDATE_PROGRESS)
        handler?.sendEmptyMessage(MESSAGE_NEXT_PROGRESS)
    }


    companion object {
        /**
         * These values must match the literals 101 and 102 in the Handler's when.
         */
        private const val MESSAGE_UPDATE_PROGRESS = 101
        private const val MESSAGE_NEXT_PROGRESS = 102
    }
}
