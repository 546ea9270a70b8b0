/*
 * Qualifier with runtime retention that separates this Boolean binding from other Boolean values.
 */
package com.tools.screenshot.settings.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface Vibration {
}
