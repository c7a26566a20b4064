/*
 * Builds GetSurveyLaterCount interactors from providers of AppSettingsRepository and
 * SessionRepository. The constructor and create only keep the two providers. get() resolves both,
 * settings first, and passes them to newInstance, which calls the GetSurveyLaterCount constructor
 * in the same order.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.AppSettingsRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetSurveyLaterCount_Factory implements Factory<GetSurveyLaterCount> {
  private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public GetSurveyLaterCount_Factory(Provider<AppSettingsRepository> appSettingsRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  /**
   * No result is cached, so each call both queries the providers again and returns a distinct
   * GetSurveyLaterCount.
   */
  @Override
  public GetSurveyLaterCount get() {
    return newInstance(appSettingsRepositoryProvider.get(), sessionRepositoryProvider.get());
  }

  public static GetSurveyLaterCount_Factory create(
      Provider<AppSettingsRepository> appSettingsRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new GetSurveyLaterCount_Factory(appSettingsRepositoryProvider, sessionRepositoryProvider);
  }

  /**
   * Lets callers that already hold both repositories construct the interactor without going
   * through providers.
   */
  public static GetSurveyLaterCount newInstance(AppSettingsRepository appSettingsRepository,
      SessionRepository sessionRepository) {
    return new GetSurveyLaterCount(appSettingsRepository, sessionRepository);
  }
}
