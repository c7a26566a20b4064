/*
 * Creates GetItemsForReports objects for Dagger from two providers, one for ItemRepository and one
 * for GeoFenceRepository. Both are resolved only when get() runs.
 */
package com.jalberix.wialon.domain.interactor.reports;

import com.jalberix.wialon.domain.repository.GeoFenceRepository;
import com.jalberix.wialon.domain.repository.ItemRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetItemsForReports_Factory implements Factory<GetItemsForReports> {
  private final Provider<ItemRepository> repositoryProvider;

  private final Provider<GeoFenceRepository> geoFenceRepositoryProvider;

  public GetItemsForReports_Factory(Provider<ItemRepository> repositoryProvider,
      Provider<GeoFenceRepository> geoFenceRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.geoFenceRepositoryProvider = geoFenceRepositoryProvider;
  }

  @Override
  public GetItemsForReports get() {
    // Both providers are queried on every call, the item repository first. Their results fill the
    // constructor arguments in the same order as the factory's parameters.
    return newInstance(repositoryProvider.get(), geoFenceRepositoryProvider.get());
  }

  public static GetItemsForReports_Factory create(
      Provider<ItemRepository> repositoryProvider,
      Provider<GeoFenceRepository> geoFenceRepositoryProvider) {
    return new GetItemsForReports_Factory(repositoryProvider, geoFenceRepositoryProvider);
  }

  /**
   * The argument order matches create and the constructor, item repository first and geofence
   * repository second, so all three must change together.
   */
  public static GetItemsForReports newInstance(ItemRepository repository,
      GeoFenceRepository geoFenceRepository) {
    return new GetItemsForReports(repository, geoFenceRepository);
  }
}
