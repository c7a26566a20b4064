/*
 * Builds GetLocation objects for Dagger from a LocationRepository provider. The provider is
 * resolved only inside get, and the result is passed to newInstance.
 */
package com.jalberix.wialon.domain.interactor.location;

import com.jalberix.wialon.domain.repository.LocationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetLocation_Factory implements Factory<GetLocation> {
  private final Provider<LocationRepository> locationRepositoryProvider;

  public GetLocation_Factory(Provider<LocationRepository> locationRepositoryProvider) {
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  @Override
  public GetLocation get() {
    // A new GetLocation is constructed on every call. If the provider fails, no object is produced
    // and the exception reaches the caller.
    return newInstance(locationRepositoryProvider.get());
  }

  public static GetLocation_Factory create(
      Provider<LocationRepository> locationRepositoryProvider) {
    return new GetLocation_Factory(locationRepositoryProvider);
  }

  public static GetLocation newInstance(LocationRepository locationRepository) {
    return new GetLocation(locationRepository);
  }
}
