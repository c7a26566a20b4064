/*
 * Builds SettingsPresenter objects for Dagger's object graph. The twenty dependencies are kept as
 * javax.inject Provider objects, and nothing is resolved until get() is called. get() then asks
 * every provider for a value and passes the results to newInstance(), which calls the presenter's
 * constructor. create() is a static wrapper around this class's constructor, and newInstance() can
 * also be called directly with ready-made dependencies. The fields, both parameter lists and the
 * get() call all follow one order, which matches the SettingsPresenter constructor, so adding or
 * removing a dependency means editing each of them together.
 */
package com.jalberix.wialon.presentation.settings;

import android.content.Context;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.ApplyAppSettings;
import com.jalberix.wialon.domain.interactor.CheckAccountExpiration;
import com.jalberix.wialon.domain.interactor.GetIsNotificationEnabledByUser;
import com.jalberix.wialon.domain.interactor.GetUser;
import com.jalberix.wialon.domain.interactor.IsLocalVersionLowerThan2204;
import com.jalberix.wialon.domain.interactor.LoadSettings;
import com.jalberix.wialon.domain.interactor.SetIsNotificationEnabledByUser;
import com.jalberix.wialon.domain.interactor.notifications.CheckPushes;
import com.jalberix.wialon.domain.interactor.notifications.RegisterPushes;
import com.jalberix.wialon.domain.interactor.notifications.UnregisterPushes;
import com.jalberix.wialon.domain.interactor.notifications.UpdateFcmToken;
import com.jalberix.wialon.domain.interactor.notifications.UpdateHuaweiPushToken;
import com.jalberix.wialon.domain.interactor.notifications.UpdatePushes;
import com.jalberix.wialon.domain.interactor.usermessages.GetUserMessages;
import com.jalberix.wialon.domain.repository.SessionRepository;
import com.jalberix.wialon.presentation.AppNavigator;
import com.jalberix.wialon.presentation.IntentNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * All fields are final and set once. The factory holds no presenter itself, so each get() returns
 * a new SettingsPresenter rather than a cached one.
 */
public final class SettingsPresenter_Factory implements Factory<SettingsPresenter> {
  /**
   * Supplies the Context that goes first into the presenter's constructor.
   */
  private final Provider<Context> contextProvider;

  private final Provider<LoadSettings> loadSettingsProvider;

  /**
   * Supplies the GetUser interactor, which newInstance() receives under the name loadUser.
   */
  private final Provider<GetUser> loadUserProvider;

  private final Provider<CheckAccountExpiration> checkAccountExpirationProvider;

  private final Provider<RegisterPushes> registerPushesProvider;

  private final Provider<UpdatePushes> updatePushesProvider;

  private final Provider<UnregisterPushes> unregisterPushesProvider;

  private final Provider<UpdateFcmToken> updateFcmTokenProvider;

  private final Provider<UpdateHuaweiPushToken> updateHuaweiPushTokenProvider;

  private final Provider<CheckPushes> checkPushesProvider;

  private final Provider<GetUserMessages> getUserMessagesProvider;

  /**
   * Supplies ApplyAppSettings; the field uses a save prefix while newInstance() calls the same
   * value applyAppSettings.
   */
  private final Provider<ApplyAppSettings> saveSettingsProvider;

  private final Provider<IntentNavigator> intentNavigatorProvider;

  private final Provider<AppNavigator> appNavigatorProvider;

  /**
   * Supplies GetIsNotificationEnabledByUser; the field name drops the Get prefix, and the matching
   * SetIsNotificationEnabledByUser comes from the next field.
   */
  private final Provider<GetIsNotificationEnabledByUser> isNotificationEnabledByUserProvider;

  private final Provider<SetIsNotificationEnabledByUser> setIsNotificationEnabledByUserProvider;

  private final Provider<IsLocalVersionLowerThan2204> isLocalVersionLowerThan2204Provider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  /**
   * Supplies the EventSubscriber, passed on as subscriber; the view-model factories in the
   * infosections and mapsettings packages take an EventObservable instead.
   */
  private final Provider<EventSubscriber> subscriberProvider;

  /**
   * Supplies the SessionRepository, the last constructor argument.
   */
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public SettingsPresenter_Factory(Provider<Context> contextProvider,
      Provider<LoadSettings> loadSettingsProvider, Provider<GetUser> loadUserProvider,
      Provider<CheckAccountExpiration> checkAccountExpirationProvider,
      Provider<RegisterPushes> registerPushesProvider,
      Provider<UpdatePushes> updatePushesProvider,
      Provider<UnregisterPushes> unregisterPushesProvider,
      Provider<UpdateFcmToken> updateFcmTokenProvider,
      Provider<UpdateHuaweiPushToken> updateHuaweiPushTokenProvider,
      Provider<CheckPushes> checkPushesProvider,
      Provider<GetUserMessages> getUserMessagesProvider,
      Provider<ApplyAppSettings> saveSettingsProvider,
      Provider<IntentNavigator> intentNavigatorProvider,
      Provider<AppNavigator> appNavigatorProvider,
      Provider<GetIsNotificationEnabledByUser> isNotificationEnabledByUserProvider,
      Provider<SetIsNotificationEnabledByUser> setIsNotificationEnabledByUserProvider,
      Provider<IsLocalVersionLowerThan2204> isLocalVersionLowerThan2204Provider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<EventSubscriber> subscriberProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    // The providers are only stored here, and none is called or null-checked, so building the
    // factory resolves no dependency. A null provider shows up only as a NullPointerException on
    // the first get().
    this.contextProvider = contextProvider;
    this.loadSettingsProvider = loadSettingsProvider;
    this.loadUserProvider = loadUserProvider;
    this.checkAccountExpirationProvider = checkAccountExpirationProvider;
    this.registerPushesProvider = registerPushesProvider;
    this.updatePushesProvider = updatePushesProvider;
    this.unregisterPushesProvider = unregisterPushesProvider;
    this.updateFcmTokenProvider = updateFcmTokenProvider;
    this.updateHuaweiPushTokenProvider = updateHuaweiPushTokenProvider;
    this.checkPushesProvider = checkPushesProvider;
    this.getUserMessagesProvider = getUserMessagesProvider;
    this.saveSettingsProvider = saveSettingsProvider;
    this.intentNavigatorProvider = intentNavigatorProvider;
    this.appNavigatorProvider = appNavigatorProvider;
    this.isNotificationEnabledByUserProvider = isNotificationEnabledByUserProvider;
    this.setIsNotificationEnabledByUserProvider = setIsNotificationEnabledByUserProvider;
    this.isLocalVersionLowerThan2204Provider = isLocalVersionLowerThan2204Provider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
    this.subscriberProvider = subscriberProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  /**
   * Dagger's Factory extends Provider, so this object can be used wherever a
   * Provider<SettingsPresenter> is expected.
   */
  @Override
  public SettingsPresenter get() {
    // Each get() calls every provider exactly once, left to right by Java's argument evaluation
    // order from contextProvider to sessionRepositoryProvider, then hands the twenty values to
    // newInstance(). If a provider throws, no presenter is built and the later providers are not
    // called. Whether two presenters share an interactor depends on how each provider is bound,
    // not on this class.
    return newInstance(contextProvider.get(), loadSettingsProvider.get(), loadUserProvider.get(), checkAccountExpirationProvider.get(), registerPushesProvider.get(), updatePushesProvider.get(), unregisterPushesProvider.get(), updateFcmTokenProvider.get(), updateHuaweiPushTokenProvider.get(), checkPushesProvider.get(), getUserMessagesProvider.get(), saveSettingsProvider.get(), intentNavigatorProvider.get(), appNavigatorProvider.get(), isNotificationEnabledByUserProvider.get(), setIsNotificationEnabledByUserProvider.get(), isLocalVersionLowerThan2204Provider.get(), analyticsPostEventProvider.get(), subscriberProvider.get(), sessionRepositoryProvider.get());
  }

  /**
   * Static entry point that only forwards its arguments, in the same order, to the constructor; no
   * provider is called here.
   */
  public static SettingsPresenter_Factory create(Provider<Context> contextProvider,
      Provider<LoadSettings> loadSettingsProvider, Provider<GetUser> loadUserProvider,
      Provider<CheckAccountExpiration> checkAccountExpirationProvider,
      Provider<RegisterPushes> registerPushesProvider,
      Provider<UpdatePushes> updatePushesProvider,
      Provider<UnregisterPushes> unregisterPushesProvider,
      Provider<UpdateFcmToken> updateFcmTokenProvider,
      Provider<UpdateHuaweiPushToken> updateHuaweiPushTokenProvider,
      Provider<CheckPushes> checkPushesProvider,
      Provider<GetUserMessages> getUserMessagesProvider,
      Provider<ApplyAppSettings> saveSettingsProvider,
      Provider<IntentNavigator> intentNavigatorProvider,
      Provider<AppNavigator> appNavigatorProvider,
      Provider<GetIsNotificationEnabledByUser> isNotificationEnabledByUserProvider,
      Provider<SetIsNotificationEnabledByUser> setIsNotificationEnabledByUserProvider,
      Provider<IsLocalVersionLowerThan2204> isLocalVersionLowerThan2204Provider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<EventSubscriber> subscriberProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new SettingsPresenter_Factory(contextProvider, loadSettingsProvider, loadUserProvider, checkAccountExpirationProvider, registerPushesProvider, updatePushesProvider, unregisterPushesProvider, updateFcmTokenProvider, updateHuaweiPushTokenProvider, checkPushesProvider, getUserMessagesProvider, saveSettingsProvider, intentNavigatorProvider, appNavigatorProvider, isNotificationEnabledByUserProvider, setIsNotificationEnabledByUserProvider, isLocalVersionLowerThan2204Provider, analyticsPostEventProvider, subscriberProvider, sessionRepositoryProvider);
  }

  /**
   * Builds a presenter from already-resolved values without touching any provider, so it can also
   * be called with hand-made dependencies. Every argument goes through unchanged, in the presenter
   * constructor's order.
   */
  public static SettingsPresenter newInstance(Context context, LoadSettings loadSettings,
      GetUser loadUser, CheckAccountExpiration checkAccountExpiration,
      RegisterPushes registerPushes, UpdatePushes updatePushes,
      UnregisterPushes unregisterPushes, UpdateFcmToken updateFcmToken,
      UpdateHuaweiPushToken updateHuaweiPushToken, CheckPushes checkPushes,
      GetUserMessages getUserMessages, ApplyAppSettings applyAppSettings,
      IntentNavigator intentNavigator, AppNavigator appNavigator,
      GetIsNotificationEnabledByUser isNotificationEnabledByUser,
      SetIsNotificationEnabledByUser setIsNotificationEnabledByUser,
      IsLocalVersionLowerThan2204 isLocalVersionLowerThan2204, AnalyticsPostEvent analyticsPostEvent,
      EventSubscriber subscriber, SessionRepository sessionRepository) {
    // A new presenter is constructed on every call; nothing here is cached or shared between
    // calls.
    return new SettingsPresenter(context, loadSettings, loadUser, checkAccountExpiration, registerPushes, updatePushes, unregisterPushes, updateFcmToken, updateHuaweiPushToken, checkPushes, getUserMessages, applyAppSettings, intentNavigator, appNavigator, isNotificationEnabledByUser, setIsNotificationEnabledByUser, isLocalVersionLowerThan2204, analyticsPostEvent, subscriber, sessionRepository);
  }
}
