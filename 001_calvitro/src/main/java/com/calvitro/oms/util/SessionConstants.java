package com.calvitro.oms.util;

/**
 * Session attribute keys. Writers and readers must use the same string, so changing a value
 * orphans values stored under the old key.
 */
public class SessionConstants {
    /**
     * The key identifying the current user's preferred location
     */
    public static final String USER_PREFERRED_LOCATION = "user.preferred.location";

    /**
     * The key identifying the current user's configuration
     */
    public static final String USER_CONFIGURATION = "user.configuration";
    /**
     * The key identifying the current user's active authority group
     */
    public static final String USER_ACTIVE_AUTHORITY_GROUP = "user.current.authorityGroup";
}
