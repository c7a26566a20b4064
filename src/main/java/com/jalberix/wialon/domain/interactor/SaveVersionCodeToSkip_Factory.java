/*
 * Provides SaveVersionCodeToSkip instances, each built around the AppSettingsRepository returned
 * by the held provider. The constructor only captures the provider, so no repository is requested
 * until get() runs.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.AppSettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SaveVersionCodeToSkip_Factory implements Factory<SaveVersionCodeToSkip> {
  private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  public SaveVersionCodeToSkip_Factory(
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
  }

  /**
   * Each call constructs a new object and requests the repository again.
   */
  @Override
  public SaveVersionCodeToSkip get() {
    return newInstance(appSettingsRepositoryProvider.get());
  }

  public static SaveVersionCodeToSkip_Factory create(
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    return new SaveVersionCodeToSkip_Factory(appSettingsRepositoryProvider);
  }

  public static SaveVersionCodeToSkip newInstance(AppSettingsRepository appSettingsRepository) {
    return new SaveVersionCodeToSkip(appSettingsRepository);
  }
}
