/*
 * Declares a Dagger component exposing only the auto-start setting, which OnRebootReceiver reads
 * after boot. Of its five modules, only ApplicationModule and SettingsModule feed that value.
 */
package com.tools.screenshot.receivers;

import com.tools.screenshot.application.ApplicationModule;
import com.tools.screenshot.screenshot.manager.ScreenshotManagerModule;
import com.tools.screenshot.settings.SettingsModule;
import com.tools.screenshot.settings.annotations.AutoStart;
import com.tools.screenshot.setup.SetupModule;
import com.tools.screenshot.triggers.TriggersModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        ApplicationModule.class,
        SettingsModule.class,
        ScreenshotManagerModule.class,
        SetupModule.class,
        TriggersModule.class
})
interface ReceiverComponent {
    @AutoStart
    boolean autoStart();
}
