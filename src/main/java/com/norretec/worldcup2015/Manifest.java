/*
 * Holds one permission name as a string constant nested in a class called permission.
 */
package com.norretec.worldcup2015;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.norretec.worldcup2015.permission.C2D_MESSAGE";
    }
}
