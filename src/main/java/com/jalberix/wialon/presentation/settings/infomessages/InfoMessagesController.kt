/*
 * Shows the information messages as a Compose list inside a Conductor controller that is also the
 * MVP view. The presenter calls setServerTime and showMessages, which write into Compose state,
 * and the screen recomposes from those two values. Row taps go back to the presenter, and the app
 * bar's back action pops the router. Before the first showMessages the list is blank, and after an
 * empty one a centred notice is shown. Each row's time waits until the server time is known.
 */
package com.jalberix.wialon.presentation.settings.infomessages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.ServerTime
import com.jalberix.wialon.domain.entities.UserMessage
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.compose.component.appbar.AppBar
import com.jalberix.wialon.presentation.compose.component.divider.AppDivider
import com.jalberix.wialon.presentation.compose.ui.WialonTheme
import com.jalberix.wialon.presentation.compose.ui.WialonTypography
import com.jalberix.wialon.presentation.compose.ui.colorBackgroundApp
import com.jalberix.wialon.presentation.compose.ui.colorBackgroundRow
import com.jalberix.wialon.presentation.compose.ui.dimenPaddingLarge
import com.jalberix.wialon.presentation.compose.ui.dimenPaddingNormal
import com.jalberix.wialon.presentation.support.TimeUtils

/**
 * The list of information messages from the service, newest as the presenter orders them; unread
 * ones have a bold title. A tap opens the message and marks it read.
 */
class InfoMessagesController : BaseController<InfoMessagesContract.ContractView, InfoMessagesContract.Presenter>,
    InfoMessagesContract.ContractView {

    constructor() : super()

    constructor(args: Bundle) : super(args)

    // Compose state: the list redraws when the presenter sets new values.
    private var messages by mutableStateOf<List<UserMessage>?>(null)
    /**
     * Anyone can read this, but only this class can set it. InfoMessageDetailsController looks it
     * up on controllers in the router's backstack to pick the zone for a message time, so renaming
     * it or changing its visibility breaks that lookup.
     */
    var currentServerTime by mutableStateOf<ServerTime?>(null)
        private set

    override fun createPresenter(): InfoMessagesContract.Presenter = component.infoMessagesPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        return ComposeView(container.context).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed rather than
            // when the view is detached from its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                WialonTheme {
                    // The lambdas capture this controller, so presenter and router are read when a
                    // tap happens, not when the content is set.
                    InfoMessagesScreen(
                        messages = messages,
                        serverTime = currentServerTime,
                        onMessageClick = { presenter.onUserMessageItemClicked(it) },
                        onNavigateBack = { router.popCurrentController() }
                    )
                }
            }
        }
    }

    override fun setServerTime(serverTime: ServerTime) {
        currentServerTime = serverTime
    }

    /**
     * Any list, even an empty one, moves the screen out of its blank first state; an empty list
     * brings up the no-messages notice.
     */
    override fun showMessages(messages: List<UserMessage>) {
        this.messages = messages
    }
}

/**
 * messages is null until the first load, so "no messages" is shown only for a loaded empty list.
 */
@Composable
private fun InfoMessagesScreen(
    messages: List<UserMessage>?,
    serverTime: ServerTime?,
    onMessageClick: (UserMessage) -> Unit,
    onNavigateBack: () -> Unit
) {
    Scaffold(
        topBar = {
            AppBar(
                title = stringResource(R.string.settings_info_messages),
                onNavigateBack = onNavigateBack
            )
        },
        backgroundColor = colorBackgroundApp
    ) { contentPadding ->
        if (messages != null && messages.isEmpty()) {
            Box(
                modifier = Modifier
                    .padding(contentPadding)
                    .fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Text(text = stringResource(R.string.no_messages), style = WialonTypography.caption2)
            }
        } else {
            LazyColumn(modifier = Modifier.padding(contentPadding)) {
                // While messages is still null this draws no rows at all. Each row is followed by
                // a divider, including the last one.
                items(messages ?: listOf()) { message ->
                    InfoMessageRow(message, serverTime, onMessageClick)
                    AppDivider()
                }
            }
        }
    }
}

@Composable
private fun InfoMessageRow(
    message: UserMessage,
    serverTime: ServerTime?,
    onMessageClick: (UserMessage) -> Unit
) {
    // This is read during composition because TimeUtils needs an Android Context to format the
    // time.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorBackgroundRow)
            .clickable { onMessageClick(message) }
            .padding(horizontal = dimenPaddingLarge, vertical = dimenPaddingNormal)
    ) {
        // A missing head or body shows as empty text rather than being skipped. An isRead of null
        // counts as unread and gets the bold title, since only true selects the normal weight.
        Text(
            text = message.head ?: "",
            style = WialonTypography.subheading1,
            // Unread messages stand out with a bold title
            fontWeight = if (message.isRead == true) FontWeight.Normal else FontWeight.Bold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        // The body is cut to two lines with an ellipsis.
        Text(
            text = message.body ?: "",
            style = WialonTypography.caption2,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
        // The time is shown relative to the server's day once the server time is known.
        val time = message.time
        // Both values must be non-null. A row drawn before setServerTime gets no time line until
        // the server time arrives and the row recomposes.
        if (time != null && serverTime != null) {
            Text(
                text = TimeUtils.formatToYesterdayOrToday(context, time, serverTime),
                style = WialonTypography.caption2
            )
        }
    }
}
