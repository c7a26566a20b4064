/*
 * Supplies a NotificationRepository by gathering six collaborators from their providers: a
 * NotificationRemote, an ItemRemote, a SessionLocal, an AppSettingsLocal, a NotificationLocal and
 * an EventObservable. These are passed to RepositoriesModule.provideNotificationRepository. The
 * constructor only records the module and the providers, so dependency lookup waits until get.
 * Each get call fetches every dependency again and calls the module method again, and the null
 * check in the static helper keeps a null repository from leaking out.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.application.AppSettingsLocal;
import com.jalberix.wialon.data.repository.item.ItemRemote;
import com.jalberix.wialon.data.repository.notification.NotificationLocal;
import com.jalberix.wialon.data.repository.notification.NotificationRemote;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.repository.NotificationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideNotificationRepositoryFactory implements Factory<NotificationRepository> {
  private final RepositoriesModule module;

  private final Provider<NotificationRemote> remoteProvider;

  private final Provider<ItemRemote> itemRemoteProvider;

  private final Provider<SessionLocal> sessionProvider;

  private final Provider<AppSettingsLocal> appSettingsLocalProvider;

  private final Provider<NotificationLocal> notificationLocalProvider;

  private final Provider<EventObservable> eventObservableProvider;

  /**
   * Providers are stored as given and none is invoked here, so a provider that cannot yet supply
   * its value does not fail until get runs.
   */
  public RepositoriesModule_ProvideNotificationRepositoryFactory(RepositoriesModule module,
      Provider<NotificationRemote> remoteProvider, Provider<ItemRemote> itemRemoteProvider,
      Provider<SessionLocal> sessionProvider, Provider<AppSettingsLocal> appSettingsLocalProvider,
      Provider<NotificationLocal> notificationLocalProvider, Provider<EventObservable> eventObservableProvider) {
    this.module = module;
    this.remoteProvider = remoteProvider;
    this.itemRemoteProvider = itemRemoteProvider;
    this.sessionProvider = sessionProvider;
    this.appSettingsLocalProvider = appSettingsLocalProvider;
    this.notificationLocalProvider = notificationLocalProvider;
    this.eventObservableProvider = eventObservableProvider;
  }

  @Override
  public NotificationRepository get() {
    // Arguments are evaluated left to right, so the remote is requested first and the
    // EventObservable last. If any provider throws, the later ones are not asked and the module
    // method is never reached.
    return provideNotificationRepository(module, remoteProvider.get(), itemRemoteProvider.get(), sessionProvider.get(), appSettingsLocalProvider.get(), notificationLocalProvider.get(), eventObservableProvider.get());
  }

  public static RepositoriesModule_ProvideNotificationRepositoryFactory create(RepositoriesModule module,
      Provider<NotificationRemote> remoteProvider, Provider<ItemRemote> itemRemoteProvider,
      Provider<SessionLocal> sessionProvider, Provider<AppSettingsLocal> appSettingsLocalProvider,
      Provider<NotificationLocal> notificationLocalProvider, Provider<EventObservable> eventObservableProvider) {
    return new RepositoriesModule_ProvideNotificationRepositoryFactory(module, remoteProvider, itemRemoteProvider, sessionProvider, appSettingsLocalProvider, notificationLocalProvider, eventObservableProvider);
  }

  public static NotificationRepository provideNotificationRepository(RepositoriesModule instance,
      NotificationRemote remote, ItemRemote itemRemote, SessionLocal session,
      AppSettingsLocal appSettingsLocal, NotificationLocal notificationLocal, EventObservable eventObservable) {
    // Can be called without a factory instance when all six dependencies are already available,
    // and it raises an exception instead of returning a null repository.
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationRepository(remote, itemRemote, session, appSettingsLocal, notificationLocal, eventObservable));
  }
}
