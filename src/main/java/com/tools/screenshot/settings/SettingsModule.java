/*
 * A Dagger module that binds stored settings by qualifier annotation, each read from
 * SharedPreferences through a static method of its setting class. Providers without a scope run
 * again at every injection, so they reflect the current preferences. The two @Singleton bindings
 * are built once per component. Because of this, the ImageGenerator keeps the output directory and
 * format read on its first request, even if those preferences change afterwards.
 */
package com.tools.screenshot.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.tools.screenshot.settings.annotations.AutoStart;
import com.tools.screenshot.settings.annotations.DisplayMessage;
import com.tools.screenshot.settings.annotations.ImageFormat;
import com.tools.screenshot.settings.annotations.NotificationPriority;
import com.tools.screenshot.settings.annotations.OutputDir;
import com.tools.screenshot.settings.annotations.PlaySound;
import com.tools.screenshot.settings.annotations.PrimaryColor;
import com.tools.screenshot.settings.annotations.ScreenshotDelay;
import com.tools.screenshot.settings.annotations.Theme;
import com.tools.screenshot.settings.annotations.Vibration;
import com.tools.screenshot.settings.ui.preferences.AutoStartSetting;
import com.tools.screenshot.settings.ui.preferences.DisplayMessageSetting;
import com.tools.screenshot.settings.ui.preferences.ImageFormatSetting;
import com.tools.screenshot.settings.ui.preferences.NotificationPrioritySetting;
import com.tools.screenshot.settings.ui.preferences.OpenScreenSetting;
import com.tools.screenshot.settings.ui.preferences.OutputDirectorySetting;
import com.tools.screenshot.settings.ui.preferences.PlaySoundSetting;
import com.tools.screenshot.settings.ui.preferences.ScreenshotDelaySetting;
import com.tools.screenshot.settings.ui.preferences.StopServiceOnScreenOffPreference;
import com.tools.screenshot.settings.ui.preferences.ThemeSetting;
import com.tools.screenshot.settings.ui.preferences.VibrateSetting;

import java.io.File;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Each setting is read from preferences by the static reader of its settings class.
 */
@Module
public class SettingsModule {

    @Provides
    @Vibration
    boolean vibrate(SharedPreferences sharedPreferences) {
        return VibrateSetting.get(sharedPreferences);
    }

    @Provides
    @PlaySound
    boolean playSound(SharedPreferences sharedPreferences) {
        return PlaySoundSetting.get(sharedPreferences);
    }

    @Provides
    @DisplayMessage
    boolean displayMessage(SharedPreferences sharedPreferences) {
        return DisplayMessageSetting.get(sharedPreferences);
    }

    /**
     * Read on each injection, although the singleton ImageGenerator keeps only the first value
     * read.
     */
    @Provides
    @OutputDir
    File outputDir(SharedPreferences sharedPreferences) {
        return OutputDirectorySetting.getDirectory(sharedPreferences);
    }

    /**
     * Needs a Context as well as preferences, unlike most readers here.
     */
    @Provides
    @ImageFormat
    String imageFormat(Context context, SharedPreferences sharedPreferences) {
        return ImageFormatSetting.get(context, sharedPreferences);
    }

    @Provides
    @Singleton
    @ImageFormat
    String[] imageFormats(Context context) {
        return ImageFormatSetting.getAll(context);
    }

    /**
     * Has no qualifier, so it is the only CompressFormat binding this module offers.
     */
    @Provides
    Bitmap.CompressFormat compressFormat(SharedPreferences sharedPreferences) {
        return ImageFormatSetting.getCompressFormat(sharedPreferences);
    }

    @Provides
    @NotificationPriority
    int notificationPriority(SharedPreferences sharedPreferences) {
        return NotificationPrioritySetting.get(sharedPreferences);
    }

    /**
     * Qualified by the setting's own key constant rather than a dedicated annotation, as is the
     * screen-off binding below.
     */
    @Provides
    @Named(OpenScreenSetting.KEY)
    int openAfterCapture(SharedPreferences sharedPreferences) {
        return OpenScreenSetting.what(sharedPreferences);
    }

    @Provides
    @PrimaryColor
    int primaryColor(Context context, SharedPreferences sharedPreferences) {
        return ThemeSetting.getPrimaryColor(context, sharedPreferences);
    }

    @Provides
    @Theme
    int themeRes(SharedPreferences sharedPreferences) {
        return ThemeSetting.getThemeRes(sharedPreferences);
    }

    @Provides
    @Named(StopServiceOnScreenOffPreference.KEY)
    boolean stopServiceOnScreenOff(SharedPreferences sharedPreferences) {
        return StopServiceOnScreenOffPreference.stop(sharedPreferences);
    }

    /**
     * The value is already converted to milliseconds by the reader.
     */
    @Provides
    @ScreenshotDelay
    long delayInMillis(SharedPreferences sharedPreferences) {
        return ScreenshotDelaySetting.getDelayInMillis(sharedPreferences);
    }

    @Provides
    @AutoStart
    boolean autoStart(SharedPreferences sharedPreferences) {
        return AutoStartSetting.get(sharedPreferences);
    }

    /**
     * Built on first request from the two bindings above, then reused for the whole component.
     */
    @Provides
    @Singleton
    ImageGenerator imageGenerator(@OutputDir File outputDir, @ImageFormat String imageFormat) {
        return new ImageGenerator(outputDir, imageFormat);
    }
}
