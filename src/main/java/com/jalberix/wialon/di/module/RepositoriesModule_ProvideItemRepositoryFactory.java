/*
 * Supplies an ItemRepository by calling the module's provideItemRepository with an ItemLocal, an
 * ItemRemote, a SessionLocal and an EventObservable. Each of these is held as a Provider and
 * resolved only when get() runs. get() passes the values on through the static
 * provideItemRepository, which callers can also use directly with resolved objects. A null from
 * the module causes an exception, never a null repository.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.item.ItemLocal;
import com.jalberix.wialon.data.repository.item.ItemRemote;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.repository.ItemRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideItemRepositoryFactory implements Factory<ItemRepository> {
  private final RepositoriesModule module;

  private final Provider<ItemLocal> itemLocalProvider;

  private final Provider<ItemRemote> itemRemoteProvider;

  private final Provider<SessionLocal> sessionLocalProvider;

  private final Provider<EventObservable> eventObservableProvider;

  /**
   * The constructor keeps the four providers unresolved, so none of their objects exist until
   * get() is called.
   */
  public RepositoriesModule_ProvideItemRepositoryFactory(RepositoriesModule module,
      Provider<ItemLocal> itemLocalProvider, Provider<ItemRemote> itemRemoteProvider,
      Provider<SessionLocal> sessionLocalProvider,
      Provider<EventObservable> eventObservableProvider) {
    this.module = module;
    this.itemLocalProvider = itemLocalProvider;
    this.itemRemoteProvider = itemRemoteProvider;
    this.sessionLocalProvider = sessionLocalProvider;
    this.eventObservableProvider = eventObservableProvider;
  }

  @Override
  public ItemRepository get() {
    // The order is itemLocal, itemRemote, sessionLocal, then eventObservable, the same as the
    // module method's parameters. No instance is remembered between calls, so every get() makes
    // all four lookups and one module call.
    return provideItemRepository(module, itemLocalProvider.get(), itemRemoteProvider.get(), sessionLocalProvider.get(), eventObservableProvider.get());
  }

  /**
   * Creates the factory exactly as the constructor does.
   */
  public static RepositoriesModule_ProvideItemRepositoryFactory create(RepositoriesModule module,
      Provider<ItemLocal> itemLocalProvider, Provider<ItemRemote> itemRemoteProvider,
      Provider<SessionLocal> sessionLocalProvider,
      Provider<EventObservable> eventObservableProvider) {
    return new RepositoriesModule_ProvideItemRepositoryFactory(module, itemLocalProvider, itemRemoteProvider, sessionLocalProvider, eventObservableProvider);
  }

  public static ItemRepository provideItemRepository(RepositoriesModule module, ItemLocal itemLocal,
      ItemRemote itemRemote, SessionLocal sessionLocal, EventObservable eventObservable) {
    // checkNotNullFromProvides throws NullPointerException when the module's provideItemRepository
    // returns null.
    return Preconditions.checkNotNullFromProvides(module.provideItemRepository(itemLocal, itemRemote, sessionLocal, eventObservable));
  }
}
