/*
 * Assembles a SplashPresenter from fourteen dependencies, each held as a javax.inject.Provider:
 * thirteen interactors plus the AppNavigator. The constructor or static create only stores the
 * handles, so building the factory creates no dependencies. get() resolves all fourteen in a fixed
 * sequence and hands them to newInstance, which calls the presenter constructor positionally. The
 * constructor, create, get and newInstance all list the same fourteen items in the same order, so
 * adding or removing a dependency means editing all four together and keeping that order aligned
 * with SplashPresenter's constructor.
 */
package com.jalberix.wialon.presentation.login;

import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.IsFirstStart;
import com.jalberix.wialon.domain.interactor.IsFontScaleEventSent;
import com.jalberix.wialon.domain.interactor.PostInitialization;
import com.jalberix.wialon.domain.interactor.SetIsScaleFActorEventSent;
import com.jalberix.wialon.domain.interactor.auth.CheckSession;
import com.jalberix.wialon.domain.interactor.auth.GetAccountToken;
import com.jalberix.wialon.domain.interactor.auth.GetAccounts;
import com.jalberix.wialon.domain.interactor.auth.GetActiveAccount;
import com.jalberix.wialon.domain.interactor.auth.Login;
import com.jalberix.wialon.domain.interactor.auth.LoginWithAuthHash;
import com.jalberix.wialon.domain.interactor.auth.Logout;
import com.jalberix.wialon.domain.interactor.migration.IsMigrationNeeded;
import com.jalberix.wialon.presentation.AppNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashPresenter_Factory implements Factory<SplashPresenter> {
  private final Provider<GetAccounts> getAccountsProvider;

  private final Provider<GetActiveAccount> getActiveAccountProvider;

  private final Provider<GetAccountToken> getAccountTokenProvider;

  private final Provider<CheckSession> checkSessionProvider;

  private final Provider<PostInitialization> postInitializationProvider;

  private final Provider<IsFirstStart> isFirstStartProvider;

  /**
   * Login and LoginWithAuthHash, the latter stored last, are separate types with their own
   * providers. Each is resolved independently on every get().
   */
  private final Provider<Login> loginProvider;

  private final Provider<Logout> logoutProvider;

  private final Provider<IsMigrationNeeded> isMigrationNeededProvider;

  private final Provider<AppNavigator> navigatorProvider;

  private final Provider<IsFontScaleEventSent> isFontScaleEventSentProvider;

  /**
   * The field name spells the type differently from SetIsScaleFActorEventSent. The declared type
   * parameter, not the field name, decides which value reaches the presenter.
   */
  private final Provider<SetIsScaleFActorEventSent> setScaleFactorEventSentProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  private final Provider<LoginWithAuthHash> loginWithAuthHashProvider;

  /**
   * Only assigns the fourteen final fields and calls no provider. The SetIsScaleFActorEventSent
   * provider arrives as the twelfth argument, between IsFontScaleEventSent and AnalyticsPostEvent.
   */
  public SplashPresenter_Factory(
      Provider<GetAccounts> getAccountsProvider,
      Provider<GetActiveAccount> getActiveAccountProvider,
      Provider<GetAccountToken> getAccountTokenProvider,
      Provider<CheckSession> checkSessionProvider,
      Provider<PostInitialization> postInitializationProvider,
      Provider<IsFirstStart> isFirstStartProvider,
      Provider<Login> loginProvider,
      Provider<Logout> logoutProvider,
      Provider<IsMigrationNeeded> isMigrationNeededProvider,
      Provider<AppNavigator> navigatorProvider,
      Provider<IsFontScaleEventSent> isFontScaleEventSentProvider,
      Provider<SetIsScaleFActorEventSent> setScaleFactorEventSentProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<LoginWithAuthHash> loginWithAuthHashProvider) {
    this.getAccountsProvider = getAccountsProvider;
    this.getActiveAccountProvider = getActiveAccountProvider;
    this.getAccountTokenProvider = getAccountTokenProvider;
    this.checkSessionProvider = checkSessionProvider;
    this.postInitializationProvider = postInitializationProvider;
    this.isFirstStartProvider = isFirstStartProvider;
    this.loginProvider = loginProvider;
    this.logoutProvider = logoutProvider;
    this.isMigrationNeededProvider = isMigrationNeededProvider;
    this.navigatorProvider = navigatorProvider;
    this.isFontScaleEventSentProvider = isFontScaleEventSentProvider;
    this.setScaleFactorEventSentProvider = setScaleFactorEventSentProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
    this.loginWithAuthHashProvider = loginWithAuthHashProvider;
  }

  @Override
  public SplashPresenter get() {
    // Each provider is called exactly once per get(), left to right from GetAccounts to
    // LoginWithAuthHash. For example, three get() calls give three presenters and forty-two
    // provider calls in total.
    return newInstance(
        getAccountsProvider.get(),
        getActiveAccountProvider.get(),
        getAccountTokenProvider.get(),
        checkSessionProvider.get(),
        postInitializationProvider.get(),
        isFirstStartProvider.get(),
        loginProvider.get(),
        logoutProvider.get(),
        isMigrationNeededProvider.get(),
        navigatorProvider.get(),
        isFontScaleEventSentProvider.get(),
        setScaleFactorEventSentProvider.get(),
        analyticsPostEventProvider.get(),
        loginWithAuthHashProvider.get());
  }

  /**
   * Static alternative to the public constructor with the same fourteen-argument order. Like the
   * constructor, it resolves nothing.
   */
  public static SplashPresenter_Factory create(
      Provider<GetAccounts> getAccountsProvider,
      Provider<GetActiveAccount> getActiveAccountProvider,
      Provider<GetAccountToken> getAccountTokenProvider,
      Provider<CheckSession> checkSessionProvider,
      Provider<PostInitialization> postInitializationProvider,
      Provider<IsFirstStart> isFirstStartProvider,
      Provider<Login> loginProvider,
      Provider<Logout> logoutProvider,
      Provider<IsMigrationNeeded> isMigrationNeededProvider,
      Provider<AppNavigator> navigatorProvider,
      Provider<IsFontScaleEventSent> isFontScaleEventSentProvider,
      Provider<SetIsScaleFActorEventSent> setScaleFactorEventSentProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<LoginWithAuthHash> loginWithAuthHashProvider) {
    return new SplashPresenter_Factory(
        getAccountsProvider,
        getActiveAccountProvider,
        getAccountTokenProvider,
        checkSessionProvider,
        postInitializationProvider,
        isFirstStartProvider,
        loginProvider,
        logoutProvider,
        isMigrationNeededProvider,
        navigatorProvider,
        isFontScaleEventSentProvider,
        setScaleFactorEventSentProvider,
        analyticsPostEventProvider,
        loginWithAuthHashProvider);
  }

  /**
   * Can be used without a graph by passing concrete instances. All fourteen parameter types
   * differ, so a reordering mismatch with the SplashPresenter constructor shows up as a compile
   * error rather than a wrong value.
   */
  public static SplashPresenter newInstance(
      GetAccounts getAccounts,
      GetActiveAccount getActiveAccount,
      GetAccountToken getAccountToken,
      CheckSession checkSession,
      PostInitialization postInitialization,
      IsFirstStart isFirstStart,
      Login login,
      Logout logout,
      IsMigrationNeeded isMigrationNeeded,
      AppNavigator navigator,
      IsFontScaleEventSent isFontScaleEventSent,
      SetIsScaleFActorEventSent setScaleFactorEventSent,
      AnalyticsPostEvent analyticsPostEvent,
      LoginWithAuthHash loginWithAuthHash) {
    // Arguments pass straight through in parameter order. AppNavigator sits tenth, between
    // IsMigrationNeeded and IsFontScaleEventSent, and the presenter constructor must accept
    // exactly this sequence.
    return new SplashPresenter(
        getAccounts,
        getActiveAccount,
        getAccountToken,
        checkSession,
        postInitialization,
        isFirstStart,
        login,
        logout,
        isMigrationNeeded,
        navigator,
        isFontScaleEventSent,
        setScaleFactorEventSent,
        analyticsPostEvent,
        loginWithAuthHash);
  }
}
