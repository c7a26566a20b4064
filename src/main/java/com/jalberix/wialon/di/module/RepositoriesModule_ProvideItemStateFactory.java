/*
 * Supplies an ItemStateRepository by feeding twelve dependencies into the module's
 * provideItemState. The dependencies are a PeriodicWorker, session, user-message, app-settings,
 * item, batch and geofence data sources, an EventObservable and an AnalyticsRepository. Each one
 * is kept as a Provider and resolved only inside get(), which then calls the static
 * provideItemState to reach the module. Because AnalyticsRepository is itself a repository,
 * building this object also runs whatever its provider does to produce one. As in the other
 * factories, a null result from the module ends in an exception.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.application.AppSettingsLocal;
import com.jalberix.wialon.data.repository.batch.BatchRemote;
import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal;
import com.jalberix.wialon.data.repository.geofence.GeoFenceRemote;
import com.jalberix.wialon.data.repository.item.ItemLocal;
import com.jalberix.wialon.data.repository.item.ItemRemote;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.data.repository.session.SessionRemote;
import com.jalberix.wialon.data.repository.usermessages.UserMessagesLocal;
import com.jalberix.wialon.data.updater.PeriodicWorker;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.repository.AnalyticsRepository;
import com.jalberix.wialon.domain.repository.ItemStateRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideItemStateFactory implements Factory<ItemStateRepository> {
  private final RepositoriesModule module;

  /**
   * Holds the Provider for the PeriodicWorker, which is the first argument passed to the module.
   */
  private final Provider<PeriodicWorker> workerProvider;

  private final Provider<SessionLocal> sessionLocalProvider;

  private final Provider<UserMessagesLocal> userMessagesLocalProvider;

  private final Provider<SessionRemote> sessionRemoteProvider;

  private final Provider<AppSettingsLocal> appSettingsLocalProvider;

  private final Provider<ItemLocal> itemLocalProvider;

  private final Provider<ItemRemote> itemRemoteProvider;

  private final Provider<BatchRemote> batchRemoteProvider;

  private final Provider<EventObservable> eventObservableProvider;

  private final Provider<GeoFenceLocal> geoFenceLocalProvider;

  private final Provider<GeoFenceRemote> geoFenceRemoteProvider;

  /**
   * This provider yields an AnalyticsRepository, so each get() here also pays the cost of that
   * provider's own lookup or construction.
   */
  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  /**
   * The constructor stores the twelve providers in parameter order and calls none of them. The
   * twelve types are all different, so putting two in the wrong position is a compile error.
   */
  public RepositoriesModule_ProvideItemStateFactory(RepositoriesModule module,
      Provider<PeriodicWorker> workerProvider, Provider<SessionLocal> sessionLocalProvider,
      Provider<UserMessagesLocal> userMessagesLocalProvider,
      Provider<SessionRemote> sessionRemoteProvider,
      Provider<AppSettingsLocal> appSettingsLocalProvider, Provider<ItemLocal> itemLocalProvider,
      Provider<ItemRemote> itemRemoteProvider, Provider<BatchRemote> batchRemoteProvider,
      Provider<EventObservable> eventObservableProvider,
      Provider<GeoFenceLocal> geoFenceLocalProvider,
      Provider<GeoFenceRemote> geoFenceRemoteProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    this.module = module;
    this.workerProvider = workerProvider;
    this.sessionLocalProvider = sessionLocalProvider;
    this.userMessagesLocalProvider = userMessagesLocalProvider;
    this.sessionRemoteProvider = sessionRemoteProvider;
    this.appSettingsLocalProvider = appSettingsLocalProvider;
    this.itemLocalProvider = itemLocalProvider;
    this.itemRemoteProvider = itemRemoteProvider;
    this.batchRemoteProvider = batchRemoteProvider;
    this.eventObservableProvider = eventObservableProvider;
    this.geoFenceLocalProvider = geoFenceLocalProvider;
    this.geoFenceRemoteProvider = geoFenceRemoteProvider;
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
  }

  @Override
  public ItemStateRepository get() {
    // The twelve provider calls run left to right, from the worker to the analytics repository. If
    // any of them throws, the ones after it and the module call are skipped. Nothing is cached, so
    // a second get() repeats all twelve lookups and calls the module again.
    return provideItemState(module, workerProvider.get(), sessionLocalProvider.get(), userMessagesLocalProvider.get(), sessionRemoteProvider.get(), appSettingsLocalProvider.get(), itemLocalProvider.get(), itemRemoteProvider.get(), batchRemoteProvider.get(), eventObservableProvider.get(), geoFenceLocalProvider.get(), geoFenceRemoteProvider.get(), analyticsRepositoryProvider.get());
  }

  /**
   * A static equivalent of the constructor. It takes the same twelve providers in the same order.
   */
  public static RepositoriesModule_ProvideItemStateFactory create(RepositoriesModule module,
      Provider<PeriodicWorker> workerProvider, Provider<SessionLocal> sessionLocalProvider,
      Provider<UserMessagesLocal> userMessagesLocalProvider,
      Provider<SessionRemote> sessionRemoteProvider,
      Provider<AppSettingsLocal> appSettingsLocalProvider, Provider<ItemLocal> itemLocalProvider,
      Provider<ItemRemote> itemRemoteProvider, Provider<BatchRemote> batchRemoteProvider,
      Provider<EventObservable> eventObservableProvider,
      Provider<GeoFenceLocal> geoFenceLocalProvider,
      Provider<GeoFenceRemote> geoFenceRemoteProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    return new RepositoriesModule_ProvideItemStateFactory(module, workerProvider, sessionLocalProvider, userMessagesLocalProvider, sessionRemoteProvider, appSettingsLocalProvider, itemLocalProvider, itemRemoteProvider, batchRemoteProvider, eventObservableProvider, geoFenceLocalProvider, geoFenceRemoteProvider, analyticsRepositoryProvider);
  }

  /**
   * Accepts already-resolved instances so callers can build the repository without providers. The
   * parameter order mirrors the module's provideItemState one to one.
   */
  public static ItemStateRepository provideItemState(RepositoriesModule module, PeriodicWorker worker,
      SessionLocal sessionLocal, UserMessagesLocal userMessagesLocal, SessionRemote sessionRemote,
      AppSettingsLocal appSettingsLocal, ItemLocal itemLocal, ItemRemote itemRemote,
      BatchRemote batchRemote, EventObservable eventObservable, GeoFenceLocal geoFenceLocal,
      GeoFenceRemote geoFenceRemote, AnalyticsRepository analyticsRepository) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so get()
    // always returns an actual ItemStateRepository.
    return Preconditions.checkNotNullFromProvides(module.provideItemState(worker, sessionLocal, userMessagesLocal, sessionRemote, appSettingsLocal, itemLocal, itemRemote, batchRemote, eventObservable, geoFenceLocal, geoFenceRemote, analyticsRepository));
  }
}
