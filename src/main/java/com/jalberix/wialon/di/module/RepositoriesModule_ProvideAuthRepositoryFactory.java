/*
 * Builds the SessionRepository that RepositoriesModule.provideAuthRepository returns. It feeds
 * that method session, item, settings, GIS, geofence and report stores, the EventObservable and an
 * Android Context. Eleven providers are stored at construction. Each is called once per get(), in
 * field order, before the module method runs. Its AppSettingsLocal and EventObservable inputs are
 * the types that the settings and event factories in this package produce.
 */
package com.jalberix.wialon.di.module;

import android.content.Context;

import com.jalberix.wialon.data.repository.application.AppSettingsLocal;
import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal;
import com.jalberix.wialon.data.repository.geofence.GeoFenceRemote;
import com.jalberix.wialon.data.repository.gis.GisLocal;
import com.jalberix.wialon.data.repository.item.ItemLocal;
import com.jalberix.wialon.data.repository.item.ItemRemote;
import com.jalberix.wialon.data.repository.reports.ReportsLocal;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.data.repository.session.SessionRemote;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideAuthRepositoryFactory implements Factory<SessionRepository> {
  private final RepositoriesModule module;

  /**
   * Providers are held rather than their values, so building this factory does not build any of
   * the eleven dependencies.
   */
  private final Provider<SessionLocal> sessionLocalProvider;

  private final Provider<SessionRemote> sessionRemoteProvider;

  private final Provider<ItemRemote> itemRemoteProvider;

  private final Provider<ItemLocal> itemLocalProvider;

  private final Provider<AppSettingsLocal> appSettingsLocalProvider;

  private final Provider<GisLocal> gisLocalProvider;

  private final Provider<GeoFenceLocal> geoFenceLocalProvider;

  private final Provider<ReportsLocal> reportsLocalProvider;

  private final Provider<EventObservable> eventObservableProvider;

  private final Provider<GeoFenceRemote> geoFenceRemoteProvider;

  /**
   * Context comes last, matching the end of the module method's parameter list.
   */
  private final Provider<Context> contextProvider;

  /**
   * Parameters are passed by position to the module method, so their order here, in create and in
   * provideAuthRepository must stay aligned with it.
   */
  public RepositoriesModule_ProvideAuthRepositoryFactory(RepositoriesModule module,
      Provider<SessionLocal> sessionLocalProvider, Provider<SessionRemote> sessionRemoteProvider,
      Provider<ItemRemote> itemRemoteProvider, Provider<ItemLocal> itemLocalProvider,
      Provider<AppSettingsLocal> appSettingsLocalProvider, Provider<GisLocal> gisLocalProvider,
      Provider<GeoFenceLocal> geoFenceLocalProvider, Provider<ReportsLocal> reportsLocalProvider,
      Provider<EventObservable> eventObservableProvider,
      Provider<GeoFenceRemote> geoFenceRemoteProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.sessionLocalProvider = sessionLocalProvider;
    this.sessionRemoteProvider = sessionRemoteProvider;
    this.itemRemoteProvider = itemRemoteProvider;
    this.itemLocalProvider = itemLocalProvider;
    this.appSettingsLocalProvider = appSettingsLocalProvider;
    this.gisLocalProvider = gisLocalProvider;
    this.geoFenceLocalProvider = geoFenceLocalProvider;
    this.reportsLocalProvider = reportsLocalProvider;
    this.eventObservableProvider = eventObservableProvider;
    this.geoFenceRemoteProvider = geoFenceRemoteProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SessionRepository get() {
    // Each provider is resolved left to right; if one throws, the ones after it are not called and
    // no repository is built.
    return provideAuthRepository(module, sessionLocalProvider.get(), sessionRemoteProvider.get(), itemRemoteProvider.get(), itemLocalProvider.get(), appSettingsLocalProvider.get(), gisLocalProvider.get(), geoFenceLocalProvider.get(), reportsLocalProvider.get(), eventObservableProvider.get(), geoFenceRemoteProvider.get(), contextProvider.get());
  }

  /**
   * A static entry point that only forwards to the constructor with the same arguments in the same
   * order.
   */
  public static RepositoriesModule_ProvideAuthRepositoryFactory create(RepositoriesModule module,
      Provider<SessionLocal> sessionLocalProvider, Provider<SessionRemote> sessionRemoteProvider,
      Provider<ItemRemote> itemRemoteProvider, Provider<ItemLocal> itemLocalProvider,
      Provider<AppSettingsLocal> appSettingsLocalProvider, Provider<GisLocal> gisLocalProvider,
      Provider<GeoFenceLocal> geoFenceLocalProvider, Provider<ReportsLocal> reportsLocalProvider,
      Provider<EventObservable> eventObservableProvider,
      Provider<GeoFenceRemote> geoFenceRemoteProvider, Provider<Context> contextProvider) {
    return new RepositoriesModule_ProvideAuthRepositoryFactory(module, sessionLocalProvider, sessionRemoteProvider, itemRemoteProvider, itemLocalProvider, appSettingsLocalProvider, gisLocalProvider, geoFenceLocalProvider, reportsLocalProvider, eventObservableProvider, geoFenceRemoteProvider, contextProvider);
  }

  /**
   * A static path for callers that already hold resolved dependencies. The module method gets them
   * as given, and a null return becomes a NullPointerException instead of reaching an injection
   * site.
   */
  public static SessionRepository provideAuthRepository(RepositoriesModule instance,
      SessionLocal sessionLocal, SessionRemote sessionRemote, ItemRemote itemRemote,
      ItemLocal itemLocal, AppSettingsLocal appSettingsLocal, GisLocal gisLocal,
      GeoFenceLocal geoFenceLocal, ReportsLocal reportsLocal, EventObservable eventObservable,
      GeoFenceRemote geoFenceRemote, Context context) {
    // The module method is named provideAuthRepository while the bound type is SessionRepository;
    // renaming or retyping it means changing this call to match.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthRepository(sessionLocal, sessionRemote, itemRemote, itemLocal, appSettingsLocal, gisLocal, geoFenceLocal, reportsLocal, eventObservable, geoFenceRemote, context));
  }
}
