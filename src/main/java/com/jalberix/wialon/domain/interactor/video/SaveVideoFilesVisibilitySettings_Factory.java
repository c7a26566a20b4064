/*
 * Builds SaveVideoFilesVisibilitySettings use cases for Dagger. The settings repository provider
 * is kept from construction; get() resolves it and passes the result to newInstance, which calls
 * the constructor.
 */
package com.jalberix.wialon.domain.interactor.video;

import com.jalberix.wialon.domain.repository.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SaveVideoFilesVisibilitySettings_Factory implements Factory<SaveVideoFilesVisibilitySettings> {
  private final Provider<SettingsRepository> settingsDataRepositoryProvider;

  public SaveVideoFilesVisibilitySettings_Factory(
      Provider<SettingsRepository> settingsDataRepositoryProvider) {
    this.settingsDataRepositoryProvider = settingsDataRepositoryProvider;
  }

  @Override
  public SaveVideoFilesVisibilitySettings get() {
    // Nothing is cached, so each call yields a new use case; whether the settings repository is
    // shared depends on the provider.
    return newInstance(settingsDataRepositoryProvider.get());
  }

  public static SaveVideoFilesVisibilitySettings_Factory create(
      Provider<SettingsRepository> settingsDataRepositoryProvider) {
    return new SaveVideoFilesVisibilitySettings_Factory(settingsDataRepositoryProvider);
  }

  public static SaveVideoFilesVisibilitySettings newInstance(
      SettingsRepository settingsDataRepository) {
    return new SaveVideoFilesVisibilitySettings(settingsDataRepository);
  }
}
