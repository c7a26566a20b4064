/*
 * Supplies SetSurveyLaterDate objects to Dagger. create wraps an AppSettingsRepository provider in
 * this factory, and each get() reads the provider and hands the repository to newInstance.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.AppSettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetSurveyLaterDate_Factory implements Factory<SetSurveyLaterDate> {
  private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  public SetSurveyLaterDate_Factory(
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
  }

  @Override
  public SetSurveyLaterDate get() {
    return newInstance(appSettingsRepositoryProvider.get());
  }

  public static SetSurveyLaterDate_Factory create(
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    return new SetSurveyLaterDate_Factory(appSettingsRepositoryProvider);
  }

  /**
   * Usable without Dagger: given a repository directly, it constructs a new SetSurveyLaterDate
   * with no provider involved.
   */
  public static SetSurveyLaterDate newInstance(AppSettingsRepository appSettingsRepository) {
    return new SetSurveyLaterDate(appSettingsRepository);
  }
}
