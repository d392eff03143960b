/*
 * Base for the app's activities. onCreate sets window flags, lets the subclass build views in
 * initView, then hands the activity to EventPoster; onDestroy unregisters it. Events arrive in
 * onEventMessage on the main thread: code 17 with a UserBean first goes to onUserUpdated, and
 * every event then reaches onMessage. Back presses post code 2 and resumes post code 3. showPopup
 * shows one reusable popup over the window's root view.
 */
package com.normelin.lucky.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import com.normelin.lucky.base.event.EventMessage
import com.normelin.lucky.base.event.EventPoster
import com.normelin.lucky.bean.UserBean
import com.normelin.lucky.util.SorryPopup.createSorryPopup
import com.normelin.lucky.util.SorryPopup.showSorryPopup
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * base activity
 *
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Receives event messages; [EventMessage.getCode] = 17 carries new user data
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessage(event: EventMessage) {
        // A code 17 event whose first payload is not a UserBean skips onUserUpdated but still
        // reaches onMessage below.
        if (event.code == 17) {
            event.getFirst().let {
                if (it is UserBean) {
                    onUserUpdated(it)
                }
            }
        }
        onMessage(event)
    }

    companion object {
        /**
         * Held in the companion, so one handler is shared by all BaseActivity instances; it is
         * created on first use with the main looper, which is the same for every activity.
         */
        private var mainHandler: Handler? = null
    }

    fun getMainHandler(): Handler {
        if (mainHandler == null) {
            mainHandler = Handler(mainLooper) // main thread
        }
        return mainHandler!!
    }

    /**
     * new user data
     */
    open fun onUserUpdated(userBean: UserBean) {}

    /**
     * handles every event message delivered to this activity
     *
     * @see EventMessage.getCode
     */
    abstract fun onMessage(event: EventMessage)

    override fun onBackPressed() {
        // Posted after super, so the event follows the default back handling.
        super.onBackPressed()
        EventPoster.postEvent(2)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // keep screen always on
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // initView runs before EventPoster.post(this), so a subclass's views are set up before the
        // activity is handed to EventPoster.
        initView(savedInstanceState)
        EventPoster.post(this)
    }

    override fun onDestroy() {
        // Pairs with EventPoster.post(this) in onCreate and runs before super.onDestroy.
        EventPoster.unregister(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        EventPoster.postEvent(3);
    }

    /**
     * called from onCreate with the saved state
     */
    abstract fun initView(savedInstanceState: Bundle?)

    fun getActivity(): Activity = this

    fun getContext(): Context = this

    /**
     * 弹窗
     */
    private var popupWindow: PopupWindow? = null

    fun showPopup(
        message: String,
        subtitle: String? = null,
        popupButtonListener: View.OnClickListener? = null,
        popupDismissListener: PopupWindow.OnDismissListener? = null
    ) {
        // Built once per activity and reused; later calls only show it again with new text and
        // listeners.
        if (popupWindow == null) {
            popupWindow = createSorryPopup(
                this,
                window.decorView.rootView as ViewGroup
            )
        }
        // No third string is passed here, unlike BaseFragment.showPopup, which forwards
        // someString.
        showSorryPopup(
            this,
            popupWindow!!,
            window.decorView.rootView as ViewGroup,
            message,
            subtitle,
            null,
            popupButtonListener,
            popupDismissListener
        )
    }

}
