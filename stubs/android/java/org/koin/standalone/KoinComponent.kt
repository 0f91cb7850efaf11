// Stand-in for Koin 1.x's org.koin.standalone.KoinComponent and inject (Koin 1 is not served by
// Maven Central): hands on to Koin 2.2.3's org.koin.core.component.
package org.koin.standalone

import org.koin.core.component.inject as koinInject

typealias KoinComponent = org.koin.core.component.KoinComponent

/** Lazily gets a T from the global Koin container. */
inline fun <reified T : Any> KoinComponent.inject(): Lazy<T> = koinInject()
