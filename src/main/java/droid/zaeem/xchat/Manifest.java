/*
 * Holds the package-scoped C2D_MESSAGE permission name as a string constant.
 */
package droid.zaeem.xchat;

public final class Manifest {
  
  public static final class permission {
    public static final String C2D_MESSAGE = "droid.zaeem.xchat.permission.C2D_MESSAGE";
  }
}
