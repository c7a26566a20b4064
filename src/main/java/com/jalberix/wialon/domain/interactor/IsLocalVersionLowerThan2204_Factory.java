/*
 * Builds IsLocalVersionLowerThan2204 instances from a SettingsRepository provider: get() resolves
 * it and passes the repository to newInstance, which calls the IsLocalVersionLowerThan2204
 * constructor.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsLocalVersionLowerThan2204_Factory implements Factory<IsLocalVersionLowerThan2204> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public IsLocalVersionLowerThan2204_Factory(
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  /**
   * Every call creates a new interactor. Whether those instances share a SettingsRepository
   * depends on what the provider returns.
   */
  @Override
  public IsLocalVersionLowerThan2204 get() {
    return newInstance(settingsRepositoryProvider.get());
  }

  public static IsLocalVersionLowerThan2204_Factory create(
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new IsLocalVersionLowerThan2204_Factory(settingsRepositoryProvider);
  }

  /**
   * Direct construction path for callers that already hold a SettingsRepository.
   */
  public static IsLocalVersionLowerThan2204 newInstance(SettingsRepository settingsRepository) {
    return new IsLocalVersionLowerThan2204(settingsRepository);
  }
}
