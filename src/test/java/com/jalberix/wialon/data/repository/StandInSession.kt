/*
 * Top-level test helpers. startStandIn returns the started server after pointing UrlSource at it.
 * signIn logs in through the given RemoteCreator and fills a SessionLocal from the reply.
 * RecordedEvents keeps every notified event in arrival order.
 */
package com.jalberix.wialon.data.repository

import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.data.model.MonitoringMode
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.data.utils.ServerTime
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.local.di.LocalCreator
import com.jalberix.wialon.local.io
import com.jalberix.wialon.remote.di.RemoteCreator
import java.util.SimpleTimeZone
import standin.StandInServer

// Setup shared by the repository tests: the stand-in server, a session kept as the app keeps it
// after sign-in, and the events a repository sends.

private const val TOKEN = "0f3c9a1b2d4e5f60718293a4b5c6d7e8f90a1b2c3d4e5f60718293a4b5c6d7e8f9a0b1c2"
private const val APP_ID = "com.jalberix.wialon"

/** The seed's resource, and its user's monitoring list: units 101-104 and group 201. */
const val RESOURCE_ID = 20L
val MONITORING_IDS = listOf(101L, 102L, 103L, 104L, 201L)

fun startStandIn(): StandInServer = StandInServer().start().also {
    UrlSource.mainApiUrl = it.baseUrl
    UrlSource.baseUrl = ""
    UrlSource.videoApiUrl = it.baseUrl.trimEnd('/')
}

/**
 * Signs in with the seed's token and stores the session: its id and user, the resource, the
 * server time in UTC and the manual monitoring list.
 */
fun signIn(remote: RemoteCreator, local: LocalCreator): SessionLocal {
    val data = remote.makeSessionRemote().loginToken(APP_ID, 1, TOKEN)
    val session = local.makeSessionLocal()
    // Only the session writes run inside io; the login call above runs on the caller's thread.
    io {
        session.sid = data.sessionId
        session.userId = data.user.id
        session.userName = data.user.name
        session.resourceId = RESOURCE_ID
        session.serverHash = 77
        session.measure = data.user.measureUser
        session.monitoringMode = MonitoringMode.MANUAL.mode
        // Seconds from the device clock, in a zero-offset UTC zone.
        session.serverTimeWithZone = ServerTime(System.currentTimeMillis() / 1000, SimpleTimeZone(0, "UTC"))
        session.updateMonitoringIds(MONITORING_IDS, isHosting = false)
    }
    return session
}

class RecordedEvents : EventObservable {
    val events = mutableListOf<Event>()
    /**
     * Adds under the list's lock, so events notified from several threads are all kept.
     */
    override fun notify(event: Event) { synchronized(events) { events += event } }
}
