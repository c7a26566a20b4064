/*
 * Base class for Conductor controllers built on Mosby MVP, giving them shared access to the
 * hosting MainActivity. While the controller is attached, an optional listener is registered with
 * the activity's ControllerEventManager, and it is removed again on detach. Subclasses therefore
 * receive ControllerEvents only between onAttach and onDetach. Helpers route full-screen
 * navigation and alerts through the activity, hide the keyboard and gate work on connectivity.
 */
package com.jalberix.wialon.presentation

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.di.component.ActivityComponent
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import com.hannesdorfmann.mosby3.mvp.conductor.MvpController

abstract class BaseController<V : MvpView, P : MvpPresenter<V>> : MvpController<V, P> {

    constructor() : super()

    constructor(args: Bundle) : super(args)

    protected open val controllerEventListener: ControllerEventListener? = null

    /**
     * Resolved once, on first access. Reading it before the controller has an activity throws, and
     * the first resolved value is kept from then on.
     */
    val component: ActivityComponent by lazy {
        if (activity == null) {
            throw IllegalStateException("Not attached to Activity")
        } else {
            (activity as MainActivity).component
        }
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // Runs on every attach, so a keyboard left open by the previous screen is dismissed.
        hideKeyboard()
        controllerEventListener?.let {
            (activity as? MainActivity)?.controllerEventManager?.subscribe(it)
        }
    }

    override fun onDetach(view: View) {
        super.onDetach(view)
        controllerEventListener?.let {
            (activity as? MainActivity)?.controllerEventManager?.unsubscribe(it)
        }
    }

    fun showFullScreen(controller: Controller, withBackStack: Boolean = true) {
        if (activity == null) {
            throw IllegalStateException("Not attached to Activity")
        } else {
            (activity as MainActivity).showFullScreen(controller, withBackStack)
        }
    }

    fun showErrorAlert(message: String) {
        (activity as? MainActivity)?.showError(message)
    }
    fun showMessageAlert(message: String) {
        (activity as MainActivity).showMessage(message)
    }

    fun hideKeyboard() {
        if (view != null) {
            // The 50 ms delay lets the window settle before its token is used. Any failure inside
            // the delayed block is only printed.
            view?.postDelayed({
                try {
                    val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view?.windowToken, 0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, 50)
        }
    }

    /**
     * The block runs only when an activity exists and reports a connected active network.
     * Otherwise it is skipped without notice.
     */
    fun ifNetworkAvailable(function: () -> Unit) {
        if (activity != null) {
            if (activity!!.isNetworkAvailable()) {
                function()
            }
        }
    }

    private fun Context.isNetworkAvailable(): Boolean {
        val connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    abstract override fun createPresenter(): P

    /**
     * Falls back to an empty string when the controller has no resources.
     */
    fun getString(id: Int): String = resources?.getString(id) ?: ""
}
