/*
 * Builds NotificationHistoryPresenter objects for Dagger from fourteen Providers: an
 * EventSubscriber, the AppNavigator, eleven interactors and the SessionRepository. The constructor
 * stores the providers in final fields, and create only wraps that constructor. get then pulls one
 * value from each provider and passes all fourteen to newInstance, which calls the presenter
 * constructor in the same order. Callers can also call newInstance directly with ready objects and
 * skip the providers. No value is cached here, so every get returns a new presenter.
 */
package com.jalberix.wialon.presentation.notifications.history;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.AnalyticsTrackScreen;
import com.jalberix.wialon.domain.interactor.GetServerTimeWithZone;
import com.jalberix.wialon.domain.interactor.notifications.GetAllNotificationNames;
import com.jalberix.wialon.domain.interactor.notifications.GetNewNotificationMessages;
import com.jalberix.wialon.domain.interactor.notifications.GetNextNotificationMessages;
import com.jalberix.wialon.domain.interactor.notifications.GetUnreadNotificationNames;
import com.jalberix.wialon.domain.interactor.notifications.MarkAllNotificationMessagesAsRead;
import com.jalberix.wialon.domain.interactor.notifications.MarkNotificationsRemoved;
import com.jalberix.wialon.domain.interactor.notifications.MarkNotificationsRemovedExcept;
import com.jalberix.wialon.domain.interactor.notifications.RefreshNotificationMessages;
import com.jalberix.wialon.domain.repository.SessionRepository;
import com.jalberix.wialon.presentation.AppNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationHistoryPresenter_Factory implements Factory<NotificationHistoryPresenter> {
  /**
   * The fields follow the presenter constructor's parameter order, and the constructor, create,
   * get and newInstance keep that same order. Adding a dependency means inserting it at the same
   * position in all of them.
   */
  private final Provider<EventSubscriber> subscriberProvider;

  private final Provider<AppNavigator> navigatorProvider;

  private final Provider<RefreshNotificationMessages> refreshNotificationMessagesProvider;

  private final Provider<GetNextNotificationMessages> getNextNotificationMessagesProvider;

  private final Provider<GetServerTimeWithZone> getServerTimeWithZoneProvider;

  private final Provider<GetAllNotificationNames> getAllNotificationNamesProvider;

  private final Provider<GetNewNotificationMessages> getNewNotificationMessagesProvider;

  /**
   * MarkNotificationsRemoved and MarkNotificationsRemovedExcept are separate types with separate
   * providers, so each is obtained independently on every get.
   */
  private final Provider<MarkAllNotificationMessagesAsRead> markAllNotificationMessagesAsReadProvider;

  private final Provider<MarkNotificationsRemoved> markNotificationsRemovedProvider;

  private final Provider<MarkNotificationsRemovedExcept> markNotificationsRemovedExceptProvider;

  private final Provider<GetUnreadNotificationNames> getUnreadNotificationNamesProvider;

  /**
   * Both analytics providers are handled like the others; the factory only obtains their values
   * and never calls them.
   */
  private final Provider<AnalyticsTrackScreen> analyticsTrackScreenProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  /**
   * SessionRepository is the only repository among the dependencies, and it goes last in every
   * argument list.
   */
  private final Provider<SessionRepository> sessionRepositoryProvider;

  /**
   * Takes the fourteen providers in field order. There are no null checks, so a null provider
   * surfaces only as a NullPointerException when get calls it.
   */
  public NotificationHistoryPresenter_Factory(Provider<EventSubscriber> subscriberProvider,
      Provider<AppNavigator> navigatorProvider,
      Provider<RefreshNotificationMessages> refreshNotificationMessagesProvider,
      Provider<GetNextNotificationMessages> getNextNotificationMessagesProvider,
      Provider<GetServerTimeWithZone> getServerTimeWithZoneProvider,
      Provider<GetAllNotificationNames> getAllNotificationNamesProvider,
      Provider<GetNewNotificationMessages> getNewNotificationMessagesProvider,
      Provider<MarkAllNotificationMessagesAsRead> markAllNotificationMessagesAsReadProvider,
      Provider<MarkNotificationsRemoved> markNotificationsRemovedProvider,
      Provider<MarkNotificationsRemovedExcept> markNotificationsRemovedExceptProvider,
      Provider<GetUnreadNotificationNames> getUnreadNotificationNamesProvider,
      Provider<AnalyticsTrackScreen> analyticsTrackScreenProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    // Each assignment keeps the provider itself rather than a value, so nothing is resolved until
    // get runs.
    this.subscriberProvider = subscriberProvider;
    this.navigatorProvider = navigatorProvider;
    this.refreshNotificationMessagesProvider = refreshNotificationMessagesProvider;
    this.getNextNotificationMessagesProvider = getNextNotificationMessagesProvider;
    this.getServerTimeWithZoneProvider = getServerTimeWithZoneProvider;
    this.getAllNotificationNamesProvider = getAllNotificationNamesProvider;
    this.getNewNotificationMessagesProvider = getNewNotificationMessagesProvider;
    this.markAllNotificationMessagesAsReadProvider = markAllNotificationMessagesAsReadProvider;
    this.markNotificationsRemovedProvider = markNotificationsRemovedProvider;
    this.markNotificationsRemovedExceptProvider = markNotificationsRemovedExceptProvider;
    this.getUnreadNotificationNamesProvider = getUnreadNotificationNamesProvider;
    this.analyticsTrackScreenProvider = analyticsTrackScreenProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public NotificationHistoryPresenter get() {
    // Arguments evaluate left to right, so the providers are asked in field order, from
    // subscriberProvider to sessionRepositoryProvider. If one throws, the later ones are not
    // queried and no presenter is built. Each call returns a new presenter. Whether dependencies
    // are shared across calls depends on each provider's binding.
    return newInstance(subscriberProvider.get(), navigatorProvider.get(),
        refreshNotificationMessagesProvider.get(), getNextNotificationMessagesProvider.get(),
        getServerTimeWithZoneProvider.get(), getAllNotificationNamesProvider.get(),
        getNewNotificationMessagesProvider.get(), markAllNotificationMessagesAsReadProvider.get(),
        markNotificationsRemovedProvider.get(), markNotificationsRemovedExceptProvider.get(),
        getUnreadNotificationNamesProvider.get(), analyticsTrackScreenProvider.get(),
        analyticsPostEventProvider.get(), sessionRepositoryProvider.get());
  }

  /**
   * This static entry point is equivalent to calling the constructor; it adds no checks or
   * caching.
   */
  public static NotificationHistoryPresenter_Factory create(
      Provider<EventSubscriber> subscriberProvider, Provider<AppNavigator> navigatorProvider,
      Provider<RefreshNotificationMessages> refreshNotificationMessagesProvider,
      Provider<GetNextNotificationMessages> getNextNotificationMessagesProvider,
      Provider<GetServerTimeWithZone> getServerTimeWithZoneProvider,
      Provider<GetAllNotificationNames> getAllNotificationNamesProvider,
      Provider<GetNewNotificationMessages> getNewNotificationMessagesProvider,
      Provider<MarkAllNotificationMessagesAsRead> markAllNotificationMessagesAsReadProvider,
      Provider<MarkNotificationsRemoved> markNotificationsRemovedProvider,
      Provider<MarkNotificationsRemovedExcept> markNotificationsRemovedExceptProvider,
      Provider<GetUnreadNotificationNames> getUnreadNotificationNamesProvider,
      Provider<AnalyticsTrackScreen> analyticsTrackScreenProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    // The argument order must match the constructor's. Every dependency type here is distinct, so
    // a misplaced argument is a compile error rather than a silent swap.
    return new NotificationHistoryPresenter_Factory(subscriberProvider, navigatorProvider,
        refreshNotificationMessagesProvider, getNextNotificationMessagesProvider,
        getServerTimeWithZoneProvider, getAllNotificationNamesProvider,
        getNewNotificationMessagesProvider, markAllNotificationMessagesAsReadProvider,
        markNotificationsRemovedProvider, markNotificationsRemovedExceptProvider,
        getUnreadNotificationNamesProvider, analyticsTrackScreenProvider,
        analyticsPostEventProvider, sessionRepositoryProvider);
  }

  /**
   * Builds the presenter straight from ready objects, with no providers involved. get routes
   * through here, so both paths construct the presenter the same way.
   */
  public static NotificationHistoryPresenter newInstance(EventSubscriber subscriber,
      AppNavigator navigator, RefreshNotificationMessages refreshNotificationMessages,
      GetNextNotificationMessages getNextNotificationMessages,
      GetServerTimeWithZone getServerTimeWithZone, GetAllNotificationNames getAllNotificationNames,
      GetNewNotificationMessages getNewNotificationMessages,
      MarkAllNotificationMessagesAsRead markAllNotificationMessagesAsRead,
      MarkNotificationsRemoved markNotificationsRemoved,
      MarkNotificationsRemovedExcept markNotificationsRemovedExcept,
      GetUnreadNotificationNames getUnreadNotificationNames,
      AnalyticsTrackScreen analyticsTrackScreen, AnalyticsPostEvent analyticsPostEvent,
      SessionRepository sessionRepository) {
    // Passes the fourteen arguments unchanged, and in the same order, to
    // NotificationHistoryPresenter's constructor.
    return new NotificationHistoryPresenter(subscriber, navigator, refreshNotificationMessages,
        getNextNotificationMessages, getServerTimeWithZone, getAllNotificationNames,
        getNewNotificationMessages, markAllNotificationMessagesAsRead, markNotificationsRemoved,
        markNotificationsRemovedExcept, getUnreadNotificationNames, analyticsTrackScreen,
        analyticsPostEvent, sessionRepository);
  }
}
