/*
 * Builds GetUnitStreamsSettings use cases for Dagger from one settings repository provider. get()
 * resolves the provider and passes the repository to newInstance, which runs the constructor;
 * create is a static form of the constructor.
 */
package com.jalberix.wialon.domain.interactor.video;

import com.jalberix.wialon.domain.repository.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetUnitStreamsSettings_Factory implements Factory<GetUnitStreamsSettings> {
  private final Provider<SettingsRepository> settingsDataRepositoryProvider;

  public GetUnitStreamsSettings_Factory(
      Provider<SettingsRepository> settingsDataRepositoryProvider) {
    this.settingsDataRepositoryProvider = settingsDataRepositoryProvider;
  }

  @Override
  public GetUnitStreamsSettings get() {
    // Each call yields a new GetUnitStreamsSettings; whether the repository is shared depends on
    // the provider.
    return newInstance(settingsDataRepositoryProvider.get());
  }

  public static GetUnitStreamsSettings_Factory create(
      Provider<SettingsRepository> settingsDataRepositoryProvider) {
    return new GetUnitStreamsSettings_Factory(settingsDataRepositoryProvider);
  }

  public static GetUnitStreamsSettings newInstance(SettingsRepository settingsDataRepository) {
    return new GetUnitStreamsSettings(settingsDataRepository);
  }
}
