/*
 * Dagger factory that provides ReportVideoContract.View from the wrapped ReportPresenterModule:
 * get() delegates and refuses null, while the static proxy performs the same delegation with no
 * null check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.report.ReportVideoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReportPresenterModule_ProvideReportViewFactory implements Factory<ReportVideoContract.View> {
  private final ReportPresenterModule module;

  public ReportPresenterModule_ProvideReportViewFactory(ReportPresenterModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public ReportVideoContract.View get() {  
    // A null view from the module throws NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.provideReportView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReportVideoContract.View> create(ReportPresenterModule module) {  
    return new ReportPresenterModule_ProvideReportViewFactory(module);
  }

  /** Proxies {@link ReportPresenterModule#provideReportView()}. */
  public static ReportVideoContract.View proxyProvideReportView(ReportPresenterModule instance) {
    return instance.provideReportView();
  }
}
