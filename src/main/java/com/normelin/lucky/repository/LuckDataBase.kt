package com.normelin.lucky.repository

import com.normelin.lucky.bean.HomeTaskBean_Table
import com.normelin.lucky.bean.RedeemPayBean_Table
import com.normelin.lucky.bean.RedeemPayHistoryBean_Table
import com.normelin.lucky.bean.UserBean_Table
import com.normelin.lucky.bean.UserInviteInfoBean_Table

/**
 * The app's database, registered as "LuckDataBase" (the name LuckyRepository opens), with the
 * tables of the five stored beans.
 */
class LuckDataBase : LuckyDatabase() {
    override val databaseName = "LuckDataBase"

    init {
        addModelAdapter(UserBean_Table(this))
        addModelAdapter(UserInviteInfoBean_Table(this))
        addModelAdapter(HomeTaskBean_Table(this))
        addModelAdapter(RedeemPayBean_Table(this))
        addModelAdapter(RedeemPayHistoryBean_Table(this))
    }
}
