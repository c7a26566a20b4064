/*
 * Builds SaveUnitStreamsSettings use cases for Dagger from one settings repository provider. get()
 * resolves it and hands the repository to newInstance, which runs the constructor.
 */
package com.jalberix.wialon.domain.interactor.video;

import com.jalberix.wialon.domain.repository.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SaveUnitStreamsSettings_Factory implements Factory<SaveUnitStreamsSettings> {
  private final Provider<SettingsRepository> settingsDataRepositoryProvider;

  public SaveUnitStreamsSettings_Factory(
      Provider<SettingsRepository> settingsDataRepositoryProvider) {
    this.settingsDataRepositoryProvider = settingsDataRepositoryProvider;
  }

  @Override
  public SaveUnitStreamsSettings get() {
    // The provider is read on each call, so every get() returns a new use case; no instance is
    // kept in this factory.
    return newInstance(settingsDataRepositoryProvider.get());
  }

  public static SaveUnitStreamsSettings_Factory create(
      Provider<SettingsRepository> settingsDataRepositoryProvider) {
    return new SaveUnitStreamsSettings_Factory(settingsDataRepositoryProvider);
  }

  public static SaveUnitStreamsSettings newInstance(SettingsRepository settingsDataRepository) {
    return new SaveUnitStreamsSettings(settingsDataRepository);
  }
}
