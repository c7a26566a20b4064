/*
 * Supplies ListenLocation to Dagger from a LocationRepository provider. create stores the
 * provider, get resolves it, and newInstance calls the constructor with the resolved repository.
 */
package com.jalberix.wialon.domain.interactor.location;

import com.jalberix.wialon.domain.repository.LocationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ListenLocation_Factory implements Factory<ListenLocation> {
  private final Provider<LocationRepository> locationRepositoryProvider;

  public ListenLocation_Factory(Provider<LocationRepository> locationRepositoryProvider) {
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  @Override
  public ListenLocation get() {
    // Each call constructs a separate ListenLocation, so callers holding earlier results keep
    // their own objects, unaffected by later calls.
    return newInstance(locationRepositoryProvider.get());
  }

  public static ListenLocation_Factory create(
      Provider<LocationRepository> locationRepositoryProvider) {
    return new ListenLocation_Factory(locationRepositoryProvider);
  }

  public static ListenLocation newInstance(LocationRepository locationRepository) {
    return new ListenLocation(locationRepository);
  }
}
