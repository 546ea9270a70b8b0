/*
 * Declares the objects the editing graph can fill and the modules whose bindings fill them;
 * DaggerEditingComponent implements it and is obtained through its Builder. @Singleton scopes the
 * component, so bindings with that scope are created once per component instance. Each inject
 * method fills fields of an object the caller already constructed. Java picks the overload by the
 * argument's static type, so a subclass instance passed to a parent-type overload gets only the
 * fields that overload's injector sets.
 */
package com.tools.screenshot.editing;

import com.tools.screenshot.analytics.AnalyticsModule;
import com.tools.screenshot.application.ApplicationModule;
import com.tools.screenshot.domainmodel.DomainModelModule;
import com.tools.screenshot.editing.ui.activities.CropActivity;
import com.tools.screenshot.editing.ui.fragments.AbstractBitmapSaverPresenter;
import com.tools.screenshot.editing.ui.fragments.ApplyFiltersFragmentPresenter;
import com.tools.screenshot.editing.ui.fragments.CanvasFragment;
import com.tools.screenshot.editing.ui.fragments.CanvasFragmentPresenter;
import com.tools.screenshot.editing.ui.fragments.DrawBrushSettingsFragment;
import com.tools.screenshot.editing.ui.fragments.DrawTextSettingsFragment;
import com.tools.screenshot.helpers.HelperModule;
import com.tools.screenshot.screenshot.manager.ScreenshotManagerModule;
import com.tools.screenshot.settings.SettingsModule;
import com.tools.screenshot.setup.SetupModule;
import com.tools.screenshot.triggers.TriggersModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(
    modules = {
      ApplicationModule.class,
      PreferenceModule.class,
      HelperModule.class,
      AnalyticsModule.class,
      DomainModelModule.class,
      TriggersModule.class,
      SettingsModule.class,
      ScreenshotManagerModule.class,
      SetupModule.class
    })
public interface EditingComponent {

  void inject(DrawTextSettingsFragment drawTextSettingsFragment);

  void inject(DrawBrushSettingsFragment drawBrushSettingsFragment);

  void inject(CanvasFragment canvasFragment);

  void inject(AbstractBitmapSaverPresenter abstractBitmapSaverPresenter);

  void inject(CanvasFragmentPresenter canvasPresenter);

  void inject(CropActivity cropActivity);

  void inject(ApplyFiltersFragmentPresenter applyFiltersFragmentPresenter);
}
