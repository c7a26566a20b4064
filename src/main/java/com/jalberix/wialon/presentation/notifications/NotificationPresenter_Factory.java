/*
 * Builds NotificationPresenter instances for Dagger from seven javax.inject.Provider fields,
 * including one for the session repository next to the notification interactors. The constructor
 * or create records the providers, get resolves each one and hands the results to newInstance, and
 * newInstance calls the NotificationPresenter constructor. Because nothing is cached, each get
 * produces a separate presenter. Any sharing of the repository or interactors comes only from how
 * their providers are scoped.
 */
package com.jalberix.wialon.presentation.notifications;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.CanCrudNotification;
import com.jalberix.wialon.domain.interactor.IsLocalVersionLowerThan2204;
import com.jalberix.wialon.domain.interactor.notifications.CheckPushes;
import com.jalberix.wialon.domain.interactor.notifications.CreateNotification;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationPresenter_Factory implements Factory<NotificationPresenter> {
  /**
   * The seven provider fields are final and written once; none is resolved before get.
   */
  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  private final Provider<EventSubscriber> eventSubscriberProvider;

  private final Provider<CanCrudNotification> canCrudNotificationProvider;

  private final Provider<CheckPushes> checkPushesProvider;

  private final Provider<IsLocalVersionLowerThan2204> isLocalVersionLowerThan2204Provider;

  private final Provider<CreateNotification> createNotificationProvider;

  /**
   * Plain assignment of the seven providers with no resolution or null checks, so failures in any
   * binding are deferred until get.
   */
  public NotificationPresenter_Factory(Provider<SessionRepository> sessionRepositoryProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<EventSubscriber> eventSubscriberProvider,
      Provider<CanCrudNotification> canCrudNotificationProvider,
      Provider<CheckPushes> checkPushesProvider,
      Provider<IsLocalVersionLowerThan2204> isLocalVersionLowerThan2204Provider,
      Provider<CreateNotification> createNotificationProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
    this.eventSubscriberProvider = eventSubscriberProvider;
    this.canCrudNotificationProvider = canCrudNotificationProvider;
    this.checkPushesProvider = checkPushesProvider;
    this.isLocalVersionLowerThan2204Provider = isLocalVersionLowerThan2204Provider;
    this.createNotificationProvider = createNotificationProvider;
  }

  /**
   * Resolves every provider once per call in constructor order, for example the session repository
   * first and CreateNotification last, then builds the presenter; an exception from any provider
   * prevents the presenter from being created.
   */
  @Override
  public NotificationPresenter get() {
    return newInstance(sessionRepositoryProvider.get(), analyticsPostEventProvider.get(), eventSubscriberProvider.get(), canCrudNotificationProvider.get(), checkPushesProvider.get(), isLocalVersionLowerThan2204Provider.get(), createNotificationProvider.get());
  }

  /**
   * Static form of the constructor with the same seven-parameter order.
   */
  public static NotificationPresenter_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<EventSubscriber> eventSubscriberProvider,
      Provider<CanCrudNotification> canCrudNotificationProvider,
      Provider<CheckPushes> checkPushesProvider,
      Provider<IsLocalVersionLowerThan2204> isLocalVersionLowerThan2204Provider,
      Provider<CreateNotification> createNotificationProvider) {
    return new NotificationPresenter_Factory(sessionRepositoryProvider, analyticsPostEventProvider, eventSubscriberProvider, canCrudNotificationProvider, checkPushesProvider, isLocalVersionLowerThan2204Provider, createNotificationProvider);
  }

  /**
   * Creates a presenter from resolved objects without touching the providers. All seven parameter
   * types differ, so passing them out of the NotificationPresenter constructor order fails at
   * compile time.
   */
  public static NotificationPresenter newInstance(SessionRepository sessionRepository,
      AnalyticsPostEvent analyticsPostEvent, EventSubscriber eventSubscriber,
      CanCrudNotification canCrudNotification, CheckPushes checkPushes,
      IsLocalVersionLowerThan2204 isLocalVersionLowerThan2204,
      CreateNotification createNotification) {
    return new NotificationPresenter(sessionRepository, analyticsPostEvent, eventSubscriber, canCrudNotification, checkPushes, isLocalVersionLowerThan2204, createNotification);
  }
}
