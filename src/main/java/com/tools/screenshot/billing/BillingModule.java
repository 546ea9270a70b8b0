/*
 * Declares two bindings: a BillingProcessor built from the injected Context, and the
 * @IsPremiumUser flag read from that processor for the premium product id.
 */
package com.tools.screenshot.billing;

import android.content.Context;

import com.anjlab.android.iab.v3.BillingProcessor;

import dagger.Module;
import dagger.Provides;

@Module
public class BillingModule {

    public static final String PRODUCT_PREMIUM = "premium";

    /**
     * No scope annotation, so each request for a BillingProcessor builds a new one.
     */
    @Provides
    public BillingProcessor billingProcessor(Context context) {
        return new BillingProcessor(context, null, null);
    }

    /**
     * True only when the store has recorded the premium product as purchased.
     */
    @Provides
    @IsPremiumUser
    public boolean isPremiumUser(BillingProcessor billingProcessor) {
        // Asked each time the flag is provided, not remembered here.
        return billingProcessor.isPurchased(PRODUCT_PREMIUM);
    }
}
