/*
 * Holds the permission string constant for this package's C2D_MESSAGE permission.
 */
package com.tools.screenshot;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "com.tools.screenshot.permission.C2D_MESSAGE";

    }

}
