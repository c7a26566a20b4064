// Stand-in for Mosby's Conductor view-state integration, which no registry serves: written from this
// project's callers (presentation/BaseViewStateController.kt).
package com.hannesdorfmann.mosby3.conductor.viewstate.delegate

import android.os.Bundle
import android.view.View
import com.bluelinelabs.conductor.Controller
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import com.hannesdorfmann.mosby3.mvp.conductor.delegate.MvpConductorLifecycleListener
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState
import com.hannesdorfmann.mosby3.mvp.viewstate.ViewState

/**
 * The presenter lifecycle of [MvpConductorLifecycleListener] plus the Mosby view state.
 *
 * For each new view (Conductor: preCreateView, onCreateView, postCreateView, then, if the controller
 * has a saved view state, onRestoreViewState, later preAttach):
 * - the view state is still in memory (view recreated, controller kept): it is applied with
 *   retained = true and onViewStateInstanceRestored(true) is called, in postCreateView;
 * - otherwise a new view state is made; if the saved view state holds a [RestorableViewState]'s
 *   bundle, it is restored, applied with retained = false and onViewStateInstanceRestored(false) is
 *   called, in onRestoreViewState; else onNewViewStateInstance() is called before the view is
 *   attached.
 * A [RestorableViewState] is written into the controller's saved view state bundle.
 */
class MvpViewStateConductorLifecycleListener<V : MvpView, P : MvpPresenter<V>, VS : ViewState<V>>(
    private val callback: MvpViewStateConductorDelegateCallback<V, P, VS>
) : MvpConductorLifecycleListener<V, P>(callback) {

    /** The current view already got its view state (kept or restored) or its new-instance call. */
    private var handled = false

    /** A new view state was made for the current view; onNewViewStateInstance is still due. */
    private var newInstancePending = false

    override fun postCreateView(controller: Controller, view: View) {
        super.postCreateView(controller, view)
        val kept: VS? = callback.viewState
        if (kept != null) {
            handled = true
            newInstancePending = false
            apply(kept, true)
        } else {
            val created: VS = callback.createViewState()
                ?: throw NullPointerException("createViewState() returned null")
            callback.viewState = created
            handled = false
            newInstancePending = true
        }
    }

    override fun onRestoreViewState(controller: Controller, savedViewState: Bundle) {
        if (handled) return
        handled = true
        val current: VS? = callback.viewState
        val saved = savedViewState.getBundle(KEY_VIEW_STATE) ?: return
        if (current is RestorableViewState<*>) {
            saved.classLoader = controller.javaClass.classLoader
            @Suppress("UNCHECKED_CAST")
            val restored = (current as RestorableViewState<V>).restoreInstanceState(saved) as VS?
            if (restored != null) {
                newInstancePending = false
                callback.viewState = restored
                apply(restored, false)
            }
        }
    }

    override fun preAttach(controller: Controller, view: View) {
        if (newInstancePending) {
            newInstancePending = false
            handled = true
            callback.onNewViewStateInstance()
        }
    }

    override fun onSaveViewState(controller: Controller, outState: Bundle) {
        val current: VS? = callback.viewState
        if (current is RestorableViewState<*>) {
            val bundle = Bundle()
            @Suppress("UNCHECKED_CAST")
            (current as RestorableViewState<V>).saveInstanceState(bundle)
            outState.putBundle(KEY_VIEW_STATE, bundle)
        }
    }

    private fun apply(viewState: VS, retained: Boolean) {
        callback.isRestoringViewState = true
        try {
            viewState.apply(callback.mvpView, retained)
        } finally {
            callback.isRestoringViewState = false
        }
        callback.onViewStateInstanceRestored(retained)
    }

    private companion object {
        const val KEY_VIEW_STATE = "com.hannesdorfmann.mosby3.conductor.viewstate.ViewState"
    }
}
