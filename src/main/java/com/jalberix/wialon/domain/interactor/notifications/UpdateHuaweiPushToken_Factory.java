/*
 * Produces UpdateHuaweiPushToken instances for Dagger. It keeps an AppSettingsRepository provider
 * and builds a fresh object around its current value on each request.
 */
package com.jalberix.wialon.domain.interactor.notifications;

import com.jalberix.wialon.domain.repository.AppSettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateHuaweiPushToken_Factory implements Factory<UpdateHuaweiPushToken> {
  private final Provider<AppSettingsRepository> appSettingsProvider;

  public UpdateHuaweiPushToken_Factory(Provider<AppSettingsRepository> appSettingsProvider) {
    this.appSettingsProvider = appSettingsProvider;
  }

  @Override
  public UpdateHuaweiPushToken get() {
    return newInstance(appSettingsProvider.get());
  }

  /**
   * Wraps the provider without calling it, so the repository is not resolved until the first
   * get().
   */
  public static UpdateHuaweiPushToken_Factory create(
      Provider<AppSettingsRepository> appSettingsProvider) {
    return new UpdateHuaweiPushToken_Factory(appSettingsProvider);
  }

  public static UpdateHuaweiPushToken newInstance(AppSettingsRepository appSettings) {
    return new UpdateHuaweiPushToken(appSettings);
  }
}
