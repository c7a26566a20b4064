/*
 * Supplies an ExpirationInfoRepository by calling the module's provideExpirationMessageRepository
 * with a SessionLocal, an AppSettingsLocal, an ExpirationLocal, an ExpirationRemote and an
 * EventObservable. The method name and the returned type differ, but the factory is bound to
 * ExpirationInfoRepository. It holds five providers and resolves them all only when get() is
 * called, then passes the values through the static provide method. That method can also be used
 * directly, and it rejects a null result from the module.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.application.AppSettingsLocal;
import com.jalberix.wialon.data.repository.expiration.ExpirationLocal;
import com.jalberix.wialon.data.repository.expiration.ExpirationRemote;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.repository.ExpirationInfoRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideExpirationMessageRepositoryFactory implements Factory<ExpirationInfoRepository> {
  private final RepositoriesModule module;

  private final Provider<SessionLocal> sessionLocalProvider;

  private final Provider<AppSettingsLocal> appSettingsLocalProvider;

  private final Provider<ExpirationLocal> expirationLocalProvider;

  private final Provider<ExpirationRemote> expirationRemoteProvider;

  private final Provider<EventObservable> eventObservableProvider;

  /**
   * The constructor stores the five providers without calling them, so building this factory costs
   * nothing until the repository is requested.
   */
  public RepositoriesModule_ProvideExpirationMessageRepositoryFactory(RepositoriesModule module,
      Provider<SessionLocal> sessionLocalProvider,
      Provider<AppSettingsLocal> appSettingsLocalProvider,
      Provider<ExpirationLocal> expirationLocalProvider,
      Provider<ExpirationRemote> expirationRemoteProvider,
      Provider<EventObservable> eventObservableProvider) {
    this.module = module;
    this.sessionLocalProvider = sessionLocalProvider;
    this.appSettingsLocalProvider = appSettingsLocalProvider;
    this.expirationLocalProvider = expirationLocalProvider;
    this.expirationRemoteProvider = expirationRemoteProvider;
    this.eventObservableProvider = eventObservableProvider;
  }

  @Override
  public ExpirationInfoRepository get() {
    // Each provider's get() runs in argument order, sessionLocal first and eventObservable last.
    // Because the factory holds no cached repository, every call reaches the module method again
    // and whatever the module does decides whether instances are shared.
    return provideExpirationMessageRepository(module, sessionLocalProvider.get(), appSettingsLocalProvider.get(), expirationLocalProvider.get(), expirationRemoteProvider.get(), eventObservableProvider.get());
  }

  /**
   * A static alternative to the constructor, taking the same five providers in the same order.
   */
  public static RepositoriesModule_ProvideExpirationMessageRepositoryFactory create(RepositoriesModule module,
      Provider<SessionLocal> sessionLocalProvider,
      Provider<AppSettingsLocal> appSettingsLocalProvider,
      Provider<ExpirationLocal> expirationLocalProvider,
      Provider<ExpirationRemote> expirationRemoteProvider,
      Provider<EventObservable> eventObservableProvider) {
    return new RepositoriesModule_ProvideExpirationMessageRepositoryFactory(module, sessionLocalProvider, appSettingsLocalProvider, expirationLocalProvider, expirationRemoteProvider, eventObservableProvider);
  }

  /**
   * This static form lets code that already has all five dependencies build the repository without
   * going through providers.
   */
  public static ExpirationInfoRepository provideExpirationMessageRepository(
      RepositoriesModule module, SessionLocal sessionLocal, AppSettingsLocal appSettingsLocal,
      ExpirationLocal expirationLocal, ExpirationRemote expirationRemote,
      EventObservable eventObservable) {
    // checkNotNullFromProvides raises NullPointerException if the module returns null, so get()
    // only ever returns a real repository.
    return Preconditions.checkNotNullFromProvides(module.provideExpirationMessageRepository(sessionLocal, appSettingsLocal, expirationLocal, expirationRemote, eventObservable));
  }
}
