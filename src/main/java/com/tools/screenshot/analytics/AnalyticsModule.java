/*
 * Dagger module that binds Analytics to one shared AnswersAnalytics instance per component.
 */
package com.tools.screenshot.analytics;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AnalyticsModule {

    @Provides
    @Singleton
    Analytics provideAnalytics() {
        return new AnswersAnalytics();
    }

}
