/*
 * Builds UnitPresenter objects for Dagger. The factory keeps one javax.inject Provider for each of
 * the presenter's ten dependencies. get resolves them all in a fixed order and passes them to
 * newInstance, which calls the presenter's constructor, so each get returns a new presenter.
 * create wraps the constructor, and newInstance lets callers that already hold the dependencies
 * build a presenter without any provider.
 */
package com.jalberix.wialon.presentation.main.units;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.AnalyticsTrackScreen;
import com.jalberix.wialon.domain.interactor.GetAllUnitsWithState;
import com.jalberix.wialon.domain.interactor.GetUnitInfoTab;
import com.jalberix.wialon.domain.interactor.GetUnitWithState;
import com.jalberix.wialon.domain.interactor.SetUnitInfoTab;
import com.jalberix.wialon.domain.interactor.reports.IsReportExecuting;
import com.jalberix.wialon.presentation.AppNavigator;
import com.jalberix.wialon.presentation.IntentNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * As a Factory it can stand wherever a Provider of UnitPresenter is expected. Its only state is
 * the ten final provider fields, set once by the constructor.
 */
public final class UnitPresenter_Factory implements Factory<UnitPresenter> {
  private final Provider<GetAllUnitsWithState> getAllUnitsProvider;

  private final Provider<EventSubscriber> subscriberProvider;

  private final Provider<GetUnitWithState> getUnitProvider;

  private final Provider<IntentNavigator> intentNavigatorProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  private final Provider<GetUnitInfoTab> getUnitInfoTabProvider;

  private final Provider<SetUnitInfoTab> setUnitInfoTabProvider;

  private final Provider<AppNavigator> appNavigatorProvider;

  private final Provider<IsReportExecuting> isReportExecutingProvider;

  private final Provider<AnalyticsTrackScreen> analyticsTrackScreenProvider;

  /**
   * Stores the providers without calling any, so no dependency is built until get. A null provider
   * is not checked here and would only fail, with a NullPointerException, when get runs.
   */
  public UnitPresenter_Factory(
      Provider<GetAllUnitsWithState> getAllUnitsProvider,
      Provider<EventSubscriber> subscriberProvider,
      Provider<GetUnitWithState> getUnitProvider,
      Provider<IntentNavigator> intentNavigatorProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<GetUnitInfoTab> getUnitInfoTabProvider,
      Provider<SetUnitInfoTab> setUnitInfoTabProvider,
      Provider<AppNavigator> appNavigatorProvider,
      Provider<IsReportExecuting> isReportExecutingProvider,
      Provider<AnalyticsTrackScreen> analyticsTrackScreenProvider) {
    this.getAllUnitsProvider = getAllUnitsProvider;
    this.subscriberProvider = subscriberProvider;
    this.getUnitProvider = getUnitProvider;
    this.intentNavigatorProvider = intentNavigatorProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
    this.getUnitInfoTabProvider = getUnitInfoTabProvider;
    this.setUnitInfoTabProvider = setUnitInfoTabProvider;
    this.appNavigatorProvider = appNavigatorProvider;
    this.isReportExecutingProvider = isReportExecutingProvider;
    this.analyticsTrackScreenProvider = analyticsTrackScreenProvider;
  }

  @Override
  public UnitPresenter get() {
    // Arguments are evaluated left to right, so the providers are queried in the listed order. If
    // one throws, those after it are not called and no presenter is made. All ten types differ, so
    // a value in the wrong slot would not compile.
    return newInstance(
        getAllUnitsProvider.get(),
        subscriberProvider.get(),
        getUnitProvider.get(),
        intentNavigatorProvider.get(),
        analyticsPostEventProvider.get(),
        getUnitInfoTabProvider.get(),
        setUnitInfoTabProvider.get(),
        appNavigatorProvider.get(),
        isReportExecutingProvider.get(),
        analyticsTrackScreenProvider.get());
  }

  /**
   * Same parameters and order as the constructor. Returns a fresh factory on each call, with no
   * caching.
   */
  public static UnitPresenter_Factory create(
      Provider<GetAllUnitsWithState> getAllUnitsProvider,
      Provider<EventSubscriber> subscriberProvider,
      Provider<GetUnitWithState> getUnitProvider,
      Provider<IntentNavigator> intentNavigatorProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<GetUnitInfoTab> getUnitInfoTabProvider,
      Provider<SetUnitInfoTab> setUnitInfoTabProvider,
      Provider<AppNavigator> appNavigatorProvider,
      Provider<IsReportExecuting> isReportExecutingProvider,
      Provider<AnalyticsTrackScreen> analyticsTrackScreenProvider) {
    return new UnitPresenter_Factory(
        getAllUnitsProvider,
        subscriberProvider,
        getUnitProvider,
        intentNavigatorProvider,
        analyticsPostEventProvider,
        getUnitInfoTabProvider,
        setUnitInfoTabProvider,
        appNavigatorProvider,
        isReportExecutingProvider,
        analyticsTrackScreenProvider);
  }

  /**
   * Constructs the presenter from resolved dependencies without any providers. get funnels through
   * here, and each call yields a distinct UnitPresenter.
   */
  public static UnitPresenter newInstance(
      GetAllUnitsWithState getAllUnits,
      EventSubscriber subscriber,
      GetUnitWithState getUnit,
      IntentNavigator intentNavigator,
      AnalyticsPostEvent analyticsPostEvent,
      GetUnitInfoTab getUnitInfoTab,
      SetUnitInfoTab setUnitInfoTab,
      AppNavigator appNavigator,
      IsReportExecuting isReportExecuting,
      AnalyticsTrackScreen analyticsTrackScreen) {
    // Forwards every argument unchanged, in parameter order, which must match the UnitPresenter
    // constructor.
    return new UnitPresenter(
        getAllUnits,
        subscriber,
        getUnit,
        intentNavigator,
        analyticsPostEvent,
        getUnitInfoTab,
        setUnitInfoTab,
        appNavigator,
        isReportExecuting,
        analyticsTrackScreen);
  }
}
