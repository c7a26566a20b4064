/*
 * Builds ContentVisibilityViewModel objects from seven stored providers covering search,
 * monitoring lookups, the visibility update and analytics. Construction only keeps the provider
 * references. Each get() call resolves all seven providers and forwards the results through
 * newInstance in the view model's constructor order. create() is a static form of the constructor,
 * and newInstance() skips providers for callers that already have the dependencies.
 */
package com.jalberix.wialon.presentation.main.visibility;

import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.SearchGroups;
import com.jalberix.wialon.domain.interactor.SearchUnits;
import com.jalberix.wialon.domain.interactor.UpdateContentVisibility;
import com.jalberix.wialon.domain.interactor.monitoring.GetMonitoringGroupIds;
import com.jalberix.wialon.domain.interactor.monitoring.GetMonitoringMode;
import com.jalberix.wialon.domain.interactor.monitoring.GetMonitoringUnitIds;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentVisibilityViewModel_Factory
    implements Factory<ContentVisibilityViewModel> {
  private final Provider<SearchUnits> searchUnitsProvider;

  private final Provider<SearchGroups> searchGroupsProvider;

  private final Provider<GetMonitoringMode> getMonitoringModeProvider;

  private final Provider<GetMonitoringUnitIds> getMonitoringUnitIdsProvider;

  private final Provider<GetMonitoringGroupIds> getMonitoringGroupIdsProvider;

  private final Provider<UpdateContentVisibility> updateContentVisibilityProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  public ContentVisibilityViewModel_Factory(
      Provider<SearchUnits> searchUnitsProvider,
      Provider<SearchGroups> searchGroupsProvider,
      Provider<GetMonitoringMode> getMonitoringModeProvider,
      Provider<GetMonitoringUnitIds> getMonitoringUnitIdsProvider,
      Provider<GetMonitoringGroupIds> getMonitoringGroupIdsProvider,
      Provider<UpdateContentVisibility> updateContentVisibilityProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider) {
    // Only references are stored, so a provider that cannot supply its value fails later, on the
    // first get().
    this.searchUnitsProvider = searchUnitsProvider;
    this.searchGroupsProvider = searchGroupsProvider;
    this.getMonitoringModeProvider = getMonitoringModeProvider;
    this.getMonitoringUnitIdsProvider = getMonitoringUnitIdsProvider;
    this.getMonitoringGroupIdsProvider = getMonitoringGroupIdsProvider;
    this.updateContentVisibilityProvider = updateContentVisibilityProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
  }

  @Override
  public ContentVisibilityViewModel get() {
    // Each provider is asked once per call, top to bottom. Adding or removing a dependency means
    // changing the fields, both constructors, create and newInstance together so the argument
    // order stays aligned.
    return newInstance(
        searchUnitsProvider.get(),
        searchGroupsProvider.get(),
        getMonitoringModeProvider.get(),
        getMonitoringUnitIdsProvider.get(),
        getMonitoringGroupIdsProvider.get(),
        updateContentVisibilityProvider.get(),
        analyticsPostEventProvider.get());
  }

  /**
   * Same as calling the constructor; no provider is touched until get().
   */
  public static ContentVisibilityViewModel_Factory create(
      Provider<SearchUnits> searchUnitsProvider,
      Provider<SearchGroups> searchGroupsProvider,
      Provider<GetMonitoringMode> getMonitoringModeProvider,
      Provider<GetMonitoringUnitIds> getMonitoringUnitIdsProvider,
      Provider<GetMonitoringGroupIds> getMonitoringGroupIdsProvider,
      Provider<UpdateContentVisibility> updateContentVisibilityProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider) {
    return new ContentVisibilityViewModel_Factory(
        searchUnitsProvider,
        searchGroupsProvider,
        getMonitoringModeProvider,
        getMonitoringUnitIdsProvider,
        getMonitoringGroupIdsProvider,
        updateContentVisibilityProvider,
        analyticsPostEventProvider);
  }

  public static ContentVisibilityViewModel newInstance(
      SearchUnits searchUnits,
      SearchGroups searchGroups,
      GetMonitoringMode getMonitoringMode,
      GetMonitoringUnitIds getMonitoringUnitIds,
      GetMonitoringGroupIds getMonitoringGroupIds,
      UpdateContentVisibility updateContentVisibility,
      AnalyticsPostEvent analyticsPostEvent) {
    // The seven arguments go to the view model constructor unchanged, with no null checks here.
    // Because get() delegates to this method, any change to how the view model is constructed
    // belongs in this one place.
    return new ContentVisibilityViewModel(
        searchUnits,
        searchGroups,
        getMonitoringMode,
        getMonitoringUnitIds,
        getMonitoringGroupIds,
        updateContentVisibility,
        analyticsPostEvent);
  }
}
