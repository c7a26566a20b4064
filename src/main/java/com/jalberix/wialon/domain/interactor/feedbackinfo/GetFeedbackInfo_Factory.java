/*
 * Makes GetFeedbackInfo interactors from a SessionRepository and an AppSettingsRepository. get
 * resolves the session repository first and the app-settings repository second, and newInstance
 * passes them to the interactor constructor in that order. create and the constructor both just
 * keep the two providers for later use.
 */
package com.jalberix.wialon.domain.interactor.feedbackinfo;

import com.jalberix.wialon.domain.repository.AppSettingsRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetFeedbackInfo_Factory implements Factory<GetFeedbackInfo> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  public GetFeedbackInfo_Factory(Provider<SessionRepository> sessionRepositoryProvider,
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
  }

  @Override
  public GetFeedbackInfo get() {
    // A fresh GetFeedbackInfo is built on every call, so two callers of get never receive the same
    // object from this factory.
    return newInstance(sessionRepositoryProvider.get(), appSettingsRepositoryProvider.get());
  }

  public static GetFeedbackInfo_Factory create(Provider<SessionRepository> sessionRepositoryProvider,
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    return new GetFeedbackInfo_Factory(sessionRepositoryProvider, appSettingsRepositoryProvider);
  }

  public static GetFeedbackInfo newInstance(SessionRepository sessionRepository,
      AppSettingsRepository appSettingsRepository) {
    return new GetFeedbackInfo(sessionRepository, appSettingsRepository);
  }
}
