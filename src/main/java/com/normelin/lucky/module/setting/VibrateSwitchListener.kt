/*
 * Writes the vibrate switch state to SettingPrefs on each change, and unlike the sound switch it
 * posts no event.
 */
package com.normelin.lucky.module.setting

import android.widget.CompoundButton
import com.normelin.lucky.prefs.SettingPrefs

internal object VibrateSwitchListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        SettingPrefs.instance.setVibrateEnabled(isChecked)
    }
}
