/*
 * Replacement for easypermissions' pub.devrel.easypermissions.AfterPermissionGranted (the 3.0.0
 * release on Maven Central needs AndroidX, which this android.support build cannot load).
 * Marks the method EasyPermissions.onRequestPermissionsResult runs once every permission of the
 * request with this code is granted.
 */
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
