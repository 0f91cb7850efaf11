// Stand-in for Koin 1.x's org.koin.core.parameter.emptyParameterDefinition (Koin 1 is not served by
// Maven Central), in Koin 2.2.3's terms: a definition that gives no parameters.
package org.koin.core.parameter

fun emptyParameterDefinition(): ParametersDefinition = { emptyParametersHolder() }
