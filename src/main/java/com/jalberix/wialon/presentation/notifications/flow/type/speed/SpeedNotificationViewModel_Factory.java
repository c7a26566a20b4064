/*
 * Builds SpeedNotificationViewModel objects for Dagger from six Providers: the Application plus
 * five interactors, passed on as constructor arguments. get pulls one value from each provider and
 * hands them to newInstance, which calls the constructor. create only wraps the constructor, so
 * callers can make the factory without new. The providers are fixed when the factory is built and
 * are shared by every get call.
 */
package com.jalberix.wialon.presentation.notifications.flow.type.speed;

import android.app.Application;

import com.jalberix.wialon.domain.interactor.GetCurrentResourceMeasure;
import com.jalberix.wialon.domain.interactor.IsLocalVersionLowerThan2204;
import com.jalberix.wialon.domain.interactor.notifications.CreateNotification;
import com.jalberix.wialon.domain.interactor.notifications.GetNotificationsTemplates;
import com.jalberix.wialon.domain.interactor.notifications.UpdateNotification;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpeedNotificationViewModel_Factory implements Factory<SpeedNotificationViewModel> {
  /**
   * Supplies the Android Application, which is passed as the first constructor argument ahead of
   * all interactors.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<GetNotificationsTemplates> getNotificationsTemplatesProvider;

  private final Provider<IsLocalVersionLowerThan2204> isLocalVersionLowerThan2204Provider;

  private final Provider<CreateNotification> createNotificationProvider;

  private final Provider<UpdateNotification> updateNotificationProvider;

  private final Provider<GetCurrentResourceMeasure> getCurrentResourceMeasureProvider;

  public SpeedNotificationViewModel_Factory(Provider<Application> applicationProvider,
      Provider<GetNotificationsTemplates> getNotificationsTemplatesProvider,
      Provider<IsLocalVersionLowerThan2204> isLocalVersionLowerThan2204Provider,
      Provider<CreateNotification> createNotificationProvider,
      Provider<UpdateNotification> updateNotificationProvider,
      Provider<GetCurrentResourceMeasure> getCurrentResourceMeasureProvider) {
    // Fields are final and assigned once here with no null check, so a null provider only fails
    // later, when get dereferences it.
    this.applicationProvider = applicationProvider;
    this.getNotificationsTemplatesProvider = getNotificationsTemplatesProvider;
    this.isLocalVersionLowerThan2204Provider = isLocalVersionLowerThan2204Provider;
    this.createNotificationProvider = createNotificationProvider;
    this.updateNotificationProvider = updateNotificationProvider;
    this.getCurrentResourceMeasureProvider = getCurrentResourceMeasureProvider;
  }

  @Override
  public SpeedNotificationViewModel get() {
    // Java evaluates these arguments left to right, so the providers are queried in declared
    // order, from Application to GetCurrentResourceMeasure. Each call yields a new view model.
    // Whether the dependencies themselves are shared across calls depends on how each provider is
    // bound.
    return newInstance(applicationProvider.get(), getNotificationsTemplatesProvider.get(),
        isLocalVersionLowerThan2204Provider.get(), createNotificationProvider.get(),
        updateNotificationProvider.get(), getCurrentResourceMeasureProvider.get());
  }

  public static SpeedNotificationViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<GetNotificationsTemplates> getNotificationsTemplatesProvider,
      Provider<IsLocalVersionLowerThan2204> isLocalVersionLowerThan2204Provider,
      Provider<CreateNotification> createNotificationProvider,
      Provider<UpdateNotification> updateNotificationProvider,
      Provider<GetCurrentResourceMeasure> getCurrentResourceMeasureProvider) {
    return new SpeedNotificationViewModel_Factory(applicationProvider,
        getNotificationsTemplatesProvider, isLocalVersionLowerThan2204Provider,
        createNotificationProvider, updateNotificationProvider,
        getCurrentResourceMeasureProvider);
  }

  /**
   * The parameter order here must match SpeedNotificationViewModel's constructor. All six types
   * differ, so a swapped argument fails to compile rather than wiring the wrong object.
   */
  public static SpeedNotificationViewModel newInstance(Application application,
      GetNotificationsTemplates getNotificationsTemplates,
      IsLocalVersionLowerThan2204 isLocalVersionLowerThan2204,
      CreateNotification createNotification, UpdateNotification updateNotification,
      GetCurrentResourceMeasure getCurrentResourceMeasure) {
    return new SpeedNotificationViewModel(application, getNotificationsTemplates,
        isLocalVersionLowerThan2204, createNotification, updateNotification,
        getCurrentResourceMeasure);
  }
}
