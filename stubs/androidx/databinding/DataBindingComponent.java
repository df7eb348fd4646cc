// Stand-in for the AndroidX data binding runtime (not served): the component generated bindings are handed.
package androidx.databinding;

public interface DataBindingComponent {
}
