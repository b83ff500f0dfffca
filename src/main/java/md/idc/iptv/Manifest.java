/*
 * Exposes the app's package-qualified C2D_MESSAGE permission name as a compile-time string
 * constant.
 */
package md.idc.iptv;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "md.idc.iptv.permission.C2D_MESSAGE";
  }
}
