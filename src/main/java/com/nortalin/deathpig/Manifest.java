/*
 * Holds the app's custom permission names as string constants for use in code.
 */
package com.nortalin.deathpig;

public final class Manifest {
    public static final class permission {
        public static final String JOPERATE_MESSAGE = "com.nortalin.deathpig.permission.JOPERATE_MESSAGE";
        public static final String JPUSH_MESSAGE = "com.nortalin.deathpig.permission.JPUSH_MESSAGE";
    }
}
