/*
 * Builds a UnitTraceViewModel for Dagger from ActivityModule, feeding it an EventSubscriber, a
 * GetAllUnits and a LoadSettings, each drawn from its own provider. get resolves the three
 * providers in that order and passes their values, with the module, to the static provide method.
 * That method forwards them to the module and rejects a null result.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.GetAllUnits;
import com.jalberix.wialon.domain.interactor.LoadSettings;
import com.jalberix.wialon.presentation.map.base.unittrace.UnitTraceViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideUnitTraceViewModelFactory implements Factory<UnitTraceViewModel> {
  private final ActivityModule module;

  private final Provider<EventSubscriber> eventSubscriberProvider;

  private final Provider<GetAllUnits> getAllUnitsProvider;

  private final Provider<LoadSettings> loadSettingsProvider;

  public ActivityModule_ProvideUnitTraceViewModelFactory(ActivityModule module,
      Provider<EventSubscriber> eventSubscriberProvider,
      Provider<GetAllUnits> getAllUnitsProvider, Provider<LoadSettings> loadSettingsProvider) {
    this.module = module;
    this.eventSubscriberProvider = eventSubscriberProvider;
    this.getAllUnitsProvider = getAllUnitsProvider;
    this.loadSettingsProvider = loadSettingsProvider;
  }

  /**
   * No instance is kept, so each call resolves all three providers again and invokes the module
   * method once more.
   */
  @Override
  public UnitTraceViewModel get() {
    return provideUnitTraceViewModel(module, eventSubscriberProvider.get(), getAllUnitsProvider.get(), loadSettingsProvider.get());
  }

  public static ActivityModule_ProvideUnitTraceViewModelFactory create(ActivityModule module,
      Provider<EventSubscriber> eventSubscriberProvider,
      Provider<GetAllUnits> getAllUnitsProvider, Provider<LoadSettings> loadSettingsProvider) {
    return new ActivityModule_ProvideUnitTraceViewModelFactory(module, eventSubscriberProvider, getAllUnitsProvider, loadSettingsProvider);
  }

  /**
   * The argument order must match the parameters of the module method. A null return raises
   * NullPointerException through checkNotNullFromProvides.
   */
  public static UnitTraceViewModel provideUnitTraceViewModel(ActivityModule instance,
      EventSubscriber eventSubscriber, GetAllUnits getAllUnits, LoadSettings loadSettings) {
    return Preconditions.checkNotNullFromProvides(instance.provideUnitTraceViewModel(eventSubscriber, getAllUnits, loadSettings));
  }
}
