/*
 * Creates MainContentPresenter instances from five javax.inject.Provider handles: a monitoring-tab
 * getter and setter, the app navigator and two analytics interactors. The constructor or create
 * only stores the handles. get() resolves each once and passes the results to newInstance, which
 * calls the presenter constructor. Because that call uses new, every get() returns a separate
 * presenter.
 */
package com.jalberix.wialon.presentation.main;

import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.AnalyticsTrackScreen;
import com.jalberix.wialon.domain.interactor.monitoring.GetMonitoringTab;
import com.jalberix.wialon.domain.interactor.monitoring.SetMonitoringTab;
import com.jalberix.wialon.presentation.AppNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainContentPresenter_Factory implements Factory<MainContentPresenter> {
  /**
   * GetMonitoringTab and SetMonitoringTab are kept as separate providers, and each is resolved on
   * its own in every get().
   */
  private final Provider<GetMonitoringTab> getMonitoringTabProvider;

  private final Provider<SetMonitoringTab> setMonitoringTabProvider;

  /**
   * Named appNavigatorProvider here, unlike navigatorProvider in the login factories. Only the
   * AppNavigator type matters for wiring.
   */
  private final Provider<AppNavigator> appNavigatorProvider;

  private final Provider<AnalyticsTrackScreen> analyticsTrackScreenProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  public MainContentPresenter_Factory(
      Provider<GetMonitoringTab> getMonitoringTabProvider,
      Provider<SetMonitoringTab> setMonitoringTabProvider,
      Provider<AppNavigator> appNavigatorProvider,
      Provider<AnalyticsTrackScreen> analyticsTrackScreenProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider) {
    this.getMonitoringTabProvider = getMonitoringTabProvider;
    this.setMonitoringTabProvider = setMonitoringTabProvider;
    this.appNavigatorProvider = appNavigatorProvider;
    this.analyticsTrackScreenProvider = analyticsTrackScreenProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
  }

  @Override
  public MainContentPresenter get() {
    // Makes five provider calls per get(), in argument order. Two get() calls give two presenters
    // and ten provider calls.
    return newInstance(
        getMonitoringTabProvider.get(),
        setMonitoringTabProvider.get(),
        appNavigatorProvider.get(),
        analyticsTrackScreenProvider.get(),
        analyticsPostEventProvider.get());
  }

  public static MainContentPresenter_Factory create(
      Provider<GetMonitoringTab> getMonitoringTabProvider,
      Provider<SetMonitoringTab> setMonitoringTabProvider,
      Provider<AppNavigator> appNavigatorProvider,
      Provider<AnalyticsTrackScreen> analyticsTrackScreenProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider) {
    // Stores the five handles in the same order as the constructor parameters, without querying
    // any of them.
    return new MainContentPresenter_Factory(
        getMonitoringTabProvider,
        setMonitoringTabProvider,
        appNavigatorProvider,
        analyticsTrackScreenProvider,
        analyticsPostEventProvider);
  }

  /**
   * The parameter types are all distinct, so an order mismatch with the MainContentPresenter
   * constructor is a compile error rather than a silent swap. Callers may pass hand-built
   * instances instead of going through providers.
   */
  public static MainContentPresenter newInstance(
      GetMonitoringTab getMonitoringTab,
      SetMonitoringTab setMonitoringTab,
      AppNavigator appNavigator,
      AnalyticsTrackScreen analyticsTrackScreen,
      AnalyticsPostEvent analyticsPostEvent) {
    return new MainContentPresenter(
        getMonitoringTab,
        setMonitoringTab,
        appNavigator,
        analyticsTrackScreen,
        analyticsPostEvent);
  }
}
