/*
 * Builds NotificationDetailsPresenter objects for Dagger from three Providers held by the factory.
 * get() pulls one EventSubscriber, AppNavigator and IntentNavigator from the providers, in that
 * order, and hands them to newInstance, which calls the presenter constructor. create is a static
 * alternative to the constructor.
 */
package com.jalberix.wialon.presentation.notifications.details;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.presentation.AppNavigator;
import com.jalberix.wialon.presentation.IntentNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationDetailsPresenter_Factory implements Factory<NotificationDetailsPresenter> {
  private final Provider<EventSubscriber> subscriberProvider;

  private final Provider<AppNavigator> navigatorProvider;

  private final Provider<IntentNavigator> intentNavigatorProvider;

  public NotificationDetailsPresenter_Factory(Provider<EventSubscriber> subscriberProvider,
      Provider<AppNavigator> navigatorProvider,
      Provider<IntentNavigator> intentNavigatorProvider) {
    this.subscriberProvider = subscriberProvider;
    this.navigatorProvider = navigatorProvider;
    this.intentNavigatorProvider = intentNavigatorProvider;
  }

  @Override
  public NotificationDetailsPresenter get() {
    // Each call asks every provider again and builds a new presenter, so whether two presenters
    // share a dependency depends on how those providers are scoped, not on this factory.
    return newInstance(subscriberProvider.get(), navigatorProvider.get(), intentNavigatorProvider.get());
  }

  public static NotificationDetailsPresenter_Factory create(
      Provider<EventSubscriber> subscriberProvider, Provider<AppNavigator> navigatorProvider,
      Provider<IntentNavigator> intentNavigatorProvider) {
    return new NotificationDetailsPresenter_Factory(subscriberProvider, navigatorProvider, intentNavigatorProvider);
  }

  /**
   * Lets callers that already hold the three dependencies skip the providers.
   */
  public static NotificationDetailsPresenter newInstance(EventSubscriber subscriber,
      AppNavigator navigator, IntentNavigator intentNavigator) {
    return new NotificationDetailsPresenter(subscriber, navigator, intentNavigator);
  }
}
