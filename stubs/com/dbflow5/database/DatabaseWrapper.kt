// Stand-in for DBFlow's database wrapper, which the *_Table files and LuckyRepository pass on.
package com.dbflow5.database

import android.database.sqlite.SQLiteDatabase

interface DatabaseWrapper {
    /**
     * The open SQLite database every statement and query runs on.
     */
    val writableDatabase: SQLiteDatabase
}
