/*
 * Supplies GeoFencesContentPresenter instances from five dependencies: CanCrudGeoFences,
 * GetGeoFencesTab and SetGeoFencesTab for the geo-fence tab, AnalyticsPostEvent and an
 * EventSubscriber. get() resolves each stored Provider and passes the results to newInstance,
 * which calls the presenter constructor. create is a static route to the same constructor for code
 * that wires factories together.
 */
package com.jalberix.wialon.presentation.geofences;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.geofence.CanCrudGeoFences;
import com.jalberix.wialon.domain.interactor.geofence.GetGeoFencesTab;
import com.jalberix.wialon.domain.interactor.geofence.SetGeoFencesTab;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeoFencesContentPresenter_Factory implements Factory<GeoFencesContentPresenter> {
  /**
   * Only providers are kept; the tab getter and setter are distinct types, each resolved on its
   * own provider on every get().
   */
  private final Provider<CanCrudGeoFences> canCrudGeoFencesProvider;

  private final Provider<GetGeoFencesTab> getGeoFencesTabProvider;

  private final Provider<SetGeoFencesTab> setGeoFencesTabProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  private final Provider<EventSubscriber> subscriberProvider;

  /**
   * Providers are stored as given with no null check, so a null one fails only when get() reaches
   * it.
   */
  public GeoFencesContentPresenter_Factory(
      Provider<CanCrudGeoFences> canCrudGeoFencesProvider,
      Provider<GetGeoFencesTab> getGeoFencesTabProvider,
      Provider<SetGeoFencesTab> setGeoFencesTabProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<EventSubscriber> subscriberProvider) {
    this.canCrudGeoFencesProvider = canCrudGeoFencesProvider;
    this.getGeoFencesTabProvider = getGeoFencesTabProvider;
    this.setGeoFencesTabProvider = setGeoFencesTabProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
    this.subscriberProvider = subscriberProvider;
  }

  @Override
  public GeoFencesContentPresenter get() {
    // The five lookups run left to right on each call, so each get() builds a new presenter around
    // whatever instances the providers yield at that moment; a throwing provider stops the later
    // ones from being asked.
    return newInstance(
        canCrudGeoFencesProvider.get(),
        getGeoFencesTabProvider.get(),
        setGeoFencesTabProvider.get(),
        analyticsPostEventProvider.get(),
        subscriberProvider.get());
  }

  public static GeoFencesContentPresenter_Factory create(
      Provider<CanCrudGeoFences> canCrudGeoFencesProvider,
      Provider<GetGeoFencesTab> getGeoFencesTabProvider,
      Provider<SetGeoFencesTab> setGeoFencesTabProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<EventSubscriber> subscriberProvider) {
    return new GeoFencesContentPresenter_Factory(canCrudGeoFencesProvider, getGeoFencesTabProvider, setGeoFencesTabProvider, analyticsPostEventProvider, subscriberProvider);
  }

  /**
   * Lets callers that already hold all five dependencies build a presenter without going through
   * any provider; the argument order must match the constructor.
   */
  public static GeoFencesContentPresenter newInstance(
      CanCrudGeoFences canCrudGeoFences,
      GetGeoFencesTab getGeoFencesTab,
      SetGeoFencesTab setGeoFencesTab,
      AnalyticsPostEvent analyticsPostEvent,
      EventSubscriber subscriber) {
    return new GeoFencesContentPresenter(canCrudGeoFences, getGeoFencesTab, setGeoFencesTab, analyticsPostEvent, subscriber);
  }
}
