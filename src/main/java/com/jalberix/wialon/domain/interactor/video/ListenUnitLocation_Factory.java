/*
 * Builds ListenUnitLocation use cases for Dagger from one item repository provider. get() resolves
 * it and passes the repository to newInstance, which calls the ListenUnitLocation constructor.
 */
package com.jalberix.wialon.domain.interactor.video;

import com.jalberix.wialon.domain.repository.ItemRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ListenUnitLocation_Factory implements Factory<ListenUnitLocation> {
  private final Provider<ItemRepository> itemRepositoryProvider;

  public ListenUnitLocation_Factory(Provider<ItemRepository> itemRepositoryProvider) {
    this.itemRepositoryProvider = itemRepositoryProvider;
  }

  @Override
  public ListenUnitLocation get() {
    // A new ListenUnitLocation is made on every call; the provider decides whether the repository
    // itself is shared.
    return newInstance(itemRepositoryProvider.get());
  }

  public static ListenUnitLocation_Factory create(Provider<ItemRepository> itemRepositoryProvider) {
    return new ListenUnitLocation_Factory(itemRepositoryProvider);
  }

  public static ListenUnitLocation newInstance(ItemRepository itemRepository) {
    return new ListenUnitLocation(itemRepository);
  }
}
