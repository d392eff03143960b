/*
 * Base for fragments that must be hosted by a BaseActivity: onAttach rejects any other host,
 * onCreateView inflates getLayoutId and keeps the view, and onViewCreated calls initViews. Loading
 * waits until the fragment is both visible by user hint and past onActivityCreated. At that point
 * the fragment is handed to EventPoster and loadData runs once. Events are routed as in
 * BaseActivity, with code 17 UserBean payloads going to onUserUpdated before onMessage.
 * dispatchVisibility turns show and hide calls into onVisibilityChanged or onInvisible.
 */
package com.normelin.lucky.base

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import com.normelin.lucky.base.event.EventMessage
import com.normelin.lucky.base.event.EventPoster
import com.normelin.lucky.bean.UserBean
import com.normelin.lucky.util.SorryPopup.createSorryPopup
import com.normelin.lucky.util.SorryPopup.showSorryPopup
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * base fragment
 *
 * @param containerId which id to be used
 */
abstract class BaseFragment(private val containerId: Int = 0) : Fragment() {
    fun getContainerId(): Int {
        return containerId
    }

    /**
     * Receives event messages; [EventMessage.getCode] = 17 carries new user data
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessage(event: EventMessage) {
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
         * This companion is separate from BaseActivity's and is shared by every BaseFragment. It
         * is bound to Looper.getMainLooper, so it does not depend on an attached activity.
         */
        private var mainHandler: Handler? = null
    }

    fun getMainHandler(): Handler {
        if (mainHandler == null) {
            mainHandler = Handler(Looper.getMainLooper()) // main thread
        }
        return mainHandler!!
    }

    // data loading flag
    private var dataLoaded = false

    // attached activity
    private var attachedActivity: BaseActivity? = null

    // inflated layout
    private var rootView: View? = null

    fun getAttachedActivity(): BaseActivity? {
        return attachedActivity
    }

    fun getRootView(): View? {
        return rootView
    }

    /**
     * new user data
     */
    open fun onUserUpdated(userBean: UserBean) {}

    /**
     * One of the two lazyLoad triggers: marking the activity created lets a user hint that is
     * already visible load now.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // lazy loading flag
        activityCreated = true
        // lazy loading switch
        lazyLoad()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any host other than a BaseActivity throws, so getAttachedActivity returns a BaseActivity
        // from attach until onDetach clears it.
        if (context is BaseActivity) {
            attachedActivity = context
        } else {
            throw RuntimeException("$context is a wrong activity")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(getLayoutId(), container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    /**
     * called once the fragment's view exists
     */
    open fun initViews() {}

    override fun onDestroy() {
        // Pairs with EventPoster.post(this) in lazyLoad, but runs even if lazyLoad never did.
        EventPoster.unregister(this
        )
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        attachedActivity = null
    }

    /**
     * lazy loading
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // The other lazyLoad trigger. A hint that turns visible before onActivityCreated loads
        // nothing here, and the later onActivityCreated call does the load.
        super.setUserVisibleHint(isVisibleToUser)
        lazyLoad()
    }

    // lazy loading lock
    private var activityCreated = false

    private fun lazyLoad() {
        // Example: setUserVisibleHint(true) before the activity is created fails this check, and
        // onActivityCreated then passes it. Later hint changes fail on dataLoaded, which is never
        // reset, so loadData runs at most once per instance.
        if (userVisibleHint && activityCreated && !dataLoaded) {
            EventPoster.post(this)
            loadData()
            dataLoaded = true
        }
    }

    /**
     * get fragment layout id
     */
    abstract fun getLayoutId(): Int

    /**
     * handles every event message delivered to this fragment
     *
     * @see EventMessage.getCode
     */
    abstract fun onMessage(event: EventMessage)

    /**
     * called when the fragment becomes visible
     *
     * @param visibility true only the first time the fragment is shown
     */
    abstract fun onVisibilityChanged(visibility: Boolean)

    /**
     * called when the fragment becomes invisible
     */
    abstract fun onInvisible()

    /**
     * load data
     */
    abstract fun loadData()

    /**
     * distribute visibility changes; judgment on the first state
     */
    fun dispatchVisibility(visible: Boolean) {
        // Example: dispatchVisibility(true), then (false), then (true) gives
        // onVisibilityChanged(true), onInvisible(), onVisibilityChanged(false).
        if (!visible) {
            onInvisible()
        } else {
            if (firstShow) {
                onVisibilityChanged(true)
                firstShow = false
            } else {
                onVisibilityChanged(false)
            }
        }
    }

    /**
     * Cleared by the first visible dispatch and never set back to true.
     */
    private var firstShow = true

    /**
     * 弹窗
     */
    private var popupWindow: PopupWindow? = null

    fun showPopup(
        message: String,
        subtitle: String? = null,
        someString: String? = null,
        popupButtonListener: View.OnClickListener? = null,
        popupDismissListener: PopupWindow.OnDismissListener? = null
    ) {
        // Built once against the fragment's inflated view, so the first call needs onCreateView to
        // have produced a ViewGroup root; later calls reuse the popup.
        if (popupWindow == null) {
            popupWindow = createSorryPopup(
                context,
                rootView as ViewGroup
            )
        }
        // Shown over the host activity's window root, which needs the fragment to still be
        // attached.
        showSorryPopup(
            context,
            popupWindow!!,
            attachedActivity?.window?.decorView?.rootView as ViewGroup,
            message,
            subtitle,
            someString,
            popupButtonListener,
            popupDismissListener
        )
    }

}
