/*
 * Assigns the report repository and the policy service to the package-visible injected fields of
 * AppUsageReportViewModel.Factory, whose create passes both to the new ViewModel.
 */
package com.jalvivex.mobivement.ui.reports.ui;

import app.reports.ReportRepository;

import app.remote.PolicyCommandService;

import dagger.MembersInjector;

public abstract class ReportFactoryMembersInjector implements MembersInjector<AppUsageReportViewModel.Factory> {
  
  public static void injectReportDataProvider(AppUsageReportViewModel.Factory instance, ReportRepository reportDataProvider) {
    instance.reportDataProvider = reportDataProvider;
  }

  public static void injectRxRemoteServiceProvider(AppUsageReportViewModel.Factory instance, PolicyCommandService rxRemoteServiceProvider) {
    instance.rxRemoteServiceProvider = rxRemoteServiceProvider;
  }
}
