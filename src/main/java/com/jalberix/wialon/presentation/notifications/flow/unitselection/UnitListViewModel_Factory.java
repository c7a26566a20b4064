/*
 * Builds UnitListViewModel objects for Dagger from one Provider of SearchUnits. get reads the
 * provider on every call and returns a new view model through newInstance. create wraps the
 * constructor, and newInstance accepts a ready SearchUnits directly.
 */
package com.jalberix.wialon.presentation.notifications.flow.unitselection;

import com.jalberix.wialon.domain.interactor.SearchUnits;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnitListViewModel_Factory implements Factory<UnitListViewModel> {
  private final Provider<SearchUnits> loadUnitsProvider;

  public UnitListViewModel_Factory(Provider<SearchUnits> loadUnitsProvider) {
    this.loadUnitsProvider = loadUnitsProvider;
  }

  @Override
  public UnitListViewModel get() {
    return newInstance(loadUnitsProvider.get());
  }

  public static UnitListViewModel_Factory create(Provider<SearchUnits> loadUnitsProvider) {
    return new UnitListViewModel_Factory(loadUnitsProvider);
  }

  public static UnitListViewModel newInstance(SearchUnits loadUnits) {
    return new UnitListViewModel(loadUnits);
  }
}
