/*
 * Builds RootPresenter instances for Dagger's dependency graph by holding one
 * javax.inject.Provider per constructor dependency, 36 in all. The providers are stored when the
 * factory is made, either through the constructor or through the static create method. None of
 * them is asked for a value until get runs. Each get call pulls one object from every provider in
 * a fixed order and hands the resolved objects to newInstance, which calls the RootPresenter
 * constructor. The factory keeps no reference to any presenter it returns, so nothing is shared
 * between calls except the providers themselves.
 */
package com.jalberix.wialon.presentation.root;

import android.content.Context;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.CheckAccountExpiration;
import com.jalberix.wialon.domain.interactor.CheckRateMeDialog;
import com.jalberix.wialon.domain.interactor.CheckSurveyDialog;
import com.jalberix.wialon.domain.interactor.CheckWhatsNew;
import com.jalberix.wialon.domain.interactor.GetLaterCount;
import com.jalberix.wialon.domain.interactor.GetSurveyLaterCount;
import com.jalberix.wialon.domain.interactor.IfDeviceRootedSendAnalyticsEvent;
import com.jalberix.wialon.domain.interactor.IsFirstStart;
import com.jalberix.wialon.domain.interactor.ListenEvents;
import com.jalberix.wialon.domain.interactor.LoadSettings;
import com.jalberix.wialon.domain.interactor.NotificationsTabEnabled;
import com.jalberix.wialon.domain.interactor.SetDateOfAccountExpirationAlertShown;
import com.jalberix.wialon.domain.interactor.SetIsFirstStart;
import com.jalberix.wialon.domain.interactor.SetNeverShowRateDialog;
import com.jalberix.wialon.domain.interactor.SetNeverShowSurveyDialog;
import com.jalberix.wialon.domain.interactor.SetRateLaterDate;
import com.jalberix.wialon.domain.interactor.SetSurveyLaterDate;
import com.jalberix.wialon.domain.interactor.feedbackinfo.GetFeedbackInfo;
import com.jalberix.wialon.domain.interactor.localexpiration.GetLocalExpirationInfo;
import com.jalberix.wialon.domain.interactor.localexpiration.GetWialonLocalExpiredDate;
import com.jalberix.wialon.domain.interactor.menu.GetNavigationMenuItems;
import com.jalberix.wialon.domain.interactor.migration.MigrateSettingsIfNeeded;
import com.jalberix.wialon.domain.interactor.monitoring.UpdateSessionItems;
import com.jalberix.wialon.domain.interactor.notifications.CheckPushes;
import com.jalberix.wialon.domain.interactor.notifications.GetUnreadNotifications;
import com.jalberix.wialon.domain.interactor.notifications.RegisterPushes;
import com.jalberix.wialon.domain.interactor.notifications.UpdateFcmToken;
import com.jalberix.wialon.domain.interactor.notifications.UpdateHuaweiPushToken;
import com.jalberix.wialon.domain.interactor.notifications.UpdatePushes;
import com.jalberix.wialon.domain.interactor.usermessages.GetUserMessages;
import com.jalberix.wialon.domain.interactor.usermessages.SetMessageRead;
import com.jalberix.wialon.presentation.AppNavigator;
import com.jalberix.wialon.presentation.IntentNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * As a dagger.internal.Factory, which extends Provider, this class can be passed wherever a
 * Provider<RootPresenter> is expected. Its fields are final, so its state is fixed once it is
 * constructed. Adding or removing a RootPresenter dependency means changing the field list, the
 * constructor, get, create and newInstance together: five places that must keep the same parameter
 * order.
 */
public final class RootPresenter_Factory implements Factory<RootPresenter> {
  /**
   * Supplies the Android Context that is passed first to RootPresenter; the factory forwards
   * whatever this provider returns without inspecting it.
   */
  private final Provider<Context> contextProvider;

  /**
   * ListenEvents and the EventSubscriber held in subscriberProvider are resolved independently of
   * each other; this factory does not connect them, so any link between the two is left to
   * RootPresenter.
   */
  private final Provider<ListenEvents> listenEventsProvider;

  private final Provider<IsFirstStart> isFirstStartProvider;

  private final Provider<CheckWhatsNew> checkWhatsNewProvider;

  private final Provider<CheckRateMeDialog> checkRateMeDialogProvider;

  private final Provider<CheckSurveyDialog> checkSurveyDialogProvider;

  private final Provider<SetRateLaterDate> setRateLaterDateProvider;

  /**
   * The field name differs from its type, SetDateOfAccountExpirationAlertShown. That does not
   * matter here, because get passes it on by position, the eighth argument, and not by name.
   */
  private final Provider<SetDateOfAccountExpirationAlertShown> setAccountExpirationAlertShownDateProvider;

  private final Provider<SetSurveyLaterDate> setSurveyLaterDateProvider;

  private final Provider<SetNeverShowRateDialog> setNeverShowRateDialogProvider;

  private final Provider<SetNeverShowSurveyDialog> setNeverShowSurveyDialogProvider;

  private final Provider<GetFeedbackInfo> getFeedbackInfoProvider;

  private final Provider<GetLaterCount> getLaterCountProvider;

  private final Provider<GetSurveyLaterCount> getSurveyLaterCountProvider;

  private final Provider<SetIsFirstStart> setIsFirstStartProvider;

  private final Provider<EventSubscriber> subscriberProvider;

  private final Provider<CheckAccountExpiration> checkAccountExpirationProvider;

  private final Provider<LoadSettings> loadSettingsProvider;

  private final Provider<GetUserMessages> getUserMessagesProvider;

  private final Provider<AppNavigator> appNavigatorProvider;

  private final Provider<IntentNavigator> intentNavigatorProvider;

  private final Provider<SetMessageRead> setMessageReadProvider;

  private final Provider<CheckPushes> checkPushesProvider;

  private final Provider<RegisterPushes> registerPushesProvider;

  private final Provider<UpdatePushes> updatePushesProvider;

  /**
   * The FCM and Huawei push-token providers are separate fields with no branching between them, so
   * every get call resolves both and RootPresenter receives both.
   */
  private final Provider<UpdateFcmToken> updateFcmTokenProvider;

  private final Provider<UpdateHuaweiPushToken> updateHuaweiPushTokenProvider;

  private final Provider<GetWialonLocalExpiredDate> getWialonLocalExpiredDateProvider;

  private final Provider<GetUnreadNotifications> getUnreadNotificationsProvider;

  private final Provider<MigrateSettingsIfNeeded> migrateSettingsIfNeededProvider;

  private final Provider<GetLocalExpirationInfo> getLocalExpirationInfoProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  private final Provider<IfDeviceRootedSendAnalyticsEvent> ifDeviceRootedSendAnalyticsEventProvider;

  private final Provider<GetNavigationMenuItems> getNavigationMenuItemsProvider;

  private final Provider<UpdateSessionItems> updateSessionItemsProvider;

  /**
   * Last dependency in every list; a dependency added after it must also be appended at the end of
   * get, create and newInstance so the orders stay aligned.
   */
  private final Provider<NotificationsTabEnabled> notificationsTabEnabledProvider;

  /**
   * Only stores the providers and calls none of them, so building the factory constructs no domain
   * object and does not touch the Context. No null checks are made here, so a null provider is
   * noticed only when get dereferences it and throws NullPointerException.
   */
  public RootPresenter_Factory(Provider<Context> contextProvider,
      Provider<ListenEvents> listenEventsProvider, Provider<IsFirstStart> isFirstStartProvider,
      Provider<CheckWhatsNew> checkWhatsNewProvider,
      Provider<CheckRateMeDialog> checkRateMeDialogProvider,
      Provider<CheckSurveyDialog> checkSurveyDialogProvider,
      Provider<SetRateLaterDate> setRateLaterDateProvider,
      Provider<SetDateOfAccountExpirationAlertShown> setAccountExpirationAlertShownDateProvider,
      Provider<SetSurveyLaterDate> setSurveyLaterDateProvider,
      Provider<SetNeverShowRateDialog> setNeverShowRateDialogProvider,
      Provider<SetNeverShowSurveyDialog> setNeverShowSurveyDialogProvider,
      Provider<GetFeedbackInfo> getFeedbackInfoProvider,
      Provider<GetLaterCount> getLaterCountProvider,
      Provider<GetSurveyLaterCount> getSurveyLaterCountProvider,
      Provider<SetIsFirstStart> setIsFirstStartProvider,
      Provider<EventSubscriber> subscriberProvider,
      Provider<CheckAccountExpiration> checkAccountExpirationProvider,
      Provider<LoadSettings> loadSettingsProvider, Provider<GetUserMessages> getUserMessagesProvider,
      Provider<AppNavigator> appNavigatorProvider,
      Provider<IntentNavigator> intentNavigatorProvider,
      Provider<SetMessageRead> setMessageReadProvider, Provider<CheckPushes> checkPushesProvider,
      Provider<RegisterPushes> registerPushesProvider, Provider<UpdatePushes> updatePushesProvider,
      Provider<UpdateFcmToken> updateFcmTokenProvider,
      Provider<UpdateHuaweiPushToken> updateHuaweiPushTokenProvider,
      Provider<GetWialonLocalExpiredDate> getWialonLocalExpiredDateProvider,
      Provider<GetUnreadNotifications> getUnreadNotificationsProvider,
      Provider<MigrateSettingsIfNeeded> migrateSettingsIfNeededProvider,
      Provider<GetLocalExpirationInfo> getLocalExpirationInfoProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<IfDeviceRootedSendAnalyticsEvent> ifDeviceRootedSendAnalyticsEventProvider,
      Provider<GetNavigationMenuItems> getNavigationMenuItemsProvider,
      Provider<UpdateSessionItems> updateSessionItemsProvider,
      Provider<NotificationsTabEnabled> notificationsTabEnabledProvider) {
    // Each assignment copies only a reference; the factory neither wraps nor caches the providers,
    // so if a provider returns a new object on every call, each RootPresenter built here gets its
    // own instance of that dependency.
    this.contextProvider = contextProvider;
    this.listenEventsProvider = listenEventsProvider;
    this.isFirstStartProvider = isFirstStartProvider;
    this.checkWhatsNewProvider = checkWhatsNewProvider;
    this.checkRateMeDialogProvider = checkRateMeDialogProvider;
    this.checkSurveyDialogProvider = checkSurveyDialogProvider;
    this.setRateLaterDateProvider = setRateLaterDateProvider;
    this.setAccountExpirationAlertShownDateProvider = setAccountExpirationAlertShownDateProvider;
    this.setSurveyLaterDateProvider = setSurveyLaterDateProvider;
    this.setNeverShowRateDialogProvider = setNeverShowRateDialogProvider;
    this.setNeverShowSurveyDialogProvider = setNeverShowSurveyDialogProvider;
    this.getFeedbackInfoProvider = getFeedbackInfoProvider;
    this.getLaterCountProvider = getLaterCountProvider;
    this.getSurveyLaterCountProvider = getSurveyLaterCountProvider;
    this.setIsFirstStartProvider = setIsFirstStartProvider;
    this.subscriberProvider = subscriberProvider;
    this.checkAccountExpirationProvider = checkAccountExpirationProvider;
    this.loadSettingsProvider = loadSettingsProvider;
    this.getUserMessagesProvider = getUserMessagesProvider;
    this.appNavigatorProvider = appNavigatorProvider;
    this.intentNavigatorProvider = intentNavigatorProvider;
    this.setMessageReadProvider = setMessageReadProvider;
    this.checkPushesProvider = checkPushesProvider;
    this.registerPushesProvider = registerPushesProvider;
    this.updatePushesProvider = updatePushesProvider;
    this.updateFcmTokenProvider = updateFcmTokenProvider;
    this.updateHuaweiPushTokenProvider = updateHuaweiPushTokenProvider;
    this.getWialonLocalExpiredDateProvider = getWialonLocalExpiredDateProvider;
    this.getUnreadNotificationsProvider = getUnreadNotificationsProvider;
    this.migrateSettingsIfNeededProvider = migrateSettingsIfNeededProvider;
    this.getLocalExpirationInfoProvider = getLocalExpirationInfoProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
    this.ifDeviceRootedSendAnalyticsEventProvider = ifDeviceRootedSendAnalyticsEventProvider;
    this.getNavigationMenuItemsProvider = getNavigationMenuItemsProvider;
    this.updateSessionItemsProvider = updateSessionItemsProvider;
    this.notificationsTabEnabledProvider = notificationsTabEnabledProvider;
  }

  /**
   * Resolves all 36 dependencies on every call, so two calls yield two separate RootPresenter
   * objects. Whether those presenters share a given dependency depends only on that dependency's
   * provider.
   */
  @Override
  public RootPresenter get() {
    // Java evaluates arguments left to right, so the providers are queried in declaration order,
    // contextProvider first and notificationsTabEnabledProvider last. If one throws, for example
    // the twentieth, appNavigatorProvider, the first nineteen have already been called, no
    // presenter is built and the exception reaches the caller. A null returned by any provider is
    // not checked and goes straight into newInstance.
    return newInstance(contextProvider.get(), listenEventsProvider.get(), isFirstStartProvider.get(), checkWhatsNewProvider.get(), checkRateMeDialogProvider.get(), checkSurveyDialogProvider.get(), setRateLaterDateProvider.get(), setAccountExpirationAlertShownDateProvider.get(), setSurveyLaterDateProvider.get(), setNeverShowRateDialogProvider.get(), setNeverShowSurveyDialogProvider.get(), getFeedbackInfoProvider.get(), getLaterCountProvider.get(), getSurveyLaterCountProvider.get(), setIsFirstStartProvider.get(), subscriberProvider.get(), checkAccountExpirationProvider.get(), loadSettingsProvider.get(), getUserMessagesProvider.get(), appNavigatorProvider.get(), intentNavigatorProvider.get(), setMessageReadProvider.get(), checkPushesProvider.get(), registerPushesProvider.get(), updatePushesProvider.get(), updateFcmTokenProvider.get(), updateHuaweiPushTokenProvider.get(), getWialonLocalExpiredDateProvider.get(), getUnreadNotificationsProvider.get(), migrateSettingsIfNeededProvider.get(), getLocalExpirationInfoProvider.get(), analyticsPostEventProvider.get(), ifDeviceRootedSendAnalyticsEventProvider.get(), getNavigationMenuItemsProvider.get(), updateSessionItemsProvider.get(), notificationsTabEnabledProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor: it takes the providers in the same
   * order and, like the constructor, calls none of them.
   */
  public static RootPresenter_Factory create(Provider<Context> contextProvider,
      Provider<ListenEvents> listenEventsProvider, Provider<IsFirstStart> isFirstStartProvider,
      Provider<CheckWhatsNew> checkWhatsNewProvider,
      Provider<CheckRateMeDialog> checkRateMeDialogProvider,
      Provider<CheckSurveyDialog> checkSurveyDialogProvider,
      Provider<SetRateLaterDate> setRateLaterDateProvider,
      Provider<SetDateOfAccountExpirationAlertShown> setAccountExpirationAlertShownDateProvider,
      Provider<SetSurveyLaterDate> setSurveyLaterDateProvider,
      Provider<SetNeverShowRateDialog> setNeverShowRateDialogProvider,
      Provider<SetNeverShowSurveyDialog> setNeverShowSurveyDialogProvider,
      Provider<GetFeedbackInfo> getFeedbackInfoProvider,
      Provider<GetLaterCount> getLaterCountProvider,
      Provider<GetSurveyLaterCount> getSurveyLaterCountProvider,
      Provider<SetIsFirstStart> setIsFirstStartProvider,
      Provider<EventSubscriber> subscriberProvider,
      Provider<CheckAccountExpiration> checkAccountExpirationProvider,
      Provider<LoadSettings> loadSettingsProvider, Provider<GetUserMessages> getUserMessagesProvider,
      Provider<AppNavigator> appNavigatorProvider,
      Provider<IntentNavigator> intentNavigatorProvider,
      Provider<SetMessageRead> setMessageReadProvider, Provider<CheckPushes> checkPushesProvider,
      Provider<RegisterPushes> registerPushesProvider, Provider<UpdatePushes> updatePushesProvider,
      Provider<UpdateFcmToken> updateFcmTokenProvider,
      Provider<UpdateHuaweiPushToken> updateHuaweiPushTokenProvider,
      Provider<GetWialonLocalExpiredDate> getWialonLocalExpiredDateProvider,
      Provider<GetUnreadNotifications> getUnreadNotificationsProvider,
      Provider<MigrateSettingsIfNeeded> migrateSettingsIfNeededProvider,
      Provider<GetLocalExpirationInfo> getLocalExpirationInfoProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<IfDeviceRootedSendAnalyticsEvent> ifDeviceRootedSendAnalyticsEventProvider,
      Provider<GetNavigationMenuItems> getNavigationMenuItemsProvider,
      Provider<UpdateSessionItems> updateSessionItemsProvider,
      Provider<NotificationsTabEnabled> notificationsTabEnabledProvider) {
    // Passes the arguments through unchanged, so a factory made here behaves the same as one made
    // with new.
    return new RootPresenter_Factory(contextProvider, listenEventsProvider, isFirstStartProvider, checkWhatsNewProvider, checkRateMeDialogProvider, checkSurveyDialogProvider, setRateLaterDateProvider, setAccountExpirationAlertShownDateProvider, setSurveyLaterDateProvider, setNeverShowRateDialogProvider, setNeverShowSurveyDialogProvider, getFeedbackInfoProvider, getLaterCountProvider, getSurveyLaterCountProvider, setIsFirstStartProvider, subscriberProvider, checkAccountExpirationProvider, loadSettingsProvider, getUserMessagesProvider, appNavigatorProvider, intentNavigatorProvider, setMessageReadProvider, checkPushesProvider, registerPushesProvider, updatePushesProvider, updateFcmTokenProvider, updateHuaweiPushTokenProvider, getWialonLocalExpiredDateProvider, getUnreadNotificationsProvider, migrateSettingsIfNeededProvider, getLocalExpirationInfoProvider, analyticsPostEventProvider, ifDeviceRootedSendAnalyticsEventProvider, getNavigationMenuItemsProvider, updateSessionItemsProvider, notificationsTabEnabledProvider);
  }

  /**
   * Builds a presenter from objects that are already resolved, without any provider, so a caller
   * that already holds all 36 dependencies can construct RootPresenter directly. get also funnels
   * through this method, so any change to how RootPresenter is constructed, made here, applies to
   * both paths.
   */
  public static RootPresenter newInstance(Context context, ListenEvents listenEvents,
      IsFirstStart isFirstStart, CheckWhatsNew checkWhatsNew,
      CheckRateMeDialog checkRateMeDialog, CheckSurveyDialog checkSurveyDialog,
      SetRateLaterDate setRateLaterDate,
      SetDateOfAccountExpirationAlertShown setAccountExpirationAlertShownDate,
      SetSurveyLaterDate setSurveyLaterDate, SetNeverShowRateDialog setNeverShowRateDialog,
      SetNeverShowSurveyDialog setNeverShowSurveyDialog, GetFeedbackInfo getFeedbackInfo,
      GetLaterCount getLaterCount, GetSurveyLaterCount getSurveyLaterCount,
      SetIsFirstStart setIsFirstStart, EventSubscriber subscriber,
      CheckAccountExpiration checkAccountExpiration, LoadSettings loadSettings,
      GetUserMessages getUserMessages, AppNavigator appNavigator, IntentNavigator intentNavigator,
      SetMessageRead setMessageRead, CheckPushes checkPushes, RegisterPushes registerPushes,
      UpdatePushes updatePushes, UpdateFcmToken updateFcmToken,
      UpdateHuaweiPushToken updateHuaweiPushToken,
      GetWialonLocalExpiredDate getWialonLocalExpiredDate,
      GetUnreadNotifications getUnreadNotifications,
      MigrateSettingsIfNeeded migrateSettingsIfNeeded,
      GetLocalExpirationInfo getLocalExpirationInfo, AnalyticsPostEvent analyticsPostEvent,
      IfDeviceRootedSendAnalyticsEvent ifDeviceRootedSendAnalyticsEvent,
      GetNavigationMenuItems getNavigationMenuItems, UpdateSessionItems updateSessionItems,
      NotificationsTabEnabled notificationsTabEnabled) {
    // Forwards the parameters in the order they arrive, with nothing validated or transformed, so
    // null arguments reach the RootPresenter constructor exactly as given.
    return new RootPresenter(context, listenEvents, isFirstStart, checkWhatsNew, checkRateMeDialog, checkSurveyDialog, setRateLaterDate, setAccountExpirationAlertShownDate, setSurveyLaterDate, setNeverShowRateDialog, setNeverShowSurveyDialog, getFeedbackInfo, getLaterCount, getSurveyLaterCount, setIsFirstStart, subscriber, checkAccountExpiration, loadSettings, getUserMessages, appNavigator, intentNavigator, setMessageRead, checkPushes, registerPushes, updatePushes, updateFcmToken, updateHuaweiPushToken, getWialonLocalExpiredDate, getUnreadNotifications, migrateSettingsIfNeeded, getLocalExpirationInfo, analyticsPostEvent, ifDeviceRootedSendAnalyticsEvent, getNavigationMenuItems, updateSessionItems, notificationsTabEnabled);
  }
}
