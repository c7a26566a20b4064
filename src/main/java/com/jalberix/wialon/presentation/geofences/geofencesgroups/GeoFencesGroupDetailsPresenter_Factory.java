/*
 * Builds GeoFencesGroupDetailsPresenter objects for Dagger from eight providers: navigation,
 * loading geofences per resource, updating and creating a group, two measure look-ups, analytics
 * and event subscription. The providers are stored once. Each get() resolves them all and passes
 * the results through newInstance to the presenter constructor, in that constructor's parameter
 * order. Unlike the list presenters' factories, this one supplies no screen tracking, session
 * repository or permission checks.
 */
package com.jalberix.wialon.presentation.geofences.geofencesgroups;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.GetCurrentResourceMeasure;
import com.jalberix.wialon.domain.interactor.GetResourceMeasure;
import com.jalberix.wialon.domain.interactor.geofence.CreateGeoFencesGroup;
import com.jalberix.wialon.domain.interactor.geofence.GetGeoFencesForResource;
import com.jalberix.wialon.domain.interactor.geofence.UpdateGeoFencesGroup;
import com.jalberix.wialon.presentation.AppNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeoFencesGroupDetailsPresenter_Factory
    implements Factory<GeoFencesGroupDetailsPresenter> {
  /**
   * Each field keeps a provider rather than a value, so dependencies are created or fetched only
   * when get() runs.
   */
  private final Provider<AppNavigator> navigatorProvider;

  private final Provider<GetGeoFencesForResource> getGeoFencesForResourceProvider;

  private final Provider<UpdateGeoFencesGroup> updateGeoFencesGroupProvider;

  private final Provider<CreateGeoFencesGroup> createGeoFencesGroupProvider;

  /**
   * Two measure dependencies are kept side by side. One is typed GetResourceMeasure and the other
   * GetCurrentResourceMeasure, and each goes to its own constructor parameter.
   */
  private final Provider<GetResourceMeasure> getResourceMeasureProvider;

  private final Provider<GetCurrentResourceMeasure> getCurrentResourceMeasureProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  private final Provider<EventSubscriber> subscriberProvider;

  /**
   * Only assigns the eight providers. A null one is not caught here and surfaces as a
   * NullPointerException on the first get().
   */
  public GeoFencesGroupDetailsPresenter_Factory(
      Provider<AppNavigator> navigatorProvider,
      Provider<GetGeoFencesForResource> getGeoFencesForResourceProvider,
      Provider<UpdateGeoFencesGroup> updateGeoFencesGroupProvider,
      Provider<CreateGeoFencesGroup> createGeoFencesGroupProvider,
      Provider<GetResourceMeasure> getResourceMeasureProvider,
      Provider<GetCurrentResourceMeasure> getCurrentResourceMeasureProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<EventSubscriber> subscriberProvider) {
    this.navigatorProvider = navigatorProvider;
    this.getGeoFencesForResourceProvider = getGeoFencesForResourceProvider;
    this.updateGeoFencesGroupProvider = updateGeoFencesGroupProvider;
    this.createGeoFencesGroupProvider = createGeoFencesGroupProvider;
    this.getResourceMeasureProvider = getResourceMeasureProvider;
    this.getCurrentResourceMeasureProvider = getCurrentResourceMeasureProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
    this.subscriberProvider = subscriberProvider;
  }

  /**
   * Each call resolves all eight providers and returns a new presenter. The presenter receives
   * both the update and the create group use case regardless of which one a given screen uses.
   * Sharing of dependency instances between presenters follows the scoping of each binding, not
   * this factory.
   */
  @Override
  public GeoFencesGroupDetailsPresenter get() {
    return newInstance(
        navigatorProvider.get(),
        getGeoFencesForResourceProvider.get(),
        updateGeoFencesGroupProvider.get(),
        createGeoFencesGroupProvider.get(),
        getResourceMeasureProvider.get(),
        getCurrentResourceMeasureProvider.get(),
        analyticsPostEventProvider.get(),
        subscriberProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor. Keep its parameters in step with the
   * constructor's when the presenter's dependencies change.
   */
  public static GeoFencesGroupDetailsPresenter_Factory create(
      Provider<AppNavigator> navigatorProvider,
      Provider<GetGeoFencesForResource> getGeoFencesForResourceProvider,
      Provider<UpdateGeoFencesGroup> updateGeoFencesGroupProvider,
      Provider<CreateGeoFencesGroup> createGeoFencesGroupProvider,
      Provider<GetResourceMeasure> getResourceMeasureProvider,
      Provider<GetCurrentResourceMeasure> getCurrentResourceMeasureProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<EventSubscriber> subscriberProvider) {
    return new GeoFencesGroupDetailsPresenter_Factory(
        navigatorProvider,
        getGeoFencesForResourceProvider,
        updateGeoFencesGroupProvider,
        createGeoFencesGroupProvider,
        getResourceMeasureProvider,
        getCurrentResourceMeasureProvider,
        analyticsPostEventProvider,
        subscriberProvider);
  }

  /** Proxies {@link GeoFencesGroupDetailsPresenter#GeoFencesGroupDetailsPresenter} */
  public static GeoFencesGroupDetailsPresenter newInstance(
      AppNavigator navigator,
      GetGeoFencesForResource getGeoFencesForResource,
      UpdateGeoFencesGroup updateGeoFencesGroup,
      CreateGeoFencesGroup createGeoFencesGroup,
      GetResourceMeasure getResourceMeasure,
      GetCurrentResourceMeasure getCurrentResourceMeasure,
      AnalyticsPostEvent analyticsPostEvent,
      EventSubscriber subscriber) {
    // Arguments go through in the order of the presenter constructor, with analyticsPostEvent
    // followed by subscriber as the last two.
    return new GeoFencesGroupDetailsPresenter(
        navigator,
        getGeoFencesForResource,
        updateGeoFencesGroup,
        createGeoFencesGroup,
        getResourceMeasure,
        getCurrentResourceMeasure,
        analyticsPostEvent,
        subscriber);
  }
}
