/*
 * Base presenter that keeps at most one EventSubscriber subscription per Event, storing the id
 * returned by subscribe so it can later unsubscribe. Attaching a view registers the
 * SESSION_RESTORED handler, and detaching drops every subscription. Destroy cancels
 * presenterScope, so coroutines launched there end with the presenter.
 */
package com.jalberix.wialon.presentation

import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

open class BaseMvpPresenter<V : MvpView>(private val subscriber: EventSubscriber) : MvpBasePresenter<V>() {

    /**
     * SupervisorJob keeps one failing child from cancelling the others.
     */
    val presenterScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Maps each event to the id from subscriber.subscribe. The presence of an entry is what blocks
     * a duplicate subscription.
     */
    private val subscribers: MutableMap<Event, String> = mutableMapOf()

    /**
     * Read when the event fires rather than at subscription time, so reassigning it later still
     * takes effect.
     */
    var onSessionRestored: (() -> Unit) = {}

    override fun detachView() {
        super.detachView()
        unSubscribeAll()
    }

    override fun attachView(view: V) {
        super.attachView(view)
        if (subscribers[Event.SESSION_RESTORED] == null)
            subscribers[Event.SESSION_RESTORED] = subscriber.subscribe(Event.SESSION_RESTORED) { onSessionRestored() }
    }

    fun subscribe(event: Event, onEvent: () -> Unit) {
        if (subscribers[event] == null) {
            subscribers[event] = subscriber.subscribe(event) { onEvent() }
        }
    }

    fun ifNoSubscription(event: Event, onEvent: () -> Unit) {
        if (subscribers[event] == null) {
            onEvent.invoke()
        }
    }

    fun unSubscribe(event: Event) {
        if (subscribers[event] != null) {
            subscriber.unsubscribe(subscribers[event]!!)
            subscribers.remove(event)
        }
    }

    fun unSubscribeAll() {
        subscribers.entries.forEach {
            subscriber.unsubscribe(it.value)
        }
        subscribers.clear()
    }

    override fun destroy() {
        super.destroy()
        presenterScope.cancel()
    }
}
