/*
 * Shows one notification message in a Conductor controller that keeps its five strings in args, so
 * the framework can rebuild it through the Bundle constructor. onCreateView fills the toolbar and
 * text views, runs linkifyPhonesAndUrls on the message and wires the back and long-press actions.
 * The presenter handles only navigation.
 */
package com.jalberix.wialon.presentation.notifications.details

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ControllerNotificationDetailsBinding
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.support.linkifyPhonesAndUrls

/**
 * One notification message that has no position: the unit, the notification name, the time and
 * the text. A long press copies the text.
 */
class NotificationDetailsController(
    private val unitName: String?,
    private val notificationName: String?,
    private val text: String?,
    private val formattedTime: String?,
    private val iconUrl: String?
) : BaseController<NotificationDetailsContract.ContractView, NotificationDetailsContract.Presenter>(),
    NotificationDetailsContract.ContractView {

    /**
     * Set in onCreateView. Reading it before the first view is created throws.
     */
    private lateinit var binding: ControllerNotificationDetailsBinding

    /**
     * Runs for both constructors, so a restored controller writes the same values back into args.
     */
    init {
        args.putString(UNIT_NAME, unitName)
        args.putString(NOTIFICATION_NAME, notificationName)
        args.putString(TEXT, text)
        args.putString(FORMATTED_TIME, formattedTime)
        args.putString(ICON_URL, iconUrl)
    }

    /**
     * Restores the controller from the args written in init.
     */
    constructor(args: Bundle) : this(
        args.getString(UNIT_NAME),
        args.getString(NOTIFICATION_NAME),
        args.getString(TEXT),
        args.getString(FORMATTED_TIME),
        args.getString(ICON_URL)
    )

    override fun createPresenter(): NotificationDetailsContract.Presenter =
        component.getNotificationDetailsPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerNotificationDetailsBinding.inflate(inflater, container, false)
        binding.apply {
            toolbar.title = notificationName
            toolbar.setNavigationOnClickListener { presenter.onBackPressed() }
            notificationImageView.setIconUrl(iconUrl)
            titleTextView.text = unitName
            notificationTypeTextView.text = notificationName
            timeTextView.text = formattedTime
            messageTextView.text = text
            messageTextView.linkifyPhonesAndUrls()
            // Returning true consumes the long press.
            messageTextView.setOnLongClickListener {
                copyText()
                true
            }
        }
        return binding.root
    }

    private fun copyText() {
        // activity may be null and the safe cast may fail. In either case nothing is copied.
        val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        // A null name or text becomes an empty string, so a message without text copies an empty
        // clip.
        clipboard?.setPrimaryClip(ClipData.newPlainText(notificationName.orEmpty(), text.orEmpty()))
        // The confirmation appears only when activity is present.
        activity?.getString(R.string.copied_to_clipboard)?.let { showMessageAlert(it) }
    }

    companion object {
        /**
         * These keys are shared by init and the Bundle constructor. Renaming one makes restored
         * controllers read null for that value.
         */
        private const val UNIT_NAME = "unitName"
        private const val NOTIFICATION_NAME = "notificationName"
        private const val TEXT = "text"
        private const val FORMATTED_TIME = "formattedTime"
        private const val ICON_URL = "iconUrl"
    }
}
