/*
 * Builds LoadUnitLocations use cases for Dagger from an item repository provider and a session
 * repository provider. get() resolves both, item first, and forwards them to newInstance, which
 * calls the LoadUnitLocations constructor. create is a static form of the constructor.
 */
package com.jalberix.wialon.domain.interactor.video;

import com.jalberix.wialon.domain.repository.ItemRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadUnitLocations_Factory implements Factory<LoadUnitLocations> {
  private final Provider<ItemRepository> itemRepositoryProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public LoadUnitLocations_Factory(Provider<ItemRepository> itemRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public LoadUnitLocations get() {
    // Each call asks both providers again and builds a new use case, so nothing is held between
    // calls. A null provider stored at construction throws NullPointerException only here.
    return newInstance(itemRepositoryProvider.get(), sessionRepositoryProvider.get());
  }

  public static LoadUnitLocations_Factory create(Provider<ItemRepository> itemRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new LoadUnitLocations_Factory(itemRepositoryProvider, sessionRepositoryProvider);
  }

  public static LoadUnitLocations newInstance(ItemRepository itemRepository,
      SessionRepository sessionRepository) {
    return new LoadUnitLocations(itemRepository, sessionRepository);
  }
}
