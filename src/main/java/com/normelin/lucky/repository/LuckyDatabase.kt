/*
 * Declares the abstract DBFlow database base class with an empty companion.
 */
package com.normelin.lucky.repository

import com.dbflow5.config.DBFlowDatabase

abstract class LuckyDatabase : DBFlowDatabase() {
    companion object
}
