/*
 * A timer task that clears ExitHelper's exit flag back to false.
 */
package com.example.common;

import java.util.TimerTask;

/*
*点击退出键计时器
 */
public class ExitTimerTask extends TimerTask {

    public void run() {
        ExitHelper.setIsExit(false);
    }
}
