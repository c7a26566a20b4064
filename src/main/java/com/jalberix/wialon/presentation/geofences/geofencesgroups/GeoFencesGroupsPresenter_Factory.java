/*
 * Builds GeoFencesGroupsPresenter objects for Dagger from twelve providers. These cover
 * navigation, loading groups with visibility, changing group visibility, deleting single geofences
 * and whole groups, permission checks, detail loading, analytics, event subscription and the
 * session repository. The constructor stores the providers. get() resolves every one and forwards
 * the values through newInstance to the presenter constructor. create offers the same construction
 * as a static call. newInstance accepts already-built values when providers are not wanted.
 * Parameter order everywhere mirrors the presenter constructor, which places subscriber before
 * sessionRepository.
 */
package com.jalberix.wialon.presentation.geofences.geofencesgroups;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.AnalyticsTrackScreen;
import com.jalberix.wialon.domain.interactor.CanCreateGeoFencesNotification;
import com.jalberix.wialon.domain.interactor.geofence.CanCrudGeoFences;
import com.jalberix.wialon.domain.interactor.geofence.ChangeGeoFencesGroupVisibility;
import com.jalberix.wialon.domain.interactor.geofence.DeleteGeoFence;
import com.jalberix.wialon.domain.interactor.geofence.DeleteGeoFencesGroup;
import com.jalberix.wialon.domain.interactor.geofence.GetGeoFencesGroupsWithVisibility;
import com.jalberix.wialon.domain.interactor.geofence.LoadGeoFenceDetails;
import com.jalberix.wialon.domain.repository.SessionRepository;
import com.jalberix.wialon.presentation.AppNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeoFencesGroupsPresenter_Factory implements Factory<GeoFencesGroupsPresenter> {
  /**
   * The providers stay unresolved until get(), so creating the factory has no side effects on the
   * dependencies it describes.
   */
  private final Provider<AppNavigator> navigatorProvider;

  private final Provider<GetGeoFencesGroupsWithVisibility> getGeoFencesGroupsProvider;

  private final Provider<ChangeGeoFencesGroupVisibility> changeGeoFencesGroupVisibilityProvider;

  /**
   * Two separate delete use cases are injected, one typed for a single geofence and one for a
   * group. Both reach the presenter, so it can offer either removal from the same screen.
   */
  private final Provider<DeleteGeoFence> deleteGeoFenceProvider;

  private final Provider<DeleteGeoFencesGroup> deleteGeoFencesGroupProvider;

  private final Provider<CanCrudGeoFences> canCrudGeoFencesProvider;

  private final Provider<CanCreateGeoFencesNotification> canCreateGeoFencesNotificationProvider;

  private final Provider<LoadGeoFenceDetails> loadGeoFenceDetailsProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  private final Provider<AnalyticsTrackScreen> analyticsTrackScreenProvider;

  private final Provider<EventSubscriber> subscriberProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  /**
   * Stores the twelve providers without checks. A null provider only fails, with a
   * NullPointerException, when get() dereferences it.
   */
  public GeoFencesGroupsPresenter_Factory(
      Provider<AppNavigator> navigatorProvider,
      Provider<GetGeoFencesGroupsWithVisibility> getGeoFencesGroupsProvider,
      Provider<ChangeGeoFencesGroupVisibility> changeGeoFencesGroupVisibilityProvider,
      Provider<DeleteGeoFence> deleteGeoFenceProvider,
      Provider<DeleteGeoFencesGroup> deleteGeoFencesGroupProvider,
      Provider<CanCrudGeoFences> canCrudGeoFencesProvider,
      Provider<CanCreateGeoFencesNotification> canCreateGeoFencesNotificationProvider,
      Provider<LoadGeoFenceDetails> loadGeoFenceDetailsProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<AnalyticsTrackScreen> analyticsTrackScreenProvider,
      Provider<EventSubscriber> subscriberProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.navigatorProvider = navigatorProvider;
    this.getGeoFencesGroupsProvider = getGeoFencesGroupsProvider;
    this.changeGeoFencesGroupVisibilityProvider = changeGeoFencesGroupVisibilityProvider;
    this.deleteGeoFenceProvider = deleteGeoFenceProvider;
    this.deleteGeoFencesGroupProvider = deleteGeoFencesGroupProvider;
    this.canCrudGeoFencesProvider = canCrudGeoFencesProvider;
    this.canCreateGeoFencesNotificationProvider = canCreateGeoFencesNotificationProvider;
    this.loadGeoFenceDetailsProvider = loadGeoFenceDetailsProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
    this.analyticsTrackScreenProvider = analyticsTrackScreenProvider;
    this.subscriberProvider = subscriberProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  /**
   * Every call resolves all twelve providers in field order and builds a fresh presenter; no
   * instance is cached here. If a provider's get() throws, construction stops and the exception
   * propagates to the caller. Whether dependency instances are shared between presenters is
   * decided by each binding's scope.
   */
  @Override
  public GeoFencesGroupsPresenter get() {
    return newInstance(
        navigatorProvider.get(),
        getGeoFencesGroupsProvider.get(),
        changeGeoFencesGroupVisibilityProvider.get(),
        deleteGeoFenceProvider.get(),
        deleteGeoFencesGroupProvider.get(),
        canCrudGeoFencesProvider.get(),
        canCreateGeoFencesNotificationProvider.get(),
        loadGeoFenceDetailsProvider.get(),
        analyticsPostEventProvider.get(),
        analyticsTrackScreenProvider.get(),
        subscriberProvider.get(),
        sessionRepositoryProvider.get());
  }

  /**
   * Static counterpart of the constructor that takes the same twelve providers in the same order.
   */
  public static GeoFencesGroupsPresenter_Factory create(
      Provider<AppNavigator> navigatorProvider,
      Provider<GetGeoFencesGroupsWithVisibility> getGeoFencesGroupsProvider,
      Provider<ChangeGeoFencesGroupVisibility> changeGeoFencesGroupVisibilityProvider,
      Provider<DeleteGeoFence> deleteGeoFenceProvider,
      Provider<DeleteGeoFencesGroup> deleteGeoFencesGroupProvider,
      Provider<CanCrudGeoFences> canCrudGeoFencesProvider,
      Provider<CanCreateGeoFencesNotification> canCreateGeoFencesNotificationProvider,
      Provider<LoadGeoFenceDetails> loadGeoFenceDetailsProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<AnalyticsTrackScreen> analyticsTrackScreenProvider,
      Provider<EventSubscriber> subscriberProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new GeoFencesGroupsPresenter_Factory(
        navigatorProvider,
        getGeoFencesGroupsProvider,
        changeGeoFencesGroupVisibilityProvider,
        deleteGeoFenceProvider,
        deleteGeoFencesGroupProvider,
        canCrudGeoFencesProvider,
        canCreateGeoFencesNotificationProvider,
        loadGeoFenceDetailsProvider,
        analyticsPostEventProvider,
        analyticsTrackScreenProvider,
        subscriberProvider,
        sessionRepositoryProvider);
  }

  /** Proxies {@link GeoFencesGroupsPresenter#GeoFencesGroupsPresenter} */
  public static GeoFencesGroupsPresenter newInstance(
      AppNavigator navigator,
      GetGeoFencesGroupsWithVisibility getGeoFencesGroups,
      ChangeGeoFencesGroupVisibility changeGeoFencesGroupVisibility,
      DeleteGeoFence deleteGeoFence,
      DeleteGeoFencesGroup deleteGeoFencesGroup,
      CanCrudGeoFences canCrudGeoFences,
      CanCreateGeoFencesNotification canCreateGeoFencesNotification,
      LoadGeoFenceDetails loadGeoFenceDetails,
      AnalyticsPostEvent analyticsPostEvent,
      AnalyticsTrackScreen analyticsTrackScreen,
      EventSubscriber subscriber,
      SessionRepository sessionRepository) {
    // Forwards the values unchanged in constructor order. Unlike GeoFencesPresenter's factory,
    // subscriber precedes sessionRepository here, so argument lists copied between the two
    // factories need reordering.
    return new GeoFencesGroupsPresenter(
        navigator,
        getGeoFencesGroups,
        changeGeoFencesGroupVisibility,
        deleteGeoFence,
        deleteGeoFencesGroup,
        canCrudGeoFences,
        canCreateGeoFencesNotification,
        loadGeoFenceDetails,
        analyticsPostEvent,
        analyticsTrackScreen,
        subscriber,
        sessionRepository);
  }
}
