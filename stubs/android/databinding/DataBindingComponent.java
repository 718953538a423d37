/* Stand-in for the android.databinding runtime (not served): the component the bindings pass on. */
package android.databinding;

public interface DataBindingComponent {
}
