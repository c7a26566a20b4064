/*
 * Shows three overlays from one inflated layout: a no-connection banner checked after a delay, an
 * error banner that hides itself after 3 s, and a full-screen alert that hides after 2 s and then
 * runs a callback. Every method that touches a view first checks that the view exists, because
 * binding belongs to the current view. Each timed banner has its own Handler. A new show cancels
 * the pending hide, so the latest message gets the full time. onDetach hides the error banner and
 * drops its Handler.
 */
package com.jalberix.wialon.presentation

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ControllerNoConnectionBinding
import com.jalberix.wialon.presentation.support.getColor
import com.jalberix.wialon.presentation.support.invisible
import com.jalberix.wialon.presentation.support.setVisible
import com.jalberix.wialon.presentation.support.visible

class LoadErrorController : Controller() {
    /**
     * Created on first use by showError and set back to null on detach, so a later showError makes
     * a new one.
     */
    private var errorHandler: Handler? = null
    /**
     * Unlike errorHandler, this one is kept across detach.
     */
    private var errorSuccessHandler: Handler? = null
    private lateinit var binding: ControllerNoConnectionBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        binding = ControllerNoConnectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Cancelling here keeps a pending hide from touching the view after detach.
     */
    override fun onDetach(view: View) {
        binding.errorLayout.invisible()
        errorHandler?.removeCallbacksAndMessages(null)
        errorHandler = null
        super.onDetach(view)
    }

    override fun onRestoreViewState(view: View, savedViewState: Bundle) {
        super.onRestoreViewState(view, savedViewState)
    }

    fun showNoConnection(show: Boolean) {
        if (show) {
            view?.let {
                // The check runs 10 s later, when the view may be gone, so the view is tested
                // again. The banner shows "refreshing session" only if the network is still down
                // at that moment, and is hidden otherwise.
                it.postDelayed({
                    if (view != null) {
                        binding.noConnectionLayout
                            .backgroundTintList = ContextCompat.getColorStateList(activity!!.applicationContext, R.color.connection_error_bg)
                        binding.noConnectionTextView.text = resources!!.getString(R.string.refreshing_session)
                        val active =
                            (!isNetworkAvailable(view!!.context))
                        setVisible(active, binding.noConnectionLayout)
                    }
                }, 10000)
            }
        } else {
            if (view != null) {
                setVisible(show, binding.noConnectionLayout)
            }
        }
    }

    fun showError(error: String, colorId: Int = R.color.connection_error_bg, replace: Boolean = false) {
        if (view != null) {
            // A visible banner is kept unless replace is true. For example, showError("A")
            // followed by showError("B") within 3 s leaves "A", while replace=true shows "B" and
            // restarts the timer.
            if (binding.errorLayout.visibility != View.VISIBLE || replace) {
                binding.errorLayout
                    .backgroundTintList = ContextCompat.getColorStateList(activity!!.applicationContext, colorId)
                binding.errorTextView.text = error
                binding.errorLayout.visible()

                if (errorHandler == null) {
                    errorHandler = Handler()
                } else {
                    errorHandler!!.removeCallbacksAndMessages(null)
                }
                errorHandler?.postDelayed({
                    if (view != null) {
                        binding.errorLayout.invisible()
                    }
                }, 3000)
            }
        }
    }

    fun showFullScreenAlert(error: String, colorId: Int = R.color.connection_error_bg, onHide: () -> Unit) {
        if (view != null) {
            // Each path calls onHide exactly once: at once if there is no view or an alert is
            // already showing, otherwise after the 2 s hide.
            if (binding.errorSuccessLayout.visibility != View.VISIBLE) {
                binding.errorSuccessTextView
                    .setBackgroundColor(getColor(activity!!.applicationContext, colorId))
                binding.errorSuccessTextView.text = error
                binding.errorSuccessLayout.visible()

                if (errorSuccessHandler == null) {
                    errorSuccessHandler = Handler()
                } else {
                    errorSuccessHandler!!.removeCallbacksAndMessages(null)
                }
                errorSuccessHandler?.postDelayed({
                    if (view != null) {
                        binding.errorSuccessLayout.invisible()
                    }
                    // The callback runs even if the view is gone by then.
                    onHide.invoke()
                }, 2000)
            } else {
                onHide.invoke()
            }
        } else {
            onHide.invoke()
        }
    }

    fun hideError() {
        if (view != null) {
            binding.errorLayout.invisible()
        }
        // The pending hide is cancelled even when there is no view.
        errorHandler?.removeCallbacksAndMessages(null)
    }

    /**
     * Returns true only when an active network exists and reports itself connected. No active
     * network counts as unavailable.
     */
    private fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }
}
