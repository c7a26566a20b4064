/*
 * Builds CommonLoginPresenter instances from three javax.inject.Provider handles for a Dagger
 * graph. The constructor or create only stores the handles and resolves nothing. Each get() asks
 * every handle for a value and passes the results to newInstance, which calls the presenter
 * constructor.
 */
package com.jalberix.wialon.presentation.login;

import com.jalberix.wialon.domain.interactor.PostInitialization;
import com.jalberix.wialon.domain.interactor.auth.LoginWithAuthHash;
import com.jalberix.wialon.presentation.AppNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonLoginPresenter_Factory implements Factory<CommonLoginPresenter> {
  /**
   * Providers are kept rather than resolved values, so each get() queries them again; whether that
   * yields shared or new objects is up to each provider.
   */
  private final Provider<LoginWithAuthHash> loginWithAuthHashProvider;

  private final Provider<PostInitialization> postInitializationProvider;

  private final Provider<AppNavigator> navigatorProvider;

  public CommonLoginPresenter_Factory(
      Provider<LoginWithAuthHash> loginWithAuthHashProvider,
      Provider<PostInitialization> postInitializationProvider,
      Provider<AppNavigator> navigatorProvider) {
    this.loginWithAuthHashProvider = loginWithAuthHashProvider;
    this.postInitializationProvider = postInitializationProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public CommonLoginPresenter get() {
    // Java evaluates arguments left to right, so the providers are queried in this order. Two
    // get() calls build two separate presenters and query each provider twice.
    return newInstance(
        loginWithAuthHashProvider.get(), postInitializationProvider.get(), navigatorProvider.get());
  }

  public static CommonLoginPresenter_Factory create(
      Provider<LoginWithAuthHash> loginWithAuthHashProvider,
      Provider<PostInitialization> postInitializationProvider,
      Provider<AppNavigator> navigatorProvider) {
    return new CommonLoginPresenter_Factory(
        loginWithAuthHashProvider, postInitializationProvider, navigatorProvider);
  }

  /**
   * Can be called without providers by passing concrete instances. The argument order must match
   * the CommonLoginPresenter constructor.
   */
  public static CommonLoginPresenter newInstance(
      LoginWithAuthHash loginWithAuthHash,
      PostInitialization postInitialization,
      AppNavigator navigator) {
    return new CommonLoginPresenter(loginWithAuthHash, postInitialization, navigator);
  }
}
