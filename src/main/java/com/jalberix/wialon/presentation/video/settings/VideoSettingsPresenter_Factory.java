/*
 * Supplies VideoSettingsPresenter objects with a single dependency, the unit video settings update
 * use case. That use case is taken from the held provider each time get() runs, so every call
 * yields a separate presenter.
 */
package com.jalberix.wialon.presentation.video.settings;

import com.jalberix.wialon.domain.interactor.video.UpdateUnitVideoSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoSettingsPresenter_Factory implements Factory<VideoSettingsPresenter> {
  private final Provider<UpdateUnitVideoSettings> updateVideoSettingsProvider;

  public VideoSettingsPresenter_Factory(Provider<UpdateUnitVideoSettings> updateVideoSettingsProvider) {
    this.updateVideoSettingsProvider = updateVideoSettingsProvider;
  }

  @Override
  public VideoSettingsPresenter get() {
    return newInstance(updateVideoSettingsProvider.get());
  }

  public static VideoSettingsPresenter_Factory create(Provider<UpdateUnitVideoSettings> updateVideoSettingsProvider) {
    return new VideoSettingsPresenter_Factory(updateVideoSettingsProvider);
  }

  /**
   * Direct construction path used by get(). Callers that already hold the use case can build the
   * presenter without a provider.
   */
  public static VideoSettingsPresenter newInstance(
      UpdateUnitVideoSettings updateVideoSettings) {
    return new VideoSettingsPresenter(updateVideoSettings);
  }
}
