/*
 * Debounces taps with one static timestamp shared by every caller. An accepted tap anywhere blocks
 * taps on all other buttons for the next second.
 */
package com.xy.mid_common.utils;

public class XyUtil {
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime = 0;

    /**
     * 距上一次放行的点击不足 1 秒时返回 true；放行的点击记下时间。
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
