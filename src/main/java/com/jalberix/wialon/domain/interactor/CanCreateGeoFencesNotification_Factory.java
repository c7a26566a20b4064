/*
 * Makes CanCreateGeoFencesNotification objects for Dagger. get() reads a SettingsRepository from
 * the held provider and passes it to newInstance, which calls the constructor. Each call yields a
 * new object; whether the repository itself is shared depends on how its provider is bound.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CanCreateGeoFencesNotification_Factory implements Factory<CanCreateGeoFencesNotification> {
  /**
   * Final and set once by the constructor, so this factory keeps using the same provider for its
   * whole life.
   */
  private final Provider<SettingsRepository> appSettingsRepositoryProvider;

  public CanCreateGeoFencesNotification_Factory(Provider<SettingsRepository> appSettingsRepositoryProvider) {
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
  }

  @Override
  public CanCreateGeoFencesNotification get() {
    return newInstance(appSettingsRepositoryProvider.get());
  }

  public static CanCreateGeoFencesNotification_Factory create(
      Provider<SettingsRepository> appSettingsRepositoryProvider) {
    return new CanCreateGeoFencesNotification_Factory(appSettingsRepositoryProvider);
  }

  public static CanCreateGeoFencesNotification newInstance(SettingsRepository appSettingsRepository) {
    return new CanCreateGeoFencesNotification(appSettingsRepository);
  }
}
