/*
 * Holds the Android network permission group name as a constant.
 */
package com.meltevia.Monster3;

public final class Manifest {
    public static final class permission_group {  
        public static final String NETWORK=
                "android.permission-group.NETWORK";
    }
}
