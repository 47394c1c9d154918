/*
 * Holds this package's custom C2D_MESSAGE permission name as a constant.
 */
package zensara.rtovahaninfo;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="zensara.rtovahaninfo.permission.C2D_MESSAGE";
    }
}
