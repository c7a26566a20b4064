/*
 * Makes SetNeverShowSurveyDialog objects on demand, each built around the AppSettingsRepository
 * that the stored provider returns when get() executes.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.AppSettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetNeverShowSurveyDialog_Factory implements Factory<SetNeverShowSurveyDialog> {
  private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  public SetNeverShowSurveyDialog_Factory(
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
  }

  /**
   * The factory keeps no instance, so every call yields a new object and any provider failure
   * reaches the caller.
   */
  @Override
  public SetNeverShowSurveyDialog get() {
    return newInstance(appSettingsRepositoryProvider.get());
  }

  public static SetNeverShowSurveyDialog_Factory create(
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    return new SetNeverShowSurveyDialog_Factory(appSettingsRepositoryProvider);
  }

  /**
   * Lets callers skip the provider and pass a repository they already hold.
   */
  public static SetNeverShowSurveyDialog newInstance(
      AppSettingsRepository appSettingsRepository) {
    return new SetNeverShowSurveyDialog(appSettingsRepository);
  }
}
