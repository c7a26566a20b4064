/*
 * Supplies SetRateLaterDate objects through Dagger's Factory interface. Each get() queries the
 * stored AppSettingsRepository provider, and newInstance turns that repository into a new
 * SetRateLaterDate.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.AppSettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetRateLaterDate_Factory implements Factory<SetRateLaterDate> {
  private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  public SetRateLaterDate_Factory(
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
  }

  @Override
  public SetRateLaterDate get() {
    // The provider is consulted here rather than at construction, so every call builds a separate
    // SetRateLaterDate from whatever repository the provider returns at that moment.
    return newInstance(appSettingsRepositoryProvider.get());
  }

  public static SetRateLaterDate_Factory create(
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    return new SetRateLaterDate_Factory(appSettingsRepositoryProvider);
  }

  public static SetRateLaterDate newInstance(AppSettingsRepository appSettingsRepository) {
    return new SetRateLaterDate(appSettingsRepository);
  }
}
