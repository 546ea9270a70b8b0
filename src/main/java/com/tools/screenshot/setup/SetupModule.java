/*
 * Provides the root-status preference and, under the RootStatus qualifier, the boolean that
 * preference currently holds.
 */
package com.tools.screenshot.setup;

import android.content.SharedPreferences;

import dagger.Module;
import dagger.Provides;

@Module
public class SetupModule {

  @Provides
  RootStatusPreference createRootStatusPreference(SharedPreferences sharedPreferences){
    return new RootStatusPreference(sharedPreferences);
  }

  @RootStatus
  @Provides
  boolean readRootStatus(RootStatusPreference rootStatusPreference){
    return rootStatusPreference.get();
  }
}
