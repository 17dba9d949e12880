/*
 * Declares the name string of the app's own C2D_MESSAGE permission.
 */
package ixrivel.eyeparent;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="ixrivel.eyeparent.permission.C2D_MESSAGE";
  }
}
