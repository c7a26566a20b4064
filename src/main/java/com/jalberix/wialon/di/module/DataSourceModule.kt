/*
 * Supplies the data sources that AppModule does not, each @Singleton and made by the LocalCreator
 * or RemoteCreator that AppModule provides. Together the two modules cover every data source that
 * RepositoriesModule asks for. Dagger matches bindings by return type, not method name, so each
 * source type may be bound in only one of the two modules; binding it in both is a
 * duplicate-binding error at compile time.
 */
package com.jalberix.wialon.di.module

import com.jalberix.wialon.data.repository.application.AppSettingsLocal
import com.jalberix.wialon.data.repository.batch.BatchRemote
import com.jalberix.wialon.data.repository.command.CommandLocal
import com.jalberix.wialon.data.repository.command.CommandRemote
import com.jalberix.wialon.data.repository.events.EventsRemote
import com.jalberix.wialon.data.repository.expiration.ExpirationLocal
import com.jalberix.wialon.data.repository.expiration.ExpirationRemote
import com.jalberix.wialon.data.repository.geofence.GeoFenceRemote
import com.jalberix.wialon.data.repository.gis.GisLocal
import com.jalberix.wialon.data.repository.whatsnew.WhatsNewLocal
import com.jalberix.wialon.local.di.LocalCreator
import com.jalberix.wialon.remote.di.RemoteCreator
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class DataSourceModule {

    /**
     * Though the method is named provideAddressCache, this is the one GisLocal binding, used by
     * the session and GIS repositories.
     */
    @Provides
    @Singleton
    fun provideAddressCache(lc: LocalCreator): GisLocal = lc.makeGisLocal()

    /**
     * The single AppSettingsLocal instance is read by many repositories, among them session,
     * batch, item state, notification, settings and analytics.
     */
    @Provides
    @Singleton
    fun provideappSettingsLocal(lc: LocalCreator): AppSettingsLocal = lc.makeAppSettingsLocal()

    @Provides
    @Singleton
    fun provideCommandLocal(lc: LocalCreator): CommandLocal = lc.makeCommandsLocal()

    @Provides
    @Singleton
    fun provideExpirationLocal(lc: LocalCreator): ExpirationLocal = lc.makeExpirationLocal()

    @Provides
    @Singleton
    fun provideWhatsNewLocal(lc: LocalCreator): WhatsNewLocal = lc.makeWhatsNewLocal()

    /**
     * BatchRemote is shared by the batch, item state, events, reports and settings repositories,
     * all receiving this same instance.
     */
    @Provides
    @Singleton
    fun provideBatchRemote(rc: RemoteCreator): BatchRemote = rc.makeBatchRemote()

    @Provides
    @Singleton
    fun provideCommandsRemote(rc: RemoteCreator): CommandRemote = rc.makeCommandsRemote()

    @Provides
    @Singleton
    fun provideEventsRemote(rc: RemoteCreator): EventsRemote = rc.makeEventsRemote()

    /**
     * Bound as ExpirationRemote whatever the creator's method is called; only the expiration info
     * repository takes it.
     */
    @Provides
    @Singleton
    fun provideExpirationMessageRemote(rc: RemoteCreator): ExpirationRemote =
        rc.makeExpirationMessageRemote()

    /**
     * The same GeoFenceRemote reaches the session, item state, geofence and reports repositories.
     */
    @Provides
    @Singleton
    fun provideGeoFenceRemote(rc: RemoteCreator): GeoFenceRemote = rc.makeGeoFenceRemote()
}
