/*
 * Supplies ReportViewerPresenter instances through Dagger's Factory contract from three providers.
 * It resolves them on each get() and hands the values to newInstance.
 */
package com.jalberix.wialon.presentation.reports;

import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.reports.GenerateReport;
import com.jalberix.wialon.presentation.IntentNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportViewerPresenter_Factory implements Factory<ReportViewerPresenter> {
  private final Provider<GenerateReport> generateReportProvider;

  private final Provider<IntentNavigator> intentNavigatorProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  public ReportViewerPresenter_Factory(Provider<GenerateReport> generateReportProvider,
      Provider<IntentNavigator> intentNavigatorProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider) {
    this.generateReportProvider = generateReportProvider;
    this.intentNavigatorProvider = intentNavigatorProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
  }

  /**
   * Each call asks the providers again, in the order GenerateReport, IntentNavigator,
   * AnalyticsPostEvent, and returns a new presenter. If any provider throws, no presenter is
   * created.
   */
  @Override
  public ReportViewerPresenter get() {
    return newInstance(generateReportProvider.get(), intentNavigatorProvider.get(), analyticsPostEventProvider.get());
  }

  public static ReportViewerPresenter_Factory create(
      Provider<GenerateReport> generateReportProvider,
      Provider<IntentNavigator> intentNavigatorProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider) {
    return new ReportViewerPresenter_Factory(generateReportProvider, intentNavigatorProvider, analyticsPostEventProvider);
  }

  /**
   * Constructs the presenter from resolved values without calling any provider. Its parameter
   * order must follow ReportViewerPresenter's constructor.
   */
  public static ReportViewerPresenter newInstance(GenerateReport generateReport,
      IntentNavigator intentNavigator, AnalyticsPostEvent analyticsPostEvent) {
    return new ReportViewerPresenter(generateReport, intentNavigator, analyticsPostEvent);
  }
}
