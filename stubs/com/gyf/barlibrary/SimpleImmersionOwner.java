/*
 * Stand-in for the 2.x status bar library's SimpleImmersionOwner (not served under this package):
 * a fragment that sets up its own status bar through a SimpleImmersionProxy.
 */
package com.gyf.barlibrary;

public interface SimpleImmersionOwner {
    /**
     * Sets up the status bar for this fragment.
     */
    void initImmersionBar();

    /**
     * Whether initImmersionBar is called at all.
     */
    boolean immersionBarEnabled();
}
