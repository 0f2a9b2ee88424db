/*
 * Holds the custom permission name that guards JPush message broadcasts inside this application.
 */
package com.obvato.idealhome;

/**
 * 权限常量
 */
public final class PermissionConstants {

    public static final class JPushPermission {

        public static final String JPUSH_MESSAGE_PERMISSION = "com.obvato.idealhome.permission.JPUSH_MESSAGE";
    }
}
