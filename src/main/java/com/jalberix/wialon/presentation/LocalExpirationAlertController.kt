/*
 * The message travels in the args Bundle, which lets Conductor rebuild the controller from its
 * args; the secondary constructor builds that Bundle. Closing records through the activity's
 * component that the alert was shown and then pops this controller from its router.
 */
package com.jalberix.wialon.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.databinding.ControllerLocalExpirationAlertBinding
import com.jalberix.wialon.presentation.root.LocalExpiredResultIgnored

/**
 * The banner over every screen (on the lce router) telling that the local server's licence
 * expires or has expired. Closing it stores when it was shown, so it comes again a day later at the
 * earliest.
 */
class LocalExpirationAlertController(args: Bundle) : Controller(args) {

    constructor(message: String) : this(Bundle().apply { putString(ARG_MESSAGE, message) })

    private lateinit var binding: ControllerLocalExpirationAlertBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerLocalExpirationAlertBinding.inflate(inflater, container, false)
        // An empty text is shown if the Bundle has no message.
        binding.alertMessage.text = args.getString(ARG_MESSAGE, "")
        binding.alertCloseButton.setOnClickListener { close() }
        return binding.root
    }

    /**
     * If the activity is not a MainActivity or has no component, nothing is recorded, but the
     * controller is still popped.
     */
    private fun close() {
        (activity as? MainActivity)?.component?.setDateOfLocalExpirationAlertShown()?.execute(LocalExpiredResultIgnored)
        router.popController(this)
    }

    companion object {
        /**
         * Prefixed with the class name so it stays apart from other keys in the args Bundle.
         */
        private const val ARG_MESSAGE = "LocalExpirationAlertController.message"
    }
}
