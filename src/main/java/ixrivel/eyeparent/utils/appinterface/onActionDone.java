/*
 * A no-argument callback that signals an action has finished.
 */
package ixrivel.eyeparent.utils.appinterface;

public interface onActionDone {
    void onDone();
}
