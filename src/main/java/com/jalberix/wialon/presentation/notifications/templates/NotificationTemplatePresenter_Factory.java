/*
 * Builds NotificationTemplatePresenter instances through Dagger's Factory contract. Nine
 * javax.inject.Provider objects are handed in once, either through the constructor or through
 * create. Each later call to get() pulls one value from every provider and passes them to
 * newInstance, which calls the presenter's constructor. The factory keeps no presenter, so every
 * get() yields a new one. Whether a dependency is shared between presenters depends on how its own
 * provider is bound.
 */
package com.jalberix.wialon.presentation.notifications.templates;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.CanCrudNotification;
import com.jalberix.wialon.domain.interactor.geofence.GetGeoFences;
import com.jalberix.wialon.domain.interactor.geofence.GetGeoFencesGroups;
import com.jalberix.wialon.domain.interactor.notifications.DeleteNotificationTemplates;
import com.jalberix.wialon.domain.interactor.notifications.EnableNotification;
import com.jalberix.wialon.domain.interactor.notifications.GetNotificationsTemplates;
import com.jalberix.wialon.presentation.AppNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationTemplatePresenter_Factory implements Factory<NotificationTemplatePresenter> {
  /**
   * Providers are held instead of resolved values, so no dependency is fetched until get() runs.
   * Every field is final and assigned once in the constructor.
   */
  private final Provider<AppNavigator> appNavigatorProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  private final Provider<EventSubscriber> eventSubscriberProvider;

  private final Provider<GetNotificationsTemplates> getNotificationsTemplatesProvider;

  private final Provider<EnableNotification> enableNotificationProvider;

  private final Provider<GetGeoFences> getGeoFencesProvider;

  private final Provider<CanCrudNotification> canCrudNotificationProvider;

  private final Provider<DeleteNotificationTemplates> deleteNotificationTemplatesProvider;

  private final Provider<GetGeoFencesGroups> getGeoFencesGroupsProvider;

  /**
   * Stores each provider as given, with no null checks. A null provider shows up only as a
   * NullPointerException when get() calls it.
   */
  public NotificationTemplatePresenter_Factory(
      Provider<AppNavigator> appNavigatorProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<EventSubscriber> eventSubscriberProvider,
      Provider<GetNotificationsTemplates> getNotificationsTemplatesProvider,
      Provider<EnableNotification> enableNotificationProvider,
      Provider<GetGeoFences> getGeoFencesProvider,
      Provider<CanCrudNotification> canCrudNotificationProvider,
      Provider<DeleteNotificationTemplates> deleteNotificationTemplatesProvider,
      Provider<GetGeoFencesGroups> getGeoFencesGroupsProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
    this.eventSubscriberProvider = eventSubscriberProvider;
    this.getNotificationsTemplatesProvider = getNotificationsTemplatesProvider;
    this.enableNotificationProvider = enableNotificationProvider;
    this.getGeoFencesProvider = getGeoFencesProvider;
    this.canCrudNotificationProvider = canCrudNotificationProvider;
    this.deleteNotificationTemplatesProvider = deleteNotificationTemplatesProvider;
    this.getGeoFencesGroupsProvider = getGeoFencesGroupsProvider;
  }

  /**
   * Java evaluates arguments left to right, so the providers are asked in the listed order:
   * AppNavigator first, GetGeoFencesGroups last. If one throws, the providers after it are not
   * called and no presenter is built.
   */
  @Override
  public NotificationTemplatePresenter get() {
    return newInstance(appNavigatorProvider.get(), analyticsPostEventProvider.get(), eventSubscriberProvider.get(), getNotificationsTemplatesProvider.get(), enableNotificationProvider.get(), getGeoFencesProvider.get(), canCrudNotificationProvider.get(), deleteNotificationTemplatesProvider.get(), getGeoFencesGroupsProvider.get());
  }

  /**
   * Static counterpart to the constructor. It takes the same nine providers in the same order and
   * returns a new factory, adding no caching or checks.
   */
  public static NotificationTemplatePresenter_Factory create(
      Provider<AppNavigator> appNavigatorProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<EventSubscriber> eventSubscriberProvider,
      Provider<GetNotificationsTemplates> getNotificationsTemplatesProvider,
      Provider<EnableNotification> enableNotificationProvider,
      Provider<GetGeoFences> getGeoFencesProvider,
      Provider<CanCrudNotification> canCrudNotificationProvider,
      Provider<DeleteNotificationTemplates> deleteNotificationTemplatesProvider,
      Provider<GetGeoFencesGroups> getGeoFencesGroupsProvider) {
    return new NotificationTemplatePresenter_Factory(appNavigatorProvider, analyticsPostEventProvider, eventSubscriberProvider, getNotificationsTemplatesProvider, enableNotificationProvider, getGeoFencesProvider, canCrudNotificationProvider, deleteNotificationTemplatesProvider, getGeoFencesGroupsProvider);
  }

  /**
   * Builds a presenter from dependencies that are already resolved, without touching any provider.
   * get() routes through here, so the presenter's constructor is called in one place. The argument
   * order must match NotificationTemplatePresenter's constructor.
   */
  public static NotificationTemplatePresenter newInstance(AppNavigator appNavigator,
      AnalyticsPostEvent analyticsPostEvent, EventSubscriber eventSubscriber,
      GetNotificationsTemplates getNotificationsTemplates, EnableNotification enableNotification,
      GetGeoFences getGeoFences, CanCrudNotification canCrudNotification,
      DeleteNotificationTemplates deleteNotificationTemplates,
      GetGeoFencesGroups getGeoFencesGroups) {
    return new NotificationTemplatePresenter(appNavigator, analyticsPostEvent, eventSubscriber, getNotificationsTemplates, enableNotification, getGeoFences, canCrudNotification, deleteNotificationTemplates, getGeoFencesGroups);
  }
}
