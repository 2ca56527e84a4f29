/*
 * Holds custom permission names as string constants so code can reference them without repeating
 * literals.
 */
package com.mirilix.app;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.mirilix.app.permission.JPUSH_MESSAGE";
        public static final String BAIDU_LOCATION_SERVICE ="android.permission.BAIDU_LOCATION_SERVICE";
    }
}
