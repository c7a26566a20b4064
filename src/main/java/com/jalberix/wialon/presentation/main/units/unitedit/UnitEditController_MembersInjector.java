/*
 * Fills the three injectable fields of an existing UnitEditController. injectMembers pulls one
 * value from each stored provider and hands it to a static setter that writes the field directly.
 * Fields are written in a fixed order, view model first. The static setters can also be called on
 * their own to set a single field without providers.
 */
package com.jalberix.wialon.presentation.main.units.unitedit;

import com.jalberix.wialon.domain.interactor.IsNeedToShowIconTooltip;
import com.jalberix.wialon.domain.interactor.SetDoNotShowIconTooltip;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnitEditController_MembersInjector implements MembersInjector<UnitEditController> {
  private final Provider<UnitEditViewModel> viewModelProvider;

  private final Provider<IsNeedToShowIconTooltip> isNeedToShowIconPromoProvider;

  private final Provider<SetDoNotShowIconTooltip> setDoNotShowIconTooltipProvider;

  public UnitEditController_MembersInjector(
      Provider<UnitEditViewModel> viewModelProvider,
      Provider<IsNeedToShowIconTooltip> isNeedToShowIconPromoProvider,
      Provider<SetDoNotShowIconTooltip> setDoNotShowIconTooltipProvider) {
    this.viewModelProvider = viewModelProvider;
    this.isNeedToShowIconPromoProvider = isNeedToShowIconPromoProvider;
    this.setDoNotShowIconTooltipProvider = setDoNotShowIconTooltipProvider;
  }

  public static MembersInjector<UnitEditController> create(
      Provider<UnitEditViewModel> viewModelProvider,
      Provider<IsNeedToShowIconTooltip> isNeedToShowIconPromoProvider,
      Provider<SetDoNotShowIconTooltip> setDoNotShowIconTooltipProvider) {
    return new UnitEditController_MembersInjector(
        viewModelProvider, isNeedToShowIconPromoProvider, setDoNotShowIconTooltipProvider);
  }

  /**
   * Each call fetches values from the providers again and overwrites whatever the fields held, so
   * injecting twice replaces earlier dependencies. A null instance throws NullPointerException
   * only after the view model provider has already been queried.
   */
  @Override
  public void injectMembers(UnitEditController instance) {
    injectViewModel(instance, viewModelProvider.get());
    injectIsNeedToShowIconPromo(instance, isNeedToShowIconPromoProvider.get());
    injectSetDoNotShowIconTooltip(instance, setDoNotShowIconTooltipProvider.get());
  }

  public static void injectViewModel(
      UnitEditController instance, UnitEditViewModel viewModel) {
    // Direct field write, so the controller field must be visible from this package rather than
    // private.
    instance.viewModel = viewModel;
  }

  public static void injectIsNeedToShowIconPromo(
      UnitEditController instance, IsNeedToShowIconTooltip isNeedToShowIconPromo) {
    instance.isNeedToShowIconPromo = isNeedToShowIconPromo;
  }

  public static void injectSetDoNotShowIconTooltip(
      UnitEditController instance, SetDoNotShowIconTooltip setDoNotShowIconTooltip) {
    instance.setDoNotShowIconTooltip = setDoNotShowIconTooltip;
  }
}
