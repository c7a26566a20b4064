/*
 * Fills the getStreamLinkFromDevice field of a PlaybackFullScreenController that already exists,
 * taking the value from the single provider it holds.
 */
package com.jalberix.wialon.presentation.video.unitvideo.playback;

import com.jalberix.wialon.domain.interactor.video.GetStreamLinkFromDevice;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlaybackFullScreenController_MembersInjector implements MembersInjector<PlaybackFullScreenController> {
  private final Provider<GetStreamLinkFromDevice> getStreamLinkFromDeviceProvider;

  public PlaybackFullScreenController_MembersInjector(Provider<GetStreamLinkFromDevice> getStreamLinkFromDeviceProvider) {
    this.getStreamLinkFromDeviceProvider = getStreamLinkFromDeviceProvider;
  }

  public static MembersInjector<PlaybackFullScreenController> create(Provider<GetStreamLinkFromDevice> getStreamLinkFromDeviceProvider) {
    return new PlaybackFullScreenController_MembersInjector(getStreamLinkFromDeviceProvider);
  }

  /**
   * Fetches a value from the provider on every call, so injecting the same controller twice
   * replaces the field with the second value.
   */
  @Override
  public void injectMembers(PlaybackFullScreenController instance) {
    injectGetStreamLinkFromDevice(instance, getStreamLinkFromDeviceProvider.get());
  }

  /**
   * Writes the field directly rather than through a setter, so the field must stay non-private and
   * visible from this package.
   */
  public static void injectGetStreamLinkFromDevice(PlaybackFullScreenController instance, GetStreamLinkFromDevice getStreamLinkFromDevice) {
    instance.getStreamLinkFromDevice = getStreamLinkFromDevice;
  }
}
