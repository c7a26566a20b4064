/*
 * Supplies ShouldShowAppUpdateDialog objects to Dagger: get() resolves the stored
 * AppSettingsRepository provider at call time and delegates to newInstance, while create and the
 * public constructor only store that provider.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.AppSettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShouldShowAppUpdateDialog_Factory implements Factory<ShouldShowAppUpdateDialog> {
  private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  public ShouldShowAppUpdateDialog_Factory(
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
  }

  @Override
  public ShouldShowAppUpdateDialog get() {
    return newInstance(appSettingsRepositoryProvider.get());
  }

  public static ShouldShowAppUpdateDialog_Factory create(
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    return new ShouldShowAppUpdateDialog_Factory(appSettingsRepositoryProvider);
  }

  public static ShouldShowAppUpdateDialog newInstance(AppSettingsRepository appSettingsRepository) {
    // Each call constructs a new ShouldShowAppUpdateDialog around the given repository, so
    // separate results can share one repository if the caller passes the same one.
    return new ShouldShowAppUpdateDialog(appSettingsRepository);
  }
}
