/*
 * Routes in-process events from notifiers to listener callbacks through one shared flow. notify
 * emits each event from a coroutine on the main dispatcher. subscribe starts one collecting job
 * per listener and stores it under a random id. unsubscribe cancels that job; all jobs share one
 * scope, so a subscription stays live until it is unsubscribed.
 */
package com.jalberix.wialon.domain.event

import java.util.UUID
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class EventManager : EventObservable, EventSubscriber {

    /**
     * Logging is off unless this flag is changed, and every log call checks it first.
     */
    private var useLog = false

    private val log = Logger.getGlobal()

    /**
     * With no replay and no buffer, an event emitted while no job is collecting is dropped, and
     * one emitted before a new job starts collecting never reaches that job.
     */
    private val events = MutableSharedFlow<Event>()

    private val subscribers: MutableMap<String, Pair<Flow<Event>, Job>> = mutableMapOf()

    private val scope = CoroutineScope(Job() + Dispatchers.Main)

    override fun notify(event: Event) {
        if (useLog) log.info("EventManager: notify event = $event")
        scope.launch {
            events.resetReplayCache()
            events.emit(event)
            if (useLog) log.info("EventManager: send event = $event")
        }
    }

    override fun subscribe(event: Event, listener: () -> Unit): String {
        if (useLog) log.info("EventManager: subscribe to event = $event")
        val subscribeId: String
        val pair = listenChannel(event, listener)
        subscribeId = UUID.randomUUID().toString()
        if (useLog) log.info("EventManager: create id = $subscribeId")
        subscribers[subscribeId] = pair
        return subscribeId
    }

    override fun unsubscribe(subscriberId: String) {
        if (useLog) log.info("EventManager: start unsubscribe. id = $subscriberId")
        if (subscribers.containsKey(subscriberId)) {
            // The containsKey check makes an unknown or already removed id a no-op.
            val pair = subscribers.remove(subscriberId)!!
            pair.second.cancel()
        }
    }

    private fun listenChannel(event: Event, listener: () -> Unit): Pair<Flow<Event>, Job> {
        val flow = events.filter { it == event }
        val job = scope.launch {
            if (useLog) log.info("EventManager: start listenChannel start Event:${event.name}")
            // The listener runs for each emitted event equal to the subscribed one, on the main
            // dispatcher.
            events.collect {
                if (it == event) listener()
            }
        }
        return Pair(flow, job)
    }

}
