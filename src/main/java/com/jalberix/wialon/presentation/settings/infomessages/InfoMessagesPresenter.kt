/*
 * Presenter for the info-messages screen: loads the user's messages, then fetches the server time
 * with zone, and hands both to the view only while it is still attached. Attaching loads the list
 * and subscribes to the messages-updated and messages-removed events, each of which reloads it.
 * Detaching unsubscribes and clears the stored ids, so the next attach subscribes again. Clicking
 * a message opens its details and marks it read.
 */
package com.jalberix.wialon.presentation.settings.infomessages

import android.os.SystemClock
import com.jalberix.wialon.domain.entities.UserMessage
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.GetServerTimeWithZone
import com.jalberix.wialon.domain.interactor.usermessages.GetUserMessages
import com.jalberix.wialon.domain.interactor.usermessages.SetMessageRead
import com.jalberix.wialon.presentation.AppNavigator
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class InfoMessagesPresenter @Inject constructor(private val getUserMessages: GetUserMessages,
                                                private val setMessageRead: SetMessageRead,
                                                private val getServerTimeWithZone: GetServerTimeWithZone,
                                                private val appNavigator: AppNavigator,
                                                private val subscriber: EventSubscriber) : MvpBasePresenter<InfoMessagesContract.ContractView>(), InfoMessagesContract.Presenter {

    /**
     * Elapsed-realtime timestamp of the last accepted click, used to debounce taps.
     */
    private var mLastClickTime: Long = 0
    private var subscriberMessageReceived = ""
    private var subscriberMessageRead = ""
    /**
     * Subscription ids returned by the subscriber; an empty string means there is no active
     * subscription.
     */
    private var subscriberMessagesUpdated = ""
    private var subscriberMessagesRemoved = ""

    override fun onUserMessageItemClicked(item: UserMessage) {
        // Ignore repeated clicks within 500 ms
        val now = SystemClock.elapsedRealtime()
        // E.g. last click at 10,000 and a new one at 10,300 gives 300 < 500, so it is ignored; one
        // at 10,600 is accepted.
        if (now - mLastClickTime < 500) {
            return
        }
        mLastClickTime = SystemClock.elapsedRealtime()

        // Null head or body falls back to an empty string and a null time to 0.
        appNavigator.showInfoMessageDetails(item.head ?: "", item.body ?: "", item.time ?: 0)

        // Throws if the message has no id.
        setMessageRead.params(item.messageId!!).execute {
            it.either({
            }) {
                //Do nothing
            }
        }
    }

    override fun detachView() {
        super.detachView()
        subscriber.unsubscribe(subscriberMessagesUpdated)
        subscriber.unsubscribe(subscriberMessagesRemoved)
        subscriberMessagesUpdated = ""
        subscriberMessagesRemoved = ""
    }

    override fun attachView(view: InfoMessagesContract.ContractView) {
        super.attachView(view)
        getUserMessages()
        // The empty-id check stops a second attach without a detach from registering a duplicate
        // listener.
        if (subscriberMessagesUpdated.isEmpty()) {
            subscriberMessagesUpdated = subscriber.subscribe(Event.CMS_MESSAGES_UPDATED_FROM_AVL_EVENTS, {
                getUserMessages()
            })
        }
        if (subscriberMessagesRemoved.isEmpty()) {
            subscriberMessagesRemoved = subscriber.subscribe(Event.CMS_MESSAGES_REMOVED, {
                getUserMessages()
            })
        }
    }

    override fun getUserMessages() {
        getUserMessages.params(false).execute {
            it.either({
            }) { messages ->
                ifViewAttached {
                    // Messages are held until the server time arrives, so both reach the view
                    // together.
                    getServerTimeWithTimezone(messages)
                }
            }
        }
    }

    private fun applyTimezone() {

    }

    fun getServerTimeWithTimezone(messages: List<UserMessage>) {
        getServerTimeWithZone.execute {
            it.either({ }) { time ->
                ifViewAttached {
                    // The time is set before the list is shown.
                    it.setServerTime(time)
                    it.showMessages(messages)
                }
            }
        }
    }
}
