/*
 * Supplies AlarmNotificationViewModel instances to Dagger from five Providers: the Application,
 * GetNotificationsTemplates, IsLocalVersionLowerThan2204, CreateNotification and
 * UpdateNotification. The constructor or create stores the providers. get reads one value from
 * each provider and passes them to newInstance, which calls the view model constructor with the
 * same five values in the same order. The factory holds no other state, so one instance can serve
 * any number of get calls.
 */
package com.jalberix.wialon.presentation.notifications.flow.type.alarm;

import android.app.Application;

import com.jalberix.wialon.domain.interactor.IsLocalVersionLowerThan2204;
import com.jalberix.wialon.domain.interactor.notifications.CreateNotification;
import com.jalberix.wialon.domain.interactor.notifications.GetNotificationsTemplates;
import com.jalberix.wialon.domain.interactor.notifications.UpdateNotification;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlarmNotificationViewModel_Factory implements Factory<AlarmNotificationViewModel> {
  /**
   * Set once in the constructor and never changed; the other four provider fields follow the same
   * rule.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<GetNotificationsTemplates> getNotificationsTemplatesProvider;

  private final Provider<IsLocalVersionLowerThan2204> isLocalVersionLowerThan2204Provider;

  private final Provider<CreateNotification> createNotificationProvider;

  private final Provider<UpdateNotification> updateNotificationProvider;

  public AlarmNotificationViewModel_Factory(Provider<Application> applicationProvider,
      Provider<GetNotificationsTemplates> getNotificationsTemplatesProvider,
      Provider<IsLocalVersionLowerThan2204> isLocalVersionLowerThan2204Provider,
      Provider<CreateNotification> createNotificationProvider,
      Provider<UpdateNotification> updateNotificationProvider) {
    this.applicationProvider = applicationProvider;
    this.getNotificationsTemplatesProvider = getNotificationsTemplatesProvider;
    this.isLocalVersionLowerThan2204Provider = isLocalVersionLowerThan2204Provider;
    this.createNotificationProvider = createNotificationProvider;
    this.updateNotificationProvider = updateNotificationProvider;
  }

  @Override
  public AlarmNotificationViewModel get() {
    // Arguments are evaluated left to right, so the providers are asked in field order; if one
    // throws, later ones are not asked and no view model is built.
    return newInstance(applicationProvider.get(), getNotificationsTemplatesProvider.get(), isLocalVersionLowerThan2204Provider.get(), createNotificationProvider.get(), updateNotificationProvider.get());
  }

  public static AlarmNotificationViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<GetNotificationsTemplates> getNotificationsTemplatesProvider,
      Provider<IsLocalVersionLowerThan2204> isLocalVersionLowerThan2204Provider,
      Provider<CreateNotification> createNotificationProvider,
      Provider<UpdateNotification> updateNotificationProvider) {
    return new AlarmNotificationViewModel_Factory(applicationProvider, getNotificationsTemplatesProvider, isLocalVersionLowerThan2204Provider, createNotificationProvider, updateNotificationProvider);
  }

  /**
   * Argument order must match the AlarmNotificationViewModel constructor; since all five types
   * differ, a mismatch fails to compile rather than passing wrong values.
   */
  public static AlarmNotificationViewModel newInstance(Application application,
      GetNotificationsTemplates getNotificationsTemplates,
      IsLocalVersionLowerThan2204 isLocalVersionLowerThan2204,
      CreateNotification createNotification, UpdateNotification updateNotification) {
    return new AlarmNotificationViewModel(application, getNotificationsTemplates, isLocalVersionLowerThan2204, createNotification, updateNotification);
  }
}
