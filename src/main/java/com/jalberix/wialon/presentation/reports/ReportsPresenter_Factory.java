/*
 * Supplies ReportsPresenter instances through Dagger's Factory contract. Thirteen providers are
 * handed in once through the constructor or create. Each get() resolves all thirteen and passes
 * the values to newInstance, which calls the presenter's constructor. No presenter is cached here,
 * so repeated get() calls build separate presenters, while sharing of any single dependency is up
 * to how its provider is bound. The fields, constructor, get(), create and newInstance all list
 * the dependencies in one fixed order, the order the presenter's constructor takes.
 */
package com.jalberix.wialon.presentation.reports;

import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.AnalyticsTrackScreen;
import com.jalberix.wialon.domain.interactor.GetServerTimeWithZone;
import com.jalberix.wialon.domain.interactor.reports.CheckReport;
import com.jalberix.wialon.domain.interactor.reports.GenerateReport;
import com.jalberix.wialon.domain.interactor.reports.GetItemsForReports;
import com.jalberix.wialon.domain.interactor.reports.GetReport;
import com.jalberix.wialon.domain.interactor.reports.GetReportExecutionProperties;
import com.jalberix.wialon.domain.interactor.reports.GetTemplates;
import com.jalberix.wialon.domain.interactor.reports.SaveReportExecutionProperties;
import com.jalberix.wialon.presentation.AppNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportsPresenter_Factory implements Factory<ReportsPresenter> {
  /**
   * Provides the EventSubscriber. The presenter also receives an EventObservable from
   * eventObservableProvider, and the two reach it as separate arguments, first and tenth.
   */
  private final Provider<EventSubscriber> subscriberProvider;

  /**
   * Holds a GetServerTimeWithZone provider, whose value becomes the presenter's second argument.
   */
  private final Provider<GetServerTimeWithZone> serverTimeProvider;

  private final Provider<GenerateReport> generateReportProvider;

  private final Provider<GetTemplates> getTemplatesProvider;

  private final Provider<GetItemsForReports> getItemsForReportsProvider;

  private final Provider<GetReport> getReportProvider;

  /**
   * navigatorProvider supplies the AppNavigator, and postAnalyticsEventProvider below supplies the
   * AnalyticsPostEvent. The field names differ from the type names, but the wiring follows the
   * types.
   */
  private final Provider<AppNavigator> navigatorProvider;

  private final Provider<CheckReport> checkReportProvider;

  private final Provider<AnalyticsPostEvent> postAnalyticsEventProvider;

  private final Provider<EventObservable> eventObservableProvider;

  private final Provider<AnalyticsTrackScreen> analyticsTrackScreenProvider;

  private final Provider<GetReportExecutionProperties> getReportExecutionPropertiesProvider;

  private final Provider<SaveReportExecutionProperties> saveReportExecutionPropertiesProvider;

  /**
   * Stores the providers without calling or checking them, so building the factory resolves
   * nothing. A null provider surfaces only as a NullPointerException inside get().
   */
  public ReportsPresenter_Factory(Provider<EventSubscriber> subscriberProvider,
      Provider<GetServerTimeWithZone> serverTimeProvider,
      Provider<GenerateReport> generateReportProvider, Provider<GetTemplates> getTemplatesProvider,
      Provider<GetItemsForReports> getItemsForReportsProvider,
      Provider<GetReport> getReportProvider, Provider<AppNavigator> navigatorProvider,
      Provider<CheckReport> checkReportProvider,
      Provider<AnalyticsPostEvent> postAnalyticsEventProvider,
      Provider<EventObservable> eventObservableProvider,
      Provider<AnalyticsTrackScreen> analyticsTrackScreenProvider,
      Provider<GetReportExecutionProperties> getReportExecutionPropertiesProvider,
      Provider<SaveReportExecutionProperties> saveReportExecutionPropertiesProvider) {
    this.subscriberProvider = subscriberProvider;
    this.serverTimeProvider = serverTimeProvider;
    this.generateReportProvider = generateReportProvider;
    this.getTemplatesProvider = getTemplatesProvider;
    this.getItemsForReportsProvider = getItemsForReportsProvider;
    this.getReportProvider = getReportProvider;
    this.navigatorProvider = navigatorProvider;
    this.checkReportProvider = checkReportProvider;
    this.postAnalyticsEventProvider = postAnalyticsEventProvider;
    this.eventObservableProvider = eventObservableProvider;
    this.analyticsTrackScreenProvider = analyticsTrackScreenProvider;
    this.getReportExecutionPropertiesProvider = getReportExecutionPropertiesProvider;
    this.saveReportExecutionPropertiesProvider = saveReportExecutionPropertiesProvider;
  }

  /**
   * Resolves the thirteen providers left to right, EventSubscriber first and
   * SaveReportExecutionProperties last. If one throws, the providers after it are never called and
   * no presenter is made.
   */
  @Override
  public ReportsPresenter get() {
    return newInstance(subscriberProvider.get(), serverTimeProvider.get(), generateReportProvider.get(), getTemplatesProvider.get(), getItemsForReportsProvider.get(), getReportProvider.get(), navigatorProvider.get(), checkReportProvider.get(), postAnalyticsEventProvider.get(), eventObservableProvider.get(), analyticsTrackScreenProvider.get(), getReportExecutionPropertiesProvider.get(), saveReportExecutionPropertiesProvider.get());
  }

  /**
   * Same as the constructor. It takes the providers in identical order and returns a fresh factory
   * on every call.
   */
  public static ReportsPresenter_Factory create(Provider<EventSubscriber> subscriberProvider,
      Provider<GetServerTimeWithZone> serverTimeProvider,
      Provider<GenerateReport> generateReportProvider, Provider<GetTemplates> getTemplatesProvider,
      Provider<GetItemsForReports> getItemsForReportsProvider,
      Provider<GetReport> getReportProvider, Provider<AppNavigator> navigatorProvider,
      Provider<CheckReport> checkReportProvider,
      Provider<AnalyticsPostEvent> postAnalyticsEventProvider,
      Provider<EventObservable> eventObservableProvider,
      Provider<AnalyticsTrackScreen> analyticsTrackScreenProvider,
      Provider<GetReportExecutionProperties> getReportExecutionPropertiesProvider,
      Provider<SaveReportExecutionProperties> saveReportExecutionPropertiesProvider) {
    return new ReportsPresenter_Factory(subscriberProvider, serverTimeProvider, generateReportProvider, getTemplatesProvider, getItemsForReportsProvider, getReportProvider, navigatorProvider, checkReportProvider, postAnalyticsEventProvider, eventObservableProvider, analyticsTrackScreenProvider, getReportExecutionPropertiesProvider, saveReportExecutionPropertiesProvider);
  }

  /**
   * Builds a presenter from already resolved dependencies. The parameters here are named
   * eventSubscriber, getServerTimeWithZone and navigator, while the matching fields are
   * subscriberProvider, serverTimeProvider and navigatorProvider, so only position links them.
   * Adding a dependency therefore means inserting it at the same index in the fields, in the
   * parameter lists of this factory's constructor and create, in get() and in this call.
   */
  public static ReportsPresenter newInstance(EventSubscriber eventSubscriber,
      GetServerTimeWithZone getServerTimeWithZone, GenerateReport generateReport,
      GetTemplates getTemplates, GetItemsForReports getItemsForReports, GetReport getReport,
      AppNavigator navigator, CheckReport checkReport,
      AnalyticsPostEvent postAnalyticsEvent, EventObservable eventObservable,
      AnalyticsTrackScreen analyticsTrackScreen,
      GetReportExecutionProperties getReportExecutionProperties,
      SaveReportExecutionProperties saveReportExecutionProperties) {
    return new ReportsPresenter(eventSubscriber, getServerTimeWithZone, generateReport, getTemplates, getItemsForReports, getReport, navigator, checkReport, postAnalyticsEvent, eventObservable, analyticsTrackScreen, getReportExecutionProperties, saveReportExecutionProperties);
  }
}
