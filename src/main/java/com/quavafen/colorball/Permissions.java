/*
 * Groups four permission name strings as compile-time constants in a nested holder class, so
 * push-related code can refer to them by field instead of repeating the literals.
 */
package com.quavafen.colorball;

public final class Permissions {
  public static final class Permission {
    public static final String MIPUSH_RECEIVE_PERMISSION="com.quavafen.colorball.permission.MIPUSH_RECEIVE";
    public static final String MESSAGE_PERMISSION="com.quavafen.colorball.push.permission.MESSAGE";
    public static final String C2D_MESSAGE_PERMISSION="com.quavafen.colorball.permission.C2D_MESSAGE";
    public static final String GETUI_SERVICE_PERMISSION="getui.permission.GetuiService.com.quavafen.colorball";
  }
}
