/*
 * Fills the two injected fields of a StreamingViewFullScreen after the object already exists,
 * rather than through its constructor. The two providers are stored when this injector is built.
 * Each injectMembers call then pulls a value from each provider and writes it straight into the
 * target's fields through the static inject methods. Those static methods can also be called
 * directly with ready values.
 */
package com.jalberix.wialon.presentation.support.views.streaming;

import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.video.GetStreamLinkFromDevice;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StreamingViewFullScreen_MembersInjector implements MembersInjector<StreamingViewFullScreen> {
  private final Provider<GetStreamLinkFromDevice> getStreamLinkFromDeviceProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  public StreamingViewFullScreen_MembersInjector(Provider<GetStreamLinkFromDevice> getStreamLinkFromDeviceProvider, Provider<AnalyticsPostEvent> analyticsPostEventProvider) {
    this.getStreamLinkFromDeviceProvider = getStreamLinkFromDeviceProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
  }

  public static MembersInjector<StreamingViewFullScreen> create(Provider<GetStreamLinkFromDevice> getStreamLinkFromDeviceProvider, Provider<AnalyticsPostEvent> analyticsPostEventProvider) {
    return new StreamingViewFullScreen_MembersInjector(getStreamLinkFromDeviceProvider, analyticsPostEventProvider);
  }

  @Override
  public void injectMembers(StreamingViewFullScreen instance) {
    // The stream-link use case is set first, then the analytics one. Each get() call may return a
    // new or a shared instance, depending on how the provider is bound.
    injectGetStreamLinkFromDevice(instance, getStreamLinkFromDeviceProvider.get());
    injectAnalyticsPostEvent(instance, analyticsPostEventProvider.get());
        }

  public static void injectGetStreamLinkFromDevice(StreamingViewFullScreen instance, GetStreamLinkFromDevice getStreamLinkFromDevice) {
    instance.getStreamLinkFromDevice = getStreamLinkFromDevice;
  }

  public static void injectAnalyticsPostEvent(StreamingViewFullScreen instance, AnalyticsPostEvent analyticsPostEvent) {
    instance.analyticsPostEvent = analyticsPostEvent;
  }
}
