/*
 * Stand-in for the push SDK's UMessage (not served under this package): a push message.
 */
package com.umeng.message.entity;

public class UMessage {

    /** The app's own payload (JSON). */
    public String custom;
    /** Which notification layout the app builds; 0 is the default one. */
    public int builder_id;
    public String title;
    public String text;
    /** Status-bar text shown when the notification arrives. */
    public String ticker;
}
