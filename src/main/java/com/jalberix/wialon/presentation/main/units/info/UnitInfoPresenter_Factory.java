/*
 * Builds UnitInfoPresenter objects under Dagger's Factory contract. The constructor only stores
 * eight Provider references, and each get() call takes one value from every provider and passes
 * them through newInstance to the presenter constructor. Nothing is resolved until get() runs, so
 * a provider that fails or returns null shows up at that point, not when the factory is built.
 * create() is a static alternative to the constructor. newInstance() lets callers that already
 * hold the dependencies build a presenter without any providers.
 */
package com.jalberix.wialon.presentation.main.units.info;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.GetUnitWithState;
import com.jalberix.wialon.domain.interactor.IsNeedToShowInfoTooltip;
import com.jalberix.wialon.domain.interactor.SetDoNotShowInfoTooltip;
import com.jalberix.wialon.domain.interactor.SetInfoSections;
import com.jalberix.wialon.domain.interactor.UnitInfoInitialization;
import com.jalberix.wialon.domain.interactor.UpdateSensorsInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnitInfoPresenter_Factory implements Factory<UnitInfoPresenter> {
  private final Provider<EventSubscriber> subscriberProvider;

  private final Provider<GetUnitWithState> getUnitProvider;

  private final Provider<UpdateSensorsInfo> updateSensorsInfoProvider;

  /**
   * Supplies the UnitInfoInitialization value, which newInstance passes as the fourth presenter
   * constructor argument.
   */
  private final Provider<UnitInfoInitialization> prepareUnitInfoProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  private final Provider<SetInfoSections> setInfoSectionsProvider;

  private final Provider<IsNeedToShowInfoTooltip> isNeedToShowInfoTooltipProvider;

  private final Provider<SetDoNotShowInfoTooltip> setDoNotShowInfoTooltipProvider;

  public UnitInfoPresenter_Factory(
      Provider<EventSubscriber> subscriberProvider,
      Provider<GetUnitWithState> getUnitProvider,
      Provider<UpdateSensorsInfo> updateSensorsInfoProvider,
      Provider<UnitInfoInitialization> prepareUnitInfoProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<SetInfoSections> setInfoSectionsProvider,
      Provider<IsNeedToShowInfoTooltip> isNeedToShowInfoTooltipProvider,
      Provider<SetDoNotShowInfoTooltip> setDoNotShowInfoTooltipProvider) {
    // Only assignments happen here and no provider is called, so building the factory cannot fail
    // on a missing dependency.
    this.subscriberProvider = subscriberProvider;
    this.getUnitProvider = getUnitProvider;
    this.updateSensorsInfoProvider = updateSensorsInfoProvider;
    this.prepareUnitInfoProvider = prepareUnitInfoProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
    this.setInfoSectionsProvider = setInfoSectionsProvider;
    this.isNeedToShowInfoTooltipProvider = isNeedToShowInfoTooltipProvider;
    this.setDoNotShowInfoTooltipProvider = setDoNotShowInfoTooltipProvider;
  }

  @Override
  public UnitInfoPresenter get() {
    // Every call asks each provider again. Whether two presenters share a dependency therefore
    // depends only on how that provider is scoped. The arguments must stay in the presenter
    // constructor order that newInstance forwards.
    return newInstance(
        subscriberProvider.get(),
        getUnitProvider.get(),
        updateSensorsInfoProvider.get(),
        prepareUnitInfoProvider.get(),
        analyticsPostEventProvider.get(),
        setInfoSectionsProvider.get(),
        isNeedToShowInfoTooltipProvider.get(),
        setDoNotShowInfoTooltipProvider.get());
  }

  /**
   * Static counterpart of the constructor; it stores the providers without calling any of them.
   */
  public static UnitInfoPresenter_Factory create(
      Provider<EventSubscriber> subscriberProvider,
      Provider<GetUnitWithState> getUnitProvider,
      Provider<UpdateSensorsInfo> updateSensorsInfoProvider,
      Provider<UnitInfoInitialization> prepareUnitInfoProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<SetInfoSections> setInfoSectionsProvider,
      Provider<IsNeedToShowInfoTooltip> isNeedToShowInfoTooltipProvider,
      Provider<SetDoNotShowInfoTooltip> setDoNotShowInfoTooltipProvider) {
    return new UnitInfoPresenter_Factory(
        subscriberProvider,
        getUnitProvider,
        updateSensorsInfoProvider,
        prepareUnitInfoProvider,
        analyticsPostEventProvider,
        setInfoSectionsProvider,
        isNeedToShowInfoTooltipProvider,
        setDoNotShowInfoTooltipProvider);
  }

  /**
   * Builds a presenter with no provider lookups, for callers that already hold all eight
   * dependencies. Arguments, including null ones, are forwarded unchecked in the order received.
   */
  public static UnitInfoPresenter newInstance(
      EventSubscriber eventSubscriber,
      GetUnitWithState getUnitWithState,
      UpdateSensorsInfo updateSensorsInfo,
      UnitInfoInitialization unitInfoInitialization,
      AnalyticsPostEvent analyticsPostEvent,
      SetInfoSections setInfoSections,
      IsNeedToShowInfoTooltip isNeedToShowInfoTooltip,
      SetDoNotShowInfoTooltip setDoNotShowInfoTooltip) {
    return new UnitInfoPresenter(
        eventSubscriber,
        getUnitWithState,
        updateSensorsInfo,
        unitInfoInitialization,
        analyticsPostEvent,
        setInfoSections,
        isNeedToShowInfoTooltip,
        setDoNotShowInfoTooltip);
  }
}
