/*
 * Supplies a HistoryRepository by handing the module's provideHistoryRepository an EventsRemote, a
 * HistoryRemote, an ItemLocal, a SessionLocal and an AppSettingsLocal. Five providers are stored
 * when the factory is built, and they are resolved one after another only inside get(). Their
 * values then pass through the static provideHistoryRepository into the module. The module's
 * return value is checked for null, so a HistoryRepository reaches the caller only when the module
 * actually produced one.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.application.AppSettingsLocal;
import com.jalberix.wialon.data.repository.events.EventsRemote;
import com.jalberix.wialon.data.repository.history.HistoryRemote;
import com.jalberix.wialon.data.repository.item.ItemLocal;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.domain.repository.HistoryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideHistoryRepositoryFactory implements Factory<HistoryRepository> {
  private final RepositoriesModule module;

  private final Provider<EventsRemote> eventsRemoteProvider;

  private final Provider<HistoryRemote> historyRemoteProvider;

  private final Provider<ItemLocal> itemLocalProvider;

  private final Provider<SessionLocal> sessionProvider;

  private final Provider<AppSettingsLocal> appSettingsLocalProvider;

  /**
   * The constructor stores each provider without calling it. The five parameter types all differ,
   * so a misordered call fails to compile rather than wiring the wrong dependency.
   */
  public RepositoriesModule_ProvideHistoryRepositoryFactory(RepositoriesModule module,
      Provider<EventsRemote> eventsRemoteProvider, Provider<HistoryRemote> historyRemoteProvider,
      Provider<ItemLocal> itemLocalProvider, Provider<SessionLocal> sessionProvider,
      Provider<AppSettingsLocal> appSettingsLocalProvider) {
    this.module = module;
    this.eventsRemoteProvider = eventsRemoteProvider;
    this.historyRemoteProvider = historyRemoteProvider;
    this.itemLocalProvider = itemLocalProvider;
    this.sessionProvider = sessionProvider;
    this.appSettingsLocalProvider = appSettingsLocalProvider;
  }

  @Override
  public HistoryRepository get() {
    // The arguments are evaluated left to right, from eventsRemote to appSettingsLocal. If one
    // provider throws, the remaining ones and the module method are not reached. Each call
    // performs all five lookups afresh.
    return provideHistoryRepository(module, eventsRemoteProvider.get(), historyRemoteProvider.get(), itemLocalProvider.get(), sessionProvider.get(), appSettingsLocalProvider.get());
  }

  /**
   * A static equivalent of the constructor with identical parameters.
   */
  public static RepositoriesModule_ProvideHistoryRepositoryFactory create(RepositoriesModule module,
      Provider<EventsRemote> eventsRemoteProvider, Provider<HistoryRemote> historyRemoteProvider,
      Provider<ItemLocal> itemLocalProvider, Provider<SessionLocal> sessionProvider,
      Provider<AppSettingsLocal> appSettingsLocalProvider) {
    return new RepositoriesModule_ProvideHistoryRepositoryFactory(module, eventsRemoteProvider, historyRemoteProvider, itemLocalProvider, sessionProvider, appSettingsLocalProvider);
  }

  /**
   * The static entry point for callers that already have all five dependencies in hand.
   */
  public static HistoryRepository provideHistoryRepository(RepositoriesModule module,
      EventsRemote eventsRemote, HistoryRemote historyRemote, ItemLocal itemLocal,
      SessionLocal session, AppSettingsLocal appSettingsLocal) {
    // A null from the module makes checkNotNullFromProvides throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideHistoryRepository(eventsRemote, historyRemote, itemLocal, session, appSettingsLocal));
  }
}
