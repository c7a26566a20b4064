/*
 * Builds UnitsListPresenter objects from twenty-one dependency providers, following the Factory
 * contract of the Dagger library. The constructor, or the static create method that forwards to
 * it, only stores the providers, and nothing is resolved at that point. Each get() call asks every
 * provider for a value once, in the listed order, and passes the results to newInstance, which
 * calls the presenter's constructor. Whether two presenters share a dependency instance depends on
 * what each provider returns. The class itself keeps no state beyond its final provider fields.
 */
package com.jalberix.wialon.presentation.main.units;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.AddNewUnits;
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.ClearNewUnits;
import com.jalberix.wialon.domain.interactor.GetUnitsWithStates;
import com.jalberix.wialon.domain.interactor.IsNewUnitsAvailable;
import com.jalberix.wialon.domain.interactor.ListenEvents;
import com.jalberix.wialon.domain.interactor.UpdateMonitoringUnits;
import com.jalberix.wialon.domain.interactor.item.AddUnitsIfMonitoringListIsEmpty;
import com.jalberix.wialon.domain.interactor.item.AreNewMonitoringItemsAvailable;
import com.jalberix.wialon.domain.interactor.monitoring.IsHostingMonitoringMode;
import com.jalberix.wialon.domain.interactor.monitoring.UpdateSessionItems;
import com.jalberix.wialon.domain.interactor.promo.HidePromoForIcons;
import com.jalberix.wialon.domain.interactor.promo.HidePromoForMonitoringListSwipe;
import com.jalberix.wialon.domain.interactor.promo.IsPromoForIconsRequired;
import com.jalberix.wialon.domain.interactor.promo.IsPromoForMonitoringListSwipeRequired;
import com.jalberix.wialon.domain.interactor.reports.IsReportExecuting;
import com.jalberix.wialon.domain.repository.ItemRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;
import com.jalberix.wialon.presentation.AppNavigator;
import com.jalberix.wialon.presentation.IntentNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Every get() call builds a fresh presenter. The factory caches nothing, so any reuse has to come
 * from the caller or from the providers.
 */
public final class UnitsListPresenter_Factory implements Factory<UnitsListPresenter> {
  /**
   * Each provider field pairs with one presenter constructor parameter. The fields are final and
   * set once in the constructor, so the set of providers never changes after construction.
   */
  private final Provider<GetUnitsWithStates> getUnitsProvider;

  private final Provider<UpdateSessionItems> updateSessionItemsProvider;

  private final Provider<AreNewMonitoringItemsAvailable> areNewMonitoringItemsAvailableProvider;

  private final Provider<EventSubscriber> subscriberProvider;

  private final Provider<ItemRepository> itemRepositoryProvider;

  private final Provider<AppNavigator> appNavigatorProvider;

  private final Provider<IntentNavigator> intentNavigatorProvider;

  private final Provider<ListenEvents> listenEventsProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  private final Provider<IsReportExecuting> isReportExecutingProvider;

  private final Provider<IsNewUnitsAvailable> isNewUnitsAvailableProvider;

  private final Provider<AddNewUnits> addNewUnitsProvider;

  private final Provider<ClearNewUnits> clearNewUnitsProvider;

  private final Provider<AddUnitsIfMonitoringListIsEmpty> addUnitsIfMonitoringListIsEmptyProvider;

  private final Provider<IsPromoForIconsRequired> isPromoForIconsRequiredProvider;

  private final Provider<HidePromoForIcons> hidePromoForIconsProvider;

  private final Provider<IsPromoForMonitoringListSwipeRequired> isPromoForMonitoringListSwipeRequiredProvider;

  private final Provider<HidePromoForMonitoringListSwipe> hidePromoForMonitoringListSwipeProvider;

  private final Provider<IsHostingMonitoringMode> isHostingMonitoringModeProvider;

  private final Provider<UpdateMonitoringUnits> updateMonitoringUnitsProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  /**
   * Stores the providers as given, with no null check. A null provider is only noticed when get()
   * dereferences it and throws NullPointerException. The parameter order here is the order that
   * create() forwards and that get() follows.
   */
  public UnitsListPresenter_Factory(Provider<GetUnitsWithStates> getUnitsProvider,
      Provider<UpdateSessionItems> updateSessionItemsProvider,
      Provider<AreNewMonitoringItemsAvailable> areNewMonitoringItemsAvailableProvider,
      Provider<EventSubscriber> subscriberProvider,
      Provider<ItemRepository> itemRepositoryProvider, Provider<AppNavigator> appNavigatorProvider,
      Provider<IntentNavigator> intentNavigatorProvider,
      Provider<ListenEvents> listenEventsProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<IsReportExecuting> isReportExecutingProvider,
      Provider<IsNewUnitsAvailable> isNewUnitsAvailableProvider,
      Provider<AddNewUnits> addNewUnitsProvider, Provider<ClearNewUnits> clearNewUnitsProvider,
      Provider<AddUnitsIfMonitoringListIsEmpty> addUnitsIfMonitoringListIsEmptyProvider,
      Provider<IsPromoForIconsRequired> isPromoForIconsRequiredProvider,
      Provider<HidePromoForIcons> hidePromoForIconsProvider,
      Provider<IsPromoForMonitoringListSwipeRequired> isPromoForMonitoringListSwipeRequiredProvider,
      Provider<HidePromoForMonitoringListSwipe> hidePromoForMonitoringListSwipeProvider,
      Provider<IsHostingMonitoringMode> isHostingMonitoringModeProvider,
      Provider<UpdateMonitoringUnits> updateMonitoringUnitsProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    // Assignment only. No provider's get() is called here, so building the factory never triggers
    // creation of use cases, repositories or navigators.
    this.getUnitsProvider = getUnitsProvider;
    this.updateSessionItemsProvider = updateSessionItemsProvider;
    this.areNewMonitoringItemsAvailableProvider = areNewMonitoringItemsAvailableProvider;
    this.subscriberProvider = subscriberProvider;
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.appNavigatorProvider = appNavigatorProvider;
    this.intentNavigatorProvider = intentNavigatorProvider;
    this.listenEventsProvider = listenEventsProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
    this.isReportExecutingProvider = isReportExecutingProvider;
    this.isNewUnitsAvailableProvider = isNewUnitsAvailableProvider;
    this.addNewUnitsProvider = addNewUnitsProvider;
    this.clearNewUnitsProvider = clearNewUnitsProvider;
    this.addUnitsIfMonitoringListIsEmptyProvider = addUnitsIfMonitoringListIsEmptyProvider;
    this.isPromoForIconsRequiredProvider = isPromoForIconsRequiredProvider;
    this.hidePromoForIconsProvider = hidePromoForIconsProvider;
    this.isPromoForMonitoringListSwipeRequiredProvider = isPromoForMonitoringListSwipeRequiredProvider;
    this.hidePromoForMonitoringListSwipeProvider = hidePromoForMonitoringListSwipeProvider;
    this.isHostingMonitoringModeProvider = isHostingMonitoringModeProvider;
    this.updateMonitoringUnitsProvider = updateMonitoringUnitsProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  /**
   * Implements the get() of Dagger's Factory, which is the get() of Provider. The injector calls
   * it whenever it needs a UnitsListPresenter.
   */
  @Override
  public UnitsListPresenter get() {
    // Java evaluates these arguments left to right, so dependencies are requested in exactly this
    // order, getUnitsProvider first and sessionRepositoryProvider last. If any provider throws,
    // the exception propagates out of get() and no presenter is created. Values already obtained
    // from earlier providers are then no longer referenced. The order must match newInstance's
    // parameter list. When adding a dependency, extend the fields, the constructor, create,
    // newInstance and this call together, at the same position.
    return newInstance(getUnitsProvider.get(), updateSessionItemsProvider.get(), areNewMonitoringItemsAvailableProvider.get(), subscriberProvider.get(), itemRepositoryProvider.get(), appNavigatorProvider.get(), intentNavigatorProvider.get(), listenEventsProvider.get(), analyticsPostEventProvider.get(), isReportExecutingProvider.get(), isNewUnitsAvailableProvider.get(), addNewUnitsProvider.get(), clearNewUnitsProvider.get(), addUnitsIfMonitoringListIsEmptyProvider.get(), isPromoForIconsRequiredProvider.get(), hidePromoForIconsProvider.get(), isPromoForMonitoringListSwipeRequiredProvider.get(), hidePromoForMonitoringListSwipeProvider.get(), isHostingMonitoringModeProvider.get(), updateMonitoringUnitsProvider.get(), sessionRepositoryProvider.get());
  }

  /**
   * Static counterpart of the constructor with an identical parameter list, so callers can obtain
   * a factory without using new. It adds no checks or caching.
   */
  public static UnitsListPresenter_Factory create(
      Provider<GetUnitsWithStates> getUnitsProvider,
      Provider<UpdateSessionItems> updateSessionItemsProvider,
      Provider<AreNewMonitoringItemsAvailable> areNewMonitoringItemsAvailableProvider,
      Provider<EventSubscriber> subscriberProvider,
      Provider<ItemRepository> itemRepositoryProvider, Provider<AppNavigator> appNavigatorProvider,
      Provider<IntentNavigator> intentNavigatorProvider,
      Provider<ListenEvents> listenEventsProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<IsReportExecuting> isReportExecutingProvider,
      Provider<IsNewUnitsAvailable> isNewUnitsAvailableProvider,
      Provider<AddNewUnits> addNewUnitsProvider, Provider<ClearNewUnits> clearNewUnitsProvider,
      Provider<AddUnitsIfMonitoringListIsEmpty> addUnitsIfMonitoringListIsEmptyProvider,
      Provider<IsPromoForIconsRequired> isPromoForIconsRequiredProvider,
      Provider<HidePromoForIcons> hidePromoForIconsProvider,
      Provider<IsPromoForMonitoringListSwipeRequired> isPromoForMonitoringListSwipeRequiredProvider,
      Provider<HidePromoForMonitoringListSwipe> hidePromoForMonitoringListSwipeProvider,
      Provider<IsHostingMonitoringMode> isHostingMonitoringModeProvider,
      Provider<UpdateMonitoringUnits> updateMonitoringUnitsProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    // Forwards every provider unchanged and in the same order. Because Provider types are
    // invariant, swapping two providers of different types would not compile, but keeping the
    // order aligned with the constructor keeps the mapping readable.
    return new UnitsListPresenter_Factory(getUnitsProvider, updateSessionItemsProvider, areNewMonitoringItemsAvailableProvider, subscriberProvider, itemRepositoryProvider, appNavigatorProvider, intentNavigatorProvider, listenEventsProvider, analyticsPostEventProvider, isReportExecutingProvider, isNewUnitsAvailableProvider, addNewUnitsProvider, clearNewUnitsProvider, addUnitsIfMonitoringListIsEmptyProvider, isPromoForIconsRequiredProvider, hidePromoForIconsProvider, isPromoForMonitoringListSwipeRequiredProvider, hidePromoForMonitoringListSwipeProvider, isHostingMonitoringModeProvider, updateMonitoringUnitsProvider, sessionRepositoryProvider);
  }

  /**
   * Builds the presenter directly from ready instances, skipping the providers, for callers that
   * already hold all twenty-one dependencies. It is the one place that calls the
   * UnitsListPresenter constructor. A change to that constructor's signature must be mirrored in
   * this parameter list, in the call below and in get().
   */
  public static UnitsListPresenter newInstance(GetUnitsWithStates getUnits,
      UpdateSessionItems updateSessionItems,
      AreNewMonitoringItemsAvailable areNewMonitoringItemsAvailable, EventSubscriber subscriber,
      ItemRepository itemRepository, AppNavigator appNavigator, IntentNavigator intentNavigator,
      ListenEvents listenEvents, AnalyticsPostEvent analyticsPostEvent,
      IsReportExecuting isReportExecuting, IsNewUnitsAvailable isNewUnitsAvailable,
      AddNewUnits addNewUnits, ClearNewUnits clearNewUnits,
      AddUnitsIfMonitoringListIsEmpty addUnitsIfMonitoringListIsEmpty,
      IsPromoForIconsRequired isPromoForIconsRequired, HidePromoForIcons hidePromoForIcons,
      IsPromoForMonitoringListSwipeRequired isPromoForMonitoringListSwipeRequired,
      HidePromoForMonitoringListSwipe hidePromoForMonitoringListSwipe,
      IsHostingMonitoringMode isHostingMonitoringMode,
      UpdateMonitoringUnits updateMonitoringUnits, SessionRepository sessionRepository) {
    // No validation happens here. Nulls or any other values pass straight to the presenter
    // constructor, which alone decides how to handle them.
    return new UnitsListPresenter(getUnits, updateSessionItems, areNewMonitoringItemsAvailable, subscriber, itemRepository, appNavigator, intentNavigator, listenEvents, analyticsPostEvent, isReportExecuting, isNewUnitsAvailable, addNewUnits, clearNewUnits, addUnitsIfMonitoringListIsEmpty, isPromoForIconsRequired, hidePromoForIcons, isPromoForMonitoringListSwipeRequired, hidePromoForMonitoringListSwipe, isHostingMonitoringMode, updateMonitoringUnits, sessionRepository);
  }
}
