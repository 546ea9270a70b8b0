/*
 * Dagger component that wires a provider chain: the application module's context feeds the billing
 * processor, which feeds the premium flag, which feeds the injector for the application's premium
 * field. The builder requires an application module and creates a default billing module when none
 * is set. build runs initialize once, so the providers stay fixed for the component's life.
 */
package com.tools.screenshot.application;

import android.content.Context;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.tools.screenshot.billing.BillingModule;
import com.tools.screenshot.billing.BillingModule_BillingProcessorFactory;
import com.tools.screenshot.billing.BillingModule_IsPremiumUserFactory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<Context> contextProvider;
  private Provider<BillingProcessor> billingProcessorProvider;
  private Provider<Boolean> isPremiumUserProvider;
  private MembersInjector<ScreenshotCaptureApplication> membersInjector;

  private DaggerApplicationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Only the context provider is wrapped in DoubleCheck, which caches its first result. The
    // billing processor and premium flag factories are used as created.
    this.contextProvider =
        DoubleCheck.provider(ApplicationModule_ContextFactory.create(builder.applicationModule));
    this.billingProcessorProvider =
        BillingModule_BillingProcessorFactory.create(builder.billingModule, contextProvider);
    // Order matters here, since each provider takes the one assigned just above it. Moving a line
    // would pass a still-null field.
    this.isPremiumUserProvider =
        BillingModule_IsPremiumUserFactory.create(builder.billingModule, billingProcessorProvider);
    this.membersInjector =
        ScreenshotCaptureApplication_MembersInjector.create(isPremiumUserProvider);
  }

  @Override
  public void inject(ScreenshotCaptureApplication screenshotCaptureApplication) {
    membersInjector.injectMembers(screenshotCaptureApplication);
  }

  public static final class Builder {
    private ApplicationModule applicationModule;
    private BillingModule billingModule;

    private Builder() {}

    public ApplicationComponent build() {
      // A missing application module fails at build time, because the context and everything built
      // on it come from that module.
      if (applicationModule == null) {
        throw new IllegalStateException(
            ApplicationModule.class.getCanonicalName() + " must be set");
      }
      // The billing module has a no-argument constructor, so a default one is made here when the
      // caller sets none.
      if (billingModule == null) {
        this.billingModule = new BillingModule();
      }
      return new DaggerApplicationComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // checkNotNull throws at once on a null module, so build never sees a null that was set
      // explicitly.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder billingModule(BillingModule billingModule) {
      this.billingModule = Preconditions.checkNotNull(billingModule);
      return this;
    }
  }
}
