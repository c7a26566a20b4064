/*
 * Defines the Mosby MVP pair for the information messages list: the presenter loads the messages
 * and reacts to taps, and it feeds results back through the view, which InfoMessagesController
 * implements with Compose state.
 */
package com.jalberix.wialon.presentation.settings.infomessages

import com.jalberix.wialon.domain.entities.ServerTime
import com.jalberix.wialon.domain.entities.UserMessage
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * Contract between the information messages list and its presenter.
 */
interface InfoMessagesContract {

    interface ContractView : MvpView {
        /**
         * Set before showMessages, so the message times are shown in the server's time zone.
         */
        fun setServerTime(serverTime: ServerTime)

        fun showMessages(messages: List<UserMessage>)
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun getUserMessages()

        /**
         * Called by the list with the row the user tapped.
         */
        fun onUserMessageItemClicked(item: UserMessage)
    }
}
