// Stand-in for the IntentBuilder annotation (not served); the builders it would generate are checked in.
package se.emilsjolander.intentbuilder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface IntentBuilder {
}
