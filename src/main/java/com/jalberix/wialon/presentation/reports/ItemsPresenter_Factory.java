/*
 * Supplies ItemsPresenter instances through Dagger's Factory contract. It holds five providers and
 * resolves them afresh on every get(), then builds a new presenter through newInstance.
 */
package com.jalberix.wialon.presentation.reports;

import com.jalberix.wialon.domain.interactor.SearchGroupsAndUnitsForReport;
import com.jalberix.wialon.domain.interactor.geofence.GetGeoFences;
import com.jalberix.wialon.domain.interactor.geofence.GetGeoFencesGroups;
import com.jalberix.wialon.domain.interactor.reports.GetTemplates;
import com.jalberix.wialon.domain.interactor.reports.GetUnitsForBindings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ItemsPresenter_Factory implements Factory<ItemsPresenter> {
  private final Provider<GetUnitsForBindings> getUnitsForBindingsProvider;

  /**
   * Holds a SearchGroupsAndUnitsForReport provider, whose value becomes the presenter's second
   * constructor argument.
   */
  private final Provider<SearchGroupsAndUnitsForReport> getGroupsAndUnitsProvider;

  private final Provider<GetTemplates> getTemplatesProvider;

  private final Provider<GetGeoFencesGroups> getGeoFencesGroupsProvider;

  private final Provider<GetGeoFences> getGeoFencesProvider;

  public ItemsPresenter_Factory(Provider<GetUnitsForBindings> getUnitsForBindingsProvider,
      Provider<SearchGroupsAndUnitsForReport> getGroupsAndUnitsProvider,
      Provider<GetTemplates> getTemplatesProvider,
      Provider<GetGeoFencesGroups> getGeoFencesGroupsProvider,
      Provider<GetGeoFences> getGeoFencesProvider) {
    this.getUnitsForBindingsProvider = getUnitsForBindingsProvider;
    this.getGroupsAndUnitsProvider = getGroupsAndUnitsProvider;
    this.getTemplatesProvider = getTemplatesProvider;
    this.getGeoFencesGroupsProvider = getGeoFencesGroupsProvider;
    this.getGeoFencesProvider = getGeoFencesProvider;
  }

  /**
   * Calls the five providers left to right, GetUnitsForBindings first and GetGeoFences last. The
   * factory keeps no reference to the presenter it returns, so two calls give two separate
   * presenters.
   */
  @Override
  public ItemsPresenter get() {
    return newInstance(getUnitsForBindingsProvider.get(), getGroupsAndUnitsProvider.get(), getTemplatesProvider.get(), getGeoFencesGroupsProvider.get(), getGeoFencesProvider.get());
  }

  /**
   * Same as calling the constructor. The providers are stored unchecked, so a null one fails only
   * later, inside get().
   */
  public static ItemsPresenter_Factory create(
      Provider<GetUnitsForBindings> getUnitsForBindingsProvider,
      Provider<SearchGroupsAndUnitsForReport> getGroupsAndUnitsProvider,
      Provider<GetTemplates> getTemplatesProvider,
      Provider<GetGeoFencesGroups> getGeoFencesGroupsProvider,
      Provider<GetGeoFences> getGeoFencesProvider) {
    return new ItemsPresenter_Factory(getUnitsForBindingsProvider, getGroupsAndUnitsProvider, getTemplatesProvider, getGeoFencesGroupsProvider, getGeoFencesProvider);
  }

  /**
   * Builds the presenter directly from resolved dependencies. The argument order follows
   * ItemsPresenter's constructor, with GetGeoFencesGroups placed before GetGeoFences.
   */
  public static ItemsPresenter newInstance(GetUnitsForBindings getUnitsForBindings,
      SearchGroupsAndUnitsForReport getGroupsAndUnits, GetTemplates getTemplates,
      GetGeoFencesGroups getGeoFencesGroups, GetGeoFences getGeoFences) {
    return new ItemsPresenter(getUnitsForBindings, getGroupsAndUnits, getTemplates, getGeoFencesGroups, getGeoFences);
  }
}
