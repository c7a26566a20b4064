package com.jalberix.wialon.data.repository

import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.remote.di.RemoteCreator
import standin.StandInServer

// Shared setup of the repository tests: the stand-in server, a signed-in session in the
// LocalCreator-built SessionLocal, and the events a repository sends.

const val STAND_IN_TOKEN = "0f3c9a1b2d4e5f60718293a4b5c6d7e8f90a1b2c3d4e5f60718293a4b5c6d7e8f9a0b1c2"

fun startStandIn(): StandInServer = StandInServer().start().also {
    UrlSource.mainApiUrl = it.baseUrl
}

/**
 * Signs in with the seed user's token and writes the session as the app keeps it.
 */
fun SessionLocal.signIn(remote: RemoteCreator): SessionLocal = apply {
    val session = remote.makeSessionRemote().loginToken("com.jalberix.wialon", 1, STAND_IN_TOKEN)
    sid = session.sessionId
    userId = session.user.id
    userName = session.user.name
    resourceId = 20
    serverHash = 77
}

class RecordedEvents : EventObservable {
    val events = mutableListOf<Event>()
    override fun notify(event: Event) { synchronized(events) { events += event } }
}
