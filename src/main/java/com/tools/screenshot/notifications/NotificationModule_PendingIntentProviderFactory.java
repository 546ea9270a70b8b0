/*
 * Factory that, on each get, passes a Context from its provider to
 * NotificationModule.providePendingIntentProvider. It caches nothing itself, so sharing one
 * instance is left to whatever wraps it. A null return throws NullPointerException, and the
 * constructor's asserts check arguments only when assertions are enabled.
 */
package com.tools.screenshot.notifications;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_PendingIntentProviderFactory implements Factory<IPendingIntentProvider> {
  private final NotificationModule module;

  private final Provider<Context> contextProvider;

  public NotificationModule_PendingIntentProviderFactory(NotificationModule module, Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  /**
   * A new PendingIntentProviderImpl is built on each call unless a caching wrapper sits in front
   * of this factory.
   */
  @Override 
  public IPendingIntentProvider get() {  
    return Preconditions.checkNotNull(
        module.providePendingIntentProvider(contextProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IPendingIntentProvider> create(NotificationModule module, Provider<Context> contextProvider) {  
    return new NotificationModule_PendingIntentProviderFactory(module, contextProvider);
  }
}
