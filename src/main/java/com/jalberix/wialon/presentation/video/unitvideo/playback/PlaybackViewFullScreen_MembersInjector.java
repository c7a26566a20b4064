/*
 * Sets the getStreamLinkFromDevice field on a PlaybackViewFullScreen that was created elsewhere,
 * using the value from its single provider.
 */
package com.jalberix.wialon.presentation.video.unitvideo.playback;

import com.jalberix.wialon.domain.interactor.video.GetStreamLinkFromDevice;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlaybackViewFullScreen_MembersInjector implements MembersInjector<PlaybackViewFullScreen> {
  private final Provider<GetStreamLinkFromDevice> getStreamLinkFromDeviceProvider;

  public PlaybackViewFullScreen_MembersInjector(Provider<GetStreamLinkFromDevice> getStreamLinkFromDeviceProvider) {
    this.getStreamLinkFromDeviceProvider = getStreamLinkFromDeviceProvider;
  }

  public static MembersInjector<PlaybackViewFullScreen> create(Provider<GetStreamLinkFromDevice> getStreamLinkFromDeviceProvider) {
    return new PlaybackViewFullScreen_MembersInjector(getStreamLinkFromDeviceProvider);
  }

  /**
   * Asks the provider for a value on every call, so repeated injection overwrites the field each
   * time.
   */
  @Override
  public void injectMembers(PlaybackViewFullScreen instance) {
    injectGetStreamLinkFromDevice(instance, getStreamLinkFromDeviceProvider.get());
  }

  /**
   * Assigns the field directly, so it must not be private and must be reachable from this package.
   */
  public static void injectGetStreamLinkFromDevice(PlaybackViewFullScreen instance, GetStreamLinkFromDevice getStreamLinkFromDevice) {
    instance.getStreamLinkFromDevice = getStreamLinkFromDevice;
  }
}
