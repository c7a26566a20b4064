/*
 * Fills the two injected fields of a PasswordChangeController. injectMembers takes one
 * PasswordChangeViewModel and one ChangeToken from the providers it was built with. It writes them
 * through the static helpers, which can also be called directly with instances already in hand.
 * The providers are asked again on every injectMembers call, so their own scoping decides whether
 * the controller gets a shared object or a new one.
 */
package com.jalberix.wialon.presentation.settings.passwordchange;

import com.jalberix.wialon.domain.interactor.auth.ChangeToken;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PasswordChangeController_MembersInjector implements MembersInjector<PasswordChangeController> {
  private final Provider<PasswordChangeViewModel> viewModelProvider;

  // This ChangeToken provider supplies the controller field named logout.
  private final Provider<ChangeToken> logoutProvider;

  public PasswordChangeController_MembersInjector(
      Provider<PasswordChangeViewModel> viewModelProvider, Provider<ChangeToken> logoutProvider) {
    this.viewModelProvider = viewModelProvider;
    this.logoutProvider = logoutProvider;
  }

  public static MembersInjector<PasswordChangeController> create(
      Provider<PasswordChangeViewModel> viewModelProvider, Provider<ChangeToken> logoutProvider) {
    return new PasswordChangeController_MembersInjector(viewModelProvider, logoutProvider);
  }

  @Override
  public void injectMembers(PasswordChangeController instance) {
    injectViewModel(instance, viewModelProvider.get());
    injectLogout(instance, logoutProvider.get());
  }

  public static void injectViewModel(PasswordChangeController instance,
      PasswordChangeViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectLogout(PasswordChangeController instance, ChangeToken logout) {
    instance.logout = logout;
  }
}
