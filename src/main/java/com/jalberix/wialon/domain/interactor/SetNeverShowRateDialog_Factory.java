/*
 * Builds SetNeverShowRateDialog instances from an AppSettingsRepository supplied by the held
 * provider, and construction waits until get() is called.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.AppSettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetNeverShowRateDialog_Factory implements Factory<SetNeverShowRateDialog> {
  private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  public SetNeverShowRateDialog_Factory(
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
  }

  /**
   * Each call requests a repository and constructs a new object. A null provider fails here with
   * NullPointerException.
   */
  @Override
  public SetNeverShowRateDialog get() {
    return newInstance(appSettingsRepositoryProvider.get());
  }

  /**
   * Has the same effect as the public constructor.
   */
  public static SetNeverShowRateDialog_Factory create(
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    return new SetNeverShowRateDialog_Factory(appSettingsRepositoryProvider);
  }

  public static SetNeverShowRateDialog newInstance(
      AppSettingsRepository appSettingsRepository) {
    return new SetNeverShowRateDialog(appSettingsRepository);
  }
}
