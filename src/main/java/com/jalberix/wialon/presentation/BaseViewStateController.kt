/*
 * Extends BaseController with Mosby's view-state delegate callbacks for Conductor. The lifecycle
 * listener returned by getMosbyLifecycleListener is given this controller. It reads and writes the
 * view state and the restoring flag through the overridden callbacks, while this class only holds
 * those values.
 */
package com.jalberix.wialon.presentation

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.hannesdorfmann.mosby3.conductor.viewstate.delegate.MvpViewStateConductorDelegateCallback
import com.hannesdorfmann.mosby3.conductor.viewstate.delegate.MvpViewStateConductorLifecycleListener
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import com.hannesdorfmann.mosby3.mvp.viewstate.ViewState

abstract class BaseViewStateController<V : MvpView, P : MvpPresenter<V>, VS : ViewState<V>> : BaseController<V, P>,
    MvpViewStateConductorDelegateCallback<V, P, VS> {

    private var restoringViewState: Boolean = false

    /**
     * Null until setViewState is called.
     */
    private var viewState: VS? = null

    constructor() : super()

    constructor(args: Bundle) : super(args)

    override fun getMosbyLifecycleListener(): Controller.LifecycleListener {
        return MvpViewStateConductorLifecycleListener(this)
    }

    override fun isRestoringViewState(): Boolean {
        return restoringViewState
    }

    override fun setRestoringViewState(restoringViewState: Boolean) {
        this.restoringViewState = restoringViewState
    }

    override fun setViewState(viewState: VS) {
        this.viewState = viewState
    }

    override fun getViewState(): VS? {
        return viewState
    }

    /**
     * Left empty, so restoring a view state triggers no extra work here.
     */
    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {

    }

    abstract override fun createViewState(): VS

    /**
     * Places the text on the clipboard under the given label, then shows a confirmation through
     * the activity. The message is shown even when no clipboard service is found.
     */
    fun copyToClipBoard(text: String, notificationName: String) {
        (activity?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.apply {
            val clip: ClipData = ClipData.newPlainText(notificationName, text)
            setPrimaryClip(clip)
        }
        (activity as MainActivity).showMessage("" + activity?.getString(R.string.copied_to_clipboard))
    }
}
