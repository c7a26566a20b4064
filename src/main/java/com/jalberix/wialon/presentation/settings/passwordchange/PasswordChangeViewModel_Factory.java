/*
 * Builds PasswordChangeViewModel instances for Dagger. get() takes an AnalyticsPostEvent, a
 * GetUser and a ChangePassword from its three providers and passes them to newInstance in that
 * order, and newInstance calls the view model constructor. create wraps the same three providers.
 * newInstance also lets code that already holds the dependencies skip the providers.
 */
package com.jalberix.wialon.presentation.settings.passwordchange;

import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.GetUser;
import com.jalberix.wialon.domain.interactor.user.ChangePassword;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PasswordChangeViewModel_Factory implements Factory<PasswordChangeViewModel> {
  private final Provider<AnalyticsPostEvent> postAnalyticsEventProvider;

  private final Provider<GetUser> getUserProvider;

  private final Provider<ChangePassword> changePasswordProvider;

  public PasswordChangeViewModel_Factory(
      Provider<AnalyticsPostEvent> postAnalyticsEventProvider, Provider<GetUser> getUserProvider,
      Provider<ChangePassword> changePasswordProvider) {
    this.postAnalyticsEventProvider = postAnalyticsEventProvider;
    this.getUserProvider = getUserProvider;
    this.changePasswordProvider = changePasswordProvider;
  }

  @Override
  public PasswordChangeViewModel get() {
    // Every get() call asks each provider again and calls the constructor, so repeated calls
    // always return a new view model, with dependencies fresh or shared as the providers decide.
    return newInstance(postAnalyticsEventProvider.get(), getUserProvider.get(), changePasswordProvider.get());
  }

  public static PasswordChangeViewModel_Factory create(
      Provider<AnalyticsPostEvent> postAnalyticsEventProvider, Provider<GetUser> getUserProvider,
      Provider<ChangePassword> changePasswordProvider) {
    return new PasswordChangeViewModel_Factory(postAnalyticsEventProvider, getUserProvider, changePasswordProvider);
  }

  public static PasswordChangeViewModel newInstance(AnalyticsPostEvent postAnalyticsEvent,
      GetUser getUser, ChangePassword changePassword) {
    return new PasswordChangeViewModel(postAnalyticsEvent, getUser, changePassword);
  }
}
