/*
 * Runtime-retained qualifier that marks one Integer binding among several of the same type.
 */
package com.tools.screenshot.settings.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface Theme {
}
