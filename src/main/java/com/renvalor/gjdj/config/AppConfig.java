/*
 * Global flags: a mutable launch flag and a constant that turns on showing the user id.
 */
package com.renvalor.gjdj.config;

public class AppConfig {
    public static boolean launchChecked = false;
    public static final boolean SHOW_USER_ID = true;
}
