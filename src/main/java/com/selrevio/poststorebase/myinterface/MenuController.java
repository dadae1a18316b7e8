/*
 * Three parameterless callbacks for a top-edge tap and menu movement.
 */
package com.selrevio.poststorebase.myinterface;

public interface MenuController {
    /**点击顶部*/
    void topEdge();

    /**菜单上升*/
    void menuUp();

    /**菜单下降*/
    void menuDown();

}
