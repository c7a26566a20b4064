/*
 * Creates UnitVideoPresenter objects from four providers: an event subscriber, save and get use
 * cases for a unit's stream settings, and the app navigator. The fields are final and set once in
 * the constructor, which create wraps. get() then resolves all four providers and hands the
 * results to newInstance, which calls the presenter's constructor. Each get() call produces a new
 * presenter. Whether the dependencies themselves are shared depends on how the providers are
 * bound.
 */
package com.jalberix.wialon.presentation.video.unitvideo;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.video.GetUnitStreamsSettings;
import com.jalberix.wialon.domain.interactor.video.SaveUnitStreamsSettings;
import com.jalberix.wialon.presentation.AppNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnitVideoPresenter_Factory implements Factory<UnitVideoPresenter> {
  private final Provider<EventSubscriber> subscriberProvider;

  private final Provider<SaveUnitStreamsSettings> saveUnitStreamsSettingsProvider;

  private final Provider<GetUnitStreamsSettings> getUnitStreamsSettingsProvider;

  private final Provider<AppNavigator> appNavigatorProvider;

  public UnitVideoPresenter_Factory(Provider<EventSubscriber> subscriberProvider, Provider<SaveUnitStreamsSettings> saveUnitStreamsSettingsProvider, Provider<GetUnitStreamsSettings> getUnitStreamsSettingsProvider, Provider<AppNavigator> appNavigatorProvider) {
    this.subscriberProvider = subscriberProvider;
    this.saveUnitStreamsSettingsProvider = saveUnitStreamsSettingsProvider;
    this.getUnitStreamsSettingsProvider = getUnitStreamsSettingsProvider;
    this.appNavigatorProvider = appNavigatorProvider;
  }

  @Override
  public UnitVideoPresenter get() {
    // The subscriber is resolved first, then the save and get use cases, and the navigator last,
    // following the constructor's parameter order exactly.
    return newInstance(subscriberProvider.get(), saveUnitStreamsSettingsProvider.get(), getUnitStreamsSettingsProvider.get(), appNavigatorProvider.get());
  }

  public static UnitVideoPresenter_Factory create(Provider<EventSubscriber> subscriberProvider, Provider<SaveUnitStreamsSettings> saveUnitStreamsSettingsProvider, Provider<GetUnitStreamsSettings> getUnitStreamsSettingsProvider, Provider<AppNavigator> appNavigatorProvider) {
    return new UnitVideoPresenter_Factory(subscriberProvider, saveUnitStreamsSettingsProvider, getUnitStreamsSettingsProvider, appNavigatorProvider);
  }

  /**
   * Static, so it can build a presenter without a factory instance when the arguments are already
   * at hand.
   */
  public static UnitVideoPresenter newInstance(EventSubscriber subscriber,
      SaveUnitStreamsSettings saveUnitStreamsSettings,
      GetUnitStreamsSettings getUnitStreamsSettings, AppNavigator appNavigator) {
    return new UnitVideoPresenter(subscriber, saveUnitStreamsSettings, getUnitStreamsSettings, appNavigator);
  }
}
