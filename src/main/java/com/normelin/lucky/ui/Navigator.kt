/*
 * Central entry point for opening screens. Each method only forwards its context and arguments to
 * the target activity's own starter. Depending on the activity, that starter is a static start or
 * launch method, or, for RedeemDetailActivity, a launcher object. Callers therefore use one
 * uniform set of names here, whatever each activity exposes.
 */
package com.normelin.lucky.ui

import android.content.Context
import com.normelin.lucky.bean.HomeTaskBean
import com.normelin.lucky.bean.RedeemPayBean
import com.normelin.lucky.module.freecoin.InviteFriendsActivity
import com.normelin.lucky.module.home.ScratchActivity
import com.normelin.lucky.module.main.MainActivity
import com.normelin.lucky.module.redeem.RedeemDetailActivity
import com.normelin.lucky.module.setting.ExchangeActivity
import com.normelin.lucky.module.setting.HowToWorkActivity
import com.normelin.lucky.module.setting.SettingActivity

object Navigator {
    val instance = this

    fun openScratch(context: Context, homeTaskBean: HomeTaskBean, index: Int) {
        ScratchActivity.start(context, homeTaskBean, index)
    }

    fun openHowToWork(context: Context) {
        HowToWorkActivity.launch(context)
    }

    fun openInviteFriends(context: Context) {
        InviteFriendsActivity.start(context)
    }

    fun openMain(context: Context) {
        MainActivity.start(context)
    }

    fun openSettings(context: Context) {
        SettingActivity.launch(context)
    }

    fun openRedeemDetail(context: Context, redeemPayBean: RedeemPayBean) {
        // RedeemDetailActivity is started through its launcher object rather than through a static
        // method.
        RedeemDetailActivity.launcher.start(context, redeemPayBean)
    }

    fun openExchange(context: Context) {
        ExchangeActivity.launch(context)
    }
}
