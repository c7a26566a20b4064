/*
 * Supplies GetAllUnits objects. get() resolves an ItemRepository from the held provider, and
 * newInstance passes it to the constructor, making a new object on each call.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.ItemRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAllUnits_Factory implements Factory<GetAllUnits> {
  private final Provider<ItemRepository> itemRepositoryProvider;

  public GetAllUnits_Factory(Provider<ItemRepository> itemRepositoryProvider) {
    this.itemRepositoryProvider = itemRepositoryProvider;
  }

  @Override
  public GetAllUnits get() {
    return newInstance(itemRepositoryProvider.get());
  }

  /**
   * Only wraps the provider; nothing is resolved until get() runs.
   */
  public static GetAllUnits_Factory create(Provider<ItemRepository> itemRepositoryProvider) {
    return new GetAllUnits_Factory(itemRepositoryProvider);
  }

  public static GetAllUnits newInstance(ItemRepository itemRepository) {
    return new GetAllUnits(itemRepository);
  }
}
