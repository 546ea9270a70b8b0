/*
 * Fills the presenter's two injected builder fields from Dagger providers, either all at once
 * through injectMembers or one field at a time through the static helpers.
 */
package com.tools.screenshot.editing.ui.fragments;

import com.tools.screenshot.helpers.DeleteHandler;
import com.tools.screenshot.helpers.SaveBitmapHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractBitmapSaverPresenter_MembersInjector implements MembersInjector<AbstractBitmapSaverPresenter> {
  private final Provider<SaveBitmapHandler.Builder> saveBuilderProvider;
  private final Provider<DeleteHandler.Builder> deleteBuilderProvider;

  /**
   * The asserts only run when assertions are enabled, so a null provider otherwise surfaces later,
   * at injection time.
   */
  public AbstractBitmapSaverPresenter_MembersInjector(Provider<SaveBitmapHandler.Builder> saveBuilderProvider, Provider<DeleteHandler.Builder> deleteBuilderProvider) {  
    assert saveBuilderProvider != null;
    this.saveBuilderProvider = saveBuilderProvider;
    assert deleteBuilderProvider != null;
    this.deleteBuilderProvider = deleteBuilderProvider;
  }

  public static MembersInjector<AbstractBitmapSaverPresenter> create(Provider<SaveBitmapHandler.Builder> saveBuilderProvider, Provider<DeleteHandler.Builder> deleteBuilderProvider) {  
      return new AbstractBitmapSaverPresenter_MembersInjector(saveBuilderProvider, deleteBuilderProvider);
  }

  @Override
  public void injectMembers(AbstractBitmapSaverPresenter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() on the provider, so whether a presenter gets a fresh builder or a
    // shared one depends on the provider's binding.
    instance.saveBuilder = saveBuilderProvider.get();
    instance.deleteBuilder = deleteBuilderProvider.get();
  }

  /**
   * Sets a single field without the null check that injectMembers performs.
   */
  public static void injectSaveBuilder(AbstractBitmapSaverPresenter instance, Provider<SaveBitmapHandler.Builder> saveBuilderProvider) {  
    instance.saveBuilder = saveBuilderProvider.get();
  }

  public static void injectDeleteBuilder(AbstractBitmapSaverPresenter instance, Provider<DeleteHandler.Builder> deleteBuilderProvider) {  
    instance.deleteBuilder = deleteBuilderProvider.get();
  }
}
