/*
 * Lets a pager adapter report its count of real items.
 */
package ixrivel.eyeparent.view.adapter;

public interface LoopingPagerAdapter {

     int getRealCount();
}
