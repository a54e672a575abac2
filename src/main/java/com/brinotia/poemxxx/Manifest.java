/*
 * Exposes one custom permission name as a constant in a nested class.
 */
package com.brinotia.poemxxx;

public final class Manifest {
  public static final class permission {
    public static final String TT_PANGOLIN="com.brinotia.poemxxx.openadsdk.permission.TT_PANGOLIN";
  }
}
