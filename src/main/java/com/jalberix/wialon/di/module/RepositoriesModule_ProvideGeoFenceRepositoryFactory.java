/*
 * Supplies a GeoFenceRepository by handing the module's provideGeoFenceRepository a SessionLocal,
 * an EventObservable, a GeoFenceRemote and a GeoFenceLocal. The four values come from providers
 * that are stored at construction and resolved only inside get(). get() forwards them through the
 * static provideGeoFenceRepository, which callers can also invoke directly with resolved objects.
 * The result must be non-null.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal;
import com.jalberix.wialon.data.repository.geofence.GeoFenceRemote;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.repository.GeoFenceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideGeoFenceRepositoryFactory implements Factory<GeoFenceRepository> {
  private final RepositoriesModule module;

  private final Provider<SessionLocal> sessionProvider;

  private final Provider<EventObservable> eventObservableProvider;

  private final Provider<GeoFenceRemote> geoFenceRemoteProvider;

  private final Provider<GeoFenceLocal> geoFenceLocalProvider;

  /**
   * The constructor only keeps references to the four providers. It resolves none of them, so
   * their dependencies are not built yet.
   */
  public RepositoriesModule_ProvideGeoFenceRepositoryFactory(RepositoriesModule module,
      Provider<SessionLocal> sessionProvider, Provider<EventObservable> eventObservableProvider,
      Provider<GeoFenceRemote> geoFenceRemoteProvider,
      Provider<GeoFenceLocal> geoFenceLocalProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.eventObservableProvider = eventObservableProvider;
    this.geoFenceRemoteProvider = geoFenceRemoteProvider;
    this.geoFenceLocalProvider = geoFenceLocalProvider;
  }

  @Override
  public GeoFenceRepository get() {
    // The arguments are evaluated left to right: session, eventObservable, geoFenceRemote, then
    // geoFenceLocal. Each call to get() repeats all four lookups and the module call, since no
    // result is kept here.
    return provideGeoFenceRepository(module, sessionProvider.get(), eventObservableProvider.get(), geoFenceRemoteProvider.get(), geoFenceLocalProvider.get());
  }

  /**
   * Gives the same result as the constructor, with the providers in the same order.
   */
  public static RepositoriesModule_ProvideGeoFenceRepositoryFactory create(RepositoriesModule module,
      Provider<SessionLocal> sessionProvider, Provider<EventObservable> eventObservableProvider,
      Provider<GeoFenceRemote> geoFenceRemoteProvider,
      Provider<GeoFenceLocal> geoFenceLocalProvider) {
    return new RepositoriesModule_ProvideGeoFenceRepositoryFactory(module, sessionProvider, eventObservableProvider, geoFenceRemoteProvider, geoFenceLocalProvider);
  }

  public static GeoFenceRepository provideGeoFenceRepository(RepositoriesModule module,
      SessionLocal session, EventObservable eventObservable, GeoFenceRemote geoFenceRemote,
      GeoFenceLocal geoFenceLocal) {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException instead of
    // passing null to the caller.
    return Preconditions.checkNotNullFromProvides(module.provideGeoFenceRepository(session, eventObservable, geoFenceRemote, geoFenceLocal));
  }
}
