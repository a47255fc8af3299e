/*
 * Holds a mutable global debug-mode flag that starts as true.
 */
package com.telmerio.ysdk;

public class DebugConfig {

    /**
     *  调试模式
     */
    public static boolean DEBUG_MODE = true;

}
