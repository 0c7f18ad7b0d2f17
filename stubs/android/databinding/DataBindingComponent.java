// Stand-in for the data-binding runtime's android.databinding.DataBindingComponent (not served).
// The app's binding adapters are all static, so the component carries nothing.
package android.databinding;

public interface DataBindingComponent {
}
