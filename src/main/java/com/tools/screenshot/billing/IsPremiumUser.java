package com.tools.screenshot.billing;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifier for the Boolean that tells whether the premium product is purchased.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface IsPremiumUser {
}
