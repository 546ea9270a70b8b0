/*
 * Dagger module that builds this package's helpers and several dialogs, each as a @Singleton
 * binding. Because of the builder bindings, every injection site shares one DeleteHandler.Builder
 * and one SaveBitmapHandler.Builder. Those builders each wrap a single mutable handler, so
 * settings applied by one user of a builder are seen by the next. SettingsApplier is put together
 * from qualified setting values, so each qualifier needs a matching binding in the graph.
 */
package com.tools.screenshot.helpers;

import android.content.Context;
import android.support.annotation.NonNull;

import com.tools.screenshot.analytics.Analytics;
import com.tools.screenshot.domainmodel.IDomainModel;
import com.tools.screenshot.helpers.ui.dialogs.ChangesNotSavedDialog;
import com.tools.screenshot.helpers.ui.dialogs.RateDialog;
import com.tools.screenshot.helpers.ui.dialogs.TranslateDialog;
import com.tools.screenshot.notifications.NotificationManager;
import com.tools.screenshot.settings.ImageGenerator;
import com.tools.screenshot.settings.annotations.DisplayMessage;
import com.tools.screenshot.settings.annotations.OutputDir;
import com.tools.screenshot.settings.annotations.PlaySound;
import com.tools.screenshot.settings.annotations.Vibration;
import com.tools.screenshot.settings.ui.preferences.OpenScreenSetting;

import dagger.Provides;

import java.io.File;

import javax.inject.Named;
import javax.inject.Singleton;

@dagger.Module
public class HelperModule {
    @Provides @Singleton DeleteHandler.Builder provideDeleteHandlerBuilder(Analytics analytics, IDomainModel domainModel) {
        return new DeleteHandler.Builder(analytics, domainModel);
    }

    @Provides @Singleton SaveBitmapHandler.Builder provideSaveBitmapBuilder(@NonNull IDomainModel domainModel) {
        return new SaveBitmapHandler.Builder(domainModel);
    }

    @Provides @Singleton RateDialog provideRateDialog(Analytics analytics) {
        return new RateDialog(analytics);
    }

    @Provides @Singleton TranslateDialog provideTranslateDialog(Analytics analytics) {
        return new TranslateDialog(analytics);
    }

    @Provides @Singleton
    SettingsApplier provideSettingsApplier(Context context, @Vibration boolean vibrate, @PlaySound boolean playSound,
                                           @DisplayMessage boolean displayMessage, IDomainModel domainModel,
                                           @OutputDir File outputDir, ImageGenerator imageGenerator,
                                           @Named(OpenScreenSetting.KEY) int openAfterCapture,
                                           NotificationManager notificationManager) {
        return new SettingsApplier(context, vibrate, playSound, displayMessage, domainModel,
                outputDir, imageGenerator, openAfterCapture, notificationManager);
    }

    @Provides @Singleton ChangesNotSavedDialog provideChangesNotSavedDialog() {
        return new ChangesNotSavedDialog();
    }
}
