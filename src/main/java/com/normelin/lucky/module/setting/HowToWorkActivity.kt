/*
 * Shows a static help screen with the same coin header and the same custom enter and exit
 * animations as the exchange screen. initView inflates the layout, fills the coin balance from the
 * cached user, and styles the seven help text views. Its close button goes through onBackPressed.
 * The screen ignores all events.
 */
package com.normelin.lucky.module.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.normelin.lucky.base.BaseActivity
import com.normelin.lucky.base.event.EventMessage
import com.normelin.lucky.bean.UserBean
import com.normelin.lucky.repository.LuckyRepository
import com.normelin.lucky.util.setLuckText
import com.normelin.lucky.util.setLuckTypeface
import com.make.lucky.money.R

class HowToWorkActivity : BaseActivity() {

    override fun finish() {
        super.finish()
        // The exit animation is applied right after super.finish, which replaces the default close
        // transition.
        overridePendingTransition(0, 2130772007)
    }

    override fun initView(savedInstanceState: Bundle?) {
        overridePendingTransition(2130772006, 2130771996)
        setContentView(2131427357)
        // This must follow setContentView, because onUserUpdated finds tv_detail_coins in the
        // inflated layout.
        LuckyRepository.instance.getUser()?.let { onUserUpdated(it) }
        findViewById<TextView>(R.id.tv_how_work_1).setLuckTypeface()
        findViewById<TextView>(R.id.tv_how_work_2).setLuckTypeface()
        findViewById<TextView>(R.id.tv_how_work_3).setLuckTypeface()
        findViewById<TextView>(R.id.tv_how_work_4).setLuckTypeface()
        findViewById<TextView>(R.id.tv_how_work_5).setLuckTypeface()
        findViewById<TextView>(R.id.tv_how_work_6).setLuckTypeface()

        findViewById<TextView>(R.id.tv_how_work_7).setLuckTypeface()
        // The close button uses a plain listener and onBackPressed, not setLuckOnClickListener and
        // finish as the other screens do.
        findViewById<ImageView>(R.id.iv_detail_close).setOnClickListener {
            onBackPressed()
        }

    }

    override fun onMessage(event: EventMessage) {
    }

    companion object HowToWorkLauncher {

        @JvmStatic
        fun launch(context: Context) {
            val intent = Intent(context, HowToWorkActivity::class.java)
            context.startActivity(intent)
        }
    }
    /**
     * No user field is kept here; the coin text is taken straight from the bean.
     */
    override fun onUserUpdated(bean: UserBean) {
        super.onUserUpdated(bean)
        findViewById<TextView>(R.id.tv_detail_coins).setLuckText(bean.coin.toString())
    }
}
