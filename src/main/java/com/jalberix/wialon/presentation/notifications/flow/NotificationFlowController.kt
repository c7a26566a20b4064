/*
 * Builds a Compose screen for a notification template inside a Conductor controller and reports
 * the outcome to the activity's controller event manager. onCreateView fills the ComposeView with
 * the themed navigation graph only when both constructor values are present; otherwise the view
 * stays empty. Going back and finishing both hide the keyboard, pop this controller and then post
 * an OnNotificationProcessingStatus event.
 */
package com.jalberix.wialon.presentation.notifications.flow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.presentation.ControllerEvent
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.compose.ui.WialonTheme
import com.jalberix.wialon.presentation.notifications.flow.type.NotificationProcessingStatus
import com.jalberix.wialon.presentation.notifications.templates.NotificationTemplateModel
import com.jalberix.wialon.presentation.support.hideSoftKeyboard

class NotificationFlowController(
    private val notificationCreating: Boolean? = null,
    private val notificationTemplate: NotificationTemplateModel? = null
) : Controller() {

    /**
     * Resolved on first use and then cached, so the first read must happen while the controller is
     * attached. A missing host, or one that is not MainActivity, throws.
     */
    private val context by lazy {
        this.activity as? MainActivity
            ?: throw IllegalStateException("Controller is not attached to activity")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        val view = ComposeView(context)

        // Both values are required, and this null check also smart-casts them to non-null for the
        // graph.
        if (notificationCreating != null && notificationTemplate != null) {
            // Keeps the composition alive until the view tree's lifecycle is destroyed, rather
            // than disposing it when the view is detached from the window.
            view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            view.setContent {
                WialonTheme {
                    // Back navigation always posts a null status. A finished flow posts its status
                    // only when notificationCreating is true.
                    NotificationFlowNavigationGraph(
                        notificationCreating = notificationCreating,
                        notificationTemplate = notificationTemplate,
                        onNavigateBack = {
                            hideSoftKeyboard(activity)
                            router.popCurrentController()
                            onNotificationProcessingStatus()
                        },
                        onHideKeyBoard = {
                            hideSoftKeyboard(activity)
                        },
                        onNotificationProcessingStatus = {
                            hideSoftKeyboard(activity)
                            router.popCurrentController()
                            // The status is only reported when a notification is being created
                            onNotificationProcessingStatus(
                                if (notificationCreating) it
                                else null
                            )
                        }
                    )
                }
            }
        }

        return view
    }

    /**
     * The null default lets back navigation post the same event type as a finished flow, just
     * without a status.
     */
    private fun onNotificationProcessingStatus(
        notificationProcessingStatus: NotificationProcessingStatus? = null
    ) {
        context.controllerEventManager.post(
            OnNotificationProcessingStatus(notificationProcessingStatus)
        )
    }

    data class OnNotificationProcessingStatus(
        val notificationProcessingStatus: NotificationProcessingStatus? = null
    ) : ControllerEvent
}
