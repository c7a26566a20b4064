/*
 * Supplies UnitInfoInitialization objects to Dagger from three repository providers: events,
 * session and item. The constructor stores the providers and get() resolves them together.
 * newInstance then builds a new UnitInfoInitialization from the three repositories.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.EventsRepository;
import com.jalberix.wialon.domain.repository.ItemRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnitInfoInitialization_Factory implements Factory<UnitInfoInitialization> {
  private final Provider<EventsRepository> eventsRepositoryProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<ItemRepository> itemRepositoryProvider;

  /**
   * No provider is called during construction, so the factory can exist before any repository is
   * available.
   */
  public UnitInfoInitialization_Factory(Provider<EventsRepository> eventsRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<ItemRepository> itemRepositoryProvider) {
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.itemRepositoryProvider = itemRepositoryProvider;
  }

  @Override
  public UnitInfoInitialization get() {
    // Java evaluates these arguments left to right, so the events provider is queried first, then
    // session, then item. If one throws, the later providers are never called and no object is
    // built.
    return newInstance(eventsRepositoryProvider.get(), sessionRepositoryProvider.get(), itemRepositoryProvider.get());
  }

  public static UnitInfoInitialization_Factory create(
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<ItemRepository> itemRepositoryProvider) {
    return new UnitInfoInitialization_Factory(eventsRepositoryProvider, sessionRepositoryProvider,
        itemRepositoryProvider);
  }

  public static UnitInfoInitialization newInstance(EventsRepository eventsRepository,
      SessionRepository sessionRepository, ItemRepository itemRepository) {
    return new UnitInfoInitialization(eventsRepository, sessionRepository, itemRepository);
  }
}
