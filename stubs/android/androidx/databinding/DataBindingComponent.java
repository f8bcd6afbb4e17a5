// Stand-in for androidx data binding's generated DataBindingComponent (the runtime is not served here).
package androidx.databinding;

/** Holds instance binding adapters; this app has none. */
public interface DataBindingComponent {
}
