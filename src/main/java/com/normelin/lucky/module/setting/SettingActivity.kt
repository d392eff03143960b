/*
 * Shows the settings menu with the coin balance. Its rows open the exchange, invite and how-to
 * screens through Navigator, and another row sends a feedback email. Two switches mirror the
 * vibrate and music flags in SettingPrefs, and their changes are handled by the shared singleton
 * listeners. Unlike the other two screens, it sets no custom transitions.
 */
package com.normelin.lucky.module.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import com.normelin.lucky.base.BaseActivity
import com.normelin.lucky.base.event.EventMessage
import com.normelin.lucky.bean.UserBean
import com.normelin.lucky.prefs.SettingPrefs
import com.normelin.lucky.repository.LuckyRepository
import com.normelin.lucky.ui.Navigator
import com.normelin.lucky.util.ShareUtils.sendEmail
import com.normelin.lucky.util.setLuckOnClickListener
import com.normelin.lucky.util.setLuckText
import com.normelin.lucky.util.setLuckTypeface
import com.make.lucky.money.R

class SettingActivity : BaseActivity() {

    private var user: UserBean? = null


    override fun initView(savedInstanceState: Bundle?) {
        setContentView(2131427363)

        // This runs after setContentView because onUserUpdated looks up tv_detail_coins in the
        // inflated layout.
        LuckyRepository.instance.getUser()?.let { onUserUpdated(it) }
        findViewById<ImageView>(R.id.iv_detail_close).setLuckOnClickListener {
            finish()
        }
        // Swaps in a different close icon from the one the layout supplies.
        findViewById<ImageView>(R.id.iv_detail_close).setImageResource(2131165589)
        findViewById<TextView>(R.id.tv_setting_my_gift).setLuckTypeface()
        findViewById<TextView>(R.id.tv_setting_vibrate).setLuckTypeface()
        findViewById<TextView>(R.id.tv_setting_sound).setLuckTypeface()
        findViewById<TextView>(R.id.tv_setting_friend).setLuckTypeface()
        findViewById<TextView>(R.id.tv_setting_how_to_work).setLuckTypeface()
        findViewById<TextView>(R.id.tv_setting_feed_back).setLuckTypeface()

        findViewById<LinearLayout>(R.id.ll_setting_friend).setLuckOnClickListener{ Navigator.instance.openInviteFriends(getContext()) }
        findViewById<LinearLayout>(R.id.ll_setting_my_gift).setLuckOnClickListener{ Navigator.instance.openExchange(getContext()) }

        // The switches take their stored state before any listener is attached. As a result, these
        // initial isChecked writes neither write prefs back nor post the sound event 3 or 4.
        findViewById<Switch>(R.id.switch_vibrate).isChecked = SettingPrefs.instance.isVibrateEnabled()
        findViewById<Switch>(R.id.switch_sound).isChecked = SettingPrefs.instance.isMusicEnabled()

        // Both listeners are stateless objects, so every instance of this screen shares the same
        // two.
        findViewById<Switch>(R.id.switch_vibrate).setOnCheckedChangeListener(VibrateSwitchListener)
        findViewById<Switch>(R.id.switch_sound).setOnCheckedChangeListener(SoundSwitchListener)
        findViewById<LinearLayout>(R.id.ll_setting_how_to_work).setLuckOnClickListener { Navigator.instance.openHowToWork(this) }
        findViewById<LinearLayout>(R.id.ll_setting_feed_back).setLuckOnClickListener { sendEmail(getContext(), getString(R.string.app_name)," ","feedback@mail.example") }

    }

    companion object SettingLauncher {

        @JvmStatic
        fun launch(context: Context) {
            val intent = Intent(context, SettingActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Stores the bean and shows its coin; the field is set first, so user?.coin reads the new
     * value.
     */
    override fun onUserUpdated(bean: UserBean) {
        super.onUserUpdated(bean)
        this.user = bean
        findViewById<TextView>(R.id.tv_detail_coins).setLuckText(user?.coin.toString())
    }

    /**
     * Every event is ignored here, including the sound events 3 and 4 that SoundSwitchListener
     * posts.
     */
    override fun onMessage(event: EventMessage) {

    }
}
