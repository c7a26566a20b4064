/*
 * Supplies GetMonitoringUnitsCount instances to Dagger: each get() pulls an ItemRepository from
 * the stored provider and hands it to newInstance.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.ItemRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetMonitoringUnitsCount_Factory implements Factory<GetMonitoringUnitsCount> {
  private final Provider<ItemRepository> itemRepositoryProvider;

  public GetMonitoringUnitsCount_Factory(Provider<ItemRepository> itemRepositoryProvider) {
    this.itemRepositoryProvider = itemRepositoryProvider;
  }

  /**
   * No instance is kept, so each call builds a fresh interactor. A null provider passed to the
   * constructor only fails here, with a NullPointerException.
   */
  @Override
  public GetMonitoringUnitsCount get() {
    return newInstance(itemRepositoryProvider.get());
  }

  public static GetMonitoringUnitsCount_Factory create(
      Provider<ItemRepository> itemRepositoryProvider) {
    return new GetMonitoringUnitsCount_Factory(itemRepositoryProvider);
  }

  public static GetMonitoringUnitsCount newInstance(ItemRepository itemRepository) {
    return new GetMonitoringUnitsCount(itemRepository);
  }
}
