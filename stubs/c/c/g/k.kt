// Stand-in for DBFlow's database wrapper, under the name the *_Table files and LuckyRepository use.
package c.c.g

import android.database.sqlite.SQLiteDatabase

interface k {
    /**
     * The open SQLite database every statement and query runs on.
     */
    val writableDatabase: SQLiteDatabase
}
