/*
 * Creates IsNewUnitsAvailable interactors from a SessionRepository provider and an ItemRepository
 * provider. Construction only stores them. get() resolves both and passes them to newInstance,
 * which calls the IsNewUnitsAvailable constructor with the session repository first.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.ItemRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsNewUnitsAvailable_Factory implements Factory<IsNewUnitsAvailable> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<ItemRepository> itemRepositoryProvider;

  public IsNewUnitsAvailable_Factory(Provider<SessionRepository> sessionRepositoryProvider,
      Provider<ItemRepository> itemRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.itemRepositoryProvider = itemRepositoryProvider;
  }

  /**
   * Arguments are evaluated left to right, so the session provider is queried before the item
   * provider. Every call builds a new interactor.
   */
  @Override
  public IsNewUnitsAvailable get() {
    return newInstance(sessionRepositoryProvider.get(), itemRepositoryProvider.get());
  }

  public static IsNewUnitsAvailable_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<ItemRepository> itemRepositoryProvider) {
    return new IsNewUnitsAvailable_Factory(sessionRepositoryProvider, itemRepositoryProvider);
  }

  /**
   * Callers holding both repositories can construct the interactor here without providers.
   */
  public static IsNewUnitsAvailable newInstance(SessionRepository sessionRepository,
      ItemRepository itemRepository) {
    return new IsNewUnitsAvailable(sessionRepository, itemRepository);
  }
}
