/*
 * Supplies GeoFenceNotificationViewModel instances to Dagger from seven Providers: the
 * Application, GetNotificationsTemplates, IsLocalVersionLowerThan2204, CreateNotification and
 * UpdateNotification that the alarm and param-in-message factories also take, plus GetGeoFences
 * and GetGeoFencesGroups. The constructor or create stores the providers in final fields. get
 * draws one value from each provider and forwards them through newInstance to the view model
 * constructor. No other state is kept, so the factory can be reused for any number of get calls.
 */
package com.jalberix.wialon.presentation.notifications.flow.type.geofence;

import android.app.Application;

import com.jalberix.wialon.domain.interactor.IsLocalVersionLowerThan2204;
import com.jalberix.wialon.domain.interactor.geofence.GetGeoFences;
import com.jalberix.wialon.domain.interactor.geofence.GetGeoFencesGroups;
import com.jalberix.wialon.domain.interactor.notifications.CreateNotification;
import com.jalberix.wialon.domain.interactor.notifications.GetNotificationsTemplates;
import com.jalberix.wialon.domain.interactor.notifications.UpdateNotification;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeoFenceNotificationViewModel_Factory implements Factory<GeoFenceNotificationViewModel> {
  /**
   * Assigned once in the constructor, like the six provider fields below it.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<GetNotificationsTemplates> getNotificationsTemplatesProvider;

  private final Provider<IsLocalVersionLowerThan2204> isLocalVersionLowerThan2204Provider;

  private final Provider<CreateNotification> createNotificationProvider;

  private final Provider<UpdateNotification> updateNotificationProvider;

  /**
   * The two geofence providers come after the five shared ones in every parameter list here, so
   * the constructor, create and newInstance all take the same order.
   */
  private final Provider<GetGeoFences> getGeoFencesProvider;

  private final Provider<GetGeoFencesGroups> getGeoFencesGroupsProvider;

  public GeoFenceNotificationViewModel_Factory(Provider<Application> applicationProvider,
      Provider<GetNotificationsTemplates> getNotificationsTemplatesProvider,
      Provider<IsLocalVersionLowerThan2204> isLocalVersionLowerThan2204Provider,
      Provider<CreateNotification> createNotificationProvider,
      Provider<UpdateNotification> updateNotificationProvider,
      Provider<GetGeoFences> getGeoFencesProvider,
      Provider<GetGeoFencesGroups> getGeoFencesGroupsProvider) {
    this.applicationProvider = applicationProvider;
    this.getNotificationsTemplatesProvider = getNotificationsTemplatesProvider;
    this.isLocalVersionLowerThan2204Provider = isLocalVersionLowerThan2204Provider;
    this.createNotificationProvider = createNotificationProvider;
    this.updateNotificationProvider = updateNotificationProvider;
    this.getGeoFencesProvider = getGeoFencesProvider;
    this.getGeoFencesGroupsProvider = getGeoFencesGroupsProvider;
  }

  @Override
  public GeoFenceNotificationViewModel get() {
    // Each call asks all seven providers left to right, in argument order, and builds a new view
    // model; a provider that throws stops the call before the constructor runs.
    return newInstance(applicationProvider.get(), getNotificationsTemplatesProvider.get(), isLocalVersionLowerThan2204Provider.get(), createNotificationProvider.get(), updateNotificationProvider.get(), getGeoFencesProvider.get(), getGeoFencesGroupsProvider.get());
  }

  public static GeoFenceNotificationViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<GetNotificationsTemplates> getNotificationsTemplatesProvider,
      Provider<IsLocalVersionLowerThan2204> isLocalVersionLowerThan2204Provider,
      Provider<CreateNotification> createNotificationProvider,
      Provider<UpdateNotification> updateNotificationProvider,
      Provider<GetGeoFences> getGeoFencesProvider,
      Provider<GetGeoFencesGroups> getGeoFencesGroupsProvider) {
    return new GeoFenceNotificationViewModel_Factory(applicationProvider, getNotificationsTemplatesProvider, isLocalVersionLowerThan2204Provider, createNotificationProvider, updateNotificationProvider, getGeoFencesProvider, getGeoFencesGroupsProvider);
  }

  /**
   * For callers that already hold the seven dependencies and want to bypass the providers; every
   * parameter type is distinct, so a reordering that no longer fits the view model constructor
   * shows up as a compile error.
   */
  public static GeoFenceNotificationViewModel newInstance(Application application,
      GetNotificationsTemplates getNotificationsTemplates,
      IsLocalVersionLowerThan2204 isLocalVersionLowerThan2204,
      CreateNotification createNotification, UpdateNotification updateNotification,
      GetGeoFences getGeoFences, GetGeoFencesGroups getGeoFencesGroups) {
    return new GeoFenceNotificationViewModel(application, getNotificationsTemplates, isLocalVersionLowerThan2204, createNotification, updateNotification, getGeoFences, getGeoFencesGroups);
  }
}
