/*
 * Shows short toasts through one shared Toast. It is created on first use and then reused through
 * setText, so a new message replaces the current one instead of queuing. Null or empty text, or a
 * missing AppContext, shows nothing, and exceptions are printed instead of thrown.
 */
package com.normelin.lucky.util

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Toast
import com.normelin.lucky.base.AppContext

object ToastUtils {
    val instance = this
    private var toast: Toast? = null

    /**
     * 最根本的toast开放给out使用
     */
    @SuppressLint("ShowToast")
    fun show(s: String?) {
        try {
            s?.let {
                if (it.isEmpty()) {
                    return
                }
            } ?: return
            val context: Context = AppContext.get() ?: return
            if (toast == null) {
                toast = Toast.makeText(context, s, Toast.LENGTH_SHORT)
            } else {
                toast!!.setText(s)
            }
            toast?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 资源ID调用
     */
    fun showResource(resId: Int) {
        try {
            val context = AppContext.get() ?: return
            // getString throws for an unknown id, and the catch below absorbs it.
            val s = context.getString(resId)
            show(s)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
