/*
 * Creates SearchGroupsAndUnitsForReport from an ItemRepository obtained through a provider. get()
 * reads the provider and hands the repository to newInstance(), which builds the object.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.ItemRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchGroupsAndUnitsForReport_Factory implements Factory<SearchGroupsAndUnitsForReport> {
  private final Provider<ItemRepository> itemRepositoryProvider;

  public SearchGroupsAndUnitsForReport_Factory(Provider<ItemRepository> itemRepositoryProvider) {
    this.itemRepositoryProvider = itemRepositoryProvider;
  }

  /**
   * There is no memoization here, so repeated calls return separate instances.
   */
  @Override
  public SearchGroupsAndUnitsForReport get() {
    return newInstance(itemRepositoryProvider.get());
  }

  public static SearchGroupsAndUnitsForReport_Factory create(
      Provider<ItemRepository> itemRepositoryProvider) {
    return new SearchGroupsAndUnitsForReport_Factory(itemRepositoryProvider);
  }

  public static SearchGroupsAndUnitsForReport newInstance(ItemRepository itemRepository) {
    return new SearchGroupsAndUnitsForReport(itemRepository);
  }
}
