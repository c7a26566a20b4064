/*
 * Supplies ParamInMessageNotificationViewModel instances to Dagger from five Providers, taking the
 * same dependency types as the alarm factory: Application, GetNotificationsTemplates,
 * IsLocalVersionLowerThan2204, CreateNotification and UpdateNotification. create or the
 * constructor keeps the providers. get takes one value from each provider and routes them through
 * newInstance into the view model constructor. Apart from the five final provider fields there is
 * no state, so one factory may back many get calls.
 */
package com.jalberix.wialon.presentation.notifications.flow.type.paraminmessage;

import android.app.Application;

import com.jalberix.wialon.domain.interactor.IsLocalVersionLowerThan2204;
import com.jalberix.wialon.domain.interactor.notifications.CreateNotification;
import com.jalberix.wialon.domain.interactor.notifications.GetNotificationsTemplates;
import com.jalberix.wialon.domain.interactor.notifications.UpdateNotification;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParamInMessageNotificationViewModel_Factory implements Factory<ParamInMessageNotificationViewModel> {
  /**
   * Each provider field is written once in the constructor and read only in get.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<GetNotificationsTemplates> getNotificationsTemplatesProvider;

  private final Provider<IsLocalVersionLowerThan2204> isLocalVersionLowerThan2204Provider;

  private final Provider<CreateNotification> createNotificationProvider;

  private final Provider<UpdateNotification> updateNotificationProvider;

  public ParamInMessageNotificationViewModel_Factory(Provider<Application> applicationProvider,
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
  public ParamInMessageNotificationViewModel get() {
    // Providers are asked left to right in field order on each call, and the new view model gets
    // whatever each returns at that moment; an exception from any provider ends the call and skips
    // the ones after it.
    return newInstance(applicationProvider.get(), getNotificationsTemplatesProvider.get(), isLocalVersionLowerThan2204Provider.get(), createNotificationProvider.get(), updateNotificationProvider.get());
  }

  public static ParamInMessageNotificationViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<GetNotificationsTemplates> getNotificationsTemplatesProvider,
      Provider<IsLocalVersionLowerThan2204> isLocalVersionLowerThan2204Provider,
      Provider<CreateNotification> createNotificationProvider,
      Provider<UpdateNotification> updateNotificationProvider) {
    return new ParamInMessageNotificationViewModel_Factory(applicationProvider, getNotificationsTemplatesProvider, isLocalVersionLowerThan2204Provider, createNotificationProvider, updateNotificationProvider);
  }

  /**
   * Static path to the view model constructor for callers that already hold all five dependencies;
   * the parameter order matches the constructor call below.
   */
  public static ParamInMessageNotificationViewModel newInstance(Application application,
      GetNotificationsTemplates getNotificationsTemplates,
      IsLocalVersionLowerThan2204 isLocalVersionLowerThan2204,
      CreateNotification createNotification, UpdateNotification updateNotification) {
    return new ParamInMessageNotificationViewModel(application, getNotificationsTemplates, isLocalVersionLowerThan2204, createNotification, updateNotification);
  }
}
