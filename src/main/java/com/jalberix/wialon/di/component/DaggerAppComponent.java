/*
 * Wires the app's object graph by hand. The constructor stores four modules and initialize() wraps
 * each app-wide dependency in a DoubleCheck provider, so every repository, data source and creator
 * is built once, on first request, and then shared. Interactors, presenters and view models come
 * from small helper methods that build a new object on every call over those shared singletons.
 * ActivityComponentImpl, ViewComponentImpl and ServiceComponentImpl are inner classes, so they
 * reach the same singletons through the outer instance, and ActivityComponentImpl adds its own
 * per-instance cache for navigators and a few presenters. Builder is the only way to create the
 * component.
 */
package com.jalberix.wialon.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * The component in the form Dagger generates for AppComponent and its subcomponents, written over
 * the module factories and the X_Factory / X_MembersInjector files (the annotation processor is
 * not run, since it would generate the existing factories a second time).
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * The modules are kept for the whole life of the component because the provider lambdas call
   * them lazily, long after the constructor has returned.
   */
  private final com.jalberix.wialon.di.module.AppModule appModule;
  private final com.jalberix.wialon.di.module.RepositoriesModule repositoriesModule;
  private final com.jalberix.wialon.di.module.EventFactoryModule eventFactoryModule;
  private final com.jalberix.wialon.di.module.DataSourceModule dataSourceModule;

  /**
   * Private, so Builder.build() is the only caller; it passes a null-checked AppModule and fresh
   * no-argument instances of the other three modules.
   */
  private DaggerAppComponent(com.jalberix.wialon.di.module.AppModule appModuleParam, com.jalberix.wialon.di.module.RepositoriesModule repositoriesModuleParam, com.jalberix.wialon.di.module.EventFactoryModule eventFactoryModuleParam, com.jalberix.wialon.di.module.DataSourceModule dataSourceModuleParam) {
    this.appModule = appModuleParam;
    this.repositoriesModule = repositoriesModuleParam;
    this.eventFactoryModule = eventFactoryModuleParam;
    this.dataSourceModule = dataSourceModuleParam;
    // Must run after the module fields are set, since the lambdas it creates read them; it builds
    // no object itself, so construction is cheap and nothing is created until a provider is first
    // asked.
    initialize();
  }

  /**
   * Each call returns a new, empty Builder; an AppModule has to be set before build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Only assigns provider fields. The lambdas capture this and call the helper methods, which read
   * the other provider fields at call time, so the order of the assignments below does not matter
   * as long as no get() runs before initialize() ends. DoubleCheck.provider keeps the first result
   * and returns it on every later get(), under a lock, so two threads asking at once still get one
   * object per DaggerAppComponent; if a lambda throws, nothing is kept and the next get() tries
   * again.
   */
  private void initialize() {
    // LocalCreator is the base of every local data source below, so whichever of them is requested
    // first builds it from contextInstance(), and all later local sources, plus the
    // LocationProvider, reuse that one object.
    this.localCreatorInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.local.di.LocalCreator>) () -> {
      return appModule.provideLocalCreator(contextInstance());
    });
    // sessionLocal is an argument of almost every repository and of three full-screen video
    // presenters, so in practice it is created on the first repository request and shared by all
    // of them.
    this.sessionLocalInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.data.repository.session.SessionLocal>) () -> {
      return appModule.provideSessionLocal(localCreatorInstance());
    });
    // Comes from DataSourceModule's factory rather than AppModule, receiving the module instance
    // and the shared LocalCreator; analytics, batch, item-state, session, settings, notification,
    // history and expiration repositories all read this one object.
    this.appSettingsLocalInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.data.repository.application.AppSettingsLocal>) () -> {
      return com.jalberix.wialon.di.module.DataSourceModule_ProvideappSettingsLocalFactory.provideappSettingsLocal(dataSourceModule, localCreatorInstance());
    });
    // Arguments are evaluated left to right, so the first get() asks AppModule for the context,
    // then creates sessionLocal (and LocalCreator if needed), then appSettingsLocal. The result is
    // shared by the initializer, every AnalyticsPostEvent and AnalyticsTrackScreen,
    // PostInitialization, Login and the batch and item-state repositories.
    this.analyticsRepositoryInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.domain.repository.AnalyticsRepository>) () -> {
      return com.jalberix.wialon.di.module.RepositoriesModule_ProvideAnalyticsRepositoryFactory.provideAnalyticsRepository(repositoriesModule, contextInstance(), sessionLocalInstance(), appSettingsLocalInstance());
    });
    // Only the module is needed; keeping one EventFactory is what makes eventSubscriber and
    // eventObservable below come from the same factory object.
    this.eventFactoryInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.domain.event.EventFactory>) () -> {
      return com.jalberix.wialon.di.module.EventFactoryModule_ProvideEventFactoryFactory.provideEventFactory(eventFactoryModule);
    });
    // Every presenter, the address view presenter, both push presenters and MainActivity that take
    // an EventSubscriber receive this one cached object.
    this.eventSubscriberInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.domain.event.EventSubscriber>) () -> {
      return com.jalberix.wialon.di.module.EventFactoryModule_ProvideEventSubscriberFactory.provideEventSubscriber(eventFactoryModule, eventFactoryInstance());
    });
    // Shares LocalCreator with the other local sources; itemLocal feeds the item, session, batch,
    // item-state, events and history repositories.
    this.itemLocalInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.data.repository.item.ItemLocal>) () -> {
      return appModule.provideItemLocal(localCreatorInstance());
    });
    // Takes no argument, so unlike LocalCreator it needs no context; every remote source below is
    // created from this one object.
    this.remoteCreatorInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.remote.di.RemoteCreator>) () -> {
      return appModule.provideRemoteCreator();
    });
    // The item, session, batch, item-state, notification, reports and events repositories all
    // receive this same ItemRemote.
    this.itemRemoteInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.data.repository.item.ItemRemote>) () -> {
      return appModule.provideItemRemote(remoteCreatorInstance());
    });
    // Built over the same cached EventFactory as eventSubscriber; repositories and a few view
    // models and presenters take this observable, while most presenters take the subscriber.
    this.eventObservableInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.domain.event.EventObservable>) () -> {
      return com.jalberix.wialon.di.module.EventFactoryModule_ProvideEventObservableFactory.provideEventObservable(eventFactoryModule, eventFactoryInstance());
    });
    // The first request creates, in argument order, itemLocal, itemRemote, sessionLocal and
    // eventObservable if they do not exist yet; itemLocal in turn may build LocalCreator, which
    // asks AppModule for the context. Most unit, group, video, report and dashboard interactors
    // wrap this one repository.
    this.itemRepositoryInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.domain.repository.ItemRepository>) () -> {
      return com.jalberix.wialon.di.module.RepositoriesModule_ProvideItemRepositoryFactory.provideItemRepository(repositoriesModule, itemLocalInstance(), itemRemoteInstance(), sessionLocalInstance(), eventObservableInstance());
    });
    // Shares the one RemoteCreator; the session, batch, item-state and settings-related
    // repositories below all take this remote.
    this.sessionRemoteInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.data.repository.session.SessionRemote>) () -> {
      return appModule.provideSessionRemote(remoteCreatorInstance());
    });
    // Comes from DataSourceModule's ProvideAddressCache factory with the shared LocalCreator, and
    // is handed to the session and gis repositories.
    this.gisLocalInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.data.repository.gis.GisLocal>) () -> {
      return com.jalberix.wialon.di.module.DataSourceModule_ProvideAddressCacheFactory.provideAddressCache(dataSourceModule, localCreatorInstance());
    });
    // One geoFenceLocal is shared by the session, batch, item-state and geofence repositories.
    this.geoFenceLocalInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.data.repository.geofence.GeoFenceLocal>) () -> {
      return appModule.provideGeoFenceLocal(localCreatorInstance());
    });
    // Used by both the session and the reports repositories, so both see one reportsLocal object.
    this.reportsLocalInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.data.repository.reports.ReportsLocal>) () -> {
      return appModule.provideReportsLocal(localCreatorInstance());
    });
    // Feeds the session, item-state, reports and geofence repositories through one shared object.
    this.geoFenceRemoteInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.data.repository.geofence.GeoFenceRemote>) () -> {
      return com.jalberix.wialon.di.module.DataSourceModule_ProvideGeoFenceRemoteFactory.provideGeoFenceRemote(dataSourceModule, remoteCreatorInstance());
    });
    // The widest provider: its first get() pulls in eleven shared objects in argument order, from
    // sessionLocal to contextInstance(). Example: the first loginInstance() call builds
    // sessionLocal, sessionRemote, itemRemote, itemLocal, appSettingsLocal, gisLocal,
    // geoFenceLocal, reportsLocal, eventObservable and geoFenceRemote, creating LocalCreator,
    // RemoteCreator and EventFactory on the way, and only then the analytics repository.
    // Requesting any interactor that takes SessionRepository can therefore build most of the data
    // layer at once.
    this.sessionRepositoryInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.domain.repository.SessionRepository>) () -> {
      return com.jalberix.wialon.di.module.RepositoriesModule_ProvideAuthRepositoryFactory.provideAuthRepository(repositoriesModule, sessionLocalInstance(), sessionRemoteInstance(), itemRemoteInstance(), itemLocalInstance(), appSettingsLocalInstance(), gisLocalInstance(), geoFenceLocalInstance(), reportsLocalInstance(), eventObservableInstance(), geoFenceRemoteInstance(), contextInstance());
    });
    // One batchRemote is shared by the batch, item-state, settings, reports and events
    // repositories.
    this.batchRemoteInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.data.repository.batch.BatchRemote>) () -> {
      return com.jalberix.wialon.di.module.DataSourceModule_ProvideBatchRemoteFactory.provideBatchRemote(dataSourceModule, remoteCreatorInstance());
    });
    // userMessagesLocal feeds the batch, item-state and user-messages repositories.
    this.userMessagesLocalInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.data.repository.usermessages.UserMessagesLocal>) () -> {
      return appModule.provideUserMessagesLocal(localCreatorInstance());
    });
    // Shared by the batch and notification repositories.
    this.notificationRemoteInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.data.repository.notification.NotificationRemote>) () -> {
      return appModule.provideNotificationRemote(remoteCreatorInstance());
    });
    // Besides its data sources it takes the cached analytics repository as its last argument, so
    // the first get() may build analytics as well, and both repositories share it.
    this.batchRepositoryInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.domain.repository.BatchRepository>) () -> {
      return com.jalberix.wialon.di.module.RepositoriesModule_ProvideBatchRepositoryFactory.provideBatchRepository(repositoriesModule, batchRemoteInstance(), itemLocalInstance(), itemRemoteInstance(), sessionLocalInstance(), appSettingsLocalInstance(), sessionRemoteInstance(), userMessagesLocalInstance(), notificationRemoteInstance(), geoFenceLocalInstance(), eventObservableInstance(), analyticsRepositoryInstance());
    });
    // Needs only appSettingsLocal, so creating it touches no remote source; most small settings
    // interactors (first start, rate and survey dialogs, push tokens, font scale flag) read
    // through this one repository.
    this.appSettingsRepositoryInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.domain.repository.AppSettingsRepository>) () -> {
      return com.jalberix.wialon.di.module.RepositoriesModule_ProvideAppSettingsRepositoryFactory.provideAppSettingsRepository(repositoriesModule, appSettingsLocalInstance());
    });
    this.migrationLocalInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.data.repository.migration.MigrationLocal>) () -> {
      return appModule.provideMigrationLocal(localCreatorInstance());
    });
    // notificationLocal is shared by the migration and notification repositories.
    this.notificationLocalInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.data.repository.notification.NotificationLocal>) () -> {
      return appModule.provideNotificationLocal(localCreatorInstance());
    });
    // Used by IsMigrationNeeded and MigrateSettingsIfNeeded; creating it builds migrationLocal,
    // notificationLocal and, if needed, LocalCreator.
    this.migrationRepositoryInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.domain.repository.MigrationRepository>) () -> {
      return com.jalberix.wialon.di.module.RepositoriesModule_ProvideMigrationRepositoryFactory.provideMigrationRepository(repositoriesModule, migrationLocalInstance(), notificationLocalInstance());
    });
    // PeriodicWorker takes only the module, so creating it builds nothing else; the item-state
    // repository is its only user in this graph.
    this.periodicWorkerInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.data.updater.PeriodicWorker>) () -> {
      return com.jalberix.wialon.di.module.RepositoriesModule_ProvidePeriodicWorkerFactory.providePeriodicWorker(repositoriesModule);
    });
    // Twelve arguments after the module, so its first get() can build the periodic worker and most
    // of the data layer, including analytics. ListenEvents, UpdateMonitoringGroups and
    // UpdateContentVisibility wrap it, which is how the root, groups, units list and dashboard
    // presenters reach it.
    this.itemStateRepositoryInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.domain.repository.ItemStateRepository>) () -> {
      return com.jalberix.wialon.di.module.RepositoriesModule_ProvideItemStateFactory.provideItemState(repositoriesModule, periodicWorkerInstance(), sessionLocalInstance(), userMessagesLocalInstance(), sessionRemoteInstance(), appSettingsLocalInstance(), itemLocalInstance(), itemRemoteInstance(), batchRemoteInstance(), eventObservableInstance(), geoFenceLocalInstance(), geoFenceRemoteInstance(), analyticsRepositoryInstance());
    });
    this.whatsNewLocalInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.data.repository.whatsnew.WhatsNewLocal>) () -> {
      return com.jalberix.wialon.di.module.DataSourceModule_ProvideWhatsNewLocalFactory.provideWhatsNewLocal(dataSourceModule, localCreatorInstance());
    });
    // whatsNewLocal and this repository are used only by checkWhatsNewInstance(), so they stay
    // unbuilt until the root presenter is first created.
    this.whatsNewRepositoryInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.domain.repository.WhatsNewRepository>) () -> {
      return com.jalberix.wialon.di.module.RepositoriesModule_WhatsNewRepositoryFactory.whatsNewRepository(repositoriesModule, whatsNewLocalInstance());
    });
    this.expirationLocalInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.data.repository.expiration.ExpirationLocal>) () -> {
      return com.jalberix.wialon.di.module.DataSourceModule_ProvideExpirationLocalFactory.provideExpirationLocal(dataSourceModule, localCreatorInstance());
    });
    this.expirationRemoteInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.data.repository.expiration.ExpirationRemote>) () -> {
      return com.jalberix.wialon.di.module.DataSourceModule_ProvideExpirationMessageRemoteFactory.provideExpirationMessageRemote(dataSourceModule, remoteCreatorInstance());
    });
    // expirationLocal and expirationRemote exist only for this repository, which in turn feeds
    // only checkAccountExpirationInstance() for the root and settings presenters.
    this.expirationInfoRepositoryInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.domain.repository.ExpirationInfoRepository>) () -> {
      return com.jalberix.wialon.di.module.RepositoriesModule_ProvideExpirationMessageRepositoryFactory.provideExpirationMessageRepository(repositoriesModule, sessionLocalInstance(), appSettingsLocalInstance(), expirationLocalInstance(), expirationRemoteInstance(), eventObservableInstance());
    });
    this.userMessagesRepositoryInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.domain.repository.UserMessagesRepository>) () -> {
      // Used by GetUserMessages and SetMessageRead, which pair it with the session repository.
      return com.jalberix.wialon.di.module.RepositoriesModule_ProvideUserMessageseRepositoryFactory.provideUserMessageseRepository(repositoriesModule, userMessagesLocalInstance(), eventObservableInstance());
    });
    this.notificationRepositoryInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.domain.repository.NotificationRepository>) () -> {
      // Six arguments including appSettingsLocal and notificationLocal; every notification
      // interactor and HandleNotification take this one object.
      return com.jalberix.wialon.di.module.RepositoriesModule_ProvideNotificationRepositoryFactory.provideNotificationRepository(repositoriesModule, notificationRemoteInstance(), itemRemoteInstance(), sessionLocalInstance(), appSettingsLocalInstance(), notificationLocalInstance(), eventObservableInstance());
    });
    this.settingsRepositoryInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.domain.repository.SettingsRepository>) () -> {
      // Takes batchRemote last, so the first get() may create it; the CanCrud and CanCreate
      // interactors, the video settings interactors, IsLocalVersionLowerThan2204 and
      // MigrateSettingsIfNeeded read through it.
      return com.jalberix.wialon.di.module.RepositoriesModule_ProvideSettingsRepositoryFactory.provideSettingsRepository(repositoriesModule, contextInstance(), sessionLocalInstance(), appSettingsLocalInstance(), eventObservableInstance(), batchRemoteInstance());
    });
    this.commandRemoteInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.data.repository.command.CommandRemote>) () -> {
      return com.jalberix.wialon.di.module.DataSourceModule_ProvideCommandsRemoteFactory.provideCommandsRemote(dataSourceModule, remoteCreatorInstance());
    });
    this.commandLocalInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.data.repository.command.CommandLocal>) () -> {
      return com.jalberix.wialon.di.module.DataSourceModule_ProvideCommandLocalFactory.provideCommandLocal(dataSourceModule, localCreatorInstance());
    });
    this.commandRepositoryInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.domain.repository.CommandRepository>) () -> {
      // commandRemote and commandLocal exist only for this repository, which also takes
      // sessionLocal.
      return com.jalberix.wialon.di.module.RepositoriesModule_ProvideCommandRepositoryFactory.provideCommandRepository(repositoriesModule, commandRemoteInstance(), commandLocalInstance(), sessionLocalInstance());
    });
    this.reportsRemoteInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.data.repository.reports.ReportsRemote>) () -> {
      return appModule.provideReportsRemote(remoteCreatorInstance());
    });
    this.reportsRepositoryInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.domain.repository.ReportsRepository>) () -> {
      // Seven data sources; besides report interactors, the unit state and dashboard interactors
      // ask for it, so showing units can create it before reports are opened.
      return com.jalberix.wialon.di.module.RepositoriesModule_ProvideReportsRepositoryFactory.provideReportsRepository(repositoriesModule, reportsRemoteInstance(), reportsLocalInstance(), sessionLocalInstance(), geoFenceRemoteInstance(), batchRemoteInstance(), itemRemoteInstance(), eventObservableInstance());
    });
    this.eventsRemoteInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.data.repository.events.EventsRemote>) () -> {
      return com.jalberix.wialon.di.module.DataSourceModule_ProvideEventsRemoteFactory.provideEventsRemote(dataSourceModule, remoteCreatorInstance());
    });
    this.eventsRepositoryInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.domain.repository.EventsRepository>) () -> {
      // The events repository and the history repository below both take the same eventsRemote.
      return com.jalberix.wialon.di.module.RepositoriesModule_ProvideEventsRepositoryFactory.provideEventsRepository(repositoriesModule, eventsRemoteInstance(), batchRemoteInstance(), itemRemoteInstance(), itemLocalInstance(), sessionLocalInstance());
    });
    this.historyRemoteInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.data.repository.history.HistoryRemote>) () -> {
      return appModule.provideHistoryRemote(remoteCreatorInstance());
    });
    this.historyRepositoryInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.domain.repository.HistoryRepository>) () -> {
      // Built from eventsRemote and historyRemote plus item, session and settings sources; only
      // LoadHistoryEvents uses it.
      return com.jalberix.wialon.di.module.RepositoriesModule_ProvideHistoryRepositoryFactory.provideHistoryRepository(repositoriesModule, eventsRemoteInstance(), historyRemoteInstance(), itemLocalInstance(), sessionLocalInstance(), appSettingsLocalInstance());
    });
    this.gisRemoteInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.data.repository.gis.GisRemote>) () -> {
      return appModule.provideGisRemote(remoteCreatorInstance());
    });
    this.gisRepositoryInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.domain.repository.GisRepository>) () -> {
      // Shared by GetAddress and ResolveAddress.
      return com.jalberix.wialon.di.module.RepositoriesModule_ProvideGisRepositoryFactory.provideGisRepository(repositoriesModule, gisLocalInstance(), gisRemoteInstance(), sessionLocalInstance(), eventObservableInstance());
    });
    this.geoFenceRepositoryInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.domain.repository.GeoFenceRepository>) () -> {
      // Argument order here is session, events, remote, local; GetAddress, the geofence
      // interactors, the dashboard geofences and the reports item lookup all wrap this object.
      return com.jalberix.wialon.di.module.RepositoriesModule_ProvideGeoFenceRepositoryFactory.provideGeoFenceRepository(repositoriesModule, sessionLocalInstance(), eventObservableInstance(), geoFenceRemoteInstance(), geoFenceLocalInstance());
    });
    this.videoRemoteInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.data.repository.video.VideoRemote>) () -> {
      return appModule.provideVideoRemote(remoteCreatorInstance());
    });
    this.videoRepositoryInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.domain.repository.VideoRepository>) () -> {
      // Only videoRemote is needed, so video files, stream links, deletes and saved playback share
      // one repository.
      return com.jalberix.wialon.di.module.RepositoriesModule_VideoRepositoryFactory.videoRepository(repositoriesModule, videoRemoteInstance());
    });
    this.userRemoteInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.data.repository.user.UserRemote>) () -> {
      return appModule.provideUserRemote(remoteCreatorInstance());
    });
    this.userRepositoryInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.domain.repository.UserRepository>) () -> {
      // Used only by ChangePassword.
      return com.jalberix.wialon.di.module.RepositoriesModule_ProvideUserRepositoryFactory.provideUserRepository(repositoriesModule, sessionLocalInstance(), userRemoteInstance());
    });
    this.locationProviderInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.data.repository.location.LocationProvider>) () -> {
      // The location source is made from LocalCreator like the local data sources, and only the
      // location repository uses it.
      return appModule.provideLocationProvider(localCreatorInstance());
    });
    this.locationRepositoryInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.domain.repository.LocationRepository>) () -> {
      return com.jalberix.wialon.di.module.RepositoriesModule_ProvideLocationRepositoryFactory.provideLocationRepository(repositoriesModule, locationProviderInstance(), eventObservableInstance());
    });
  }
  /**
   * A new object on every call; appInitializer() is its only path.
   */
  private com.jalberix.wialon.initializer.BuildPropertiesInitializer buildPropertiesInitializerInstance() {
    return new com.jalberix.wialon.initializer.BuildPropertiesInitializer();
  }
  /**
   * Not cached here: each call asks AppModule again, so whether the same Context comes back
   * depends on provideContext().
   */
  private android.content.Context contextInstance() {
    return appModule.provideContext();
  }
  private Provider<com.jalberix.wialon.local.di.LocalCreator> localCreatorInstanceProvider;
  /**
   * Each one-line helper of this kind is a get() on its provider, so repeated calls return the
   * cached object; helpers without a provider field build a new object every time.
   */
  private com.jalberix.wialon.local.di.LocalCreator localCreatorInstance() { return localCreatorInstanceProvider.get(); }
  private Provider<com.jalberix.wialon.data.repository.session.SessionLocal> sessionLocalInstanceProvider;
  private com.jalberix.wialon.data.repository.session.SessionLocal sessionLocalInstance() { return sessionLocalInstanceProvider.get(); }
  private Provider<com.jalberix.wialon.data.repository.application.AppSettingsLocal> appSettingsLocalInstanceProvider;
  private com.jalberix.wialon.data.repository.application.AppSettingsLocal appSettingsLocalInstance() { return appSettingsLocalInstanceProvider.get(); }
  private Provider<com.jalberix.wialon.domain.repository.AnalyticsRepository> analyticsRepositoryInstanceProvider;
  private com.jalberix.wialon.domain.repository.AnalyticsRepository analyticsRepositoryInstance() { return analyticsRepositoryInstanceProvider.get(); }
  private com.jalberix.wialon.initializer.AnalyticsInitializer analyticsInitializerInstance() {
    // New per call, but over the shared analytics repository, so several initializers would still
    // report through one repository.
    return new com.jalberix.wialon.initializer.AnalyticsInitializer(analyticsRepositoryInstance());
  }
  private com.jalberix.wialon.initializer.Initializer initializerInstance() {
    // Arguments are evaluated left to right, so the build-properties initializer is created before
    // the analytics one; the analytics repository, with its session and settings sources, is
    // created on the first call only.
    return appModule.provideAppInitializer(buildPropertiesInitializerInstance(), analyticsInitializerInstance());
  }
  private Provider<com.jalberix.wialon.domain.event.EventFactory> eventFactoryInstanceProvider;
  private com.jalberix.wialon.domain.event.EventFactory eventFactoryInstance() { return eventFactoryInstanceProvider.get(); }
  private Provider<com.jalberix.wialon.domain.event.EventSubscriber> eventSubscriberInstanceProvider;
  private com.jalberix.wialon.domain.event.EventSubscriber eventSubscriberInstance() { return eventSubscriberInstanceProvider.get(); }
  private Provider<com.jalberix.wialon.data.repository.item.ItemLocal> itemLocalInstanceProvider;
  private com.jalberix.wialon.data.repository.item.ItemLocal itemLocalInstance() { return itemLocalInstanceProvider.get(); }
  private Provider<com.jalberix.wialon.remote.di.RemoteCreator> remoteCreatorInstanceProvider;
  private com.jalberix.wialon.remote.di.RemoteCreator remoteCreatorInstance() { return remoteCreatorInstanceProvider.get(); }
  private Provider<com.jalberix.wialon.data.repository.item.ItemRemote> itemRemoteInstanceProvider;
  private com.jalberix.wialon.data.repository.item.ItemRemote itemRemoteInstance() { return itemRemoteInstanceProvider.get(); }
  private Provider<com.jalberix.wialon.domain.event.EventObservable> eventObservableInstanceProvider;
  private com.jalberix.wialon.domain.event.EventObservable eventObservableInstance() { return eventObservableInstanceProvider.get(); }
  private Provider<com.jalberix.wialon.domain.repository.ItemRepository> itemRepositoryInstanceProvider;
  private com.jalberix.wialon.domain.repository.ItemRepository itemRepositoryInstance() { return itemRepositoryInstanceProvider.get(); }
  private com.jalberix.wialon.domain.interactor.GetAllUnits getAllUnitsInstance() {
    // Not cached: unitTraceViewModel and baseMapPresenter each get their own GetAllUnits over the
    // shared item repository.
    return com.jalberix.wialon.domain.interactor.GetAllUnits_Factory.newInstance(itemRepositoryInstance());
  }
  private Provider<com.jalberix.wialon.data.repository.session.SessionRemote> sessionRemoteInstanceProvider;
  private com.jalberix.wialon.data.repository.session.SessionRemote sessionRemoteInstance() { return sessionRemoteInstanceProvider.get(); }
  private Provider<com.jalberix.wialon.data.repository.gis.GisLocal> gisLocalInstanceProvider;
  private com.jalberix.wialon.data.repository.gis.GisLocal gisLocalInstance() { return gisLocalInstanceProvider.get(); }
  private Provider<com.jalberix.wialon.data.repository.geofence.GeoFenceLocal> geoFenceLocalInstanceProvider;
  private com.jalberix.wialon.data.repository.geofence.GeoFenceLocal geoFenceLocalInstance() { return geoFenceLocalInstanceProvider.get(); }
  private Provider<com.jalberix.wialon.data.repository.reports.ReportsLocal> reportsLocalInstanceProvider;
  private com.jalberix.wialon.data.repository.reports.ReportsLocal reportsLocalInstance() { return reportsLocalInstanceProvider.get(); }
  private Provider<com.jalberix.wialon.data.repository.geofence.GeoFenceRemote> geoFenceRemoteInstanceProvider;
  private com.jalberix.wialon.data.repository.geofence.GeoFenceRemote geoFenceRemoteInstance() { return geoFenceRemoteInstanceProvider.get(); }
  private Provider<com.jalberix.wialon.domain.repository.SessionRepository> sessionRepositoryInstanceProvider;
  private com.jalberix.wialon.domain.repository.SessionRepository sessionRepositoryInstance() { return sessionRepositoryInstanceProvider.get(); }
  private com.jalberix.wialon.domain.interactor.LoadSettings loadSettingsInstance() {
    // Rebuilt for every consumer, including MainActivity and the root, map, map settings, settings
    // and unit trace objects, always over the one session repository.
    return com.jalberix.wialon.domain.interactor.LoadSettings_Factory.newInstance(sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.auth.CheckSession checkSessionInstance() {
    // CheckSession is used only by the splash presenter; creating it may build the whole session
    // repository graph.
    return com.jalberix.wialon.domain.interactor.auth.CheckSession_Factory.newInstance(sessionRepositoryInstance());
  }
  private Provider<com.jalberix.wialon.data.repository.batch.BatchRemote> batchRemoteInstanceProvider;
  private com.jalberix.wialon.data.repository.batch.BatchRemote batchRemoteInstance() { return batchRemoteInstanceProvider.get(); }
  private Provider<com.jalberix.wialon.data.repository.usermessages.UserMessagesLocal> userMessagesLocalInstanceProvider;
  private com.jalberix.wialon.data.repository.usermessages.UserMessagesLocal userMessagesLocalInstance() { return userMessagesLocalInstanceProvider.get(); }
  private Provider<com.jalberix.wialon.data.repository.notification.NotificationRemote> notificationRemoteInstanceProvider;
  private com.jalberix.wialon.data.repository.notification.NotificationRemote notificationRemoteInstance() { return notificationRemoteInstanceProvider.get(); }
  private Provider<com.jalberix.wialon.domain.repository.BatchRepository> batchRepositoryInstanceProvider;
  private com.jalberix.wialon.domain.repository.BatchRepository batchRepositoryInstance() { return batchRepositoryInstanceProvider.get(); }
  private com.jalberix.wialon.domain.interactor.PostInitialization postInitializationInstance() {
    // Three repositories in this order: session, batch, analytics; the splash, accounts list,
    // common login and single login presenters each get a new instance.
    return com.jalberix.wialon.domain.interactor.PostInitialization_Factory.newInstance(sessionRepositoryInstance(), batchRepositoryInstance(), analyticsRepositoryInstance());
  }
  private Provider<com.jalberix.wialon.domain.repository.AppSettingsRepository> appSettingsRepositoryInstanceProvider;
  private com.jalberix.wialon.domain.repository.AppSettingsRepository appSettingsRepositoryInstance() { return appSettingsRepositoryInstanceProvider.get(); }
  private com.jalberix.wialon.domain.interactor.IsFirstStart isFirstStartInstance() {
    // Used by the splash, accounts list and root presenters, each with its own instance over the
    // one app settings repository.
    return com.jalberix.wialon.domain.interactor.IsFirstStart_Factory.newInstance(appSettingsRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.auth.Login loginInstance() {
    // Login and LoginWithAuthHash both take session then analytics, so creating either can build
    // those two singletons.
    return com.jalberix.wialon.domain.interactor.auth.Login_Factory.newInstance(sessionRepositoryInstance(), analyticsRepositoryInstance());
  }
  private Provider<com.jalberix.wialon.data.repository.migration.MigrationLocal> migrationLocalInstanceProvider;
  private com.jalberix.wialon.data.repository.migration.MigrationLocal migrationLocalInstance() { return migrationLocalInstanceProvider.get(); }
  private Provider<com.jalberix.wialon.data.repository.notification.NotificationLocal> notificationLocalInstanceProvider;
  private com.jalberix.wialon.data.repository.notification.NotificationLocal notificationLocalInstance() { return notificationLocalInstanceProvider.get(); }
  private Provider<com.jalberix.wialon.domain.repository.MigrationRepository> migrationRepositoryInstanceProvider;
  private com.jalberix.wialon.domain.repository.MigrationRepository migrationRepositoryInstance() { return migrationRepositoryInstanceProvider.get(); }
  private com.jalberix.wialon.domain.interactor.migration.IsMigrationNeeded isMigrationNeededInstance() {
    // Creating it may build the migration repository, its two local sources and LocalCreator.
    return com.jalberix.wialon.domain.interactor.migration.IsMigrationNeeded_Factory.newInstance(migrationRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.IsFontScaleEventSent isFontScaleEventSentInstance() {
    return com.jalberix.wialon.domain.interactor.IsFontScaleEventSent_Factory.newInstance(appSettingsRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.SetIsScaleFActorEventSent setIsScaleFActorEventSentInstance() {
    // The font-scale pair, IsFontScaleEventSent and SetIsScaleFActorEventSent, both read and write
    // through the same app settings repository, so a flag set by one is visible to the other.
    return com.jalberix.wialon.domain.interactor.SetIsScaleFActorEventSent_Factory.newInstance(appSettingsRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.AnalyticsPostEvent analyticsPostEventInstance() {
    // A new AnalyticsPostEvent per call, yet all of them post through the one analytics
    // repository; nearly every presenter takes one.
    return com.jalberix.wialon.domain.interactor.AnalyticsPostEvent_Factory.newInstance(analyticsRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.auth.LoginWithAuthHash loginWithAuthHashInstance() {
    return com.jalberix.wialon.domain.interactor.auth.LoginWithAuthHash_Factory.newInstance(sessionRepositoryInstance(), analyticsRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.localexpiration.GetLocalExpirationInfo getLocalExpirationInfoInstance() {
    // Used by the accounts list and root presenters, both reading through the session repository.
    return com.jalberix.wialon.domain.interactor.localexpiration.GetLocalExpirationInfo_Factory.newInstance(sessionRepositoryInstance());
  }
  private Provider<com.jalberix.wialon.data.updater.PeriodicWorker> periodicWorkerInstanceProvider;
  private com.jalberix.wialon.data.updater.PeriodicWorker periodicWorkerInstance() { return periodicWorkerInstanceProvider.get(); }
  private Provider<com.jalberix.wialon.domain.repository.ItemStateRepository> itemStateRepositoryInstanceProvider;
  private com.jalberix.wialon.domain.repository.ItemStateRepository itemStateRepositoryInstance() { return itemStateRepositoryInstanceProvider.get(); }
  private com.jalberix.wialon.domain.interactor.ListenEvents listenEventsInstance() {
    // Rebuilt per consumer but always over the one item-state repository, so root, groups, units
    // list and dashboard presenters listen through the same object.
    return com.jalberix.wialon.domain.interactor.ListenEvents_Factory.newInstance(itemStateRepositoryInstance());
  }
  private Provider<com.jalberix.wialon.data.repository.whatsnew.WhatsNewLocal> whatsNewLocalInstanceProvider;
  private com.jalberix.wialon.data.repository.whatsnew.WhatsNewLocal whatsNewLocalInstance() { return whatsNewLocalInstanceProvider.get(); }
  private Provider<com.jalberix.wialon.domain.repository.WhatsNewRepository> whatsNewRepositoryInstanceProvider;
  private com.jalberix.wialon.domain.repository.WhatsNewRepository whatsNewRepositoryInstance() { return whatsNewRepositoryInstanceProvider.get(); }
  private com.jalberix.wialon.domain.interactor.CheckWhatsNew checkWhatsNewInstance() {
    // Needs both app settings and whats-new repositories; the first call is what creates the
    // whats-new local source.
    return com.jalberix.wialon.domain.interactor.CheckWhatsNew_Factory.newInstance(appSettingsRepositoryInstance(), whatsNewRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.CheckRateMeDialog checkRateMeDialogInstance() {
    return com.jalberix.wialon.domain.interactor.CheckRateMeDialog_Factory.newInstance(appSettingsRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.CheckSurveyDialog checkSurveyDialogInstance() {
    // The rate-dialog and survey-dialog interactors that follow all go through the app settings
    // repository; only the root presenter takes them.
    return com.jalberix.wialon.domain.interactor.CheckSurveyDialog_Factory.newInstance(appSettingsRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.SetRateLaterDate setRateLaterDateInstance() {
    return com.jalberix.wialon.domain.interactor.SetRateLaterDate_Factory.newInstance(appSettingsRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.SetDateOfAccountExpirationAlertShown setDateOfAccountExpirationAlertShownInstance() {
    return com.jalberix.wialon.domain.interactor.SetDateOfAccountExpirationAlertShown_Factory.newInstance(appSettingsRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.SetSurveyLaterDate setSurveyLaterDateInstance() {
    return com.jalberix.wialon.domain.interactor.SetSurveyLaterDate_Factory.newInstance(appSettingsRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.SetNeverShowRateDialog setNeverShowRateDialogInstance() {
    return com.jalberix.wialon.domain.interactor.SetNeverShowRateDialog_Factory.newInstance(appSettingsRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.SetNeverShowSurveyDialog setNeverShowSurveyDialogInstance() {
    return com.jalberix.wialon.domain.interactor.SetNeverShowSurveyDialog_Factory.newInstance(appSettingsRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.feedbackinfo.GetFeedbackInfo getFeedbackInfoInstance() {
    // GetFeedbackInfo takes session then app settings, while the two later-count interactors take
    // app settings then session; each follows its own factory's parameter order.
    return com.jalberix.wialon.domain.interactor.feedbackinfo.GetFeedbackInfo_Factory.newInstance(sessionRepositoryInstance(), appSettingsRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.GetLaterCount getLaterCountInstance() {
    return com.jalberix.wialon.domain.interactor.GetLaterCount_Factory.newInstance(appSettingsRepositoryInstance(), sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.GetSurveyLaterCount getSurveyLaterCountInstance() {
    return com.jalberix.wialon.domain.interactor.GetSurveyLaterCount_Factory.newInstance(appSettingsRepositoryInstance(), sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.SetIsFirstStart setIsFirstStartInstance() {
    return com.jalberix.wialon.domain.interactor.SetIsFirstStart_Factory.newInstance(appSettingsRepositoryInstance());
  }
  private Provider<com.jalberix.wialon.data.repository.expiration.ExpirationLocal> expirationLocalInstanceProvider;
  private com.jalberix.wialon.data.repository.expiration.ExpirationLocal expirationLocalInstance() { return expirationLocalInstanceProvider.get(); }
  private Provider<com.jalberix.wialon.data.repository.expiration.ExpirationRemote> expirationRemoteInstanceProvider;
  private com.jalberix.wialon.data.repository.expiration.ExpirationRemote expirationRemoteInstance() { return expirationRemoteInstanceProvider.get(); }
  private Provider<com.jalberix.wialon.domain.repository.ExpirationInfoRepository> expirationInfoRepositoryInstanceProvider;
  private com.jalberix.wialon.domain.repository.ExpirationInfoRepository expirationInfoRepositoryInstance() { return expirationInfoRepositoryInstanceProvider.get(); }
  private com.jalberix.wialon.domain.interactor.CheckAccountExpiration checkAccountExpirationInstance() {
    // Creating it the first time may build the expiration repository and its local and remote
    // sources.
    return com.jalberix.wialon.domain.interactor.CheckAccountExpiration_Factory.newInstance(expirationInfoRepositoryInstance());
  }
  private Provider<com.jalberix.wialon.domain.repository.UserMessagesRepository> userMessagesRepositoryInstanceProvider;
  private com.jalberix.wialon.domain.repository.UserMessagesRepository userMessagesRepositoryInstance() { return userMessagesRepositoryInstanceProvider.get(); }
  private com.jalberix.wialon.domain.interactor.usermessages.GetUserMessages getUserMessagesInstance() {
    // GetUserMessages and SetMessageRead share both repositories, so a message marked read is
    // written where the list is read.
    return com.jalberix.wialon.domain.interactor.usermessages.GetUserMessages_Factory.newInstance(sessionRepositoryInstance(), userMessagesRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.usermessages.SetMessageRead setMessageReadInstance() {
    return com.jalberix.wialon.domain.interactor.usermessages.SetMessageRead_Factory.newInstance(sessionRepositoryInstance(), userMessagesRepositoryInstance());
  }
  private Provider<com.jalberix.wialon.domain.repository.NotificationRepository> notificationRepositoryInstanceProvider;
  private com.jalberix.wialon.domain.repository.NotificationRepository notificationRepositoryInstance() { return notificationRepositoryInstanceProvider.get(); }
  private com.jalberix.wialon.domain.interactor.notifications.CheckPushes checkPushesInstance() {
    // CheckPushes combines three repositories; the root, settings and notification presenters each
    // receive a separate instance.
    return com.jalberix.wialon.domain.interactor.notifications.CheckPushes_Factory.newInstance(appSettingsRepositoryInstance(), sessionRepositoryInstance(), notificationRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.notifications.RegisterPushes registerPushesInstance() {
    return com.jalberix.wialon.domain.interactor.notifications.RegisterPushes_Factory.newInstance(notificationRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.notifications.UpdatePushes updatePushesInstance() {
    // RegisterPushes, UpdatePushes and UnregisterPushes all wrap the one notification repository.
    return com.jalberix.wialon.domain.interactor.notifications.UpdatePushes_Factory.newInstance(notificationRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.notifications.UpdateFcmToken updateFcmTokenInstance() {
    // The two push-token interactors need only the app settings repository, so building them
    // creates no remote source.
    return com.jalberix.wialon.domain.interactor.notifications.UpdateFcmToken_Factory.newInstance(appSettingsRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.notifications.UpdateHuaweiPushToken updateHuaweiPushTokenInstance() {
    return com.jalberix.wialon.domain.interactor.notifications.UpdateHuaweiPushToken_Factory.newInstance(appSettingsRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.localexpiration.GetWialonLocalExpiredDate getWialonLocalExpiredDateInstance() {
    return com.jalberix.wialon.domain.interactor.localexpiration.GetWialonLocalExpiredDate_Factory.newInstance(sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.notifications.GetUnreadNotifications getUnreadNotificationsInstance() {
    return com.jalberix.wialon.domain.interactor.notifications.GetUnreadNotifications_Factory.newInstance(notificationRepositoryInstance());
  }
  private Provider<com.jalberix.wialon.domain.repository.SettingsRepository> settingsRepositoryInstanceProvider;
  private com.jalberix.wialon.domain.repository.SettingsRepository settingsRepositoryInstance() { return settingsRepositoryInstanceProvider.get(); }
  private com.jalberix.wialon.domain.interactor.migration.MigrateSettingsIfNeeded migrateSettingsIfNeededInstance() {
    // Combines migration, settings and app settings repositories; the first use may create the
    // settings repository and with it batchRemote.
    return com.jalberix.wialon.domain.interactor.migration.MigrateSettingsIfNeeded_Factory.newInstance(migrationRepositoryInstance(), settingsRepositoryInstance(), appSettingsRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.IfDeviceRootedSendAnalyticsEvent ifDeviceRootedSendAnalyticsEventInstance() {
    // Takes analytics first, then app settings; only the root presenter uses it.
    return com.jalberix.wialon.domain.interactor.IfDeviceRootedSendAnalyticsEvent_Factory.newInstance(analyticsRepositoryInstance(), appSettingsRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.menu.GetNavigationMenuItems getNavigationMenuItemsInstance() {
    return com.jalberix.wialon.domain.interactor.menu.GetNavigationMenuItems_Factory.newInstance(sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.monitoring.UpdateSessionItems updateSessionItemsInstance() {
    // Used by root, groups, units list and map presenters, each with its own instance over the
    // same item and session repositories.
    return com.jalberix.wialon.domain.interactor.monitoring.UpdateSessionItems_Factory.newInstance(itemRepositoryInstance(), sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.NotificationsTabEnabled notificationsTabEnabledInstance() {
    return com.jalberix.wialon.domain.interactor.NotificationsTabEnabled_Factory.newInstance(sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.SetDateOfLocalExpirationAlertShown setDateOfLocalExpirationAlertShownInstance() {
    return com.jalberix.wialon.domain.interactor.SetDateOfLocalExpirationAlertShown_Factory.newInstance(sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.monitoring.GetMonitoringTab getMonitoringTabInstance() {
    return com.jalberix.wialon.domain.interactor.monitoring.GetMonitoringTab_Factory.newInstance(sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.monitoring.SetMonitoringTab setMonitoringTabInstance() {
    return com.jalberix.wialon.domain.interactor.monitoring.SetMonitoringTab_Factory.newInstance(sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.AnalyticsTrackScreen analyticsTrackScreenInstance() {
    return com.jalberix.wialon.domain.interactor.AnalyticsTrackScreen_Factory.newInstance(analyticsRepositoryInstance());
  }
  private Provider<com.jalberix.wialon.data.repository.command.CommandRemote> commandRemoteInstanceProvider;
  private com.jalberix.wialon.data.repository.command.CommandRemote commandRemoteInstance() { return commandRemoteInstanceProvider.get(); }
  private Provider<com.jalberix.wialon.data.repository.command.CommandLocal> commandLocalInstanceProvider;
  private com.jalberix.wialon.data.repository.command.CommandLocal commandLocalInstance() { return commandLocalInstanceProvider.get(); }
  private Provider<com.jalberix.wialon.domain.repository.CommandRepository> commandRepositoryInstanceProvider;
  private com.jalberix.wialon.domain.repository.CommandRepository commandRepositoryInstance() { return commandRepositoryInstanceProvider.get(); }
  private Provider<com.jalberix.wialon.data.repository.reports.ReportsRemote> reportsRemoteInstanceProvider;
  private com.jalberix.wialon.data.repository.reports.ReportsRemote reportsRemoteInstance() { return reportsRemoteInstanceProvider.get(); }
  private Provider<com.jalberix.wialon.domain.repository.ReportsRepository> reportsRepositoryInstanceProvider;
  private com.jalberix.wialon.domain.repository.ReportsRepository reportsRepositoryInstance() { return reportsRepositoryInstanceProvider.get(); }
  private com.jalberix.wialon.domain.interactor.GetUnitsWithStates getUnitsWithStatesInstance() {
    // Item, command, reports and session repositories in that order; the grouped and single-unit
    // variants below take a different order, and the single-unit one takes no command repository.
    return com.jalberix.wialon.domain.interactor.GetUnitsWithStates_Factory.newInstance(itemRepositoryInstance(), commandRepositoryInstance(), reportsRepositoryInstance(), sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.item.AreNewMonitoringItemsAvailable areNewMonitoringItemsAvailableInstance() {
    return com.jalberix.wialon.domain.interactor.item.AreNewMonitoringItemsAvailable_Factory.newInstance(itemRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.reports.IsReportExecuting isReportExecutingInstance() {
    return com.jalberix.wialon.domain.interactor.reports.IsReportExecuting_Factory.newInstance(reportsRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.IsNewUnitsAvailable isNewUnitsAvailableInstance() {
    return com.jalberix.wialon.domain.interactor.IsNewUnitsAvailable_Factory.newInstance(sessionRepositoryInstance(), itemRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.AddNewUnits addNewUnitsInstance() {
    return com.jalberix.wialon.domain.interactor.AddNewUnits_Factory.newInstance(sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.ClearNewUnits clearNewUnitsInstance() {
    return com.jalberix.wialon.domain.interactor.ClearNewUnits_Factory.newInstance(sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.item.AddUnitsIfMonitoringListIsEmpty addUnitsIfMonitoringListIsEmptyInstance() {
    // Its last argument is a fresh AnalyticsPostEvent built by the helper, plus item, session and
    // batch repositories.
    return com.jalberix.wialon.domain.interactor.item.AddUnitsIfMonitoringListIsEmpty_Factory.newInstance(itemRepositoryInstance(), sessionRepositoryInstance(), batchRepositoryInstance(), analyticsPostEventInstance());
  }
  private com.jalberix.wialon.domain.interactor.promo.IsPromoForIconsRequired isPromoForIconsRequiredInstance() {
    return com.jalberix.wialon.domain.interactor.promo.IsPromoForIconsRequired_Factory.newInstance(sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.promo.HidePromoForIcons hidePromoForIconsInstance() {
    return com.jalberix.wialon.domain.interactor.promo.HidePromoForIcons_Factory.newInstance(sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.promo.IsPromoForMonitoringListSwipeRequired isPromoForMonitoringListSwipeRequiredInstance() {
    return com.jalberix.wialon.domain.interactor.promo.IsPromoForMonitoringListSwipeRequired_Factory.newInstance(sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.promo.HidePromoForMonitoringListSwipe hidePromoForMonitoringListSwipeInstance() {
    return com.jalberix.wialon.domain.interactor.promo.HidePromoForMonitoringListSwipe_Factory.newInstance(sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.monitoring.IsHostingMonitoringMode isHostingMonitoringModeInstance() {
    return com.jalberix.wialon.domain.interactor.monitoring.IsHostingMonitoringMode_Factory.newInstance(sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.UpdateMonitoringUnits updateMonitoringUnitsInstance() {
    // Takes item, batch and session repositories; only the units list presenter uses it.
    return com.jalberix.wialon.domain.interactor.UpdateMonitoringUnits_Factory.newInstance(itemRepositoryInstance(), batchRepositoryInstance(), sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.GetGroupedUnitsWithState getGroupedUnitsWithStateInstance() {
    return com.jalberix.wialon.domain.interactor.GetGroupedUnitsWithState_Factory.newInstance(itemRepositoryInstance(), sessionRepositoryInstance(), commandRepositoryInstance(), reportsRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.UpdateMonitoringGroups updateMonitoringGroupsInstance() {
    // Goes through the item-state repository, so building it may create the periodic worker.
    return com.jalberix.wialon.domain.interactor.UpdateMonitoringGroups_Factory.newInstance(itemStateRepositoryInstance(), sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.GetAllUnitsWithState getAllUnitsWithStateInstance() {
    return com.jalberix.wialon.domain.interactor.GetAllUnitsWithState_Factory.newInstance(itemRepositoryInstance(), commandRepositoryInstance(), reportsRepositoryInstance(), sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.GetUnitWithState getUnitWithStateInstance() {
    return com.jalberix.wialon.domain.interactor.GetUnitWithState_Factory.newInstance(itemRepositoryInstance(), reportsRepositoryInstance(), sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.GetUnitInfoTab getUnitInfoTabInstance() {
    return com.jalberix.wialon.domain.interactor.GetUnitInfoTab_Factory.newInstance(sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.SetUnitInfoTab setUnitInfoTabInstance() {
    return com.jalberix.wialon.domain.interactor.SetUnitInfoTab_Factory.newInstance(sessionRepositoryInstance());
  }
  private Provider<com.jalberix.wialon.data.repository.events.EventsRemote> eventsRemoteInstanceProvider;
  private com.jalberix.wialon.data.repository.events.EventsRemote eventsRemoteInstance() { return eventsRemoteInstanceProvider.get(); }
  private Provider<com.jalberix.wialon.domain.repository.EventsRepository> eventsRepositoryInstanceProvider;
  private com.jalberix.wialon.domain.repository.EventsRepository eventsRepositoryInstance() { return eventsRepositoryInstanceProvider.get(); }
  private com.jalberix.wialon.domain.interactor.UpdateSensorsInfo updateSensorsInfoInstance() {
    return com.jalberix.wialon.domain.interactor.UpdateSensorsInfo_Factory.newInstance(eventsRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.UnitInfoInitialization unitInfoInitializationInstance() {
    // UnitInfoInitialization and UpdateSensorsInfo both wrap the one events repository, which may
    // be created on first use with eventsRemote and batchRemote.
    return com.jalberix.wialon.domain.interactor.UnitInfoInitialization_Factory.newInstance(eventsRepositoryInstance(), sessionRepositoryInstance(), itemRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.SetInfoSections setInfoSectionsInstance() {
    return com.jalberix.wialon.domain.interactor.SetInfoSections_Factory.newInstance(sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.IsNeedToShowInfoTooltip isNeedToShowInfoTooltipInstance() {
    return com.jalberix.wialon.domain.interactor.IsNeedToShowInfoTooltip_Factory.newInstance(sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.SetDoNotShowInfoTooltip setDoNotShowInfoTooltipInstance() {
    return com.jalberix.wialon.domain.interactor.SetDoNotShowInfoTooltip_Factory.newInstance(sessionRepositoryInstance());
  }
  private com.jalberix.wialon.presentation.main.units.info.UnitInfoPresenter unitInfoPresenterInstance() {
    // Served by ActivityComponentImpl.getUnitInfoPresenter(); every call builds a new presenter
    // with eight collaborators over the shared repositories, and the setter and reader of info
    // sections go through the same session repository.
    return com.jalberix.wialon.presentation.main.units.info.UnitInfoPresenter_Factory.newInstance(eventSubscriberInstance(), getUnitWithStateInstance(), updateSensorsInfoInstance(), unitInfoInitializationInstance(), analyticsPostEventInstance(), setInfoSectionsInstance(), isNeedToShowInfoTooltipInstance(), setDoNotShowInfoTooltipInstance());
  }
  private Provider<com.jalberix.wialon.data.repository.history.HistoryRemote> historyRemoteInstanceProvider;
  private com.jalberix.wialon.data.repository.history.HistoryRemote historyRemoteInstance() { return historyRemoteInstanceProvider.get(); }
  private Provider<com.jalberix.wialon.domain.repository.HistoryRepository> historyRepositoryInstanceProvider;
  private com.jalberix.wialon.domain.repository.HistoryRepository historyRepositoryInstance() { return historyRepositoryInstanceProvider.get(); }
  private com.jalberix.wialon.domain.interactor.LoadHistoryEvents loadHistoryEventsInstance() {
    return com.jalberix.wialon.domain.interactor.LoadHistoryEvents_Factory.newInstance(historyRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.LoadTrack loadTrackInstance() {
    return com.jalberix.wialon.domain.interactor.LoadTrack_Factory.newInstance(eventsRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.GetServerTimeWithZone getServerTimeWithZoneInstance() {
    return com.jalberix.wialon.domain.interactor.GetServerTimeWithZone_Factory.newInstance(sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.GetReportsSettings getReportsSettingsInstance() {
    return com.jalberix.wialon.domain.interactor.GetReportsSettings_Factory.newInstance(reportsRepositoryInstance());
  }
  private com.jalberix.wialon.presentation.main.units.history.UnitHistoryPresenter unitHistoryPresenterInstance() {
    // A new presenter per call; LoadTrack and LoadHistoryEvents use different repositories that
    // share eventsRemote.
    return com.jalberix.wialon.presentation.main.units.history.UnitHistoryPresenter_Factory.newInstance(loadHistoryEventsInstance(), loadTrackInstance(), getServerTimeWithZoneInstance(), getReportsSettingsInstance(), analyticsPostEventInstance(), eventSubscriberInstance());
  }
  private com.jalberix.wialon.domain.interactor.CreateLocatorUrl createLocatorUrlInstance() {
    return com.jalberix.wialon.domain.interactor.CreateLocatorUrl_Factory.newInstance(sessionRepositoryInstance());
  }
  private com.jalberix.wialon.presentation.main.ShareLocationPresenter shareLocationPresenterInstance() {
    // Built with its constructor rather than a factory, from CreateLocatorUrl and
    // AnalyticsPostEvent.
    return new com.jalberix.wialon.presentation.main.ShareLocationPresenter(createLocatorUrlInstance(), analyticsPostEventInstance());
  }
  private com.jalberix.wialon.domain.interactor.item.UpdateUnitProperties updateUnitPropertiesInstance() {
    return com.jalberix.wialon.domain.interactor.item.UpdateUnitProperties_Factory.newInstance(itemRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.LoadIcons loadIconsInstance() {
    return com.jalberix.wialon.domain.interactor.LoadIcons_Factory.newInstance(appSettingsRepositoryInstance(), sessionRepositoryInstance());
  }
  private com.jalberix.wialon.presentation.main.units.unitedit.UnitEditViewModel unitEditViewModelInstance() {
    // Each call builds a new view model with its own update, analytics and icon-loading
    // interactors.
    return com.jalberix.wialon.presentation.main.units.unitedit.UnitEditViewModel_Factory.newInstance(updateUnitPropertiesInstance(), analyticsPostEventInstance(), loadIconsInstance());
  }
  private com.jalberix.wialon.domain.interactor.IsNeedToShowIconTooltip isNeedToShowIconTooltipInstance() {
    return com.jalberix.wialon.domain.interactor.IsNeedToShowIconTooltip_Factory.newInstance(sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.SetDoNotShowIconTooltip setDoNotShowIconTooltipInstance() {
    return com.jalberix.wialon.domain.interactor.SetDoNotShowIconTooltip_Factory.newInstance(sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.SearchUnits searchUnitsInstance() {
    return com.jalberix.wialon.domain.interactor.SearchUnits_Factory.newInstance(itemRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.SearchGroups searchGroupsInstance() {
    return com.jalberix.wialon.domain.interactor.SearchGroups_Factory.newInstance(itemRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.monitoring.GetMonitoringMode getMonitoringModeInstance() {
    return com.jalberix.wialon.domain.interactor.monitoring.GetMonitoringMode_Factory.newInstance(sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.monitoring.GetMonitoringUnitIds getMonitoringUnitIdsInstance() {
    return com.jalberix.wialon.domain.interactor.monitoring.GetMonitoringUnitIds_Factory.newInstance(sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.monitoring.GetMonitoringGroupIds getMonitoringGroupIdsInstance() {
    return com.jalberix.wialon.domain.interactor.monitoring.GetMonitoringGroupIds_Factory.newInstance(sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.UpdateContentVisibility updateContentVisibilityInstance() {
    // Touches five repositories, so its first use can create the item-state repository and with it
    // the periodic worker.
    return com.jalberix.wialon.domain.interactor.UpdateContentVisibility_Factory.newInstance(itemRepositoryInstance(), batchRepositoryInstance(), itemStateRepositoryInstance(), sessionRepositoryInstance(), analyticsRepositoryInstance());
  }
  private com.jalberix.wialon.presentation.main.visibility.ContentVisibilityViewModel contentVisibilityViewModelInstance() {
    // Built with its constructor; all seven collaborators are new, while the search interactors
    // and monitoring ids read the shared item and session repositories.
    return new com.jalberix.wialon.presentation.main.visibility.ContentVisibilityViewModel(searchUnitsInstance(), searchGroupsInstance(), getMonitoringModeInstance(), getMonitoringUnitIdsInstance(), getMonitoringGroupIdsInstance(), updateContentVisibilityInstance(), analyticsPostEventInstance());
  }
  private Provider<com.jalberix.wialon.data.repository.gis.GisRemote> gisRemoteInstanceProvider;
  private com.jalberix.wialon.data.repository.gis.GisRemote gisRemoteInstance() { return gisRemoteInstanceProvider.get(); }
  private Provider<com.jalberix.wialon.domain.repository.GisRepository> gisRepositoryInstanceProvider;
  private com.jalberix.wialon.domain.repository.GisRepository gisRepositoryInstance() { return gisRepositoryInstanceProvider.get(); }
  private Provider<com.jalberix.wialon.domain.repository.GeoFenceRepository> geoFenceRepositoryInstanceProvider;
  private com.jalberix.wialon.domain.repository.GeoFenceRepository geoFenceRepositoryInstance() { return geoFenceRepositoryInstanceProvider.get(); }
  private com.jalberix.wialon.domain.interactor.GetAddress getAddressInstance() {
    // Reads the gis, geofence, item and session repositories, so the first address lookup may
    // create the gis repository with both gis sources.
    return com.jalberix.wialon.domain.interactor.GetAddress_Factory.newInstance(gisRepositoryInstance(), geoFenceRepositoryInstance(), itemRepositoryInstance(), sessionRepositoryInstance());
  }
  private com.jalberix.wialon.presentation.support.views.AddressTextViewPresenter addressTextViewPresenterInstance() {
    // Each AddressTextView injected through the activity component gets its own presenter and
    // GetAddress, but all share the event subscriber.
    return new com.jalberix.wialon.presentation.support.views.AddressTextViewPresenter(getAddressInstance(), eventSubscriberInstance());
  }
  private com.jalberix.wialon.domain.interactor.notifications.RefreshNotificationMessages refreshNotificationMessagesInstance() {
    return com.jalberix.wialon.domain.interactor.notifications.RefreshNotificationMessages_Factory.newInstance(notificationRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.notifications.GetNextNotificationMessages getNextNotificationMessagesInstance() {
    return com.jalberix.wialon.domain.interactor.notifications.GetNextNotificationMessages_Factory.newInstance(notificationRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.notifications.GetAllNotificationNames getAllNotificationNamesInstance() {
    return com.jalberix.wialon.domain.interactor.notifications.GetAllNotificationNames_Factory.newInstance(notificationRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.notifications.GetNewNotificationMessages getNewNotificationMessagesInstance() {
    return com.jalberix.wialon.domain.interactor.notifications.GetNewNotificationMessages_Factory.newInstance(notificationRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.notifications.MarkAllNotificationMessagesAsRead markAllNotificationMessagesAsReadInstance() {
    return com.jalberix.wialon.domain.interactor.notifications.MarkAllNotificationMessagesAsRead_Factory.newInstance(notificationRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.notifications.MarkNotificationsRemoved markNotificationsRemovedInstance() {
    return com.jalberix.wialon.domain.interactor.notifications.MarkNotificationsRemoved_Factory.newInstance(notificationRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.notifications.MarkNotificationsRemovedExcept markNotificationsRemovedExceptInstance() {
    return com.jalberix.wialon.domain.interactor.notifications.MarkNotificationsRemovedExcept_Factory.newInstance(notificationRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.notifications.GetUnreadNotificationNames getUnreadNotificationNamesInstance() {
    return com.jalberix.wialon.domain.interactor.notifications.GetUnreadNotificationNames_Factory.newInstance(notificationRepositoryInstance());
  }
  private com.jalberix.wialon.presentation.notifications.detailsmap.NotificationDetailsMapPresenter notificationDetailsMapPresenterInstance() {
    // Needs nothing from the graph, so each call only constructs the presenter.
    return com.jalberix.wialon.presentation.notifications.detailsmap.NotificationDetailsMapPresenter_Factory.newInstance();
  }
  private com.jalberix.wialon.domain.interactor.notifications.GetNotificationsTemplates getNotificationsTemplatesInstance() {
    return com.jalberix.wialon.domain.interactor.notifications.GetNotificationsTemplates_Factory.newInstance(notificationRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.notifications.EnableNotification enableNotificationInstance() {
    return com.jalberix.wialon.domain.interactor.notifications.EnableNotification_Factory.newInstance(notificationRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.geofence.GetGeoFences getGeoFencesInstance() {
    return com.jalberix.wialon.domain.interactor.geofence.GetGeoFences_Factory.newInstance(geoFenceRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.CanCrudNotification canCrudNotificationInstance() {
    return com.jalberix.wialon.domain.interactor.CanCrudNotification_Factory.newInstance(settingsRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.notifications.DeleteNotificationTemplates deleteNotificationTemplatesInstance() {
    return com.jalberix.wialon.domain.interactor.notifications.DeleteNotificationTemplates_Factory.newInstance(notificationRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.geofence.GetGeoFencesGroups getGeoFencesGroupsInstance() {
    return com.jalberix.wialon.domain.interactor.geofence.GetGeoFencesGroups_Factory.newInstance(geoFenceRepositoryInstance());
  }
  private android.app.Application applicationInstance() {
    // Like the context, the Application comes from AppModule on every call.
    return appModule.provideApplication();
  }
  private com.jalberix.wialon.domain.interactor.IsLocalVersionLowerThan2204 isLocalVersionLowerThan2204Instance() {
    return com.jalberix.wialon.domain.interactor.IsLocalVersionLowerThan2204_Factory.newInstance(settingsRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.notifications.CreateNotification createNotificationInstance() {
    return com.jalberix.wialon.domain.interactor.notifications.CreateNotification_Factory.newInstance(notificationRepositoryInstance(), analyticsRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.notifications.UpdateNotification updateNotificationInstance() {
    return com.jalberix.wialon.domain.interactor.notifications.UpdateNotification_Factory.newInstance(notificationRepositoryInstance());
  }
  private com.jalberix.wialon.presentation.notifications.flow.type.alarm.AlarmNotificationViewModel alarmNotificationViewModelInstance() {
    // The four notification-type view models take the same first five arguments in the same order;
    // the geofence one adds two geofence lookups and the speed one adds the current resource
    // measure.
    return com.jalberix.wialon.presentation.notifications.flow.type.alarm.AlarmNotificationViewModel_Factory.newInstance(applicationInstance(), getNotificationsTemplatesInstance(), isLocalVersionLowerThan2204Instance(), createNotificationInstance(), updateNotificationInstance());
  }
  private com.jalberix.wialon.presentation.notifications.flow.type.geofence.GeoFenceNotificationViewModel geoFenceNotificationViewModelInstance() {
    return com.jalberix.wialon.presentation.notifications.flow.type.geofence.GeoFenceNotificationViewModel_Factory.newInstance(applicationInstance(), getNotificationsTemplatesInstance(), isLocalVersionLowerThan2204Instance(), createNotificationInstance(), updateNotificationInstance(), getGeoFencesInstance(), getGeoFencesGroupsInstance());
  }
  private com.jalberix.wialon.domain.interactor.GetCurrentResourceMeasure getCurrentResourceMeasureInstance() {
    return com.jalberix.wialon.domain.interactor.GetCurrentResourceMeasure_Factory.newInstance(sessionRepositoryInstance());
  }
  private com.jalberix.wialon.presentation.notifications.flow.type.speed.SpeedNotificationViewModel speedNotificationViewModelInstance() {
    return com.jalberix.wialon.presentation.notifications.flow.type.speed.SpeedNotificationViewModel_Factory.newInstance(applicationInstance(), getNotificationsTemplatesInstance(), isLocalVersionLowerThan2204Instance(), createNotificationInstance(), updateNotificationInstance(), getCurrentResourceMeasureInstance());
  }
  private com.jalberix.wialon.presentation.notifications.flow.type.paraminmessage.ParamInMessageNotificationViewModel paramInMessageNotificationViewModelInstance() {
    return com.jalberix.wialon.presentation.notifications.flow.type.paraminmessage.ParamInMessageNotificationViewModel_Factory.newInstance(applicationInstance(), getNotificationsTemplatesInstance(), isLocalVersionLowerThan2204Instance(), createNotificationInstance(), updateNotificationInstance());
  }
  private com.jalberix.wialon.domain.interactor.GetParametersMessages getParametersMessagesInstance() {
    return com.jalberix.wialon.domain.interactor.GetParametersMessages_Factory.newInstance(itemRepositoryInstance(), sessionRepositoryInstance());
  }
  private com.jalberix.wialon.presentation.notifications.flow.type.paraminmessage.paraminmessageselection.ParamInMessageSelectionViewModel paramInMessageSelectionViewModelInstance() {
    // GetParametersMessages reads item and session repositories; the selection view model is its
    // only user.
    return com.jalberix.wialon.presentation.notifications.flow.type.paraminmessage.paraminmessageselection.ParamInMessageSelectionViewModel_Factory.newInstance(getParametersMessagesInstance());
  }
  private com.jalberix.wialon.presentation.notifications.flow.type.geofence.geofenceselection.GeoFenceSelectionViewModel geoFenceSelectionViewModelInstance() {
    return com.jalberix.wialon.presentation.notifications.flow.type.geofence.geofenceselection.GeoFenceSelectionViewModel_Factory.newInstance(getGeoFencesInstance(), getGeoFencesGroupsInstance());
  }
  private com.jalberix.wialon.presentation.notifications.flow.unitselection.UnitListViewModel unitListViewModelInstance() {
    return com.jalberix.wialon.presentation.notifications.flow.unitselection.UnitListViewModel_Factory.newInstance(searchUnitsInstance());
  }
  private com.jalberix.wialon.presentation.notifications.flow.unitselection.UnitGroupListViewModel unitGroupListViewModelInstance() {
    return com.jalberix.wialon.presentation.notifications.flow.unitselection.UnitGroupListViewModel_Factory.newInstance(searchGroupsInstance());
  }
  private com.jalberix.wialon.domain.interactor.video.SearchVideoUnits searchVideoUnitsInstance() {
    // SearchVideoUnits uses both item and command repositories; only the video list presenter
    // takes it.
    return com.jalberix.wialon.domain.interactor.video.SearchVideoUnits_Factory.newInstance(itemRepositoryInstance(), commandRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.video.SaveUnitStreamsSettings saveUnitStreamsSettingsInstance() {
    return com.jalberix.wialon.domain.interactor.video.SaveUnitStreamsSettings_Factory.newInstance(settingsRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.video.GetUnitStreamsSettings getUnitStreamsSettingsInstance() {
    return com.jalberix.wialon.domain.interactor.video.GetUnitStreamsSettings_Factory.newInstance(settingsRepositoryInstance());
  }
  private Provider<com.jalberix.wialon.data.repository.video.VideoRemote> videoRemoteInstanceProvider;
  private com.jalberix.wialon.data.repository.video.VideoRemote videoRemoteInstance() { return videoRemoteInstanceProvider.get(); }
  private Provider<com.jalberix.wialon.domain.repository.VideoRepository> videoRepositoryInstanceProvider;
  private com.jalberix.wialon.domain.repository.VideoRepository videoRepositoryInstance() { return videoRepositoryInstanceProvider.get(); }
  private com.jalberix.wialon.domain.interactor.video.GetVideoFiles getVideoFilesInstance() {
    // GetVideoFiles reads video, item and session repositories; DeleteVideoFile reads only video
    // and session.
    return com.jalberix.wialon.domain.interactor.video.GetVideoFiles_Factory.newInstance(videoRepositoryInstance(), itemRepositoryInstance(), sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.video.DeleteVideoFile deleteVideoFileInstance() {
    return com.jalberix.wialon.domain.interactor.video.DeleteVideoFile_Factory.newInstance(videoRepositoryInstance(), sessionRepositoryInstance());
  }
  private com.jalberix.wialon.presentation.video.unitvideo.files.delete.DeleteVideoFilesPresenter deleteVideoFilesPresenterInstance() {
    return com.jalberix.wialon.presentation.video.unitvideo.files.delete.DeleteVideoFilesPresenter_Factory.newInstance(eventSubscriberInstance(), deleteVideoFileInstance());
  }
  private com.jalberix.wialon.domain.interactor.GetVideoUnitForMap getVideoUnitForMapInstance() {
    return com.jalberix.wialon.domain.interactor.GetVideoUnitForMap_Factory.newInstance(sessionRepositoryInstance());
  }
  private com.jalberix.wialon.presentation.video.unitvideo.livestream.StreamingFullScreenPresenter streamingFullScreenPresenterInstance() {
    // This presenter, the video-files one and the playback one take sessionLocal directly rather
    // than through a repository, so they work on the same session source object the repositories
    // use.
    return com.jalberix.wialon.presentation.video.unitvideo.livestream.StreamingFullScreenPresenter_Factory.newInstance(getVideoUnitForMapInstance(), sessionLocalInstance(), eventSubscriberInstance());
  }
  private com.jalberix.wialon.domain.interactor.video.LoadPlayback loadPlaybackInstance() {
    return com.jalberix.wialon.domain.interactor.video.LoadPlayback_Factory.newInstance(commandRepositoryInstance(), itemRepositoryInstance(), sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.video.UpdateUnitVideoSettings updateUnitVideoSettingsInstance() {
    return com.jalberix.wialon.domain.interactor.video.UpdateUnitVideoSettings_Factory.newInstance(itemRepositoryInstance());
  }
  private com.jalberix.wialon.presentation.video.settings.VideoSettingsPresenter videoSettingsPresenterInstance() {
    // Only UpdateUnitVideoSettings is needed, which goes through the item repository.
    return com.jalberix.wialon.presentation.video.settings.VideoSettingsPresenter_Factory.newInstance(updateUnitVideoSettingsInstance());
  }
  private com.jalberix.wialon.domain.interactor.video.GetPositionForPlayback getPositionForPlaybackInstance() {
    return com.jalberix.wialon.domain.interactor.video.GetPositionForPlayback_Factory.newInstance(itemRepositoryInstance());
  }
  private com.jalberix.wialon.presentation.video.unitvideo.files.VideoFilesFullScreenPresenter videoFilesFullScreenPresenterInstance() {
    return com.jalberix.wialon.presentation.video.unitvideo.files.VideoFilesFullScreenPresenter_Factory.newInstance(getVideoUnitForMapInstance(), sessionLocalInstance(), getPositionForPlaybackInstance(), eventSubscriberInstance());
  }
  private com.jalberix.wialon.domain.interactor.video.GetStreamLinkFromDevice getStreamLinkFromDeviceInstance() {
    // Injected into StreamingView, StreamingViewFullScreen, PlaybackViewFullScreen and
    // PlaybackFullScreenController, each injection getting a new instance over the shared video
    // and session repositories.
    return com.jalberix.wialon.domain.interactor.video.GetStreamLinkFromDevice_Factory.newInstance(videoRepositoryInstance(), sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.dashboard.GetDashboardGeoFences getDashboardGeoFencesInstance() {
    // The three dashboard interactors each read item, command, reports and session repositories;
    // the geofences one also reads the geofence repository and takes it first.
    return com.jalberix.wialon.domain.interactor.dashboard.GetDashboardGeoFences_Factory.newInstance(geoFenceRepositoryInstance(), itemRepositoryInstance(), sessionRepositoryInstance(), commandRepositoryInstance(), reportsRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.dashboard.GetDashboardConnectionStates getDashboardConnectionStatesInstance() {
    return com.jalberix.wialon.domain.interactor.dashboard.GetDashboardConnectionStates_Factory.newInstance(itemRepositoryInstance(), commandRepositoryInstance(), reportsRepositoryInstance(), sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.dashboard.GetDashboardMotionTypes getDashboardMotionTypesInstance() {
    return com.jalberix.wialon.domain.interactor.dashboard.GetDashboardMotionTypes_Factory.newInstance(itemRepositoryInstance(), commandRepositoryInstance(), reportsRepositoryInstance(), sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.geofence.CanCrudGeoFences canCrudGeoFencesInstance() {
    return com.jalberix.wialon.domain.interactor.geofence.CanCrudGeoFences_Factory.newInstance(settingsRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.geofence.GetGeoFencesTab getGeoFencesTabInstance() {
    return com.jalberix.wialon.domain.interactor.geofence.GetGeoFencesTab_Factory.newInstance(sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.geofence.SetGeoFencesTab setGeoFencesTabInstance() {
    return com.jalberix.wialon.domain.interactor.geofence.SetGeoFencesTab_Factory.newInstance(sessionRepositoryInstance());
  }
  private com.jalberix.wialon.presentation.geofences.GeoFencesContentPresenter geoFencesContentPresenterInstance() {
    // Takes the tab getter and setter, which both go through the session repository, so a tab
    // stored by one is returned by the other.
    return com.jalberix.wialon.presentation.geofences.GeoFencesContentPresenter_Factory.newInstance(canCrudGeoFencesInstance(), getGeoFencesTabInstance(), setGeoFencesTabInstance(), analyticsPostEventInstance(), eventSubscriberInstance());
  }
  private com.jalberix.wialon.domain.interactor.geofence.GetGeoFencesWithVisibilityState getGeoFencesWithVisibilityStateInstance() {
    return com.jalberix.wialon.domain.interactor.geofence.GetGeoFencesWithVisibilityState_Factory.newInstance(geoFenceRepositoryInstance(), sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.geofence.ChangeGeoFenceVisibility changeGeoFenceVisibilityInstance() {
    return com.jalberix.wialon.domain.interactor.geofence.ChangeGeoFenceVisibility_Factory.newInstance(sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.geofence.DeleteGeoFence deleteGeoFenceInstance() {
    return com.jalberix.wialon.domain.interactor.geofence.DeleteGeoFence_Factory.newInstance(sessionRepositoryInstance(), geoFenceRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.CanCreateGeoFencesNotification canCreateGeoFencesNotificationInstance() {
    return com.jalberix.wialon.domain.interactor.CanCreateGeoFencesNotification_Factory.newInstance(settingsRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.geofence.LoadGeoFenceDetails loadGeoFenceDetailsInstance() {
    return com.jalberix.wialon.domain.interactor.geofence.LoadGeoFenceDetails_Factory.newInstance(geoFenceRepositoryInstance(), sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.geofence.GetGeoFencesGroupsWithVisibility getGeoFencesGroupsWithVisibilityInstance() {
    return com.jalberix.wialon.domain.interactor.geofence.GetGeoFencesGroupsWithVisibility_Factory.newInstance(geoFenceRepositoryInstance(), sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.geofence.ChangeGeoFencesGroupVisibility changeGeoFencesGroupVisibilityInstance() {
    return com.jalberix.wialon.domain.interactor.geofence.ChangeGeoFencesGroupVisibility_Factory.newInstance(sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.geofence.DeleteGeoFencesGroup deleteGeoFencesGroupInstance() {
    return com.jalberix.wialon.domain.interactor.geofence.DeleteGeoFencesGroup_Factory.newInstance(sessionRepositoryInstance(), geoFenceRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.geofence.GetGeoFencesForResource getGeoFencesForResourceInstance() {
    return com.jalberix.wialon.domain.interactor.geofence.GetGeoFencesForResource_Factory.newInstance(geoFenceRepositoryInstance(), sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.geofence.UpdateGeoFencesGroup updateGeoFencesGroupInstance() {
    return com.jalberix.wialon.domain.interactor.geofence.UpdateGeoFencesGroup_Factory.newInstance(geoFenceRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.geofence.CreateGeoFencesGroup createGeoFencesGroupInstance() {
    return com.jalberix.wialon.domain.interactor.geofence.CreateGeoFencesGroup_Factory.newInstance(geoFenceRepositoryInstance(), sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.GetResourceMeasure getResourceMeasureInstance() {
    return com.jalberix.wialon.domain.interactor.GetResourceMeasure_Factory.newInstance(sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.geofence.GetGeoFencesGroupsForResource getGeoFencesGroupsForResourceInstance() {
    return com.jalberix.wialon.domain.interactor.geofence.GetGeoFencesGroupsForResource_Factory.newInstance(geoFenceRepositoryInstance(), sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.geofence.UpdateGeoFence updateGeoFenceInstance() {
    return com.jalberix.wialon.domain.interactor.geofence.UpdateGeoFence_Factory.newInstance(geoFenceRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.geofence.CreateGeoFence createGeoFenceInstance() {
    return com.jalberix.wialon.domain.interactor.geofence.CreateGeoFence_Factory.newInstance(geoFenceRepositoryInstance(), sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.ResolveAddress resolveAddressInstance() {
    return com.jalberix.wialon.domain.interactor.ResolveAddress_Factory.newInstance(gisRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.geofence.CopyGeoFence copyGeoFenceInstance() {
    return com.jalberix.wialon.domain.interactor.geofence.CopyGeoFence_Factory.newInstance(geoFenceRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.geofence.UpdateGeoFenceDescription updateGeoFenceDescriptionInstance() {
    // Both repository parameters of this factory receive the same cached GeoFenceRepository
    // object; the group description interactor below is built the same way.
    return com.jalberix.wialon.domain.interactor.geofence.UpdateGeoFenceDescription_Factory.newInstance(geoFenceRepositoryInstance(), geoFenceRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.geofence.UpdateGeoFencesGroupDescription updateGeoFencesGroupDescriptionInstance() {
    return com.jalberix.wialon.domain.interactor.geofence.UpdateGeoFencesGroupDescription_Factory.newInstance(geoFenceRepositoryInstance(), geoFenceRepositoryInstance());
  }
  private com.jalberix.wialon.presentation.geofences.geofencedetails.EditDescriptionPresenter editDescriptionPresenterInstance() {
    // Every call builds both description interactors anew for a new presenter.
    return com.jalberix.wialon.presentation.geofences.geofencedetails.EditDescriptionPresenter_Factory.newInstance(updateGeoFenceDescriptionInstance(), updateGeoFencesGroupDescriptionInstance());
  }
  private com.jalberix.wialon.domain.interactor.commands.GetCommandsList getCommandsListInstance() {
    return com.jalberix.wialon.domain.interactor.commands.GetCommandsList_Factory.newInstance(commandRepositoryInstance(), itemRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.commands.ExecuteCommand executeCommandInstance() {
    return com.jalberix.wialon.domain.interactor.commands.ExecuteCommand_Factory.newInstance(commandRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.GetUser getUserInstance() {
    return com.jalberix.wialon.domain.interactor.GetUser_Factory.newInstance(sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.notifications.UnregisterPushes unregisterPushesInstance() {
    return com.jalberix.wialon.domain.interactor.notifications.UnregisterPushes_Factory.newInstance(notificationRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.ApplyAppSettings applyAppSettingsInstance() {
    // ApplyAppSettings writes through the settings repository and reports through analytics; the
    // map settings, base map and settings objects each get their own instance.
    return com.jalberix.wialon.domain.interactor.ApplyAppSettings_Factory.newInstance(settingsRepositoryInstance(), analyticsRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.GetIsNotificationEnabledByUser getIsNotificationEnabledByUserInstance() {
    return com.jalberix.wialon.domain.interactor.GetIsNotificationEnabledByUser_Factory.newInstance(notificationRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.SetIsNotificationEnabledByUser setIsNotificationEnabledByUserInstance() {
    return com.jalberix.wialon.domain.interactor.SetIsNotificationEnabledByUser_Factory.newInstance(notificationRepositoryInstance());
  }
  private com.jalberix.wialon.presentation.settings.logout.LogoutPresenter logoutPresenterInstance() {
    // No dependencies, so each call only runs the constructor.
    return new com.jalberix.wialon.presentation.settings.logout.LogoutPresenter();
  }
  private com.jalberix.wialon.domain.interactor.menu.SetNavigationMenuItems setNavigationMenuItemsInstance() {
    return com.jalberix.wialon.domain.interactor.menu.SetNavigationMenuItems_Factory.newInstance(sessionRepositoryInstance());
  }
  private com.jalberix.wialon.presentation.settings.navigationmenu.NavigationMenuSortPresenter navigationMenuSortPresenterInstance() {
    // The getter and setter of menu items both wrap the session repository, so the order saved by
    // one is what the other reads.
    return new com.jalberix.wialon.presentation.settings.navigationmenu.NavigationMenuSortPresenter(getNavigationMenuItemsInstance(), setNavigationMenuItemsInstance());
  }
  private com.jalberix.wialon.domain.interactor.GetMonitoringUnitsCount getMonitoringUnitsCountInstance() {
    return com.jalberix.wialon.domain.interactor.GetMonitoringUnitsCount_Factory.newInstance(itemRepositoryInstance());
  }
  private com.jalberix.wialon.presentation.settings.mapsettings.MapSettingsViewModel mapSettingsViewModelInstance() {
    // Besides interactors it takes contextInstance(), eventObservable and the session repository
    // directly, all shared.
    return com.jalberix.wialon.presentation.settings.mapsettings.MapSettingsViewModel_Factory.newInstance(contextInstance(), loadSettingsInstance(), applyAppSettingsInstance(), eventObservableInstance(), analyticsPostEventInstance(), getMonitoringUnitsCountInstance(), sessionRepositoryInstance());
  }
  private Provider<com.jalberix.wialon.data.repository.user.UserRemote> userRemoteInstanceProvider;
  private com.jalberix.wialon.data.repository.user.UserRemote userRemoteInstance() { return userRemoteInstanceProvider.get(); }
  private Provider<com.jalberix.wialon.domain.repository.UserRepository> userRepositoryInstanceProvider;
  private com.jalberix.wialon.domain.repository.UserRepository userRepositoryInstance() { return userRepositoryInstanceProvider.get(); }
  private com.jalberix.wialon.domain.interactor.user.ChangePassword changePasswordInstance() {
    // ChangePassword pairs the session repository with the user repository, creating userRemote on
    // first use.
    return com.jalberix.wialon.domain.interactor.user.ChangePassword_Factory.newInstance(sessionRepositoryInstance(), userRepositoryInstance());
  }
  private com.jalberix.wialon.presentation.settings.passwordchange.PasswordChangeViewModel passwordChangeViewModelInstance() {
    // A new view model per call with its own GetUser and ChangePassword.
    return com.jalberix.wialon.presentation.settings.passwordchange.PasswordChangeViewModel_Factory.newInstance(analyticsPostEventInstance(), getUserInstance(), changePasswordInstance());
  }
  private com.jalberix.wialon.domain.interactor.auth.ChangeToken changeTokenInstance() {
    return com.jalberix.wialon.domain.interactor.auth.ChangeToken_Factory.newInstance(sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.GetInfoSections getInfoSectionsInstance() {
    return com.jalberix.wialon.domain.interactor.GetInfoSections_Factory.newInstance(sessionRepositoryInstance());
  }
  private com.jalberix.wialon.presentation.settings.infosections.InfoSectionsViewModel infoSectionsViewModelInstance() {
    // The info sections getter and setter both go through the session repository.
    return com.jalberix.wialon.presentation.settings.infosections.InfoSectionsViewModel_Factory.newInstance(getInfoSectionsInstance(), setInfoSectionsInstance(), eventObservableInstance());
  }
  private Provider<com.jalberix.wialon.data.repository.location.LocationProvider> locationProviderInstanceProvider;
  private com.jalberix.wialon.data.repository.location.LocationProvider locationProviderInstance() { return locationProviderInstanceProvider.get(); }
  private Provider<com.jalberix.wialon.domain.repository.LocationRepository> locationRepositoryInstanceProvider;
  private com.jalberix.wialon.domain.repository.LocationRepository locationRepositoryInstance() { return locationRepositoryInstanceProvider.get(); }
  private com.jalberix.wialon.domain.interactor.location.ListenLocation listenLocationInstance() {
    // ListenLocation and GetLocation wrap one location repository, so they read the same location
    // source.
    return com.jalberix.wialon.domain.interactor.location.ListenLocation_Factory.newInstance(locationRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.location.GetLocation getLocationInstance() {
    return com.jalberix.wialon.domain.interactor.location.GetLocation_Factory.newInstance(locationRepositoryInstance());
  }
  private com.jalberix.wialon.presentation.notifications.NotificationPresenter notificationPresenterInstance() {
    // Seven collaborators; CreateNotification also reports through analytics.
    return com.jalberix.wialon.presentation.notifications.NotificationPresenter_Factory.newInstance(sessionRepositoryInstance(), analyticsPostEventInstance(), eventSubscriberInstance(), canCrudNotificationInstance(), checkPushesInstance(), isLocalVersionLowerThan2204Instance(), createNotificationInstance());
  }
  private com.jalberix.wialon.domain.interactor.video.ListenUnitLocation listenUnitLocationInstance() {
    // The video interactors for unit location read the item repository; LoadUnitLocations also
    // needs the session repository.
    return com.jalberix.wialon.domain.interactor.video.ListenUnitLocation_Factory.newInstance(itemRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.video.LoadUnitLocations loadUnitLocationsInstance() {
    return com.jalberix.wialon.domain.interactor.video.LoadUnitLocations_Factory.newInstance(itemRepositoryInstance(), sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.video.SaveVideoFilesVisibilitySettings saveVideoFilesVisibilitySettingsInstance() {
    return com.jalberix.wialon.domain.interactor.video.SaveVideoFilesVisibilitySettings_Factory.newInstance(settingsRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.video.GetVideoFilesCameraVisibilitySettings getVideoFilesCameraVisibilitySettingsInstance() {
    return com.jalberix.wialon.domain.interactor.video.GetVideoFilesCameraVisibilitySettings_Factory.newInstance(settingsRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.video.SavePlayback savePlaybackInstance() {
    return com.jalberix.wialon.domain.interactor.video.SavePlayback_Factory.newInstance(videoRepositoryInstance(), sessionRepositoryInstance());
  }
  private com.jalberix.wialon.presentation.video.unitvideo.playback.PlaybackFullScreenPresenter playbackFullScreenPresenterInstance() {
    // Six collaborators; sessionLocal is passed directly, like the other full-screen video
    // presenters.
    return com.jalberix.wialon.presentation.video.unitvideo.playback.PlaybackFullScreenPresenter_Factory.newInstance(getVideoUnitForMapInstance(), sessionLocalInstance(), eventSubscriberInstance(), getPositionForPlaybackInstance(), savePlaybackInstance(), analyticsPostEventInstance());
  }
  private com.jalberix.wialon.domain.interactor.reports.GetUnitsForBindings getUnitsForBindingsInstance() {
    return com.jalberix.wialon.domain.interactor.reports.GetUnitsForBindings_Factory.newInstance(itemRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.SearchGroupsAndUnitsForReport searchGroupsAndUnitsForReportInstance() {
    return com.jalberix.wialon.domain.interactor.SearchGroupsAndUnitsForReport_Factory.newInstance(itemRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.reports.GetTemplates getTemplatesInstance() {
    return com.jalberix.wialon.domain.interactor.reports.GetTemplates_Factory.newInstance(reportsRepositoryInstance());
  }
  private com.jalberix.wialon.presentation.reports.ItemsPresenter itemsPresenterInstance() {
    // Five lookups; the geofence ones are the same interactors the notification flow uses, built
    // anew here.
    return com.jalberix.wialon.presentation.reports.ItemsPresenter_Factory.newInstance(getUnitsForBindingsInstance(), searchGroupsAndUnitsForReportInstance(), getTemplatesInstance(), getGeoFencesGroupsInstance(), getGeoFencesInstance());
  }
  private com.jalberix.wialon.domain.interactor.reports.GenerateReport generateReportInstance() {
    return com.jalberix.wialon.domain.interactor.reports.GenerateReport_Factory.newInstance(reportsRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.commands.GetCommand getCommandInstance() {
    return com.jalberix.wialon.domain.interactor.commands.GetCommand_Factory.newInstance(commandRepositoryInstance(), itemRepositoryInstance());
  }
  private com.jalberix.wialon.presentation.commands.CommandPresenter commandPresenterInstance() {
    // Built with its constructor from GetCommand, ExecuteCommand and AnalyticsPostEvent.
    return new com.jalberix.wialon.presentation.commands.CommandPresenter(getCommandInstance(), executeCommandInstance(), analyticsPostEventInstance());
  }
  private com.jalberix.wialon.domain.interactor.reports.GetItemsForReports getItemsForReportsInstance() {
    return com.jalberix.wialon.domain.interactor.reports.GetItemsForReports_Factory.newInstance(itemRepositoryInstance(), geoFenceRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.reports.GetReport getReportInstance() {
    return com.jalberix.wialon.domain.interactor.reports.GetReport_Factory.newInstance(reportsRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.reports.CheckReport checkReportInstance() {
    return com.jalberix.wialon.domain.interactor.reports.CheckReport_Factory.newInstance(reportsRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.reports.GetReportExecutionProperties getReportExecutionPropertiesInstance() {
    return com.jalberix.wialon.domain.interactor.reports.GetReportExecutionProperties_Factory.newInstance(sessionRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.reports.SaveReportExecutionProperties saveReportExecutionPropertiesInstance() {
    return com.jalberix.wialon.domain.interactor.reports.SaveReportExecutionProperties_Factory.newInstance(sessionRepositoryInstance());
  }
  private com.jalberix.wialon.pushes.HandleNotification handleNotificationInstance() {
    // A new HandleNotification for each push presenter, over the shared context and the session,
    // notification and settings repositories.
    return new com.jalberix.wialon.pushes.HandleNotification(contextInstance(), sessionRepositoryInstance(), notificationRepositoryInstance(), settingsRepositoryInstance());
  }
  private com.jalberix.wialon.domain.interactor.notifications.ReceiveNotification receiveNotificationInstance() {
    return com.jalberix.wialon.domain.interactor.notifications.ReceiveNotification_Factory.newInstance(notificationRepositoryInstance());
  }
  private com.jalberix.wialon.pushes.FPushPresenter fPushPresenterInstance() {
    // The two push presenters differ only in the token interactor; handler, event observable,
    // receive and unread-count interactors come from the same shared graph.
    return new com.jalberix.wialon.pushes.FPushPresenter(handleNotificationInstance(), updateFcmTokenInstance(), eventObservableInstance(), receiveNotificationInstance(), getUnreadNotificationsInstance());
  }
  private com.jalberix.wialon.pushes.HPushPresenter hPushPresenterInstance() {
    return new com.jalberix.wialon.pushes.HPushPresenter(handleNotificationInstance(), updateHuaweiPushTokenInstance(), eventObservableInstance(), receiveNotificationInstance(), getUnreadNotificationsInstance());
  }
  @Override
  public com.jalberix.wialon.initializer.Initializer appInitializer() {
    // Every call builds another Initializer, so a caller that needs one initializer must keep the
    // returned object.
    return initializerInstance();
  }
  @Override
  public ActivityComponent activityComponent(com.jalberix.wialon.di.module.ActivityModule activityModule,
      com.jalberix.wialon.di.module.NavigatorModule navigatorModule) {
    // Both modules are checked first and a null throws NullPointerException; each call returns a
    // new ActivityComponentImpl with its own navigator and presenter caches, while app-wide
    // singletons stay shared.
    return new ActivityComponentImpl(Preconditions.checkNotNull(activityModule), Preconditions.checkNotNull(navigatorModule));
  }
  @Override
  public ViewComponent.Builder createViewComponent() {
    // The lambda implements the builder's single method; each build returns a new
    // ViewComponentImpl, which holds no state of its own.
    return () -> new ViewComponentImpl();
  }
  /**
   * Member injection for views, adapters and view holders: each inject() sets fields through the
   * MembersInjector helpers with freshly built interactors, so two views never share an
   * AnalyticsPostEvent object, though all post through the one analytics repository.
   */
  private final class ViewComponentImpl implements ViewComponent {
    @Override
    public void inject(com.jalberix.wialon.presentation.main.groups.ItemViewHolder viewHolder) {
      com.jalberix.wialon.presentation.main.groups.ItemViewHolder_MembersInjector.injectAnalyticsPostEvent(viewHolder, analyticsPostEventInstance());
    }
    @Override
    public void inject(com.jalberix.wialon.presentation.main.units.UnitsListAdapter adapter) {
      com.jalberix.wialon.presentation.main.units.UnitsListAdapter_MembersInjector.injectAnalyticsPostEvent(adapter, analyticsPostEventInstance());
    }
    @Override
    public void inject(com.jalberix.wialon.presentation.support.views.streaming.StreamingView view) {
      // Both members are set before inject() returns; whatever the view does with them has to come
      // after the inject call.
      com.jalberix.wialon.presentation.support.views.streaming.StreamingView_MembersInjector.injectGetStreamLinkFromDevice(view, getStreamLinkFromDeviceInstance());
      com.jalberix.wialon.presentation.support.views.streaming.StreamingView_MembersInjector.injectAnalyticsPostEvent(view, analyticsPostEventInstance());
    }
    @Override
    public void inject(com.jalberix.wialon.presentation.support.views.streaming.StreamingViewFullScreen view) {
      com.jalberix.wialon.presentation.support.views.streaming.StreamingViewFullScreen_MembersInjector.injectGetStreamLinkFromDevice(view, getStreamLinkFromDeviceInstance());
      com.jalberix.wialon.presentation.support.views.streaming.StreamingViewFullScreen_MembersInjector.injectAnalyticsPostEvent(view, analyticsPostEventInstance());
    }
    @Override
    public void inject(com.jalberix.wialon.presentation.video.unitvideo.playback.PlaybackViewFullScreen view) {
      // Only the stream-link interactor is injected here, unlike the two streaming views above,
      // which also get AnalyticsPostEvent.
      com.jalberix.wialon.presentation.video.unitvideo.playback.PlaybackViewFullScreen_MembersInjector.injectGetStreamLinkFromDevice(view, getStreamLinkFromDeviceInstance());
    }
    @Override
    public void inject(com.jalberix.wialon.presentation.geofences.geofences.GeoFencesListAdapter adapter) {
      com.jalberix.wialon.presentation.geofences.geofences.GeoFencesListAdapter_MembersInjector.injectAnalyticsPostEvent(adapter, analyticsPostEventInstance());
    }
    @Override
    public void inject(com.jalberix.wialon.presentation.geofences.geofencesgroups.GeofenceViewHolder holder) {
      com.jalberix.wialon.presentation.geofences.geofencesgroups.GeofenceViewHolder_MembersInjector.injectAnalyticsPostEvent(holder, analyticsPostEventInstance());
    }
  }
  @Override
  public ServiceComponent.Builder createServiceComponent() {
    // Same pattern as the view builder: each build returns a new, stateless ServiceComponentImpl.
    return () -> new ServiceComponentImpl();
  }
  /**
   * Injects through a setter on the service; each injection builds a complete presenter chain,
   * including a new HandleNotification.
   */
  private final class ServiceComponentImpl implements ServiceComponent {
    @Override
    public void injectFCMService(com.jalberix.wialon.pushes.FirebasePushService service) {
      service.setPushPresenter(fPushPresenterInstance());
    }
    @Override
    public void injectHMSService(com.jalberix.wialon.pushes.HuaweiPushService service) {
      service.setPushPresenter(hPushPresenterInstance());
    }
  }
  /**
   * Inner class, so its helpers call the outer helper methods directly and share the app-wide
   * singletons, while its own DoubleCheck fields cache per ActivityComponentImpl.
   */
  private final class ActivityComponentImpl implements ActivityComponent {
    private final com.jalberix.wialon.di.module.ActivityModule activityModule;
    private final com.jalberix.wialon.di.module.NavigatorModule navigatorModule;
    private ActivityComponentImpl(com.jalberix.wialon.di.module.ActivityModule activityModule,
        com.jalberix.wialon.di.module.NavigatorModule navigatorModule) {
      this.activityModule = activityModule;
      this.navigatorModule = navigatorModule;
      // Both module fields must be set before this call, because the navigator lambdas read
      // navigatorModule.
      initialize();
    }
    /**
     * Six cached providers: both navigators and the splash, accounts list, groups and unit
     * presenters. Repeated requests on one component return the same object for these; every other
     * presenter here is built fresh on each request.
     */
    private void initialize() {
      // Cached so MainActivity and every presenter from this component receive the same
      // AppNavigator object.
      this.appNavigatorInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.presentation.AppNavigator>) () -> {
        return com.jalberix.wialon.di.module.NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule);
      });
      // Fourteen arguments; building it asks ActivityModule for an account repository once per
      // account interactor, since accountRepositoryInstance() keeps nothing.
      this.splashPresenterInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.presentation.login.SplashPresenter>) () -> {
        return com.jalberix.wialon.presentation.login.SplashPresenter_Factory.newInstance(getAccountsInstance(), getActiveAccountInstance(), getAccountTokenInstance(), checkSessionInstance(), postInitializationInstance(), isFirstStartInstance(), loginInstance(), logoutInstance(), isMigrationNeededInstance(), appNavigatorInstance(), isFontScaleEventSentInstance(), setIsScaleFActorEventSentInstance(), analyticsPostEventInstance(), loginWithAuthHashInstance());
      });
      // Built with its constructor; its thirteen arguments include four account interactors, so
      // its first get() makes four more provideAccountRepository calls.
      this.accountsListPresenterInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.presentation.login.account.AccountsListPresenter>) () -> {
        return new com.jalberix.wialon.presentation.login.account.AccountsListPresenter(postInitializationInstance(), getAccountsInstance(), addAccountInstance(), loginInstance(), getActiveAccountInstance(), removeAccountInstance(), getAccountTokenInstance(), setActiveAccountInstance(), logoutInstance(), isFirstStartInstance(), appNavigatorInstance(), getLocalExpirationInfoInstance(), analyticsPostEventInstance());
      });
      // Cached like AppNavigator, so the groups, units, root and map presenters of one component
      // share an IntentNavigator.
      this.intentNavigatorInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.presentation.IntentNavigator>) () -> {
        return com.jalberix.wialon.di.module.NavigatorModule_ProvideIntentNavigatorFactory.provideIntentNavigator(navigatorModule);
      });
      this.groupsPresenterInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.presentation.main.groups.GroupsPresenter>) () -> {
        // Fifteen arguments including both cached navigators and the session repository passed
        // directly as well as inside the interactors.
        return com.jalberix.wialon.presentation.main.groups.GroupsPresenter_Factory.newInstance(getGroupedUnitsWithStateInstance(), updateSessionItemsInstance(), eventSubscriberInstance(), listenEventsInstance(), appNavigatorInstance(), analyticsPostEventInstance(), intentNavigatorInstance(), isReportExecutingInstance(), isPromoForIconsRequiredInstance(), hidePromoForIconsInstance(), isPromoForMonitoringListSwipeRequiredInstance(), hidePromoForMonitoringListSwipeInstance(), isHostingMonitoringModeInstance(), updateMonitoringGroupsInstance(), sessionRepositoryInstance());
      });
      this.unitPresenterInstanceProvider = DoubleCheck.provider((Provider<com.jalberix.wialon.presentation.main.units.UnitPresenter>) () -> {
        // Ten arguments; getUnitPresenter() returns this cached object on every call for the same
        // component.
        return com.jalberix.wialon.presentation.main.units.UnitPresenter_Factory.newInstance(getAllUnitsWithStateInstance(), eventSubscriberInstance(), getUnitWithStateInstance(), intentNavigatorInstance(), analyticsPostEventInstance(), getUnitInfoTabInstance(), setUnitInfoTabInstance(), appNavigatorInstance(), isReportExecutingInstance(), analyticsTrackScreenInstance());
      });
    }
    private Provider<com.jalberix.wialon.presentation.AppNavigator> appNavigatorInstanceProvider;
    private com.jalberix.wialon.presentation.AppNavigator appNavigatorInstance() { return appNavigatorInstanceProvider.get(); }
    private com.jalberix.wialon.presentation.map.base.unittrace.UnitTraceViewModel unitTraceViewModelInstance() {
      // Goes through ActivityModule's factory on every call; MainActivity receives a new one from
      // each inject().
      return com.jalberix.wialon.di.module.ActivityModule_ProvideUnitTraceViewModelFactory.provideUnitTraceViewModel(activityModule, eventSubscriberInstance(), getAllUnitsInstance(), loadSettingsInstance());
    }
    private android.app.Activity activityInstance() {
      // The activity comes from ActivityModule on every call and is the one argument the account
      // repository factory needs.
      return activityModule.provideActivity();
    }
    private com.jalberix.wialon.domain.repository.AccountRepository accountRepositoryInstance() {
      // Not cached: every account interactor triggers its own provideAccountRepository call with
      // the activity.
      return com.jalberix.wialon.di.module.ActivityModule_ProvideAccountRepositoryFactory.provideAccountRepository(activityModule, activityInstance());
    }
    private com.jalberix.wialon.domain.interactor.auth.GetAccounts getAccountsInstance() {
      return com.jalberix.wialon.domain.interactor.auth.GetAccounts_Factory.newInstance(accountRepositoryInstance());
    }
    private com.jalberix.wialon.domain.interactor.auth.GetActiveAccount getActiveAccountInstance() {
      return com.jalberix.wialon.domain.interactor.auth.GetActiveAccount_Factory.newInstance(accountRepositoryInstance());
    }
    private com.jalberix.wialon.domain.interactor.auth.GetAccountToken getAccountTokenInstance() {
      return com.jalberix.wialon.domain.interactor.auth.GetAccountToken_Factory.newInstance(accountRepositoryInstance());
    }
    private com.jalberix.wialon.domain.interactor.auth.Logout logoutInstance() {
      // Logout and RemoveAccount pair the session repository with an account repository.
      return com.jalberix.wialon.domain.interactor.auth.Logout_Factory.newInstance(sessionRepositoryInstance(), accountRepositoryInstance());
    }
    private Provider<com.jalberix.wialon.presentation.login.SplashPresenter> splashPresenterInstanceProvider;
    private com.jalberix.wialon.presentation.login.SplashPresenter splashPresenterInstance() { return splashPresenterInstanceProvider.get(); }
    private com.jalberix.wialon.presentation.login.CommonLoginPresenter commonLoginPresenterInstance() {
      // A new presenter per call; only the navigator inside is shared with the rest of this
      // component.
      return com.jalberix.wialon.presentation.login.CommonLoginPresenter_Factory.newInstance(loginWithAuthHashInstance(), postInitializationInstance(), appNavigatorInstance());
    }
    private com.jalberix.wialon.domain.interactor.auth.AddAccount addAccountInstance() {
      return com.jalberix.wialon.domain.interactor.auth.AddAccount_Factory.newInstance(accountRepositoryInstance());
    }
    private com.jalberix.wialon.domain.interactor.auth.RemoveAccount removeAccountInstance() {
      return com.jalberix.wialon.domain.interactor.auth.RemoveAccount_Factory.newInstance(sessionRepositoryInstance(), accountRepositoryInstance());
    }
    private com.jalberix.wialon.domain.interactor.auth.SetActiveAccount setActiveAccountInstance() {
      // Built with no arguments and given its repository by member injection afterwards, so the
      // object only becomes usable once the next line has run.
      com.jalberix.wialon.domain.interactor.auth.SetActiveAccount instance = com.jalberix.wialon.domain.interactor.auth.SetActiveAccount_Factory.newInstance();
      com.jalberix.wialon.domain.interactor.auth.SetActiveAccount_MembersInjector.injectAccountRepository(instance, accountRepositoryInstance());
      return instance;
    }
    private Provider<com.jalberix.wialon.presentation.login.account.AccountsListPresenter> accountsListPresenterInstanceProvider;
    private com.jalberix.wialon.presentation.login.account.AccountsListPresenter accountsListPresenterInstance() { return accountsListPresenterInstanceProvider.get(); }
    private Provider<com.jalberix.wialon.presentation.IntentNavigator> intentNavigatorInstanceProvider;
    private com.jalberix.wialon.presentation.IntentNavigator intentNavigatorInstance() { return intentNavigatorInstanceProvider.get(); }
    private com.jalberix.wialon.presentation.root.RootPresenter rootPresenterInstance() {
      // Not cached: each rootPresenter() call builds thirty-six collaborators anew, although the
      // two navigators among them are this component's cached ones and the repositories underneath
      // are shared.
      return com.jalberix.wialon.presentation.root.RootPresenter_Factory.newInstance(contextInstance(), listenEventsInstance(), isFirstStartInstance(), checkWhatsNewInstance(), checkRateMeDialogInstance(), checkSurveyDialogInstance(), setRateLaterDateInstance(), setDateOfAccountExpirationAlertShownInstance(), setSurveyLaterDateInstance(), setNeverShowRateDialogInstance(), setNeverShowSurveyDialogInstance(), getFeedbackInfoInstance(), getLaterCountInstance(), getSurveyLaterCountInstance(), setIsFirstStartInstance(), eventSubscriberInstance(), checkAccountExpirationInstance(), loadSettingsInstance(), getUserMessagesInstance(), appNavigatorInstance(), intentNavigatorInstance(), setMessageReadInstance(), checkPushesInstance(), registerPushesInstance(), updatePushesInstance(), updateFcmTokenInstance(), updateHuaweiPushTokenInstance(), getWialonLocalExpiredDateInstance(), getUnreadNotificationsInstance(), migrateSettingsIfNeededInstance(), getLocalExpirationInfoInstance(), analyticsPostEventInstance(), ifDeviceRootedSendAnalyticsEventInstance(), getNavigationMenuItemsInstance(), updateSessionItemsInstance(), notificationsTabEnabledInstance());
    }
    private com.jalberix.wialon.presentation.whatsnew.WhatsNewPresenter whatsNewPresenterInstance() {
      return new com.jalberix.wialon.presentation.whatsnew.WhatsNewPresenter(appNavigatorInstance());
    }
    private com.jalberix.wialon.presentation.main.MainContentPresenter mainContentPresenterInstance() {
      return com.jalberix.wialon.presentation.main.MainContentPresenter_Factory.newInstance(getMonitoringTabInstance(), setMonitoringTabInstance(), appNavigatorInstance(), analyticsTrackScreenInstance(), analyticsPostEventInstance());
    }
    private com.jalberix.wialon.presentation.main.units.UnitsListPresenter unitsListPresenterInstance() {
      // Twenty-one arguments; itemRepository and sessionRepository are passed directly as well as
      // inside interactors, so the presenter sees the same objects its interactors use.
      return com.jalberix.wialon.presentation.main.units.UnitsListPresenter_Factory.newInstance(getUnitsWithStatesInstance(), updateSessionItemsInstance(), areNewMonitoringItemsAvailableInstance(), eventSubscriberInstance(), itemRepositoryInstance(), appNavigatorInstance(), intentNavigatorInstance(), listenEventsInstance(), analyticsPostEventInstance(), isReportExecutingInstance(), isNewUnitsAvailableInstance(), addNewUnitsInstance(), clearNewUnitsInstance(), addUnitsIfMonitoringListIsEmptyInstance(), isPromoForIconsRequiredInstance(), hidePromoForIconsInstance(), isPromoForMonitoringListSwipeRequiredInstance(), hidePromoForMonitoringListSwipeInstance(), isHostingMonitoringModeInstance(), updateMonitoringUnitsInstance(), sessionRepositoryInstance());
    }
    private Provider<com.jalberix.wialon.presentation.main.groups.GroupsPresenter> groupsPresenterInstanceProvider;
    private com.jalberix.wialon.presentation.main.groups.GroupsPresenter groupsPresenterInstance() { return groupsPresenterInstanceProvider.get(); }
    private Provider<com.jalberix.wialon.presentation.main.units.UnitPresenter> unitPresenterInstanceProvider;
    private com.jalberix.wialon.presentation.main.units.UnitPresenter unitPresenterInstance() { return unitPresenterInstanceProvider.get(); }
    private com.jalberix.wialon.presentation.notifications.history.NotificationHistoryPresenter notificationHistoryPresenterInstance() {
      // Fourteen arguments, nine of them notification interactors over the one notification
      // repository.
      return com.jalberix.wialon.presentation.notifications.history.NotificationHistoryPresenter_Factory.newInstance(eventSubscriberInstance(), appNavigatorInstance(), refreshNotificationMessagesInstance(), getNextNotificationMessagesInstance(), getServerTimeWithZoneInstance(), getAllNotificationNamesInstance(), getNewNotificationMessagesInstance(), markAllNotificationMessagesAsReadInstance(), markNotificationsRemovedInstance(), markNotificationsRemovedExceptInstance(), getUnreadNotificationNamesInstance(), analyticsTrackScreenInstance(), analyticsPostEventInstance(), sessionRepositoryInstance());
    }
    private com.jalberix.wialon.presentation.notifications.details.NotificationDetailsPresenter notificationDetailsPresenterInstance() {
      return com.jalberix.wialon.presentation.notifications.details.NotificationDetailsPresenter_Factory.newInstance(eventSubscriberInstance(), appNavigatorInstance(), intentNavigatorInstance());
    }
    private com.jalberix.wialon.presentation.notifications.templates.NotificationTemplatePresenter notificationTemplatePresenterInstance() {
      return com.jalberix.wialon.presentation.notifications.templates.NotificationTemplatePresenter_Factory.newInstance(appNavigatorInstance(), analyticsPostEventInstance(), eventSubscriberInstance(), getNotificationsTemplatesInstance(), enableNotificationInstance(), getGeoFencesInstance(), canCrudNotificationInstance(), deleteNotificationTemplatesInstance(), getGeoFencesGroupsInstance());
    }
    private com.jalberix.wialon.presentation.video.VideoListPresenter videoListPresenterInstance() {
      // Each video presenter below gets a new instance per request, but all share eventSubscriber
      // and the cached AppNavigator.
      return com.jalberix.wialon.presentation.video.VideoListPresenter_Factory.newInstance(searchVideoUnitsInstance(), eventSubscriberInstance(), appNavigatorInstance(), analyticsTrackScreenInstance());
    }
    private com.jalberix.wialon.presentation.video.unitvideo.UnitVideoPresenter unitVideoPresenterInstance() {
      return com.jalberix.wialon.presentation.video.unitvideo.UnitVideoPresenter_Factory.newInstance(eventSubscriberInstance(), saveUnitStreamsSettingsInstance(), getUnitStreamsSettingsInstance(), appNavigatorInstance());
    }
    private com.jalberix.wialon.presentation.video.unitvideo.files.VideoFilesPresenter videoFilesPresenterInstance() {
      return com.jalberix.wialon.presentation.video.unitvideo.files.VideoFilesPresenter_Factory.newInstance(eventSubscriberInstance(), appNavigatorInstance(), getVideoFilesInstance(), getServerTimeWithZoneInstance());
    }
    private com.jalberix.wialon.presentation.video.unitvideo.playback.PlaybackPresenter playbackPresenterInstance() {
      return com.jalberix.wialon.presentation.video.unitvideo.playback.PlaybackPresenter_Factory.newInstance(eventSubscriberInstance(), appNavigatorInstance(), getServerTimeWithZoneInstance(), loadPlaybackInstance(), getVideoUnitForMapInstance(), sessionRepositoryInstance(), analyticsPostEventInstance());
    }
    private com.jalberix.wialon.presentation.dashboard.DashboardPresenter dashboardPresenterInstance() {
      // The three dashboard interactors are new per call; the geofences, motion-state and
      // geofence-units presenters below build their own copies of them.
      return com.jalberix.wialon.presentation.dashboard.DashboardPresenter_Factory.newInstance(getDashboardGeoFencesInstance(), getDashboardConnectionStatesInstance(), getDashboardMotionTypesInstance(), appNavigatorInstance(), analyticsPostEventInstance(), eventSubscriberInstance(), analyticsTrackScreenInstance());
    }
    private com.jalberix.wialon.presentation.dashboard.geofences.DashboardGeoFencesPresenter dashboardGeoFencesPresenterInstance() {
      return new com.jalberix.wialon.presentation.dashboard.geofences.DashboardGeoFencesPresenter(getDashboardGeoFencesInstance(), appNavigatorInstance(), eventSubscriberInstance(), analyticsPostEventInstance(), listenEventsInstance());
    }
    private com.jalberix.wialon.presentation.dashboard.motionstate.units.MotionStateUnitsPresenter motionStateUnitsPresenterInstance() {
      return new com.jalberix.wialon.presentation.dashboard.motionstate.units.MotionStateUnitsPresenter(getDashboardMotionTypesInstance(), getDashboardConnectionStatesInstance(), isReportExecutingInstance(), intentNavigatorInstance(), listenEventsInstance(), analyticsPostEventInstance(), appNavigatorInstance(), eventSubscriberInstance());
    }
    private com.jalberix.wialon.presentation.dashboard.geofences.units.GeoFencesUnitsPresenter geoFencesUnitsPresenterInstance() {
      return new com.jalberix.wialon.presentation.dashboard.geofences.units.GeoFencesUnitsPresenter(getDashboardGeoFencesInstance(), listenEventsInstance(), isReportExecutingInstance(), intentNavigatorInstance(), analyticsPostEventInstance(), appNavigatorInstance(), eventSubscriberInstance());
    }
    private com.jalberix.wialon.presentation.geofences.geofences.GeoFencesPresenter geoFencesPresenterInstance() {
      // Eleven arguments; the delete and visibility interactors go through the session repository,
      // so visibility changes and the list read the same store.
      return com.jalberix.wialon.presentation.geofences.geofences.GeoFencesPresenter_Factory.newInstance(appNavigatorInstance(), getGeoFencesWithVisibilityStateInstance(), changeGeoFenceVisibilityInstance(), deleteGeoFenceInstance(), canCrudGeoFencesInstance(), canCreateGeoFencesNotificationInstance(), loadGeoFenceDetailsInstance(), analyticsPostEventInstance(), analyticsTrackScreenInstance(), sessionRepositoryInstance(), eventSubscriberInstance());
    }
    private com.jalberix.wialon.presentation.geofences.geofencesgroups.GeoFencesGroupsPresenter geoFencesGroupsPresenterInstance() {
      // Shares the geofence delete interactor type with GeoFencesPresenter, but each presenter
      // gets its own instance.
      return com.jalberix.wialon.presentation.geofences.geofencesgroups.GeoFencesGroupsPresenter_Factory.newInstance(appNavigatorInstance(), getGeoFencesGroupsWithVisibilityInstance(), changeGeoFencesGroupVisibilityInstance(), deleteGeoFenceInstance(), deleteGeoFencesGroupInstance(), canCrudGeoFencesInstance(), canCreateGeoFencesNotificationInstance(), loadGeoFenceDetailsInstance(), analyticsPostEventInstance(), analyticsTrackScreenInstance(), eventSubscriberInstance(), sessionRepositoryInstance());
    }
    private com.jalberix.wialon.presentation.geofences.geofencesgroups.GeoFencesGroupDetailsPresenter geoFencesGroupDetailsPresenterInstance() {
      return new com.jalberix.wialon.presentation.geofences.geofencesgroups.GeoFencesGroupDetailsPresenter(appNavigatorInstance(), getGeoFencesForResourceInstance(), updateGeoFencesGroupInstance(), createGeoFencesGroupInstance(), getResourceMeasureInstance(), getCurrentResourceMeasureInstance(), analyticsPostEventInstance(), eventSubscriberInstance());
    }
    private com.jalberix.wialon.presentation.geofences.geofencedetails.GeoFenceDetailsPresenter geoFenceDetailsPresenterInstance() {
      // Thirteen arguments, each a new instance except the navigator, the subscriber and the
      // repositories underneath.
      return com.jalberix.wialon.presentation.geofences.geofencedetails.GeoFenceDetailsPresenter_Factory.newInstance(appNavigatorInstance(), loadGeoFenceDetailsInstance(), getGeoFencesGroupsForResourceInstance(), updateGeoFenceInstance(), createGeoFenceInstance(), resolveAddressInstance(), getResourceMeasureInstance(), getCurrentResourceMeasureInstance(), changeGeoFenceVisibilityInstance(), analyticsPostEventInstance(), analyticsTrackScreenInstance(), eventSubscriberInstance(), copyGeoFenceInstance());
    }
    private com.jalberix.wialon.presentation.commands.CommandsListPresenter commandsListPresenterInstance() {
      // Built with its constructor; GetCommandsList and ExecuteCommand both wrap the one command
      // repository.
      return new com.jalberix.wialon.presentation.commands.CommandsListPresenter(getCommandsListInstance(), executeCommandInstance(), analyticsPostEventInstance(), appNavigatorInstance());
    }
    private com.jalberix.wialon.presentation.settings.SettingsPresenter settingsPresenterInstance() {
      // Twenty arguments covering settings, push registration and notification flags; every call
      // builds a new presenter.
      return com.jalberix.wialon.presentation.settings.SettingsPresenter_Factory.newInstance(contextInstance(), loadSettingsInstance(), getUserInstance(), checkAccountExpirationInstance(), registerPushesInstance(), updatePushesInstance(), unregisterPushesInstance(), updateFcmTokenInstance(), updateHuaweiPushTokenInstance(), checkPushesInstance(), getUserMessagesInstance(), applyAppSettingsInstance(), intentNavigatorInstance(), appNavigatorInstance(), getIsNotificationEnabledByUserInstance(), setIsNotificationEnabledByUserInstance(), isLocalVersionLowerThan2204Instance(), analyticsPostEventInstance(), eventSubscriberInstance(), sessionRepositoryInstance());
    }
    private com.jalberix.wialon.presentation.settings.infomessages.InfoMessagesPresenter infoMessagesPresenterInstance() {
      return new com.jalberix.wialon.presentation.settings.infomessages.InfoMessagesPresenter(getUserMessagesInstance(), setMessageReadInstance(), getServerTimeWithZoneInstance(), appNavigatorInstance(), eventSubscriberInstance());
    }
    private com.jalberix.wialon.presentation.login.SingleLoginPresenter singleLoginPresenterInstance() {
      return com.jalberix.wialon.presentation.login.SingleLoginPresenter_Factory.newInstance(addAccountInstance(), appNavigatorInstance(), loginWithAuthHashInstance(), postInitializationInstance());
    }
    private com.jalberix.wialon.presentation.map.MapPresenter mapPresenterInstance() {
      // Ten arguments; GetAllUnitsWithState reads item, command, reports and session repositories,
      // so showing the map may create the reports repository.
      return com.jalberix.wialon.presentation.map.MapPresenter_Factory.newInstance(eventSubscriberInstance(), appNavigatorInstance(), getAllUnitsWithStateInstance(), listenLocationInstance(), getLocationInstance(), intentNavigatorInstance(), updateSessionItemsInstance(), getMonitoringTabInstance(), canCrudGeoFencesInstance(), analyticsTrackScreenInstance());
    }
    private com.jalberix.wialon.presentation.map.base.BaseMapPresenter baseMapPresenterInstance() {
      // Eleven arguments; the location interactors share one location repository with
      // MapPresenter.
      return com.jalberix.wialon.presentation.map.base.BaseMapPresenter_Factory.newInstance(loadSettingsInstance(), listenLocationInstance(), getLocationInstance(), applyAppSettingsInstance(), getAllUnitsInstance(), intentNavigatorInstance(), canCrudGeoFencesInstance(), canCreateGeoFencesNotificationInstance(), appNavigatorInstance(), analyticsPostEventInstance(), eventSubscriberInstance());
    }
    private com.jalberix.wialon.presentation.video.unitvideo.livestream.LiveStreamPresenter liveStreamPresenterInstance() {
      return com.jalberix.wialon.presentation.video.unitvideo.livestream.LiveStreamPresenter_Factory.newInstance(getVideoUnitForMapInstance(), eventSubscriberInstance(), appNavigatorInstance(), getUnitStreamsSettingsInstance(), listenUnitLocationInstance());
    }
    private com.jalberix.wialon.presentation.video.unitvideo.files.VideoFilesPreviewPresenter videoFilesPreviewPresenterInstance() {
      return com.jalberix.wialon.presentation.video.unitvideo.files.VideoFilesPreviewPresenter_Factory.newInstance(getVideoUnitForMapInstance(), eventSubscriberInstance(), appNavigatorInstance(), loadUnitLocationsInstance(), getPositionForPlaybackInstance(), saveVideoFilesVisibilitySettingsInstance(), getVideoFilesCameraVisibilitySettingsInstance(), analyticsPostEventInstance(), listenUnitLocationInstance());
    }
    private com.jalberix.wialon.presentation.reports.ReportViewerPresenter reportViewerPresenterInstance() {
      return com.jalberix.wialon.presentation.reports.ReportViewerPresenter_Factory.newInstance(generateReportInstance(), intentNavigatorInstance(), analyticsPostEventInstance());
    }
    private com.jalberix.wialon.presentation.reports.ReportsPresenter reportsPresenterInstance() {
      // Thirteen arguments; it also takes eventObservable directly, unlike most presenters.
      return com.jalberix.wialon.presentation.reports.ReportsPresenter_Factory.newInstance(eventSubscriberInstance(), getServerTimeWithZoneInstance(), generateReportInstance(), getTemplatesInstance(), getItemsForReportsInstance(), getReportInstance(), appNavigatorInstance(), checkReportInstance(), analyticsPostEventInstance(), eventObservableInstance(), analyticsTrackScreenInstance(), getReportExecutionPropertiesInstance(), saveReportExecutionPropertiesInstance());
    }
    @Override
    public void inject(com.jalberix.wialon.presentation.MainActivity activity) {
      // Five setters; appNavigator, eventObservable and eventSubscriber are the same objects the
      // presenters of this component and the app graph use, while the unit trace view model and
      // LoadSettings are new on each inject.
      activity.setAppNavigator(appNavigatorInstance());
      activity.setUnitTraceViewModel(unitTraceViewModelInstance());
      activity.setEventObservable(eventObservableInstance());
      activity.setEventSubscriber(eventSubscriberInstance());
      activity.setLoadSettings(loadSettingsInstance());
    }
    @Override
    public com.jalberix.wialon.presentation.login.SplashPresenter splashPresenter() {
      // splashPresenter(), accountsListPresenter(), groupsPresenter() and getUnitPresenter()
      // return this component's cached instance; every other accessor builds a new presenter on
      // each call.
      return splashPresenterInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.login.CommonLoginPresenter commonLoginPresenter() {
      return commonLoginPresenterInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.login.account.AccountsListPresenter accountsListPresenter() {
      return accountsListPresenterInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.root.RootPresenter rootPresenter() {
      return rootPresenterInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.whatsnew.WhatsNewPresenter getWhatsNewPresenter() {
      return whatsNewPresenterInstance();
    }
    @Override
    public com.jalberix.wialon.domain.interactor.SetDateOfLocalExpirationAlertShown setDateOfLocalExpirationAlertShown() {
      return setDateOfLocalExpirationAlertShownInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.main.MainContentPresenter getMainContentPresenter() {
      return mainContentPresenterInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.main.units.UnitsListPresenter unitsListPresenter() {
      return unitsListPresenterInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.main.groups.GroupsPresenter groupsPresenter() {
      return groupsPresenterInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.main.units.UnitPresenter getUnitPresenter() {
      return unitPresenterInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.main.units.info.UnitInfoPresenter getUnitInfoPresenter() {
      // Delegates to an outer helper, since this presenter needs no activity-level object; the
      // same holds for the history, share, notification-type, video full-screen, geofence content,
      // settings sub-screen, report item and command presenters.
      return unitInfoPresenterInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.main.units.history.UnitHistoryPresenter getUnitHistoryPresenter() {
      return unitHistoryPresenterInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.main.ShareLocationPresenter getShareLocationPresenter() {
      return shareLocationPresenterInstance();
    }
    @Override
    public void inject(com.jalberix.wialon.presentation.main.units.unitedit.UnitEditController controller) {
      // Three members set in order, each a new object: the view model, the icon tooltip check and
      // the tooltip setter.
      com.jalberix.wialon.presentation.main.units.unitedit.UnitEditController_MembersInjector.injectViewModel(controller, unitEditViewModelInstance());
      com.jalberix.wialon.presentation.main.units.unitedit.UnitEditController_MembersInjector.injectIsNeedToShowIconPromo(controller, isNeedToShowIconTooltipInstance());
      com.jalberix.wialon.presentation.main.units.unitedit.UnitEditController_MembersInjector.injectSetDoNotShowIconTooltip(controller, setDoNotShowIconTooltipInstance());
    }
    @Override
    public void inject(com.jalberix.wialon.presentation.main.visibility.ContentVisibilityController controller) {
      com.jalberix.wialon.presentation.main.visibility.ContentVisibilityController_MembersInjector.injectViewModel(controller, contentVisibilityViewModelInstance());
    }
    @Override
    public void inject(com.jalberix.wialon.presentation.support.navichooser.NavigationAppsChooserFragment fragment) {
      // The fragment gets the appSettingsLocal singleton itself, not a repository wrapped around
      // it.
      com.jalberix.wialon.presentation.support.navichooser.NavigationAppsChooserFragment_MembersInjector.injectAppSettingsLocal(fragment, appSettingsLocalInstance());
    }
    @Override
    public void inject(com.jalberix.wialon.presentation.support.views.AddressTextView view) {
      // Each AddressTextView gets its own presenter from the outer helper.
      com.jalberix.wialon.presentation.support.views.AddressTextView_MembersInjector.injectAddressTextViewPresenter(view, addressTextViewPresenterInstance());
    }
    @Override
    public com.jalberix.wialon.presentation.notifications.history.NotificationHistoryPresenter getNotificationHistoryPresenter() {
      return notificationHistoryPresenterInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.notifications.detailsmap.NotificationDetailsMapPresenter getNotificationDetailsMapPresenter() {
      return notificationDetailsMapPresenterInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.notifications.details.NotificationDetailsPresenter getNotificationDetailsPresenter() {
      return notificationDetailsPresenterInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.notifications.templates.NotificationTemplatePresenter getNotificationTemplatePresenter() {
      return notificationTemplatePresenterInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.notifications.flow.type.alarm.AlarmNotificationViewModel getAlarmNotificationViewModel() {
      return alarmNotificationViewModelInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.notifications.flow.type.geofence.GeoFenceNotificationViewModel getGeofenceNotificationViewModel() {
      return geoFenceNotificationViewModelInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.notifications.flow.type.speed.SpeedNotificationViewModel getSpeedNotificationViewModel() {
      return speedNotificationViewModelInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.notifications.flow.type.paraminmessage.ParamInMessageNotificationViewModel getParamInMessageNotificationViewModel() {
      return paramInMessageNotificationViewModelInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.notifications.flow.type.paraminmessage.paraminmessageselection.ParamInMessageSelectionViewModel getParamInMessageSelectionViewModel() {
      return paramInMessageSelectionViewModelInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.notifications.flow.type.geofence.geofenceselection.GeoFenceSelectionViewModel getGeoFenceSelectionViewModel() {
      return geoFenceSelectionViewModelInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.notifications.flow.unitselection.UnitListViewModel getUnitListViewModel() {
      return unitListViewModelInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.notifications.flow.unitselection.UnitGroupListViewModel getUnitGroupListViewModel() {
      return unitGroupListViewModelInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.video.VideoListPresenter getVideoPresenter() {
      return videoListPresenterInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.video.unitvideo.UnitVideoPresenter getUnitVideoPresenter() {
      return unitVideoPresenterInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.video.unitvideo.files.VideoFilesPresenter getVideoFilesPresenter() {
      return videoFilesPresenterInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.video.unitvideo.files.delete.DeleteVideoFilesPresenter getDeleteVideoFilesPresenter() {
      return deleteVideoFilesPresenterInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.video.unitvideo.livestream.StreamingFullScreenPresenter getStreamingFullScreenPresenter() {
      return streamingFullScreenPresenterInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.video.unitvideo.playback.PlaybackPresenter getPlaybackPresenter() {
      return playbackPresenterInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.video.settings.VideoSettingsPresenter getVideoSettingsPresenter() {
      return videoSettingsPresenterInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.video.unitvideo.files.VideoFilesFullScreenPresenter getVideoFilesFullScreenPresenter() {
      return videoFilesFullScreenPresenterInstance();
    }
    @Override
    public void inject(com.jalberix.wialon.presentation.video.unitvideo.playback.PlaybackFullScreenController controller) {
      // The controller receives its own GetStreamLinkFromDevice, separate from the one in
      // PlaybackViewFullScreen.
      com.jalberix.wialon.presentation.video.unitvideo.playback.PlaybackFullScreenController_MembersInjector.injectGetStreamLinkFromDevice(controller, getStreamLinkFromDeviceInstance());
    }
    @Override
    public com.jalberix.wialon.presentation.dashboard.DashboardPresenter dashboardPresenter() {
      return dashboardPresenterInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.dashboard.geofences.DashboardGeoFencesPresenter dashboardGeoFencesPresenter() {
      return dashboardGeoFencesPresenterInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.dashboard.motionstate.units.MotionStateUnitsPresenter motionStateUnitsPresenter() {
      return motionStateUnitsPresenterInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.dashboard.geofences.units.GeoFencesUnitsPresenter geoFencesUnitsPresenter() {
      return geoFencesUnitsPresenterInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.geofences.GeoFencesContentPresenter geoFencesContentPresenter() {
      return geoFencesContentPresenterInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.geofences.geofences.GeoFencesPresenter geoFencesPresenter() {
      return geoFencesPresenterInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.geofences.geofencesgroups.GeoFencesGroupsPresenter geoFencesGroupsPresenter() {
      return geoFencesGroupsPresenterInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.geofences.geofencesgroups.GeoFencesGroupDetailsPresenter geoFencesGroupDetailsPresenter() {
      return geoFencesGroupDetailsPresenterInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.geofences.geofencedetails.GeoFenceDetailsPresenter geoFenceDetailsPresenter() {
      return geoFenceDetailsPresenterInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.geofences.geofencedetails.EditDescriptionPresenter editDescriptionPresenter() {
      return editDescriptionPresenterInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.commands.CommandsListPresenter getCommandsListPresenter() {
      return commandsListPresenterInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.settings.SettingsPresenter settingsPresenter() {
      return settingsPresenterInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.settings.logout.LogoutPresenter logoutPresenter() {
      return logoutPresenterInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.settings.infomessages.InfoMessagesPresenter infoMessagesPresenter() {
      return infoMessagesPresenterInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.settings.navigationmenu.NavigationMenuSortPresenter navigationMenuSortPresenter() {
      return navigationMenuSortPresenterInstance();
    }
    @Override
    public void inject(com.jalberix.wialon.presentation.settings.mapsettings.MapSettingsController controller) {
      // Each inject builds a new MapSettingsViewModel with its own LoadSettings and
      // ApplyAppSettings.
      com.jalberix.wialon.presentation.settings.mapsettings.MapSettingsController_MembersInjector.injectMapSettingsViewModel(controller, mapSettingsViewModelInstance());
    }
    @Override
    public void inject(com.jalberix.wialon.presentation.settings.passwordchange.PasswordChangeController controller) {
      // Each inject builds a new view model and a new ChangeToken interactor over the session
      // repository.
      com.jalberix.wialon.presentation.settings.passwordchange.PasswordChangeController_MembersInjector.injectViewModel(controller, passwordChangeViewModelInstance());
      com.jalberix.wialon.presentation.settings.passwordchange.PasswordChangeController_MembersInjector.injectLogout(controller, changeTokenInstance());
    }
    @Override
    public void inject(com.jalberix.wialon.presentation.settings.infosections.InfoSectionController controller) {
      // The view model gets new getter and setter interactors that both go through the session
      // repository.
      com.jalberix.wialon.presentation.settings.infosections.InfoSectionController_MembersInjector.injectInfoSectionsViewModel(controller, infoSectionsViewModelInstance());
    }
    @Override
    public com.jalberix.wialon.presentation.login.SingleLoginPresenter getLoginPresenter() {
      // Returns a SingleLoginPresenter built with four arguments, a new one on every call.
      return singleLoginPresenterInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.map.MapPresenter getMapPresenter() {
      return mapPresenterInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.map.base.BaseMapPresenter getBaseMapPresenter() {
      return baseMapPresenterInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.notifications.NotificationPresenter getNotificationPresenter() {
      return notificationPresenterInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.video.unitvideo.livestream.LiveStreamPresenter getLiveStreamPresenter() {
      return liveStreamPresenterInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.video.unitvideo.files.VideoFilesPreviewPresenter getVideoFilesPreviewPresenter() {
      return videoFilesPreviewPresenterInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.video.unitvideo.playback.PlaybackFullScreenPresenter getPlaybackFullScreenPresenter() {
      return playbackFullScreenPresenterInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.reports.ItemsPresenter getItemsPresenter() {
      return itemsPresenterInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.reports.ReportViewerPresenter getReportViewerPresenter() {
      return reportViewerPresenterInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.commands.CommandPresenter getCommandPresenter() {
      return commandPresenterInstance();
    }
    @Override
    public com.jalberix.wialon.presentation.reports.ReportsPresenter getReportsPresenter() {
      return reportsPresenterInstance();
    }
  }

  /**
   * The only way to create the component; only AppModule can be configured, the other three
   * modules are always created fresh in build().
   */
  public static final class Builder {
    private com.jalberix.wialon.di.module.AppModule appModule;

    private Builder() {
    }

    public Builder appModule(com.jalberix.wialon.di.module.AppModule appModule) {
      // A null module is rejected at once with NullPointerException rather than later at build().
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public AppComponent build() {
      // Throws IllegalStateException when appModule was never set; the three other modules need no
      // configuration, so every build() returns an independent graph with its own set of
      // singletons.
      Preconditions.checkBuilderRequirement(appModule, com.jalberix.wialon.di.module.AppModule.class);
      return new DaggerAppComponent(appModule, new com.jalberix.wialon.di.module.RepositoriesModule(), new com.jalberix.wialon.di.module.EventFactoryModule(), new com.jalberix.wialon.di.module.DataSourceModule());
    }
  }
}
