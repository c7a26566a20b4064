/*
 * Builds a DashboardPresenter on demand from seven dependencies: GetDashboardGeoFences,
 * GetDashboardConnectionStates, GetDashboardMotionTypes, the AppNavigator, AnalyticsPostEvent, an
 * EventSubscriber and AnalyticsTrackScreen. The factory keeps a Provider for each dependency and
 * resolves them only when get() is called. It then hands the resolved objects to newInstance,
 * which runs the presenter constructor. Callers that already hold the resolved dependencies can
 * call newInstance directly and skip the providers altogether.
 */
package com.jalberix.wialon.presentation.dashboard;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.AnalyticsTrackScreen;
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardConnectionStates;
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardGeoFences;
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardMotionTypes;
import com.jalberix.wialon.presentation.AppNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardPresenter_Factory implements Factory<DashboardPresenter> {
  /**
   * Providers rather than resolved objects are stored, so no dependency is looked up while the
   * factory itself is built; all seven fields are final and set once by the constructor.
   */
  private final Provider<GetDashboardGeoFences> getDashboardGeoFencesProvider;

  private final Provider<GetDashboardConnectionStates> getDashboardConnectionStatesProvider;

  private final Provider<GetDashboardMotionTypes> getDashboardMotionTypesProvider;

  private final Provider<AppNavigator> appNavigatorProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  private final Provider<EventSubscriber> subscriberProvider;

  private final Provider<AnalyticsTrackScreen> analyticsTrackScreenProvider;

  /**
   * References are stored without a null check, so a null provider shows up only later, as a
   * NullPointerException when get() calls it.
   */
  public DashboardPresenter_Factory(
      Provider<GetDashboardGeoFences> getDashboardGeoFencesProvider,
      Provider<GetDashboardConnectionStates> getDashboardConnectionStatesProvider,
      Provider<GetDashboardMotionTypes> getDashboardMotionTypesProvider,
      Provider<AppNavigator> appNavigatorProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<EventSubscriber> subscriberProvider,
      Provider<AnalyticsTrackScreen> analyticsTrackScreenProvider) {
    this.getDashboardGeoFencesProvider = getDashboardGeoFencesProvider;
    this.getDashboardConnectionStatesProvider = getDashboardConnectionStatesProvider;
    this.getDashboardMotionTypesProvider = getDashboardMotionTypesProvider;
    this.appNavigatorProvider = appNavigatorProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
    this.subscriberProvider = subscriberProvider;
    this.analyticsTrackScreenProvider = analyticsTrackScreenProvider;
  }

  @Override
  public DashboardPresenter get() {
    // Java evaluates arguments left to right, so the providers are asked in exactly this order.
    // If, say, the motion-type provider throws, the four providers after it are never called and
    // no presenter is built. Every call repeats all seven lookups and runs the constructor again,
    // so nothing is cached in this class.
    return newInstance(
        getDashboardGeoFencesProvider.get(),
        getDashboardConnectionStatesProvider.get(),
        getDashboardMotionTypesProvider.get(),
        appNavigatorProvider.get(),
        analyticsPostEventProvider.get(),
        subscriberProvider.get(),
        analyticsTrackScreenProvider.get());
  }

  /**
   * Static counterpart of the constructor that takes the same seven providers in the same order.
   */
  public static DashboardPresenter_Factory create(
      Provider<GetDashboardGeoFences> getDashboardGeoFencesProvider,
      Provider<GetDashboardConnectionStates> getDashboardConnectionStatesProvider,
      Provider<GetDashboardMotionTypes> getDashboardMotionTypesProvider,
      Provider<AppNavigator> appNavigatorProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<EventSubscriber> subscriberProvider,
      Provider<AnalyticsTrackScreen> analyticsTrackScreenProvider) {
    return new DashboardPresenter_Factory(getDashboardGeoFencesProvider, getDashboardConnectionStatesProvider, getDashboardMotionTypesProvider, appNavigatorProvider, analyticsPostEventProvider, subscriberProvider, analyticsTrackScreenProvider);
  }

  /**
   * Arguments are passed positionally, so their order here must stay in step with both the
   * presenter constructor and the call in get().
   */
  public static DashboardPresenter newInstance(
      GetDashboardGeoFences getDashboardGeoFences,
      GetDashboardConnectionStates getDashboardConnectionStates,
      GetDashboardMotionTypes getDashboardMotionTypes,
      AppNavigator appNavigator,
      AnalyticsPostEvent analyticsPostEvent,
      EventSubscriber subscriber,
      AnalyticsTrackScreen analyticsTrackScreen) {
    return new DashboardPresenter(getDashboardGeoFences, getDashboardConnectionStates, getDashboardMotionTypes, appNavigator, analyticsPostEvent, subscriber, analyticsTrackScreen);
  }
}
