/*
 * Qualifier annotation, kept at runtime, that separates injected bindings of one type.
 */
package com.tools.screenshot.ads.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface Images {
}
