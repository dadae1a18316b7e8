/*
 * Keeps a countdown as six public digit strings and formats them with toString.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;

//倒计时信息
public class TimerInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String hourUnit="";
    public String hourDecade="";
    public String minUnit="";
    public String minDecade="";
    public String secUnit="";
    public String secDecade="";
    /**
     * Places each unit string before its decade string, so hourUnit "0" and hourDecade "5" print
     * as "05". With all fields left empty the result is "::".
     */
    @Override
    public String toString() {
        return hourUnit+hourDecade+":"+minUnit+minDecade+":"+secUnit+secDecade;
    }
}
