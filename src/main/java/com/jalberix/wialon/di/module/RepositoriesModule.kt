/*
 * Assembles each domain repository interface from data sources and shared services, with every
 * binding @Singleton so all consumers in a component share one instance. The sources come from
 * AppModule and DataSourceModule, EventObservable from EventFactoryModule, and Context from
 * AppModule. Dagger builds the graph in dependency order: a repository that takes another, as
 * batch and item state take AnalyticsRepository, gets it created first. Arguments are passed to
 * constructors by position, so a new constructor parameter must be added both here and in the
 * call.
 */
package com.jalberix.wialon.di.module

import android.content.Context
import com.jalberix.wialon.data.repository.analytics.AnalyticsDataRepository
import com.jalberix.wialon.data.repository.application.AppSettingsDataRepository
import com.jalberix.wialon.data.repository.application.AppSettingsLocal
import com.jalberix.wialon.data.repository.batch.BatchDataRepository
import com.jalberix.wialon.data.repository.batch.BatchRemote
import com.jalberix.wialon.data.repository.command.CommandDataRepository
import com.jalberix.wialon.data.repository.command.CommandLocal
import com.jalberix.wialon.data.repository.command.CommandRemote
import com.jalberix.wialon.data.repository.events.EventsDataRepository
import com.jalberix.wialon.data.repository.events.EventsRemote
import com.jalberix.wialon.data.repository.expiration.ExpirationInfoDataRepository
import com.jalberix.wialon.data.repository.expiration.ExpirationLocal
import com.jalberix.wialon.data.repository.expiration.ExpirationRemote
import com.jalberix.wialon.data.repository.geofence.GeoFenceDataRepository
import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal
import com.jalberix.wialon.data.repository.geofence.GeoFenceRemote
import com.jalberix.wialon.data.repository.gis.GisDataRepository
import com.jalberix.wialon.data.repository.gis.GisLocal
import com.jalberix.wialon.data.repository.gis.GisRemote
import com.jalberix.wialon.data.repository.history.HistoryDataRepository
import com.jalberix.wialon.data.repository.history.HistoryRemote
import com.jalberix.wialon.data.repository.item.ItemDataRepository
import com.jalberix.wialon.data.repository.item.ItemLocal
import com.jalberix.wialon.data.repository.item.ItemRemote
import com.jalberix.wialon.data.repository.item.ItemStateDataRepository
import com.jalberix.wialon.data.repository.location.LocationDataRepository
import com.jalberix.wialon.data.repository.location.LocationProvider
import com.jalberix.wialon.data.repository.map.MapLayersDataRepository
import com.jalberix.wialon.data.repository.migration.MigrationDataRepository
import com.jalberix.wialon.data.repository.migration.MigrationLocal
import com.jalberix.wialon.data.repository.notification.NotificationDataRepository
import com.jalberix.wialon.data.repository.notification.NotificationLocal
import com.jalberix.wialon.data.repository.notification.NotificationRemote
import com.jalberix.wialon.data.repository.reports.ReportsDataRepository
import com.jalberix.wialon.data.repository.reports.ReportsLocal
import com.jalberix.wialon.data.repository.reports.ReportsRemote
import com.jalberix.wialon.data.repository.session.SessionDataRepository
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.data.repository.session.SessionRemote
import com.jalberix.wialon.data.repository.settings.SettingsDataRepository
import com.jalberix.wialon.data.repository.user.UserDataRepository
import com.jalberix.wialon.data.repository.user.UserRemote
import com.jalberix.wialon.data.repository.usermessages.UserMessagesDataRepository
import com.jalberix.wialon.data.repository.usermessages.UserMessagesLocal
import com.jalberix.wialon.data.repository.video.VideoDataRepository
import com.jalberix.wialon.data.repository.video.VideoRemote
import com.jalberix.wialon.data.repository.whatsnew.WhatsNewDataRepository
import com.jalberix.wialon.data.repository.whatsnew.WhatsNewLocal
import com.jalberix.wialon.data.updater.PeriodicWorker
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.AnalyticsRepository
import com.jalberix.wialon.domain.repository.AppSettingsRepository
import com.jalberix.wialon.domain.repository.BatchRepository
import com.jalberix.wialon.domain.repository.CommandRepository
import com.jalberix.wialon.domain.repository.EventsRepository
import com.jalberix.wialon.domain.repository.ExpirationInfoRepository
import com.jalberix.wialon.domain.repository.GeoFenceRepository
import com.jalberix.wialon.domain.repository.GisRepository
import com.jalberix.wialon.domain.repository.HistoryRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.ItemStateRepository
import com.jalberix.wialon.domain.repository.LocationRepository
import com.jalberix.wialon.domain.repository.MapLayersRepository
import com.jalberix.wialon.domain.repository.MigrationRepository
import com.jalberix.wialon.domain.repository.NotificationRepository
import com.jalberix.wialon.domain.repository.ReportsRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import com.jalberix.wialon.domain.repository.SettingsRepository
import com.jalberix.wialon.domain.repository.UserMessagesRepository
import com.jalberix.wialon.domain.repository.UserRepository
import com.jalberix.wialon.domain.repository.VideoRepository
import com.jalberix.wialon.domain.repository.WhatsNewRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class RepositoriesModule {

    /**
     * The method name does not matter to Dagger; this is the only SessionRepository binding. Every
     * argument has a distinct type, so passing them in the wrong order fails to compile instead of
     * mixing up sources. The Context is the App bound in AppModule, which outlives any activity.
     */
    @Provides
    @Singleton
    fun provideAuthRepository(
        sessionLocal: SessionLocal,
        sessionRemote: SessionRemote,
        itemRemote: ItemRemote,
        itemLocal: ItemLocal,
        appSettingsLocal: AppSettingsLocal,
        gisLocal: GisLocal,
        geoFenceLocal: GeoFenceLocal,
        reportsLocal: ReportsLocal,
        eventObservable: EventObservable,
        geoFenceRemote: GeoFenceRemote,
        context: Context
    ): SessionRepository = SessionDataRepository(
        sessionLocal, sessionRemote, itemRemote, itemLocal, appSettingsLocal, gisLocal,
        geoFenceLocal, reportsLocal, eventObservable, geoFenceRemote, context
    )

    /**
     * Gets the same ItemLocal, ItemRemote and SessionLocal instances as the session, batch, item
     * state and events repositories, since those sources are singletons.
     */
    @Provides
    @Singleton
    fun provideItemRepository(
        itemLocal: ItemLocal,
        itemRemote: ItemRemote,
        sessionLocal: SessionLocal,
        eventObservable: EventObservable
    ): ItemRepository = ItemDataRepository(itemLocal, itemRemote, sessionLocal, eventObservable)

    /**
     * Takes AnalyticsRepository, built by provideAnalyticsRepository below; if analytics were made
     * to depend on BatchRepository, the resulting cycle would be rejected at compile time.
     */
    @Provides
    @Singleton
    fun provideBatchRepository(
        batchRemote: BatchRemote,
        itemLocal: ItemLocal,
        itemRemote: ItemRemote,
        sessionLocal: SessionLocal,
        appSettingsLocal: AppSettingsLocal,
        sessionRemote: SessionRemote,
        userMessagesLocal: UserMessagesLocal,
        notificationRemote: NotificationRemote,
        geoFenceLocal: GeoFenceLocal,
        eventObservable: EventObservable,
        analyticsRepository: AnalyticsRepository
    ): BatchRepository = BatchDataRepository(
        batchRemote, itemLocal, itemRemote, sessionLocal, appSettingsLocal, sessionRemote,
        userMessagesLocal, notificationRemote, geoFenceLocal, eventObservable, analyticsRepository
    )

    @Provides
    @Singleton
    fun providePeriodicWorker(): PeriodicWorker = PeriodicWorker()

    /**
     * Receives twelve dependencies, each a singleton or the shared worker above; like the batch
     * repository it also needs AnalyticsRepository built first.
     */
    @Provides
    @Singleton
    fun provideItemState(
        worker: PeriodicWorker,
        sessionLocal: SessionLocal,
        userMessagesLocal: UserMessagesLocal,
        sessionRemote: SessionRemote,
        appSettingsLocal: AppSettingsLocal,
        itemLocal: ItemLocal,
        itemRemote: ItemRemote,
        batchRemote: BatchRemote,
        eventObservable: EventObservable,
        geoFenceLocal: GeoFenceLocal,
        geoFenceRemote: GeoFenceRemote,
        analyticsRepository: AnalyticsRepository
    ): ItemStateRepository = ItemStateDataRepository(
        worker, sessionLocal, userMessagesLocal, sessionRemote, appSettingsLocal, itemLocal,
        itemRemote, batchRemote, eventObservable, geoFenceLocal, geoFenceRemote, analyticsRepository
    )

    /**
     * The SessionLocal here is the same one the session repository writes through, as there is
     * only one per component.
     */
    @Provides
    @Singleton
    fun provideEventsRepository(
        eventsRemote: EventsRemote,
        batchRemote: BatchRemote,
        itemRemote: ItemRemote,
        itemLocal: ItemLocal,
        session: SessionLocal
    ): EventsRepository = EventsDataRepository(eventsRemote, batchRemote, itemRemote, itemLocal, session)

    /**
     * Shares EventsRemote with the events repository above and reads AppSettingsLocal, the same
     * instance the settings repositories use.
     */
    @Provides
    @Singleton
    fun provideHistoryRepository(
        eventsRemote: EventsRemote,
        historyRemote: HistoryRemote,
        itemLocal: ItemLocal,
        session: SessionLocal,
        appSettingsLocal: AppSettingsLocal
    ): HistoryRepository =
        HistoryDataRepository(eventsRemote, historyRemote, itemLocal, session, appSettingsLocal)

    /**
     * Uses the same GeoFenceLocal and GeoFenceRemote as the session, batch, item state and reports
     * repositories.
     */
    @Provides
    @Singleton
    fun provideGeoFenceRepository(
        session: SessionLocal,
        eventObservable: EventObservable,
        geoFenceRemote: GeoFenceRemote,
        geoFenceLocal: GeoFenceLocal
    ): GeoFenceRepository =
        GeoFenceDataRepository(session, eventObservable, geoFenceRemote, geoFenceLocal)

    /**
     * Pairs GisLocal from DataSourceModule with GisRemote from AppModule under one repository.
     */
    @Provides
    @Singleton
    fun provideGisRepository(
        gisLocal: GisLocal,
        gisRemote: GisRemote,
        session: SessionLocal,
        eventObservable: EventObservable
    ): GisRepository = GisDataRepository(gisLocal, gisRemote, session, eventObservable)

    /**
     * NotificationLocal is also passed to the migration repository below, so both work on the same
     * instance.
     */
    @Provides
    @Singleton
    fun provideNotificationRepository(
        remote: NotificationRemote,
        itemRemote: ItemRemote,
        session: SessionLocal,
        appSettingsLocal: AppSettingsLocal,
        notificationLocal: NotificationLocal,
        eventObservable: EventObservable
    ): NotificationRepository = NotificationDataRepository(
        remote, itemRemote, session, appSettingsLocal, notificationLocal, eventObservable
    )

    /**
     * The only repository that takes the command sources; CommandLocal and CommandRemote both come
     * from DataSourceModule.
     */
    @Provides
    @Singleton
    fun provideCommandRepository(
        remote: CommandRemote,
        local: CommandLocal,
        session: SessionLocal
    ): CommandRepository = CommandDataRepository(remote, local, session)

    /**
     * ReportsDataRepository takes local before remote, the reverse of this method's parameters;
     * the differing types make any swap a compile error.
     */
    @Provides
    @Singleton
    fun provideReportsRepository(
        remote: ReportsRemote,
        local: ReportsLocal,
        session: SessionLocal,
        geoFenceRemote: GeoFenceRemote,
        batchRemote: BatchRemote,
        itemRemote: ItemRemote,
        eventObservable: EventObservable
    ): ReportsRepository = ReportsDataRepository(
        local, remote, session, geoFenceRemote, batchRemote, itemRemote, eventObservable
    )

    /**
     * Bound as ExpirationInfoRepository despite the method's name; its local and remote expiration
     * sources both come from DataSourceModule.
     */
    @Provides
    @Singleton
    fun provideExpirationMessageRepository(
        sessionLocal: SessionLocal,
        appSettingsLocal: AppSettingsLocal,
        expirationLocal: ExpirationLocal,
        expirationRemote: ExpirationRemote,
        eventObservable: EventObservable
    ): ExpirationInfoRepository = ExpirationInfoDataRepository(
        sessionLocal, appSettingsLocal, expirationLocal, expirationRemote, eventObservable
    )

    /**
     * SettingsRepository and AppSettingsRepository below are separate objects but both receive the
     * single AppSettingsLocal.
     */
    @Provides
    @Singleton
    fun provideSettingsRepository(
        context: Context,
        sessionLocal: SessionLocal,
        appSettingsLocal: AppSettingsLocal,
        eventObservable: EventObservable,
        batchRemote: BatchRemote
    ): SettingsRepository =
        SettingsDataRepository(context, sessionLocal, appSettingsLocal, eventObservable, batchRemote)

    /**
     * Depends on AppSettingsLocal alone, so it can be built before any session or remote source
     * exists.
     */
    @Provides
    @Singleton
    fun provideAppSettingsRepository(appSettingsLocal: AppSettingsLocal): AppSettingsRepository =
        AppSettingsDataRepository(appSettingsLocal)

    /**
     * Built once and passed to both the batch and the item state repositories; it needs only
     * Context and two local sources, so it takes part in no dependency cycle.
     */
    @Provides
    @Singleton
    fun provideAnalyticsRepository(
        context: Context,
        sessionLocal: SessionLocal,
        appSettingsLocal: AppSettingsLocal
    ): AnalyticsRepository = AnalyticsDataRepository(context, sessionLocal, appSettingsLocal)

    /**
     * The LocationProvider comes from the LocalCreator via AppModule, and the EventObservable is
     * the shared one from EventFactoryModule.
     */
    @Provides
    @Singleton
    fun provideLocationRepository(
        locationProvider: LocationProvider,
        eventObservable: EventObservable
    ): LocationRepository = LocationDataRepository(locationProvider, eventObservable)

    @Provides
    @Singleton
    fun provideMapLayersRepository(): MapLayersRepository = MapLayersDataRepository()

    /**
     * Receives the same NotificationLocal as the notification repository.
     */
    @Provides
    @Singleton
    fun provideMigrationRepository(
        migrationLocal: MigrationLocal,
        notificationLocal: NotificationLocal
    ): MigrationRepository = MigrationDataRepository(migrationLocal, notificationLocal)

    /**
     * Bound as UserMessagesRepository whatever the method is called; it shares UserMessagesLocal
     * with the batch and item state repositories.
     */
    @Provides
    @Singleton
    fun provideUserMessageseRepository(
        userMessagesLocal: UserMessagesLocal,
        eventObservable: EventObservable
    ): UserMessagesRepository = UserMessagesDataRepository(userMessagesLocal, eventObservable)

    /**
     * SessionLocal serves as this repository's local side, shared with every other repository that
     * takes it.
     */
    @Provides
    @Singleton
    fun provideUserRepository(local: SessionLocal, remote: UserRemote): UserRepository =
        UserDataRepository(local, remote)

    @Provides
    @Singleton
    fun videoRepository(videoRemote: VideoRemote): VideoRepository = VideoDataRepository(videoRemote)

    /**
     * Same as above: the WhatsNewRepository binding, built from the single WhatsNewLocal that
     * DataSourceModule provides.
     */
    @Provides
    @Singleton
    fun whatsNewRepository(whatsNewLocal: WhatsNewLocal): WhatsNewRepository =
        WhatsNewDataRepository(whatsNewLocal)
}
