/*
 * Shows one message in full inside a Conductor controller, reading everything from its arguments
 * Bundle. The convenience constructor writes the title, text and time under the companion keys.
 * onCreateView reads them back, turns the time into a date and time string once, and builds a
 * scrolling Compose column. The time zone is borrowed from the information messages list if that
 * controller is on the router's backstack.
 */
package com.jalberix.wialon.presentation.settings.infomessages.infomessagedetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.compose.component.appbar.AppBar
import com.jalberix.wialon.presentation.compose.component.spacer.AppSpacerVertical
import com.jalberix.wialon.presentation.compose.ui.WialonTheme
import com.jalberix.wialon.presentation.compose.ui.WialonTypography
import com.jalberix.wialon.presentation.compose.ui.colorBackgroundApp
import com.jalberix.wialon.presentation.compose.ui.dimenPaddingLarge
import com.jalberix.wialon.presentation.compose.ui.dimenSpaceLarge
import com.jalberix.wialon.presentation.settings.infomessages.InfoMessagesController
import com.jalberix.wialon.presentation.support.TimeUtils
import java.util.TimeZone

/**
 * One information message in full: its title, time and text. time is in seconds; 0 means the
 * message had none, and then no time is shown.
 */
class InfoMessageDetailsController(args: Bundle) : Controller(args) {

    /**
     * Every value goes into args instead of a field, so a controller rebuilt from its Bundle alone
     * shows the same message.
     */
    constructor(title: String, message: String, time: Long) : this(Bundle().apply {
        putString(ARG_TITLE, title)
        putString(ARG_MESSAGE, message)
        putLong(ARG_TIME, time)
    })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        // A missing key gives an empty string, so the screen still builds from a Bundle without
        // these entries.
        val title = args.getString(ARG_TITLE) ?: ""
        val message = args.getString(ARG_MESSAGE) ?: ""
        // getLong returns 0 when the key is absent, which lands in the no-time branch below.
        val time = args.getLong(ARG_TIME)
        val context = container.context
        // Only positive times are formatted; 0 or a negative value leaves timeText empty. The zone
        // is the server time zone of the first InfoMessagesController in the backstack that has a
        // non-null currentServerTime. If no such controller exists, the device default is used.
        // timeText is built once per view creation, so it does not follow later changes to that
        // server time.
        val timeText = if (time > 0) {
            // The user's zone, as the list below formats the times in.
            val zone = router.backstack.firstNotNullOfOrNull { (it.controller as? InfoMessagesController)?.currentServerTime }?.timeZone ?: TimeZone.getDefault()
            // Seconds become milliseconds for TimeUtils (90 becomes 90000), and the date and the
            // time are joined by one space.
            TimeUtils.dateFormat(context, time * 1000, zone) + " " + TimeUtils.timeFormat(context, time * 1000, zone)
        } else ""

        return ComposeView(context).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                WialonTheme {
                    Scaffold(
                        topBar = {
                            AppBar(
                                title = stringResource(R.string.settings_info_messages),
                                onNavigateBack = { router.popCurrentController() }
                            )
                        },
                        backgroundColor = colorBackgroundApp
                    ) { contentPadding ->
                        Column(
                            modifier = Modifier
                                .padding(contentPadding)
                                .fillMaxSize()
                                .verticalScroll(rememberScrollState())
                                .padding(dimenPaddingLarge)
                        ) {
                            Text(text = title, style = WialonTypography.subheading1)
                            // When there is no time, the line is left out entirely instead of
                            // leaving an empty gap.
                            if (timeText.isNotEmpty()) {
                                Text(text = timeText, style = WialonTypography.caption2)
                            }
                            AppSpacerVertical(dimenSpaceLarge)
                            Text(text = message, style = WialonTypography.subheading1)
                        }
                    }
                }
            }
        }
    }

    /**
     * These are the keys for the args Bundle; the constructor and onCreateView must use the same
     * ones.
     */
    companion object {
        private const val ARG_TITLE = "info_message_details.title"
        private const val ARG_MESSAGE = "info_message_details.message"
        private const val ARG_TIME = "info_message_details.time"
    }
}
