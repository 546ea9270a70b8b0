// Stand-in for the PermissionsDispatcher annotation (not served); the dispatchers are written by hand.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface RuntimePermissions {
}
