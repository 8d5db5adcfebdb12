/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package allavio.tech.pronunciationcheckerwithvoice;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE=
            "allavio.tech.pronunciationcheckerwithvoice.permission.C2D_MESSAGE";
    }
}
