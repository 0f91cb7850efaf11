// Stand-in for androidx.databinding.DataBindingComponent from the data-binding runtime (not served
// by Maven Central). The app declares no instance binding adapters, so the interface is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
