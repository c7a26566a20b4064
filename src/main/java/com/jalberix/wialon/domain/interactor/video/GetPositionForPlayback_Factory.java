/*
 * Supplies GetPositionForPlayback use cases for Dagger from a single item repository provider.
 * get() resolves that provider and passes the repository to newInstance, which calls the
 * constructor.
 */
package com.jalberix.wialon.domain.interactor.video;

import com.jalberix.wialon.domain.repository.ItemRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetPositionForPlayback_Factory implements Factory<GetPositionForPlayback> {
  private final Provider<ItemRepository> itemRepositoryProvider;

  public GetPositionForPlayback_Factory(Provider<ItemRepository> itemRepositoryProvider) {
    this.itemRepositoryProvider = itemRepositoryProvider;
  }

  @Override
  public GetPositionForPlayback get() {
    // The provider is read on every call, so each get() builds a new use case; no value is cached
    // between calls.
    return newInstance(itemRepositoryProvider.get());
  }

  public static GetPositionForPlayback_Factory create(Provider<ItemRepository> itemRepositoryProvider) {
    return new GetPositionForPlayback_Factory(itemRepositoryProvider);
  }

  public static GetPositionForPlayback newInstance(ItemRepository itemRepository) {
    return new GetPositionForPlayback(itemRepository);
  }
}
