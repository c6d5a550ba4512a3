/*
 * Gives each model instance its own ModelMetadata, created during construction and bound to it.
 */
package com.jaldazo.orm

abstract class Model {
    val metadata = ModelMetadata(this)
}
