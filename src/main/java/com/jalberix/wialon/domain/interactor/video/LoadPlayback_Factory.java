/*
 * Builds LoadPlayback use cases for Dagger from three providers: command, item and session
 * repositories. create or the constructor stores them; get() resolves each and passes the values
 * to newInstance, which calls the LoadPlayback constructor with the same three in the same order.
 * newInstance serves callers that already hold the repositories.
 */
package com.jalberix.wialon.domain.interactor.video;

import com.jalberix.wialon.domain.repository.CommandRepository;
import com.jalberix.wialon.domain.repository.ItemRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadPlayback_Factory implements Factory<LoadPlayback> {
  private final Provider<CommandRepository> commandRepositoryProvider;

  private final Provider<ItemRepository> itemRepositoryProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public LoadPlayback_Factory(Provider<CommandRepository> commandRepositoryProvider,
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.commandRepositoryProvider = commandRepositoryProvider;
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public LoadPlayback get() {
    // Providers are read left to right, command first and session last. An exception from an
    // earlier provider stops the later ones from being called. No instance is cached, so every
    // call returns a new LoadPlayback built from whatever the providers currently supply.
    return newInstance(commandRepositoryProvider.get(), itemRepositoryProvider.get(), sessionRepositoryProvider.get());
  }

  public static LoadPlayback_Factory create(Provider<CommandRepository> commandRepositoryProvider,
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new LoadPlayback_Factory(commandRepositoryProvider, itemRepositoryProvider, sessionRepositoryProvider);
  }

  /**
   * The parameter order must match the LoadPlayback constructor; all three types differ, so a
   * mismatch would not compile.
   */
  public static LoadPlayback newInstance(CommandRepository commandRepository,
      ItemRepository itemRepository, SessionRepository sessionRepository) {
    return new LoadPlayback(commandRepository, itemRepository, sessionRepository);
  }
}
