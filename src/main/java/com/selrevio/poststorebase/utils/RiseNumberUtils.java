/*
 * Starts a 1000 ms count-up on a RiseNumberTextView toward number, passing isPeriod to withNumber
 * before setting the duration and starting.
 */
package com.selrevio.poststorebase.utils;

import com.selrevio.poststorebase.widget.risenumber.RiseNumberTextView;

public class RiseNumberUtils {

    public static void setRiseNumber(RiseNumberTextView riseNumberTextView, String number, boolean isPeriod) {
        riseNumberTextView
                .withNumber(number, isPeriod)
                .setDuration(1000).start();
    }

}
