/*
 * Holds one app-wide static exit flag, which ExitTimerTask resets to false.
 */
package com.example.common;

public class ExitHelper {

    private static Boolean isExit = false;

    public static Boolean getIsExit() {
        return isExit;
    }

    public static void setIsExit(Boolean isExit) {
        ExitHelper.isExit = isExit;
    }
}
