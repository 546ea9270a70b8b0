// Stand-in for the IntentBuilder annotation (not served); marks a field filled from an intent extra.
package se.emilsjolander.intentbuilder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
public @interface Extra {
}
