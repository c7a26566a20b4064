/*
 * Supplies NotificationDetailsMapPresenter objects, which take no dependencies; create returns one
 * shared factory, while get builds a new presenter on each call.
 */
package com.jalberix.wialon.presentation.notifications.detailsmap;

import dagger.internal.Factory;

public final class NotificationDetailsMapPresenter_Factory implements Factory<NotificationDetailsMapPresenter> {
  @Override
  public NotificationDetailsMapPresenter get() {
    return newInstance();
  }

  public static NotificationDetailsMapPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NotificationDetailsMapPresenter newInstance() {
    return new NotificationDetailsMapPresenter();
  }

  /**
   * The JVM initializes this holder once, on the first create call.
   */
  private static final class InstanceHolder {
    private static final NotificationDetailsMapPresenter_Factory INSTANCE = new NotificationDetailsMapPresenter_Factory();
  }
}
