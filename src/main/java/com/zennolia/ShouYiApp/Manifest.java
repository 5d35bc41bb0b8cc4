/*
 * Holds the app's custom permission name as a compile-time string constant.
 */
package com.zennolia.ShouYiApp;

public final class Manifest {
    public final static class permission {
        public final static String JPUSH_MESSAGE="com.zennolia.ShouYiApp.permission.JPUSH_MESSAGE";
    }
}
