/*
 * Builds the app-wide roots of the graph: the App bound as Application and Context, one
 * LocalCreator and one RemoteCreator, and the local and remote data sources made from them. Each
 * data source provider is @Singleton, so its creator's make call runs once per component and all
 * repositories share the result. The creators must exist before any source, which Dagger ensures
 * by passing them in as parameters. The start-up Initializer chains two initializers into one
 * call.
 */
package com.jalberix.wialon.di.module

import android.app.Application
import android.content.Context
import com.jalberix.wialon.App
import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal
import com.jalberix.wialon.data.repository.gis.GisRemote
import com.jalberix.wialon.data.repository.history.HistoryRemote
import com.jalberix.wialon.data.repository.item.ItemLocal
import com.jalberix.wialon.data.repository.item.ItemRemote
import com.jalberix.wialon.data.repository.location.LocationProvider
import com.jalberix.wialon.data.repository.migration.MigrationLocal
import com.jalberix.wialon.data.repository.notification.NotificationLocal
import com.jalberix.wialon.data.repository.notification.NotificationRemote
import com.jalberix.wialon.data.repository.reports.ReportsLocal
import com.jalberix.wialon.data.repository.reports.ReportsRemote
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.data.repository.session.SessionRemote
import com.jalberix.wialon.data.repository.user.UserRemote
import com.jalberix.wialon.data.repository.usermessages.UserMessagesLocal
import com.jalberix.wialon.data.repository.video.VideoRemote
import com.jalberix.wialon.initializer.AnalyticsInitializer
import com.jalberix.wialon.initializer.BuildPropertiesInitializer
import com.jalberix.wialon.initializer.Initializer
import com.jalberix.wialon.local.di.LocalCreator
import com.jalberix.wialon.remote.di.RemoteCreator
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * The application, the two creators of the data sources, the data sources that the other
 * modules don't provide, and the start-up steps App.onCreate runs.
 */
@Module
class AppModule(private val app: App) {

    /**
     * The same App object is bound as both Application and Context; these providers are unscoped,
     * yet always return that one instance.
     */
    @Provides
    fun provideApplication(): Application = app

    @Provides
    fun provideContext(): Context = app

    @Provides
    @Singleton
    fun provideLocalCreator(context: Context): LocalCreator = LocalCreator(context)

    @Provides
    @Singleton
    fun provideRemoteCreator(): RemoteCreator = RemoteCreator()

    /**
     * The build's addresses and flags are set first, then the FAQ module's analytics is routed.
     */
    @Provides
    fun provideAppInitializer(
        buildPropertiesInitializer: BuildPropertiesInitializer,
        analyticsInitializer: AnalyticsInitializer
    ): Initializer = object : Initializer {
        // The two calls run in this order on the calling thread; if the first throws, the second
        // never runs and the exception reaches the caller.
        override fun initialize() {
            buildPropertiesInitializer.initialize()
            analyticsInitializer.initialize()
        }
    }

    /**
     * From here on each source is built by its creator once per component; asking for the same
     * type twice yields the same object.
     */
    @Provides
    @Singleton
    fun provideSessionLocal(lc: LocalCreator): SessionLocal = lc.makeSessionLocal()

    @Provides
    @Singleton
    fun provideItemLocal(lc: LocalCreator): ItemLocal = lc.makeItemLocal()

    @Provides
    @Singleton
    fun provideGeoFenceLocal(lc: LocalCreator): GeoFenceLocal = lc.makeGeoFenceLocal()

    @Provides
    @Singleton
    fun provideReportsLocal(lc: LocalCreator): ReportsLocal = lc.makeReportsLocal()

    @Provides
    @Singleton
    fun provideNotificationLocal(lc: LocalCreator): NotificationLocal = lc.makeNotificationsLocal()

    @Provides
    @Singleton
    fun provideUserMessagesLocal(lc: LocalCreator): UserMessagesLocal = lc.makeUserMessagesLocal()

    @Provides
    @Singleton
    fun provideMigrationLocal(lc: LocalCreator): MigrationLocal = lc.makeMigrationLocal()

    /**
     * LocationProvider comes from the local creator, not the remote one, and is shared by whatever
     * takes it, such as the location repository.
     */
    @Provides
    @Singleton
    fun provideLocationProvider(lc: LocalCreator): LocationProvider = lc.makeLocationProvider()

    /**
     * The remote sources below follow the same rule with the RemoteCreator: one make call per
     * type, one instance for all consumers.
     */
    @Provides
    @Singleton
    fun provideSessionRemote(rc: RemoteCreator): SessionRemote = rc.makeSessionRemote()

    @Provides
    @Singleton
    fun provideItemRemote(rc: RemoteCreator): ItemRemote = rc.makeItemRemote()

    @Provides
    @Singleton
    fun provideGisRemote(rc: RemoteCreator): GisRemote = rc.makeGisRemote()

    @Provides
    @Singleton
    fun provideHistoryRemote(rc: RemoteCreator): HistoryRemote = rc.makeHistoryRemote()

    @Provides
    @Singleton
    fun provideReportsRemote(rc: RemoteCreator): ReportsRemote = rc.makeReportsRemote()

    @Provides
    @Singleton
    fun provideNotificationRemote(rc: RemoteCreator): NotificationRemote = rc.makeNotificationRemote()

    @Provides
    @Singleton
    fun provideVideoRemote(rc: RemoteCreator): VideoRemote = rc.makeVideoRemote()

    @Provides
    @Singleton
    fun provideUserRemote(rc: RemoteCreator): UserRemote = rc.makeUserRemote()
}
