/*
 * Shared string keys for the logged-in user's name, full name, type and object id, the required
 * user type, and the next panel.
 */
package com.solviren.utils;

public interface LoginConstants {
    public static final String USER_NAME_PARAMETER = "user";
    public static final String USER_FULL_NAME_PARAMETER = "userFullName";
    public static final String USER_TYPE_PARAMETER = "userType";
    public static final String REQUIRED_USER_TYPE_PARAMETER = "requiredUserType";
    public static final String USER_OBJECT_ID_PARAMETER = "userObjectId";
    public static final String NEXT_PANEL_PARAMETER = "nextPanel";
}
