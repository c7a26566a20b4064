/*
 * Supplies UnitTraceViewModel instances for Dagger by resolving three stored providers on each get
 * call and passing them, in constructor order, to newInstance.
 */
package com.jalberix.wialon.presentation.map.base.unittrace;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.GetAllUnits;
import com.jalberix.wialon.domain.interactor.LoadSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnitTraceViewModel_Factory implements Factory<UnitTraceViewModel> {
  private final Provider<EventSubscriber> eventSubscriberProvider;

  private final Provider<GetAllUnits> getAllUnitsProvider;

  private final Provider<LoadSettings> loadSettingsProvider;

  /**
   * Keeps the three providers unresolved and unchecked; a null one fails only when get is called.
   */
  public UnitTraceViewModel_Factory(Provider<EventSubscriber> eventSubscriberProvider,
      Provider<GetAllUnits> getAllUnitsProvider, Provider<LoadSettings> loadSettingsProvider) {
    this.eventSubscriberProvider = eventSubscriberProvider;
    this.getAllUnitsProvider = getAllUnitsProvider;
    this.loadSettingsProvider = loadSettingsProvider;
  }

  /**
   * Each call resolves all three providers again, so a new view model is built every time, while
   * the scoping of the providers decides whether the dependencies inside it are shared.
   */
  @Override
  public UnitTraceViewModel get() {
    return newInstance(eventSubscriberProvider.get(), getAllUnitsProvider.get(), loadSettingsProvider.get());
  }

  public static UnitTraceViewModel_Factory create(Provider<EventSubscriber> eventSubscriberProvider,
      Provider<GetAllUnits> getAllUnitsProvider, Provider<LoadSettings> loadSettingsProvider) {
    return new UnitTraceViewModel_Factory(eventSubscriberProvider, getAllUnitsProvider, loadSettingsProvider);
  }

  /**
   * Bypasses the providers for callers that already hold the three instances; argument order must
   * match the UnitTraceViewModel constructor.
   */
  public static UnitTraceViewModel newInstance(EventSubscriber eventSubscriber,
      GetAllUnits getAllUnits, LoadSettings loadSettings) {
    return new UnitTraceViewModel(eventSubscriber, getAllUnits, loadSettings);
  }
}
