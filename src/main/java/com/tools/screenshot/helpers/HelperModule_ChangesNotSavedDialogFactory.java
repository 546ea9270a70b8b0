/*
 * Dagger factory that returns a ChangesNotSavedDialog by calling
 * HelperModule.provideChangesNotSavedDialog on each get. If the module returns null, get throws a
 * NullPointerException carrying the message below, since the binding is not marked @Nullable.
 */
package com.tools.screenshot.helpers;

import com.tools.screenshot.helpers.ui.dialogs.ChangesNotSavedDialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HelperModule_ChangesNotSavedDialogFactory implements Factory<ChangesNotSavedDialog> {
  private final HelperModule module;

  public HelperModule_ChangesNotSavedDialogFactory(HelperModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ChangesNotSavedDialog get() {
    return Preconditions.checkNotNull(
        module.provideChangesNotSavedDialog(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChangesNotSavedDialog> create(HelperModule module) {
    return new HelperModule_ChangesNotSavedDialogFactory(module);
  }
}
