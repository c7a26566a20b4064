/*
 * Builds GeoFencesPresenter objects for Dagger from eleven providers: navigation, geofence list,
 * visibility and delete use cases, permission checks, detail loading, analytics, session and event
 * subscription. The constructor only stores the providers. Every get() call resolves each one and
 * forwards the results to newInstance, which calls the presenter constructor. create is a static
 * route to the same constructor. newInstance can also be called with ready values, which skips the
 * providers entirely. In get, create and newInstance, argument order follows the presenter
 * constructor's parameter order.
 */
package com.jalberix.wialon.presentation.geofences.geofences;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.AnalyticsTrackScreen;
import com.jalberix.wialon.domain.interactor.CanCreateGeoFencesNotification;
import com.jalberix.wialon.domain.interactor.geofence.CanCrudGeoFences;
import com.jalberix.wialon.domain.interactor.geofence.ChangeGeoFenceVisibility;
import com.jalberix.wialon.domain.interactor.geofence.DeleteGeoFence;
import com.jalberix.wialon.domain.interactor.geofence.GetGeoFencesWithVisibilityState;
import com.jalberix.wialon.domain.interactor.geofence.LoadGeoFenceDetails;
import com.jalberix.wialon.domain.repository.SessionRepository;
import com.jalberix.wialon.presentation.AppNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeoFencesPresenter_Factory implements Factory<GeoFencesPresenter> {
  /**
   * Providers are held unresolved, so building the factory creates none of the presenter's
   * dependencies; that work is deferred to get().
   */
  private final Provider<AppNavigator> navigatorProvider;

  private final Provider<GetGeoFencesWithVisibilityState> getGeoFencesProvider;

  private final Provider<ChangeGeoFenceVisibility> changeGeoFenceVisibilityProvider;

  private final Provider<DeleteGeoFence> deleteGeoFenceProvider;

  private final Provider<CanCrudGeoFences> canCrudGeoFencesProvider;

  private final Provider<CanCreateGeoFencesNotification> canCreateGeoFencesNotificationProvider;

  private final Provider<LoadGeoFenceDetails> loadGeoFenceDetailsProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  private final Provider<AnalyticsTrackScreen> analyticsTrackScreenProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<EventSubscriber> subscriberProvider;

  /**
   * Nothing is validated here: a null provider is stored as is and only fails, with a
   * NullPointerException, when get() later calls it.
   */
  public GeoFencesPresenter_Factory(
      Provider<AppNavigator> navigatorProvider,
      Provider<GetGeoFencesWithVisibilityState> getGeoFencesProvider,
      Provider<ChangeGeoFenceVisibility> changeGeoFenceVisibilityProvider,
      Provider<DeleteGeoFence> deleteGeoFenceProvider,
      Provider<CanCrudGeoFences> canCrudGeoFencesProvider,
      Provider<CanCreateGeoFencesNotification> canCreateGeoFencesNotificationProvider,
      Provider<LoadGeoFenceDetails> loadGeoFenceDetailsProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<AnalyticsTrackScreen> analyticsTrackScreenProvider,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<EventSubscriber> subscriberProvider) {
    this.navigatorProvider = navigatorProvider;
    this.getGeoFencesProvider = getGeoFencesProvider;
    this.changeGeoFenceVisibilityProvider = changeGeoFenceVisibilityProvider;
    this.deleteGeoFenceProvider = deleteGeoFenceProvider;
    this.canCrudGeoFencesProvider = canCrudGeoFencesProvider;
    this.canCreateGeoFencesNotificationProvider = canCreateGeoFencesNotificationProvider;
    this.loadGeoFenceDetailsProvider = loadGeoFenceDetailsProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
    this.analyticsTrackScreenProvider = analyticsTrackScreenProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.subscriberProvider = subscriberProvider;
  }

  /**
   * Every call resolves all eleven providers in field order and builds a new presenter, so nothing
   * is cached in this factory. Whether two presenters end up sharing a use case or repository
   * depends on how that binding is scoped, because an unscoped Provider may hand back a fresh
   * object on each get(). If any provider throws, no presenter is built and the exception reaches
   * the caller.
   */
  @Override
  public GeoFencesPresenter get() {
    return newInstance(
        navigatorProvider.get(),
        getGeoFencesProvider.get(),
        changeGeoFenceVisibilityProvider.get(),
        deleteGeoFenceProvider.get(),
        canCrudGeoFencesProvider.get(),
        canCreateGeoFencesNotificationProvider.get(),
        loadGeoFenceDetailsProvider.get(),
        analyticsPostEventProvider.get(),
        analyticsTrackScreenProvider.get(),
        sessionRepositoryProvider.get(),
        subscriberProvider.get());
  }

  /**
   * Static shortcut that gives callers the same factory as the constructor. The argument list must
   * stay aligned with the constructor when a dependency is added or removed.
   */
  public static GeoFencesPresenter_Factory create(
      Provider<AppNavigator> navigatorProvider,
      Provider<GetGeoFencesWithVisibilityState> getGeoFencesProvider,
      Provider<ChangeGeoFenceVisibility> changeGeoFenceVisibilityProvider,
      Provider<DeleteGeoFence> deleteGeoFenceProvider,
      Provider<CanCrudGeoFences> canCrudGeoFencesProvider,
      Provider<CanCreateGeoFencesNotification> canCreateGeoFencesNotificationProvider,
      Provider<LoadGeoFenceDetails> loadGeoFenceDetailsProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<AnalyticsTrackScreen> analyticsTrackScreenProvider,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<EventSubscriber> subscriberProvider) {
    return new GeoFencesPresenter_Factory(
        navigatorProvider,
        getGeoFencesProvider,
        changeGeoFenceVisibilityProvider,
        deleteGeoFenceProvider,
        canCrudGeoFencesProvider,
        canCreateGeoFencesNotificationProvider,
        loadGeoFenceDetailsProvider,
        analyticsPostEventProvider,
        analyticsTrackScreenProvider,
        sessionRepositoryProvider,
        subscriberProvider);
  }

  /** Proxies {@link GeoFencesPresenter#GeoFencesPresenter} */
  public static GeoFencesPresenter newInstance(
      AppNavigator navigator,
      GetGeoFencesWithVisibilityState getGeoFences,
      ChangeGeoFenceVisibility changeGeoFenceVisibility,
      DeleteGeoFence deleteGeoFence,
      CanCrudGeoFences canCrudGeoFences,
      CanCreateGeoFencesNotification canCreateGeoFencesNotification,
      LoadGeoFenceDetails loadGeoFenceDetails,
      AnalyticsPostEvent analyticsPostEvent,
      AnalyticsTrackScreen analyticsTrackScreen,
      SessionRepository sessionRepository,
      EventSubscriber subscriber) {
    // The values pass straight into the presenter constructor with sessionRepository before
    // subscriber. The groups presenter factory takes those two in the opposite order, so argument
    // lists copied between these factories need reordering.
    return new GeoFencesPresenter(
        navigator,
        getGeoFences,
        changeGeoFenceVisibility,
        deleteGeoFence,
        canCrudGeoFences,
        canCreateGeoFencesNotification,
        loadGeoFenceDetails,
        analyticsPostEvent,
        analyticsTrackScreen,
        sessionRepository,
        subscriber);
  }
}
