/*
 * Builds GroupsPresenter objects for Dagger. The factory keeps one javax.inject Provider for each
 * of the presenter's fifteen dependencies. get resolves them all in a fixed order and passes them
 * positionally to newInstance, which calls the presenter's constructor, so each get returns a new
 * presenter. create is a static wrapper around the constructor. newInstance lets callers that
 * already hold the dependencies build a presenter without going through any provider.
 */
package com.jalberix.wialon.presentation.main.groups;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.GetGroupedUnitsWithState;
import com.jalberix.wialon.domain.interactor.ListenEvents;
import com.jalberix.wialon.domain.interactor.UpdateMonitoringGroups;
import com.jalberix.wialon.domain.interactor.monitoring.IsHostingMonitoringMode;
import com.jalberix.wialon.domain.interactor.monitoring.UpdateSessionItems;
import com.jalberix.wialon.domain.interactor.promo.HidePromoForIcons;
import com.jalberix.wialon.domain.interactor.promo.HidePromoForMonitoringListSwipe;
import com.jalberix.wialon.domain.interactor.promo.IsPromoForIconsRequired;
import com.jalberix.wialon.domain.interactor.promo.IsPromoForMonitoringListSwipeRequired;
import com.jalberix.wialon.domain.interactor.reports.IsReportExecuting;
import com.jalberix.wialon.domain.repository.SessionRepository;
import com.jalberix.wialon.presentation.AppNavigator;
import com.jalberix.wialon.presentation.IntentNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory contract, so it can stand wherever a Provider of GroupsPresenter is
 * expected. It keeps no presenter of its own; its only state is the fifteen final provider fields
 * below, set once by the constructor.
 */
public final class GroupsPresenter_Factory implements Factory<GroupsPresenter> {
  /**
   * Every field is a Provider rather than a ready object, so each dependency is resolved only when
   * get runs, not when the factory is built.
   */
  private final Provider<GetGroupedUnitsWithState> getGroupedUnitsWithStateProvider;

  private final Provider<UpdateSessionItems> updateSessionItemsProvider;

  private final Provider<EventSubscriber> subscriberProvider;

  private final Provider<ListenEvents> listenEventsProvider;

  private final Provider<AppNavigator> appNavigatorProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  private final Provider<IntentNavigator> intentNavigatorProvider;

  private final Provider<IsReportExecuting> isReportExecutingProvider;

  private final Provider<IsPromoForIconsRequired> isPromoForIconsRequiredProvider;

  private final Provider<HidePromoForIcons> hidePromoForIconsProvider;

  private final Provider<IsPromoForMonitoringListSwipeRequired>
      isPromoForMonitoringListSwipeRequiredProvider;

  private final Provider<HidePromoForMonitoringListSwipe>
      hidePromoForMonitoringListSwipeProvider;

  private final Provider<IsHostingMonitoringMode> isHostingMonitoringModeProvider;

  private final Provider<UpdateMonitoringGroups> updateMonitoringGroupsProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  /**
   * Only stores the providers and calls none of them, so building the factory creates no
   * dependencies. A null provider is not checked here and would only fail, with a
   * NullPointerException, once get is called.
   */
  public GroupsPresenter_Factory(
      Provider<GetGroupedUnitsWithState> getGroupedUnitsWithStateProvider,
      Provider<UpdateSessionItems> updateSessionItemsProvider,
      Provider<EventSubscriber> subscriberProvider,
      Provider<ListenEvents> listenEventsProvider,
      Provider<AppNavigator> appNavigatorProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<IntentNavigator> intentNavigatorProvider,
      Provider<IsReportExecuting> isReportExecutingProvider,
      Provider<IsPromoForIconsRequired> isPromoForIconsRequiredProvider,
      Provider<HidePromoForIcons> hidePromoForIconsProvider,
      Provider<IsPromoForMonitoringListSwipeRequired> isPromoForMonitoringListSwipeRequiredProvider,
      Provider<HidePromoForMonitoringListSwipe> hidePromoForMonitoringListSwipeProvider,
      Provider<IsHostingMonitoringMode> isHostingMonitoringModeProvider,
      Provider<UpdateMonitoringGroups> updateMonitoringGroupsProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    // Each field is assigned from the parameter of the same name. None is read until get, so the
    // order of these assignments has no effect.
    this.getGroupedUnitsWithStateProvider = getGroupedUnitsWithStateProvider;
    this.updateSessionItemsProvider = updateSessionItemsProvider;
    this.subscriberProvider = subscriberProvider;
    this.listenEventsProvider = listenEventsProvider;
    this.appNavigatorProvider = appNavigatorProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
    this.intentNavigatorProvider = intentNavigatorProvider;
    this.isReportExecutingProvider = isReportExecutingProvider;
    this.isPromoForIconsRequiredProvider = isPromoForIconsRequiredProvider;
    this.hidePromoForIconsProvider = hidePromoForIconsProvider;
    this.isPromoForMonitoringListSwipeRequiredProvider =
        isPromoForMonitoringListSwipeRequiredProvider;
    this.hidePromoForMonitoringListSwipeProvider = hidePromoForMonitoringListSwipeProvider;
    this.isHostingMonitoringModeProvider = isHostingMonitoringModeProvider;
    this.updateMonitoringGroupsProvider = updateMonitoringGroupsProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public GroupsPresenter get() {
    // Java evaluates these arguments left to right, so the providers are queried in declaration
    // order. If one throws, the later ones are never asked and no presenter is created. Every
    // parameter type differs, so putting a value in the wrong slot would fail to compile rather
    // than wire the wrong dependency.
    return newInstance(
        getGroupedUnitsWithStateProvider.get(),
        updateSessionItemsProvider.get(),
        subscriberProvider.get(),
        listenEventsProvider.get(),
        appNavigatorProvider.get(),
        analyticsPostEventProvider.get(),
        intentNavigatorProvider.get(),
        isReportExecutingProvider.get(),
        isPromoForIconsRequiredProvider.get(),
        hidePromoForIconsProvider.get(),
        isPromoForMonitoringListSwipeRequiredProvider.get(),
        hidePromoForMonitoringListSwipeProvider.get(),
        isHostingMonitoringModeProvider.get(),
        updateMonitoringGroupsProvider.get(),
        sessionRepositoryProvider.get());
  }

  /**
   * Static counterpart of the constructor, with the same parameters in the same order. It adds no
   * checks or caching and returns a fresh factory on every call.
   */
  public static GroupsPresenter_Factory create(
      Provider<GetGroupedUnitsWithState> getGroupedUnitsWithStateProvider,
      Provider<UpdateSessionItems> updateSessionItemsProvider,
      Provider<EventSubscriber> subscriberProvider,
      Provider<ListenEvents> listenEventsProvider,
      Provider<AppNavigator> appNavigatorProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<IntentNavigator> intentNavigatorProvider,
      Provider<IsReportExecuting> isReportExecutingProvider,
      Provider<IsPromoForIconsRequired> isPromoForIconsRequiredProvider,
      Provider<HidePromoForIcons> hidePromoForIconsProvider,
      Provider<IsPromoForMonitoringListSwipeRequired> isPromoForMonitoringListSwipeRequiredProvider,
      Provider<HidePromoForMonitoringListSwipe> hidePromoForMonitoringListSwipeProvider,
      Provider<IsHostingMonitoringMode> isHostingMonitoringModeProvider,
      Provider<UpdateMonitoringGroups> updateMonitoringGroupsProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new GroupsPresenter_Factory(
        getGroupedUnitsWithStateProvider,
        updateSessionItemsProvider,
        subscriberProvider,
        listenEventsProvider,
        appNavigatorProvider,
        analyticsPostEventProvider,
        intentNavigatorProvider,
        isReportExecutingProvider,
        isPromoForIconsRequiredProvider,
        hidePromoForIconsProvider,
        isPromoForMonitoringListSwipeRequiredProvider,
        hidePromoForMonitoringListSwipeProvider,
        isHostingMonitoringModeProvider,
        updateMonitoringGroupsProvider,
        sessionRepositoryProvider);
  }

  /**
   * Builds a presenter directly from already resolved dependencies, bypassing the providers. get
   * delegates here, so the construction call lives in one place. Each call creates a new
   * GroupsPresenter, so two calls never share an instance even with identical arguments.
   */
  public static GroupsPresenter newInstance(
      GetGroupedUnitsWithState getGroupedUnitsWithState,
      UpdateSessionItems updateSessionItems,
      EventSubscriber subscriber,
      ListenEvents listenEvents,
      AppNavigator appNavigator,
      AnalyticsPostEvent analyticsPostEvent,
      IntentNavigator intentNavigator,
      IsReportExecuting isReportExecuting,
      IsPromoForIconsRequired isPromoForIconsRequired,
      HidePromoForIcons hidePromoForIcons,
      IsPromoForMonitoringListSwipeRequired isPromoForMonitoringListSwipeRequired,
      HidePromoForMonitoringListSwipe hidePromoForMonitoringListSwipe,
      IsHostingMonitoringMode isHostingMonitoringMode,
      UpdateMonitoringGroups updateMonitoringGroups,
      SessionRepository sessionRepository) {
    // Arguments are forwarded unchanged and in parameter order, which must match the order of the
    // GroupsPresenter constructor.
    return new GroupsPresenter(
        getGroupedUnitsWithState,
        updateSessionItems,
        subscriber,
        listenEvents,
        appNavigator,
        analyticsPostEvent,
        intentNavigator,
        isReportExecuting,
        isPromoForIconsRequired,
        hidePromoForIcons,
        isPromoForMonitoringListSwipeRequired,
        hidePromoForMonitoringListSwipe,
        isHostingMonitoringMode,
        updateMonitoringGroups,
        sessionRepository);
  }
}
