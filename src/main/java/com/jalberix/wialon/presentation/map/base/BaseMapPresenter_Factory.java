/*
 * Builds BaseMapPresenter instances for Dagger from eleven javax.inject.Provider fields, one per
 * constructor dependency. The constructor or create stores the providers, get resolves all of them
 * and forwards the results to newInstance, and newInstance invokes the BaseMapPresenter
 * constructor. No presenter is cached, so every get returns a new one. The dependency order here
 * starts with LoadSettings and ends with EventSubscriber, unlike the map presenter factory, so
 * each factory has to follow its own presenter's constructor.
 */
package com.jalberix.wialon.presentation.map.base;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.ApplyAppSettings;
import com.jalberix.wialon.domain.interactor.CanCreateGeoFencesNotification;
import com.jalberix.wialon.domain.interactor.GetAllUnits;
import com.jalberix.wialon.domain.interactor.LoadSettings;
import com.jalberix.wialon.domain.interactor.geofence.CanCrudGeoFences;
import com.jalberix.wialon.domain.interactor.location.GetLocation;
import com.jalberix.wialon.domain.interactor.location.ListenLocation;
import com.jalberix.wialon.presentation.AppNavigator;
import com.jalberix.wialon.presentation.IntentNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseMapPresenter_Factory implements Factory<BaseMapPresenter> {
  /**
   * Providers are final and set once; keeping them unresolved defers creating settings, location
   * and geofence objects until a presenter is actually requested.
   */
  private final Provider<LoadSettings> loadSettingsProvider;

  private final Provider<ListenLocation> listenLocationProvider;

  private final Provider<GetLocation> getLocationProvider;

  private final Provider<ApplyAppSettings> applyAppSettingsProvider;

  private final Provider<GetAllUnits> getAllUnitsProvider;

  private final Provider<IntentNavigator> intentNavigatorProvider;

  private final Provider<CanCrudGeoFences> canCrudGeoFencesProvider;

  private final Provider<CanCreateGeoFencesNotification> canCreateGeoFencesNotificationProvider;

  private final Provider<AppNavigator> navigatorProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  private final Provider<EventSubscriber> subscriberProvider;

  /**
   * Only assigns fields, with no calls to get and no null checks, so construction stays cheap and
   * a bad binding shows up at get time.
   */
  public BaseMapPresenter_Factory(Provider<LoadSettings> loadSettingsProvider,
      Provider<ListenLocation> listenLocationProvider, Provider<GetLocation> getLocationProvider,
      Provider<ApplyAppSettings> applyAppSettingsProvider,
      Provider<GetAllUnits> getAllUnitsProvider,
      Provider<IntentNavigator> intentNavigatorProvider,
      Provider<CanCrudGeoFences> canCrudGeoFencesProvider,
      Provider<CanCreateGeoFencesNotification> canCreateGeoFencesNotificationProvider,
      Provider<AppNavigator> navigatorProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<EventSubscriber> subscriberProvider) {
    this.loadSettingsProvider = loadSettingsProvider;
    this.listenLocationProvider = listenLocationProvider;
    this.getLocationProvider = getLocationProvider;
    this.applyAppSettingsProvider = applyAppSettingsProvider;
    this.getAllUnitsProvider = getAllUnitsProvider;
    this.intentNavigatorProvider = intentNavigatorProvider;
    this.canCrudGeoFencesProvider = canCrudGeoFencesProvider;
    this.canCreateGeoFencesNotificationProvider = canCreateGeoFencesNotificationProvider;
    this.navigatorProvider = navigatorProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
    this.subscriberProvider = subscriberProvider;
  }

  /**
   * Resolves all eleven providers on every call, in constructor order, and the twelfth step is
   * building the presenter; a provider that throws stops the chain before any later provider runs
   * or any presenter exists.
   */
  @Override
  public BaseMapPresenter get() {
    return newInstance(loadSettingsProvider.get(), listenLocationProvider.get(), getLocationProvider.get(), applyAppSettingsProvider.get(), getAllUnitsProvider.get(), intentNavigatorProvider.get(), canCrudGeoFencesProvider.get(), canCreateGeoFencesNotificationProvider.get(), navigatorProvider.get(), analyticsPostEventProvider.get(), subscriberProvider.get());
  }

  /**
   * Equivalent to calling the constructor; it keeps the same eleven-parameter order.
   */
  public static BaseMapPresenter_Factory create(Provider<LoadSettings> loadSettingsProvider,
      Provider<ListenLocation> listenLocationProvider, Provider<GetLocation> getLocationProvider,
      Provider<ApplyAppSettings> applyAppSettingsProvider,
      Provider<GetAllUnits> getAllUnitsProvider,
      Provider<IntentNavigator> intentNavigatorProvider,
      Provider<CanCrudGeoFences> canCrudGeoFencesProvider,
      Provider<CanCreateGeoFencesNotification> canCreateGeoFencesNotificationProvider,
      Provider<AppNavigator> navigatorProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<EventSubscriber> subscriberProvider) {
    return new BaseMapPresenter_Factory(loadSettingsProvider, listenLocationProvider, getLocationProvider, applyAppSettingsProvider, getAllUnitsProvider, intentNavigatorProvider, canCrudGeoFencesProvider, canCreateGeoFencesNotificationProvider, navigatorProvider, analyticsPostEventProvider, subscriberProvider);
  }

  /**
   * Direct construction path that takes resolved objects rather than providers. Each of the eleven
   * parameter types is distinct, so a reordering that differs from the BaseMapPresenter
   * constructor is caught by the compiler rather than passing the wrong dependency at runtime.
   */
  public static BaseMapPresenter newInstance(LoadSettings loadSettings,
      ListenLocation listenLocation, GetLocation getLocation,
      ApplyAppSettings applyAppSettings, GetAllUnits getAllUnits,
      IntentNavigator intentNavigator, CanCrudGeoFences canCrudGeoFences,
      CanCreateGeoFencesNotification canCreateGeoFencesNotification, AppNavigator navigator,
      AnalyticsPostEvent analyticsPostEvent, EventSubscriber subscriber) {
    return new BaseMapPresenter(loadSettings, listenLocation, getLocation, applyAppSettings, getAllUnits, intentNavigator, canCrudGeoFences, canCreateGeoFencesNotification, navigator, analyticsPostEvent, subscriber);
  }
}
