/*
 * Builds UnitHistoryPresenter objects from six dependency providers under Dagger's Factory
 * contract. Providers are stored at construction, resolved only in get(), and handed to
 * newInstance, which calls the presenter constructor.
 */
package com.jalberix.wialon.presentation.main.units.history;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.GetReportsSettings;
import com.jalberix.wialon.domain.interactor.GetServerTimeWithZone;
import com.jalberix.wialon.domain.interactor.LoadHistoryEvents;
import com.jalberix.wialon.domain.interactor.LoadTrack;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds no state besides the six final provider fields. Each get() therefore yields a new
 * presenter, and any reuse of dependencies comes from the providers.
 */
public final class UnitHistoryPresenter_Factory implements Factory<UnitHistoryPresenter> {
  private final Provider<LoadHistoryEvents> loadHistoryEventsProvider;

  private final Provider<LoadTrack> loadTrackProvider;

  private final Provider<GetServerTimeWithZone> serverTimeWithZoneProvider;

  private final Provider<GetReportsSettings> getReportsSettingsProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  private final Provider<EventSubscriber> subscriberProvider;

  /**
   * Stores the providers without null checks or resolution. A null provider only fails when get()
   * calls it.
   */
  public UnitHistoryPresenter_Factory(Provider<LoadHistoryEvents> loadHistoryEventsProvider,
      Provider<LoadTrack> loadTrackProvider,
      Provider<GetServerTimeWithZone> serverTimeWithZoneProvider,
      Provider<GetReportsSettings> getReportsSettingsProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<EventSubscriber> subscriberProvider) {
    this.loadHistoryEventsProvider = loadHistoryEventsProvider;
    this.loadTrackProvider = loadTrackProvider;
    this.serverTimeWithZoneProvider = serverTimeWithZoneProvider;
    this.getReportsSettingsProvider = getReportsSettingsProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
    this.subscriberProvider = subscriberProvider;
  }

  @Override
  public UnitHistoryPresenter get() {
    // Arguments are evaluated left to right, so loadHistoryEventsProvider is queried first and
    // subscriberProvider last. An exception from any provider aborts get() before a presenter
    // exists.
    return newInstance(loadHistoryEventsProvider.get(), loadTrackProvider.get(), serverTimeWithZoneProvider.get(), getReportsSettingsProvider.get(), analyticsPostEventProvider.get(), subscriberProvider.get());
  }

  /**
   * Static wrapper around the constructor with the same parameter order. It adds no checks.
   */
  public static UnitHistoryPresenter_Factory create(
      Provider<LoadHistoryEvents> loadHistoryEventsProvider,
      Provider<LoadTrack> loadTrackProvider,
      Provider<GetServerTimeWithZone> serverTimeWithZoneProvider,
      Provider<GetReportsSettings> getReportsSettingsProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<EventSubscriber> subscriberProvider) {
    return new UnitHistoryPresenter_Factory(loadHistoryEventsProvider, loadTrackProvider, serverTimeWithZoneProvider, getReportsSettingsProvider, analyticsPostEventProvider, subscriberProvider);
  }

  /**
   * Constructs the presenter directly from instances already in hand. The argument order here must
   * stay aligned with UnitHistoryPresenter's constructor and with the call in get().
   */
  public static UnitHistoryPresenter newInstance(LoadHistoryEvents loadHistoryEvents,
      LoadTrack loadTrack, GetServerTimeWithZone getServerTimeWithZone,
      GetReportsSettings getReportsSettings, AnalyticsPostEvent analyticsPostEvent,
      EventSubscriber subscriber) {
    return new UnitHistoryPresenter(loadHistoryEvents, loadTrack, getServerTimeWithZone, getReportsSettings, analyticsPostEvent, subscriber);
  }
}
