/*
 * Holds the app's custom permission name as a string constant.
 */
package com.lornelor.smarthunter.smarthunter;

public final class Manifest {

        public static final class permission {
                public static final String C2D_MESSAGE = "com.smarthunter.permission.C2D_MESSAGE";
        }
}
