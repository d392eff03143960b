package com.normelin.lucky.module.setting

import android.widget.CompoundButton
import com.normelin.lucky.base.event.EventPoster
import com.normelin.lucky.prefs.SettingPrefs

internal object SoundSwitchListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // The setting is saved before the event is posted, so handlers that read SettingPrefs see
        // the new value.
        SettingPrefs.instance.setMusicEnabled(isChecked)
        // posts event 3 when sound is turned on, 4 when turned off
        EventPoster.postEvent(if (isChecked) 3 else 4)
    }
}
