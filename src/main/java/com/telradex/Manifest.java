/*
 * Holds the app's cloud-to-device messaging permission name as a constant.
 */
package com.telradex;

public final class Manifest {

  public static final class permission {
    public final static String C2D_MESSAGE="com.telradex.permission.C2D_MESSAGE";
  }
}
