/*
 * Supplies SingleLoginPresenter objects to a Dagger graph from four javax.inject.Provider handles
 * captured by the constructor or create. Nothing is resolved until get(), which resolves each
 * handle once per call and forwards the values to newInstance. Because newInstance invokes the
 * presenter constructor with new, every get() yields a distinct presenter.
 */
package com.jalberix.wialon.presentation.login;

import com.jalberix.wialon.domain.interactor.PostInitialization;
import com.jalberix.wialon.domain.interactor.auth.AddAccount;
import com.jalberix.wialon.domain.interactor.auth.LoginWithAuthHash;
import com.jalberix.wialon.presentation.AppNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SingleLoginPresenter_Factory implements Factory<SingleLoginPresenter> {
  /**
   * Holds the AddAccount dependency despite its Ui suffix. It is the first constructor argument,
   * ahead of the navigator, which differs from the order in the common login factory.
   */
  private final Provider<AddAccount> addAccountUiProvider;

  private final Provider<AppNavigator> navigatorProvider;

  private final Provider<LoginWithAuthHash> loginWithAuthHashProvider;

  private final Provider<PostInitialization> postInitializationProvider;

  public SingleLoginPresenter_Factory(
      Provider<AddAccount> addAccountUiProvider,
      Provider<AppNavigator> navigatorProvider,
      Provider<LoginWithAuthHash> loginWithAuthHashProvider,
      Provider<PostInitialization> postInitializationProvider) {
    this.addAccountUiProvider = addAccountUiProvider;
    this.navigatorProvider = navigatorProvider;
    this.loginWithAuthHashProvider = loginWithAuthHashProvider;
    this.postInitializationProvider = postInitializationProvider;
  }

  @Override
  public SingleLoginPresenter get() {
    // Resolution follows argument order: AddAccount, AppNavigator, LoginWithAuthHash,
    // PostInitialization. A single get() therefore makes four provider calls.
    return newInstance(
        addAccountUiProvider.get(),
        navigatorProvider.get(),
        loginWithAuthHashProvider.get(),
        postInitializationProvider.get());
  }

  public static SingleLoginPresenter_Factory create(
      Provider<AddAccount> addAccountUiProvider,
      Provider<AppNavigator> navigatorProvider,
      Provider<LoginWithAuthHash> loginWithAuthHashProvider,
      Provider<PostInitialization> postInitializationProvider) {
    return new SingleLoginPresenter_Factory(
        addAccountUiProvider,
        navigatorProvider,
        loginWithAuthHashProvider,
        postInitializationProvider);
  }

  /**
   * All four parameter types are distinct. If the SingleLoginPresenter constructor's order
   * changes, a mismatch here fails to compile instead of silently swapping values.
   */
  public static SingleLoginPresenter newInstance(
      AddAccount addAccountUi,
      AppNavigator navigator,
      LoginWithAuthHash loginWithAuthHash,
      PostInitialization postInitialization) {
    return new SingleLoginPresenter(
        addAccountUi, navigator, loginWithAuthHash, postInitialization);
  }
}
