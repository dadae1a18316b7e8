/*
 * Enum whose getValue returns each constant's string code: TE_JUMP gives 0, TE_STAY gives 1.
 */
package com.selrevio.poststorebase.analytics;

public enum ConstUleTe {
    //0 指页面的跳出，1 指页面的停留
    TE_JUMP("0"),
    TE_STAY("1");
    private String value;

    ConstUleTe(String Value) {
        this.value = Value;
    }

    public String getValue() {
        return value;
    }
}
