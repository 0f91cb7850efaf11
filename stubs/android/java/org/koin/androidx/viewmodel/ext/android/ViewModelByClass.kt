// Stand-in for Koin 1.x's org.koin.androidx.viewmodel.ext.android.viewModelByClass (Koin 1 is not
// served by Maven Central): the view model comes from Koin 2.2.3's container.
package org.koin.androidx.viewmodel.ext.android

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.core.qualifier.named
import kotlin.reflect.KClass

/**
 * Lazily gets the view model of class [clazz] kept in the store of [from] (by default this
 * activity or fragment; a fragment passes its activity to share the activity's instance). When the
 * store has none, Koin builds it from the definition named [name], or the unnamed one. Without a
 * [key] the store key is the class's default one, the same as Koin 2's viewModel and
 * sharedViewModel use, so they all share one instance.
 */
fun <T : ViewModel> ViewModelStoreOwner.viewModelByClass(
    clazz: KClass<T>,
    name: String? = null,
    key: String? = null,
    from: () -> ViewModelStoreOwner = { this },
    parameters: ParametersDefinition = emptyParameterDefinition()
): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) {
    val factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <VM : ViewModel> create(modelClass: Class<VM>): VM =
            GlobalContext.get().get(clazz, name?.let { named(it) }, parameters) as VM
    }
    val provider = ViewModelProvider(from(), factory)
    if (key == null) provider.get(clazz.java) else provider.get(key, clazz.java)
}
