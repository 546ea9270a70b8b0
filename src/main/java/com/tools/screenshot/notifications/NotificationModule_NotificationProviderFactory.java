/*
 * Factory that, on each get, reads all six dependencies from their providers and passes them to
 * NotificationModule.notificationProvider. It caches nothing itself; whether callers share one
 * NotificationManager depends on a caching wrapper, such as DoubleCheck, placed around it. The
 * constructor's asserts run only when assertions are enabled, so a null provider would otherwise
 * surface later, at get.
 */
package com.tools.screenshot.notifications;

import android.content.Context;

import com.tools.screenshot.triggers.preferences.HideNotificationIconPreference;
import com.tools.screenshot.triggers.preferences.NotificationPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_NotificationProviderFactory implements Factory<NotificationManager> {
  private final NotificationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<HideNotificationIconPreference> hideNotificationIconPreferenceProvider;

  private final Provider<NotificationPreference> notificationPreferenceProvider;

  private final Provider<IPendingIntentProvider> pendingIntentProvider;

  /**
   * Its Integer is unboxed into the int priority parameter, so a null value from this provider
   * would throw NullPointerException.
   */
  private final Provider<Integer> notificationPriorityProvider;

  private final Provider<Boolean> isRootedProvider;

  public NotificationModule_NotificationProviderFactory(NotificationModule module, Provider<Context> contextProvider, Provider<HideNotificationIconPreference> hideNotificationIconPreferenceProvider, Provider<NotificationPreference> notificationPreferenceProvider, Provider<IPendingIntentProvider> pendingIntentProvider, Provider<Integer> notificationPriorityProvider, Provider<Boolean> isRootedProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert hideNotificationIconPreferenceProvider != null;
    this.hideNotificationIconPreferenceProvider = hideNotificationIconPreferenceProvider;
    assert notificationPreferenceProvider != null;
    this.notificationPreferenceProvider = notificationPreferenceProvider;
    assert pendingIntentProvider != null;
    this.pendingIntentProvider = pendingIntentProvider;
    assert notificationPriorityProvider != null;
    this.notificationPriorityProvider = notificationPriorityProvider;
    assert isRootedProvider != null;
    this.isRootedProvider = isRootedProvider;
  }

  /**
   * Each get pulls every dependency afresh, in parameter order, and builds a new manager unless a
   * caching wrapper sits in front. A null result throws NullPointerException with the message
   * given.
   */
  @Override 
  public NotificationManager get() {  
    return Preconditions.checkNotNull(
        module.notificationProvider(contextProvider.get(), hideNotificationIconPreferenceProvider.get(), notificationPreferenceProvider.get(), pendingIntentProvider.get(), notificationPriorityProvider.get(), isRootedProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point used by components; it is the same as calling the constructor.
   */
  public static Factory<NotificationManager> create(NotificationModule module, Provider<Context> contextProvider, Provider<HideNotificationIconPreference> hideNotificationIconPreferenceProvider, Provider<NotificationPreference> notificationPreferenceProvider, Provider<IPendingIntentProvider> pendingIntentProvider, Provider<Integer> notificationPriorityProvider, Provider<Boolean> isRootedProvider) {  
    return new NotificationModule_NotificationProviderFactory(module, contextProvider, hideNotificationIconPreferenceProvider, notificationPreferenceProvider, pendingIntentProvider, notificationPriorityProvider, isRootedProvider);
  }
}
