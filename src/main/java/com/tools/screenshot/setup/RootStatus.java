/*
 * Qualifier marking the boolean binding that carries the stored root status.
 */
package com.tools.screenshot.setup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface RootStatus {
}
