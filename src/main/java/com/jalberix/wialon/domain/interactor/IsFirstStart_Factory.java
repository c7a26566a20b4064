/*
 * Turns an AppSettingsRepository provider into IsFirstStart instances: get() resolves the
 * repository and passes it to newInstance, which calls the IsFirstStart constructor.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.AppSettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsFirstStart_Factory implements Factory<IsFirstStart> {
  private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  public IsFirstStart_Factory(Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
  }

  /**
   * Nothing is stored between calls, so each get() both queries the provider again and returns a
   * distinct IsFirstStart.
   */
  @Override
  public IsFirstStart get() {
    return newInstance(appSettingsRepositoryProvider.get());
  }

  public static IsFirstStart_Factory create(
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    return new IsFirstStart_Factory(appSettingsRepositoryProvider);
  }

  public static IsFirstStart newInstance(AppSettingsRepository appSettingsRepository) {
    return new IsFirstStart(appSettingsRepository);
  }
}
