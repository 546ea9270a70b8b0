/*
 * Runtime-retained javax.inject qualifier that distinguishes injection bindings sharing the same
 * type.
 */
package com.tools.screenshot.triggers.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface NotificationTrigger {
}
