/*
 * Builds MapSettingsViewModel objects from seven providers: an Android Context, the LoadSettings,
 * ApplyAppSettings, AnalyticsPostEvent and GetMonitoringUnitsCount interactors, an EventObservable
 * and the SessionRepository. The factory keeps only the providers. get() resolves all seven and
 * passes them to newInstance(), which calls the view model's constructor, so every get() yields a
 * new view model. create() is a static wrapper around the constructor.
 */
package com.jalberix.wialon.presentation.settings.mapsettings;

import android.content.Context;

import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.ApplyAppSettings;
import com.jalberix.wialon.domain.interactor.GetMonitoringUnitsCount;
import com.jalberix.wialon.domain.interactor.LoadSettings;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MapSettingsViewModel_Factory implements Factory<MapSettingsViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<LoadSettings> loadSettingsProvider;

  /**
   * Supplies ApplyAppSettings; newInstance() receives it as saveSettings, matching this field's
   * name.
   */
  private final Provider<ApplyAppSettings> saveSettingsProvider;

  private final Provider<EventObservable> eventObservableProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  private final Provider<GetMonitoringUnitsCount> getMonitoringUnitsCountProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public MapSettingsViewModel_Factory(Provider<Context> contextProvider,
      Provider<LoadSettings> loadSettingsProvider,
      Provider<ApplyAppSettings> saveSettingsProvider,
      Provider<EventObservable> eventObservableProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<GetMonitoringUnitsCount> getMonitoringUnitsCountProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    // Only stores the providers; nothing is resolved or null-checked until get().
    this.contextProvider = contextProvider;
    this.loadSettingsProvider = loadSettingsProvider;
    this.saveSettingsProvider = saveSettingsProvider;
    this.eventObservableProvider = eventObservableProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
    this.getMonitoringUnitsCountProvider = getMonitoringUnitsCountProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public MapSettingsViewModel get() {
    // Each provider is called once per get(), left to right from contextProvider to
    // sessionRepositoryProvider. An exception from any of them stops construction before the later
    // providers run.
    return newInstance(contextProvider.get(), loadSettingsProvider.get(), saveSettingsProvider.get(), eventObservableProvider.get(), analyticsPostEventProvider.get(), getMonitoringUnitsCountProvider.get(), sessionRepositoryProvider.get());
  }

  public static MapSettingsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<LoadSettings> loadSettingsProvider,
      Provider<ApplyAppSettings> saveSettingsProvider,
      Provider<EventObservable> eventObservableProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<GetMonitoringUnitsCount> getMonitoringUnitsCountProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new MapSettingsViewModel_Factory(contextProvider, loadSettingsProvider, saveSettingsProvider, eventObservableProvider, analyticsPostEventProvider, getMonitoringUnitsCountProvider, sessionRepositoryProvider);
  }

  /**
   * Takes already-resolved values and bypasses the providers. The parameter order matches the
   * MapSettingsViewModel constructor and the get() call above, so adding a dependency means
   * changing the field, the factory constructor, create() and this method together.
   */
  public static MapSettingsViewModel newInstance(Context context, LoadSettings loadSettings,
      ApplyAppSettings saveSettings, EventObservable eventObservable,
      AnalyticsPostEvent analyticsPostEvent, GetMonitoringUnitsCount getMonitoringUnitsCount,
      SessionRepository sessionRepository) {
    return new MapSettingsViewModel(context, loadSettings, saveSettings, eventObservable, analyticsPostEvent, getMonitoringUnitsCount, sessionRepository);
  }
}
