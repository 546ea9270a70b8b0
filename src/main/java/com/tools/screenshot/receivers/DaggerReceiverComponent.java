/*
 * Implements ReceiverComponent by wiring the one binding it exposes: the auto-start flag, computed
 * by SettingsModule from shared preferences supplied by ApplicationModule. The Builder collects
 * the modules, build() validates them, and the constructor creates the providers once in
 * initialize. autoStart() then reads through those providers on each call.
 */
package com.tools.screenshot.receivers;

import android.content.SharedPreferences;

import com.tools.screenshot.application.ApplicationModule;
import com.tools.screenshot.application.ApplicationModule_SharedPreferencesFactory;
import com.tools.screenshot.screenshot.manager.ScreenshotManagerModule;
import com.tools.screenshot.settings.SettingsModule;
import com.tools.screenshot.settings.SettingsModule_AutoStartFactory;
import com.tools.screenshot.setup.SetupModule;
import com.tools.screenshot.triggers.TriggersModule;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerReceiverComponent implements ReceiverComponent {

    private Provider<SharedPreferences> sharedPreferencesProvider;
    private Provider<Boolean> autoStartProvider;

    private DaggerReceiverComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // DoubleCheck memoizes the preferences, so one SharedPreferences instance is created
        // lazily and reused for the component's lifetime.
        this.sharedPreferencesProvider =
                DoubleCheck.provider(ApplicationModule_SharedPreferencesFactory.create(builder.applicationModule));

        // This provider is not memoized, so each autoStart() call runs the factory again and
        // reflects the preference value at that moment.
        this.autoStartProvider =
                SettingsModule_AutoStartFactory.create(builder.settingsModule, sharedPreferencesProvider);
    }

    @Override
    public boolean autoStart() {
        return autoStartProvider.get();
    }

    public static final class Builder {

        private ApplicationModule applicationModule;
        private SettingsModule settingsModule;

        private Builder() {
        }

        public ReceiverComponent build() {
            // ApplicationModule has no default because it is constructed from a Context.
            // SettingsModule can be built without arguments, so one is created when it is absent.
            if (applicationModule == null) {
                throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
            }
            if (settingsModule == null) {
                this.settingsModule = new SettingsModule();
            }
            return new DaggerReceiverComponent(this);
        }

        public Builder applicationModule(ApplicationModule applicationModule) {
            this.applicationModule = Preconditions.checkNotNull(applicationModule);
            return this;
        }

        public Builder settingsModule(SettingsModule settingsModule) {
            this.settingsModule = Preconditions.checkNotNull(settingsModule);
            return this;
        }

        /**
         * These setters only reject null and then discard the module, since none of its bindings
         * feed this component's single method.
         */
        @Deprecated
        public Builder screenshotManagerModule(ScreenshotManagerModule screenshotManagerModule) {
            Preconditions.checkNotNull(screenshotManagerModule);
            return this;
        }

        @Deprecated
        public Builder setupModule(SetupModule setupModule) {
            Preconditions.checkNotNull(setupModule);
            return this;
        }

        @Deprecated
        public Builder triggersModule(TriggersModule triggersModule) {
            Preconditions.checkNotNull(triggersModule);
            return this;
        }
    }
}
