/*
 * Builds CanCrudGeoFences interactors from a single SettingsRepository provider. get resolves the
 * provider and newInstance constructs the interactor from the result.
 */
package com.jalberix.wialon.domain.interactor.geofence;

import com.jalberix.wialon.domain.repository.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CanCrudGeoFences_Factory implements Factory<CanCrudGeoFences> {
  /**
   * Typed as a provider of SettingsRepository, and that type is what the interactor receives,
   * whatever the field's name suggests.
   */
  private final Provider<SettingsRepository> appSettingsRepositoryProvider;

  public CanCrudGeoFences_Factory(Provider<SettingsRepository> appSettingsRepositoryProvider) {
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
  }

  @Override
  public CanCrudGeoFences get() {
    return newInstance(appSettingsRepositoryProvider.get());
  }

  public static CanCrudGeoFences_Factory create(
      Provider<SettingsRepository> appSettingsRepositoryProvider) {
    return new CanCrudGeoFences_Factory(appSettingsRepositoryProvider);
  }

  public static CanCrudGeoFences newInstance(SettingsRepository appSettingsRepository) {
    return new CanCrudGeoFences(appSettingsRepository);
  }
}
