/*
 * Dagger builds a singleton-scoped object graph from the six listed modules and exposes two entry
 * points, the Context and the IDomainModel, whose construction those modules supply.
 */
package com.tools.screenshot.domainmodel;

import android.content.Context;

import com.tools.screenshot.application.ApplicationModule;
import com.tools.screenshot.screenshot.manager.ScreenshotManagerModule;
import com.tools.screenshot.settings.SettingsModule;
import com.tools.screenshot.setup.SetupModule;
import com.tools.screenshot.triggers.TriggersModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Singleton-scoped bindings live as long as this component instance.
 */
@Singleton
@Component(modules = {
        ApplicationModule.class,
        DomainModelModule.class,
        ScreenshotManagerModule.class,
        TriggersModule.class,
        SettingsModule.class,
        SetupModule.class
})
interface DomainModelComponent {
    Context context();

    IDomainModel domainModel();
}
