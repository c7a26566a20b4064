/*
 * Makes CheckSurveyDialog objects from an AppSettingsRepository. get() resolves the held provider,
 * and newInstance calls the constructor with the result, so every get() returns a new object.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.AppSettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckSurveyDialog_Factory implements Factory<CheckSurveyDialog> {
  private final Provider<AppSettingsRepository> appSettingsProvider;

  public CheckSurveyDialog_Factory(Provider<AppSettingsRepository> appSettingsProvider) {
    this.appSettingsProvider = appSettingsProvider;
  }

  @Override
  public CheckSurveyDialog get() {
    return newInstance(appSettingsProvider.get());
  }

  public static CheckSurveyDialog_Factory create(
      Provider<AppSettingsRepository> appSettingsProvider) {
    // Wraps the provider without resolving it; resolution waits until get() is called on the
    // returned factory.
    return new CheckSurveyDialog_Factory(appSettingsProvider);
  }

  public static CheckSurveyDialog newInstance(AppSettingsRepository appSettings) {
    return new CheckSurveyDialog(appSettings);
  }
}
