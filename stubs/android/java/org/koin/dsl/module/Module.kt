// Stand-in for Koin 1.x's org.koin.dsl.module.module (Koin 1 is not served by Maven Central): hands
// on to Koin 2.2.3's org.koin.dsl.module, whose Module offers the same single, factory and get.
package org.koin.dsl.module

import org.koin.core.module.Module
import org.koin.dsl.ModuleDeclaration
import org.koin.dsl.module as koinModule

fun module(moduleDeclaration: ModuleDeclaration): Module = koinModule(moduleDeclaration = moduleDeclaration)
