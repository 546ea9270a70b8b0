/*
 * Dagger members injector that fills the three injectable fields of an
 * ApplyFiltersFragmentPresenter from providers handed in at construction. The static create method
 * and the constructor only store the providers. Each injectMembers call then asks every provider
 * for a value with get() and writes it straight into the presenter's package-visible fields, so
 * whether instances are shared between injections depends on how each provider is scoped.
 */
package com.tools.screenshot.editing.ui.fragments;

import com.tools.screenshot.helpers.DeleteHandler;
import com.tools.screenshot.helpers.SaveBitmapHandler;
import com.tools.screenshot.helpers.ui.dialogs.ChangesNotSavedDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApplyFiltersFragmentPresenter_MembersInjector
    implements MembersInjector<ApplyFiltersFragmentPresenter> {
  private final Provider<SaveBitmapHandler.Builder> saveBuilderProvider;

  private final Provider<DeleteHandler.Builder> deleteBuilderProvider;

  private final Provider<ChangesNotSavedDialog> changesNotSavedDialogProvider;

  public ApplyFiltersFragmentPresenter_MembersInjector(
      Provider<SaveBitmapHandler.Builder> saveBuilderProvider,
      Provider<DeleteHandler.Builder> deleteBuilderProvider,
      Provider<ChangesNotSavedDialog> changesNotSavedDialogProvider) {
    // These assert checks run only when the JVM has assertions enabled; without them a null
    // provider is stored and surfaces as a NullPointerException on the first injectMembers call.
    assert saveBuilderProvider != null;
    this.saveBuilderProvider = saveBuilderProvider;
    assert deleteBuilderProvider != null;
    this.deleteBuilderProvider = deleteBuilderProvider;
    assert changesNotSavedDialogProvider != null;
    this.changesNotSavedDialogProvider = changesNotSavedDialogProvider;
  }

  public static MembersInjector<ApplyFiltersFragmentPresenter> create(
      Provider<SaveBitmapHandler.Builder> saveBuilderProvider,
      Provider<DeleteHandler.Builder> deleteBuilderProvider,
      Provider<ChangesNotSavedDialog> changesNotSavedDialogProvider) {
    return new ApplyFiltersFragmentPresenter_MembersInjector(
        saveBuilderProvider, deleteBuilderProvider, changesNotSavedDialogProvider);
  }

  @Override
  public void injectMembers(ApplyFiltersFragmentPresenter instance) {
    // Rejects a null target up front with a message naming the cause, before any provider is asked
    // for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets a fresh get() result on every injection, so injecting twice may replace the
    // builders and dialog with new objects.
    instance.saveBuilder = saveBuilderProvider.get();
    instance.deleteBuilder = deleteBuilderProvider.get();
    instance.changesNotSavedDialog = changesNotSavedDialogProvider.get();
  }

  /**
   * Sets only the dialog field from the given provider; unlike injectMembers it has no explicit
   * null check on the instance.
   */
  public static void injectChangesNotSavedDialog(
      ApplyFiltersFragmentPresenter instance,
      Provider<ChangesNotSavedDialog> changesNotSavedDialogProvider) {
    instance.changesNotSavedDialog = changesNotSavedDialogProvider.get();
  }
}
