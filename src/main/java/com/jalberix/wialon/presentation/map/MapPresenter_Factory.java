/*
 * Builds MapPresenter instances for Dagger by keeping one javax.inject.Provider for each of the
 * presenter's ten constructor dependencies and resolving them only on demand. The constructor or
 * the static create method stores the providers, get resolves every provider and passes the
 * results to newInstance, and newInstance calls the MapPresenter constructor directly. The factory
 * caches nothing itself, so each get call yields a new presenter. Whether the dependencies inside
 * it are shared between presenters depends only on how each provider is scoped.
 */
package com.jalberix.wialon.presentation.map;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.AnalyticsTrackScreen;
import com.jalberix.wialon.domain.interactor.GetAllUnitsWithState;
import com.jalberix.wialon.domain.interactor.geofence.CanCrudGeoFences;
import com.jalberix.wialon.domain.interactor.location.GetLocation;
import com.jalberix.wialon.domain.interactor.location.ListenLocation;
import com.jalberix.wialon.domain.interactor.monitoring.GetMonitoringTab;
import com.jalberix.wialon.domain.interactor.monitoring.UpdateSessionItems;
import com.jalberix.wialon.presentation.AppNavigator;
import com.jalberix.wialon.presentation.IntentNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MapPresenter_Factory implements Factory<MapPresenter> {
  /**
   * All ten provider fields are final and assigned once in the constructor; they stay unresolved
   * so no dependency is built until get runs.
   */
  private final Provider<EventSubscriber> subscriberProvider;

  private final Provider<AppNavigator> navigatorProvider;

  private final Provider<GetAllUnitsWithState> getAllUnitsProvider;

  private final Provider<ListenLocation> listenLocationProvider;

  private final Provider<GetLocation> getLocationProvider;

  private final Provider<IntentNavigator> intentNavigatorProvider;

  private final Provider<UpdateSessionItems> updateMonitoringUnitsProvider;

  private final Provider<GetMonitoringTab> getMonitoringTabProvider;

  private final Provider<CanCrudGeoFences> canCrudGeoFencesProvider;

  private final Provider<AnalyticsTrackScreen> analyticsTrackScreenProvider;

  /**
   * Stores the providers without calling or null-checking them, so a null provider only fails,
   * with a NullPointerException, when get is first invoked.
   */
  public MapPresenter_Factory(Provider<EventSubscriber> subscriberProvider,
      Provider<AppNavigator> navigatorProvider,
      Provider<GetAllUnitsWithState> getAllUnitsProvider,
      Provider<ListenLocation> listenLocationProvider,
      Provider<GetLocation> getLocationProvider,
      Provider<IntentNavigator> intentNavigatorProvider,
      Provider<UpdateSessionItems> updateMonitoringUnitsProvider,
      Provider<GetMonitoringTab> getMonitoringTabProvider,
      Provider<CanCrudGeoFences> canCrudGeoFencesProvider,
      Provider<AnalyticsTrackScreen> analyticsTrackScreenProvider) {
    this.subscriberProvider = subscriberProvider;
    this.navigatorProvider = navigatorProvider;
    this.getAllUnitsProvider = getAllUnitsProvider;
    this.listenLocationProvider = listenLocationProvider;
    this.getLocationProvider = getLocationProvider;
    this.intentNavigatorProvider = intentNavigatorProvider;
    this.updateMonitoringUnitsProvider = updateMonitoringUnitsProvider;
    this.getMonitoringTabProvider = getMonitoringTabProvider;
    this.canCrudGeoFencesProvider = canCrudGeoFencesProvider;
    this.analyticsTrackScreenProvider = analyticsTrackScreenProvider;
  }

  /**
   * Calls each provider's get exactly once per invocation, left to right in constructor order, so
   * two presenters from this factory receive separate GetLocation objects under an unscoped
   * binding but the same one under a singleton binding.
   */
  @Override
  public MapPresenter get() {
    return newInstance(subscriberProvider.get(), navigatorProvider.get(), getAllUnitsProvider.get(), listenLocationProvider.get(), getLocationProvider.get(), intentNavigatorProvider.get(), updateMonitoringUnitsProvider.get(), getMonitoringTabProvider.get(), canCrudGeoFencesProvider.get(), analyticsTrackScreenProvider.get());
  }

  /**
   * Static counterpart of the constructor with an identical parameter order; it adds no caching or
   * validation.
   */
  public static MapPresenter_Factory create(Provider<EventSubscriber> subscriberProvider,
      Provider<AppNavigator> navigatorProvider,
      Provider<GetAllUnitsWithState> getAllUnitsProvider,
      Provider<ListenLocation> listenLocationProvider,
      Provider<GetLocation> getLocationProvider,
      Provider<IntentNavigator> intentNavigatorProvider,
      Provider<UpdateSessionItems> updateMonitoringUnitsProvider,
      Provider<GetMonitoringTab> getMonitoringTabProvider,
      Provider<CanCrudGeoFences> canCrudGeoFencesProvider,
      Provider<AnalyticsTrackScreen> analyticsTrackScreenProvider) {
    return new MapPresenter_Factory(subscriberProvider, navigatorProvider, getAllUnitsProvider, listenLocationProvider, getLocationProvider, intentNavigatorProvider, updateMonitoringUnitsProvider, getMonitoringTabProvider, canCrudGeoFencesProvider, analyticsTrackScreenProvider);
  }

  /**
   * Builds a presenter from already resolved instances and skips the providers entirely, which
   * suits callers that hold the objects, such as tests. Argument order must match the MapPresenter
   * constructor; because all ten parameter types differ, a swapped pair fails to compile instead
   * of wiring the wrong object.
   */
  public static MapPresenter newInstance(EventSubscriber subscriber, AppNavigator navigator,
      GetAllUnitsWithState getAllUnits, ListenLocation listenLocation, GetLocation getLocation,
      IntentNavigator intentNavigator, UpdateSessionItems updateMonitoringUnits,
      GetMonitoringTab getMonitoringTab, CanCrudGeoFences canCrudGeoFences,
      AnalyticsTrackScreen analyticsTrackScreen) {
    return new MapPresenter(subscriber, navigator, getAllUnits, listenLocation, getLocation, intentNavigator, updateMonitoringUnits, getMonitoringTab, canCrudGeoFences, analyticsTrackScreen);
  }
}
