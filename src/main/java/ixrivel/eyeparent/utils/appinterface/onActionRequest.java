/*
 * A callback for a request that either yields a path or fails.
 */
package ixrivel.eyeparent.utils.appinterface;

public interface onActionRequest {
    void onDone(String path);

    void onFail();
}
