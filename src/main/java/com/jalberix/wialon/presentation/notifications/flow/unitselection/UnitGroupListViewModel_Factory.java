/*
 * Builds UnitGroupListViewModel objects for Dagger from one Provider of SearchGroups. get asks
 * that provider for a value on every call and passes it to newInstance, so each call returns a new
 * view model. create skips the need for new, and newInstance skips the need for a provider.
 */
package com.jalberix.wialon.presentation.notifications.flow.unitselection;

import com.jalberix.wialon.domain.interactor.SearchGroups;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnitGroupListViewModel_Factory implements Factory<UnitGroupListViewModel> {
  private final Provider<SearchGroups> loadUnitGroupsProvider;

  public UnitGroupListViewModel_Factory(Provider<SearchGroups> loadUnitGroupsProvider) {
    this.loadUnitGroupsProvider = loadUnitGroupsProvider;
  }

  @Override
  public UnitGroupListViewModel get() {
    return newInstance(loadUnitGroupsProvider.get());
  }

  public static UnitGroupListViewModel_Factory create(
      Provider<SearchGroups> loadUnitGroupsProvider) {
    return new UnitGroupListViewModel_Factory(loadUnitGroupsProvider);
  }

  public static UnitGroupListViewModel newInstance(SearchGroups loadUnitGroups) {
    return new UnitGroupListViewModel(loadUnitGroups);
  }
}
