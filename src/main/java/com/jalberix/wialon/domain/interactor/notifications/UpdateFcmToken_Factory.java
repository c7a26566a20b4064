/*
 * Creates UpdateFcmToken objects for Dagger from an AppSettingsRepository provider, deferring the
 * lookup of that repository until get() runs.
 */
package com.jalberix.wialon.domain.interactor.notifications;

import com.jalberix.wialon.domain.repository.AppSettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateFcmToken_Factory implements Factory<UpdateFcmToken> {
  private final Provider<AppSettingsRepository> appSettingsProvider;

  public UpdateFcmToken_Factory(Provider<AppSettingsRepository> appSettingsProvider) {
    this.appSettingsProvider = appSettingsProvider;
  }

  @Override
  public UpdateFcmToken get() {
    return newInstance(appSettingsProvider.get());
  }

  public static UpdateFcmToken_Factory create(Provider<AppSettingsRepository> appSettingsProvider) {
    return new UpdateFcmToken_Factory(appSettingsProvider);
  }

  /**
   * Constructs directly from a repository with no provider involved. get() also goes through here,
   * so both routes build the object the same way.
   */
  public static UpdateFcmToken newInstance(AppSettingsRepository appSettings) {
    return new UpdateFcmToken(appSettings);
  }
}
