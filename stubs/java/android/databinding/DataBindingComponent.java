/* Stand-in for the data-binding runtime: the component type that bindings pass along (no adapters here). */
package android.databinding;

public interface DataBindingComponent {
}
