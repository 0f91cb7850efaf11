// Stand-in for androidx.databinding.DataBinderMapper from the data-binding runtime (not served by
// Maven Central): turns an inflated layout into its binding object.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    /**
     * Returns the binding for a view inflated from layoutId, or null if this mapper does not know
     * the layout.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
