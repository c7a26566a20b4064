/*
 * Creates CheckRateMeDialog objects. get() asks the stored AppSettingsRepository provider for a
 * value and passes it through newInstance to the constructor, giving a new object on each call.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.AppSettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckRateMeDialog_Factory implements Factory<CheckRateMeDialog> {
  private final Provider<AppSettingsRepository> appSettingsProvider;

  public CheckRateMeDialog_Factory(Provider<AppSettingsRepository> appSettingsProvider) {
    this.appSettingsProvider = appSettingsProvider;
  }

  @Override
  public CheckRateMeDialog get() {
    // The provider is queried on every call, not once when this factory is constructed.
    return newInstance(appSettingsProvider.get());
  }

  public static CheckRateMeDialog_Factory create(
      Provider<AppSettingsRepository> appSettingsProvider) {
    return new CheckRateMeDialog_Factory(appSettingsProvider);
  }

  public static CheckRateMeDialog newInstance(AppSettingsRepository appSettings) {
    return new CheckRateMeDialog(appSettings);
  }
}
