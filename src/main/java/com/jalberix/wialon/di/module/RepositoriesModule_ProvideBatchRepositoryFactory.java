/*
 * Builds the BatchRepository by resolving eleven dependencies and passing them to
 * RepositoriesModule.provideBatchRepository. They are the batch, item, session and notification
 * remotes, the item, session, settings, user-message and geofence locals, the EventObservable and
 * the AnalyticsRepository. Two of these types are what other factories in this package produce,
 * the analytics factory and the event observable factory. When those factories back the providers,
 * a get() here sets off their get() calls in turn. Nothing is cached, and each get() resolves all
 * eleven again.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.application.AppSettingsLocal;
import com.jalberix.wialon.data.repository.batch.BatchRemote;
import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal;
import com.jalberix.wialon.data.repository.item.ItemLocal;
import com.jalberix.wialon.data.repository.item.ItemRemote;
import com.jalberix.wialon.data.repository.notification.NotificationRemote;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.data.repository.session.SessionRemote;
import com.jalberix.wialon.data.repository.usermessages.UserMessagesLocal;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.repository.AnalyticsRepository;
import com.jalberix.wialon.domain.repository.BatchRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideBatchRepositoryFactory implements Factory<BatchRepository> {
  private final RepositoriesModule module;

  /**
   * Each field keeps a provider rather than a value, so the dependency it names is looked up
   * afresh at every get().
   */
  private final Provider<BatchRemote> batchRemoteProvider;

  private final Provider<ItemLocal> itemLocalProvider;

  private final Provider<ItemRemote> itemRemoteProvider;

  private final Provider<SessionLocal> sessionLocalProvider;

  private final Provider<AppSettingsLocal> appSettingsLocalProvider;

  private final Provider<SessionRemote> sessionRemoteProvider;

  private final Provider<UserMessagesLocal> userMessagesLocalProvider;

  private final Provider<NotificationRemote> notificationRemoteProvider;

  private final Provider<GeoFenceLocal> geoFenceLocalProvider;

  private final Provider<EventObservable> eventObservableProvider;

  /**
   * The analytics repository itself takes a SessionLocal and an AppSettingsLocal. When that
   * factory backs this provider, those two stores are resolved twice per get(): once for this
   * class and once inside the analytics build.
   */
  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  /**
   * Stores the providers without calling them, so this factory can exist before any of its eleven
   * dependencies do; all resolution waits for get().
   */
  public RepositoriesModule_ProvideBatchRepositoryFactory(RepositoriesModule module,
      Provider<BatchRemote> batchRemoteProvider, Provider<ItemLocal> itemLocalProvider,
      Provider<ItemRemote> itemRemoteProvider, Provider<SessionLocal> sessionLocalProvider,
      Provider<AppSettingsLocal> appSettingsLocalProvider,
      Provider<SessionRemote> sessionRemoteProvider,
      Provider<UserMessagesLocal> userMessagesLocalProvider,
      Provider<NotificationRemote> notificationRemoteProvider,
      Provider<GeoFenceLocal> geoFenceLocalProvider,
      Provider<EventObservable> eventObservableProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    this.module = module;
    this.batchRemoteProvider = batchRemoteProvider;
    this.itemLocalProvider = itemLocalProvider;
    this.itemRemoteProvider = itemRemoteProvider;
    this.sessionLocalProvider = sessionLocalProvider;
    this.appSettingsLocalProvider = appSettingsLocalProvider;
    this.sessionRemoteProvider = sessionRemoteProvider;
    this.userMessagesLocalProvider = userMessagesLocalProvider;
    this.notificationRemoteProvider = notificationRemoteProvider;
    this.geoFenceLocalProvider = geoFenceLocalProvider;
    this.eventObservableProvider = eventObservableProvider;
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
  }

  @Override
  public BatchRepository get() {
    // Arguments are evaluated left to right in the field order above; an exception from any
    // provider stops the call before the module method runs.
    return provideBatchRepository(module, batchRemoteProvider.get(), itemLocalProvider.get(), itemRemoteProvider.get(), sessionLocalProvider.get(), appSettingsLocalProvider.get(), sessionRemoteProvider.get(), userMessagesLocalProvider.get(), notificationRemoteProvider.get(), geoFenceLocalProvider.get(), eventObservableProvider.get(), analyticsRepositoryProvider.get());
  }

  /**
   * Only forwards to the constructor with the same arguments in the same order.
   */
  public static RepositoriesModule_ProvideBatchRepositoryFactory create(RepositoriesModule module,
      Provider<BatchRemote> batchRemoteProvider, Provider<ItemLocal> itemLocalProvider,
      Provider<ItemRemote> itemRemoteProvider, Provider<SessionLocal> sessionLocalProvider,
      Provider<AppSettingsLocal> appSettingsLocalProvider,
      Provider<SessionRemote> sessionRemoteProvider,
      Provider<UserMessagesLocal> userMessagesLocalProvider,
      Provider<NotificationRemote> notificationRemoteProvider,
      Provider<GeoFenceLocal> geoFenceLocalProvider,
      Provider<EventObservable> eventObservableProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    return new RepositoriesModule_ProvideBatchRepositoryFactory(module, batchRemoteProvider, itemLocalProvider, itemRemoteProvider, sessionLocalProvider, appSettingsLocalProvider, sessionRemoteProvider, userMessagesLocalProvider, notificationRemoteProvider, geoFenceLocalProvider, eventObservableProvider, analyticsRepositoryProvider);
  }

  /**
   * Takes already resolved dependencies and calls the module method with them unchanged. A null
   * result is rejected with NullPointerException, and get() also routes through here, so this
   * class never returns a null BatchRepository.
   */
  public static BatchRepository provideBatchRepository(RepositoriesModule instance,
      BatchRemote batchRemote, ItemLocal itemLocal, ItemRemote itemRemote, SessionLocal sessionLocal,
      AppSettingsLocal appSettingsLocal, SessionRemote sessionRemote,
      UserMessagesLocal userMessagesLocal, NotificationRemote notificationRemote,
      GeoFenceLocal geoFenceLocal, EventObservable eventObservable,
      AnalyticsRepository analyticsRepository) {
    // Arguments are positional, so any change to the module method's parameter list must be
    // mirrored here, in get(), in create and in the constructor.
    return Preconditions.checkNotNullFromProvides(instance.provideBatchRepository(batchRemote, itemLocal, itemRemote, sessionLocal, appSettingsLocal, sessionRemote, userMessagesLocal, notificationRemote, geoFenceLocal, eventObservable, analyticsRepository));
  }
}
