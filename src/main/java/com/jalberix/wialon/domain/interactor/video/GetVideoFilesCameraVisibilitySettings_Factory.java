/*
 * Builds GetVideoFilesCameraVisibilitySettings use cases for Dagger. The factory holds one
 * settings repository provider; each get() resolves it and passes the result to newInstance, which
 * calls the constructor.
 */
package com.jalberix.wialon.domain.interactor.video;

import com.jalberix.wialon.domain.repository.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetVideoFilesCameraVisibilitySettings_Factory implements Factory<GetVideoFilesCameraVisibilitySettings> {
  private final Provider<SettingsRepository> settingsDataRepositoryProvider;

  public GetVideoFilesCameraVisibilitySettings_Factory(
      Provider<SettingsRepository> settingsDataRepositoryProvider) {
    this.settingsDataRepositoryProvider = settingsDataRepositoryProvider;
  }

  @Override
  public GetVideoFilesCameraVisibilitySettings get() {
    // The provider is consulted on every call, so each get() returns a new use case and no
    // instance is kept here. A null provider fails only at this point.
    return newInstance(settingsDataRepositoryProvider.get());
  }

  public static GetVideoFilesCameraVisibilitySettings_Factory create(
      Provider<SettingsRepository> settingsDataRepositoryProvider) {
    return new GetVideoFilesCameraVisibilitySettings_Factory(settingsDataRepositoryProvider);
  }

  public static GetVideoFilesCameraVisibilitySettings newInstance(
      SettingsRepository settingsDataRepository) {
    return new GetVideoFilesCameraVisibilitySettings(settingsDataRepository);
  }
}
