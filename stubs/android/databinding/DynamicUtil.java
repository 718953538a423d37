/* Stand-in for the android.databinding runtime (not served): null-safe unboxing for the bindings. */
package android.databinding;

public class DynamicUtil {
    public static boolean safeUnbox(Boolean boxed) {
        return boxed == null ? false : boxed;
    }
}
