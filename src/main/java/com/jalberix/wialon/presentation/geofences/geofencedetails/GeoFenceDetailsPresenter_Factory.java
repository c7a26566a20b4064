/*
 * Produces GeoFenceDetailsPresenter instances from thirteen dependencies. These cover navigation,
 * loading, creating, updating, copying and showing or hiding a geo fence, geo-fence groups for a
 * resource, address resolution, two resource-measure interactors, analytics event posting and
 * screen tracking, and an event subscriber. The factory stores one Provider per dependency and
 * resolves all of them on each get(). It then forwards the resolved objects to newInstance, which
 * calls the presenter constructor. create and newInstance are static entry points for code that
 * holds providers or already-resolved objects respectively.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.AnalyticsTrackScreen;
import com.jalberix.wialon.domain.interactor.GetCurrentResourceMeasure;
import com.jalberix.wialon.domain.interactor.GetResourceMeasure;
import com.jalberix.wialon.domain.interactor.ResolveAddress;
import com.jalberix.wialon.domain.interactor.geofence.ChangeGeoFenceVisibility;
import com.jalberix.wialon.domain.interactor.geofence.CopyGeoFence;
import com.jalberix.wialon.domain.interactor.geofence.CreateGeoFence;
import com.jalberix.wialon.domain.interactor.geofence.GetGeoFencesGroupsForResource;
import com.jalberix.wialon.domain.interactor.geofence.LoadGeoFenceDetails;
import com.jalberix.wialon.domain.interactor.geofence.UpdateGeoFence;
import com.jalberix.wialon.presentation.AppNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeoFenceDetailsPresenter_Factory implements Factory<GeoFenceDetailsPresenter> {
  /**
   * All thirteen fields are final providers set once in the constructor; none is resolved until
   * get() runs.
   */
  private final Provider<AppNavigator> navigatorProvider;

  private final Provider<LoadGeoFenceDetails> loadGeoFenceDetailsProvider;

  private final Provider<GetGeoFencesGroupsForResource> getGeofenceGroupsForResourceProvider;

  private final Provider<UpdateGeoFence> updateGeoFenceProvider;

  private final Provider<CreateGeoFence> createGeoFenceProvider;

  private final Provider<ResolveAddress> resolveAddressProvider;

  /**
   * GetResourceMeasure and GetCurrentResourceMeasure are separate types with separate providers,
   * so each is resolved independently and may be bound differently.
   */
  private final Provider<GetResourceMeasure> getResourceMeasureProvider;

  private final Provider<GetCurrentResourceMeasure> getCurrentResourceMeasureProvider;

  private final Provider<ChangeGeoFenceVisibility> changeGeoFenceVisibilityProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  private final Provider<AnalyticsTrackScreen> analyticsTrackScreenProvider;

  private final Provider<EventSubscriber> subscriberProvider;

  private final Provider<CopyGeoFence> copyGeoFenceProvider;

  /**
   * The constructor stores each provider as given, without null checks, so a missing binding
   * surfaces only as a NullPointerException inside get().
   */
  public GeoFenceDetailsPresenter_Factory(
      Provider<AppNavigator> navigatorProvider,
      Provider<LoadGeoFenceDetails> loadGeoFenceDetailsProvider,
      Provider<GetGeoFencesGroupsForResource> getGeofenceGroupsForResourceProvider,
      Provider<UpdateGeoFence> updateGeoFenceProvider,
      Provider<CreateGeoFence> createGeoFenceProvider,
      Provider<ResolveAddress> resolveAddressProvider,
      Provider<GetResourceMeasure> getResourceMeasureProvider,
      Provider<GetCurrentResourceMeasure> getCurrentResourceMeasureProvider,
      Provider<ChangeGeoFenceVisibility> changeGeoFenceVisibilityProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<AnalyticsTrackScreen> analyticsTrackScreenProvider,
      Provider<EventSubscriber> subscriberProvider,
      Provider<CopyGeoFence> copyGeoFenceProvider) {
    this.navigatorProvider = navigatorProvider;
    this.loadGeoFenceDetailsProvider = loadGeoFenceDetailsProvider;
    this.getGeofenceGroupsForResourceProvider = getGeofenceGroupsForResourceProvider;
    this.updateGeoFenceProvider = updateGeoFenceProvider;
    this.createGeoFenceProvider = createGeoFenceProvider;
    this.resolveAddressProvider = resolveAddressProvider;
    this.getResourceMeasureProvider = getResourceMeasureProvider;
    this.getCurrentResourceMeasureProvider = getCurrentResourceMeasureProvider;
    this.changeGeoFenceVisibilityProvider = changeGeoFenceVisibilityProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
    this.analyticsTrackScreenProvider = analyticsTrackScreenProvider;
    this.subscriberProvider = subscriberProvider;
    this.copyGeoFenceProvider = copyGeoFenceProvider;
  }

  @Override
  public GeoFenceDetailsPresenter get() {
    // Arguments are evaluated left to right, so the providers are asked in this exact order. For
    // example, if resolveAddressProvider throws, the seven providers after it, from
    // getResourceMeasureProvider to copyGeoFenceProvider, are never called and no presenter is
    // created. Each successful call runs all thirteen lookups and builds a new presenter.
    return newInstance(
        navigatorProvider.get(),
        loadGeoFenceDetailsProvider.get(),
        getGeofenceGroupsForResourceProvider.get(),
        updateGeoFenceProvider.get(),
        createGeoFenceProvider.get(),
        resolveAddressProvider.get(),
        getResourceMeasureProvider.get(),
        getCurrentResourceMeasureProvider.get(),
        changeGeoFenceVisibilityProvider.get(),
        analyticsPostEventProvider.get(),
        analyticsTrackScreenProvider.get(),
        subscriberProvider.get(),
        copyGeoFenceProvider.get());
  }

  /**
   * Static counterpart of the constructor; the thirteen providers must be given in the same order
   * as the constructor's parameters.
   */
  public static GeoFenceDetailsPresenter_Factory create(
      Provider<AppNavigator> navigatorProvider,
      Provider<LoadGeoFenceDetails> loadGeoFenceDetailsProvider,
      Provider<GetGeoFencesGroupsForResource> getGeofenceGroupsForResourceProvider,
      Provider<UpdateGeoFence> updateGeoFenceProvider,
      Provider<CreateGeoFence> createGeoFenceProvider,
      Provider<ResolveAddress> resolveAddressProvider,
      Provider<GetResourceMeasure> getResourceMeasureProvider,
      Provider<GetCurrentResourceMeasure> getCurrentResourceMeasureProvider,
      Provider<ChangeGeoFenceVisibility> changeGeoFenceVisibilityProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<AnalyticsTrackScreen> analyticsTrackScreenProvider,
      Provider<EventSubscriber> subscriberProvider,
      Provider<CopyGeoFence> copyGeoFenceProvider) {
    return new GeoFenceDetailsPresenter_Factory(navigatorProvider, loadGeoFenceDetailsProvider, getGeofenceGroupsForResourceProvider, updateGeoFenceProvider, createGeoFenceProvider, resolveAddressProvider, getResourceMeasureProvider, getCurrentResourceMeasureProvider, changeGeoFenceVisibilityProvider, analyticsPostEventProvider, analyticsTrackScreenProvider, subscriberProvider, copyGeoFenceProvider);
  }

  /**
   * Here analyticsTrackScreen comes before subscriber, the reverse of the dashboard factory. Code
   * moved between the two must be reordered, though the distinct parameter types make the compiler
   * reject a mismatch.
   */
  public static GeoFenceDetailsPresenter newInstance(AppNavigator navigator,
      LoadGeoFenceDetails loadGeoFenceDetails, GetGeoFencesGroupsForResource getGeofenceGroupsForResource,
      UpdateGeoFence updateGeoFence, CreateGeoFence createGeoFence,
      ResolveAddress resolveAddress, GetResourceMeasure getResourceMeasure,
      GetCurrentResourceMeasure getCurrentResourceMeasure,
      ChangeGeoFenceVisibility changeGeoFenceVisibility, AnalyticsPostEvent analyticsPostEvent,
      AnalyticsTrackScreen analyticsTrackScreen, EventSubscriber subscriber,
      CopyGeoFence copyGeoFence) {
    return new GeoFenceDetailsPresenter(navigator, loadGeoFenceDetails, getGeofenceGroupsForResource, updateGeoFence, createGeoFence, resolveAddress, getResourceMeasure, getCurrentResourceMeasure, changeGeoFenceVisibility, analyticsPostEvent, analyticsTrackScreen, subscriber, copyGeoFence);
  }
}
