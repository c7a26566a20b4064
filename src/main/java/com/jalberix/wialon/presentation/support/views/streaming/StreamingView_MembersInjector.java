/*
 * Injects into a StreamingView the same two dependencies the full-screen injector supplies to its
 * view: a stream-link use case and an analytics poster. The constructor only stores the providers,
 * and nothing is resolved until injectMembers runs. So the target must already exist, and the
 * providers are read once per injection.
 */
package com.jalberix.wialon.presentation.support.views.streaming;

import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.video.GetStreamLinkFromDevice;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StreamingView_MembersInjector implements MembersInjector<StreamingView> {
  private final Provider<GetStreamLinkFromDevice> getStreamLinkFromDeviceProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  public StreamingView_MembersInjector(Provider<GetStreamLinkFromDevice> getStreamLinkFromDeviceProvider, Provider<AnalyticsPostEvent> analyticsPostEventProvider) {
    this.getStreamLinkFromDeviceProvider = getStreamLinkFromDeviceProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
  }

  public static MembersInjector<StreamingView> create(Provider<GetStreamLinkFromDevice> getStreamLinkFromDeviceProvider, Provider<AnalyticsPostEvent> analyticsPostEventProvider) {
    return new StreamingView_MembersInjector(getStreamLinkFromDeviceProvider, analyticsPostEventProvider);
  }

  @Override
  public void injectMembers(StreamingView instance) {
    injectGetStreamLinkFromDevice(instance, getStreamLinkFromDeviceProvider.get());
    injectAnalyticsPostEvent(instance, analyticsPostEventProvider.get());
        }

  /**
   * Writes directly to the view's field, so that field must stay accessible from this package. A
   * null argument is stored as is, with no check.
   */
  public static void injectGetStreamLinkFromDevice(StreamingView instance, GetStreamLinkFromDevice getStreamLinkFromDevice) {
    instance.getStreamLinkFromDevice = getStreamLinkFromDevice;
  }

  public static void injectAnalyticsPostEvent(StreamingView instance, AnalyticsPostEvent analyticsPostEvent) {
    instance.analyticsPostEvent = analyticsPostEvent;
  }
}
