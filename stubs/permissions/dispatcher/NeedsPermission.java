// Stand-in for the PermissionsDispatcher annotation (not served): the permissions a method needs.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface NeedsPermission {
    String[] value();
}
