/*
 * Qualifier with runtime retention that marks a distinct binding, such as one String among others.
 */
package com.tools.screenshot.settings.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ImageFormat {
}
