/*
 * Receives lists and forwards each list's size to a collector of Ints.
 */
package com.example.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class ListSizeCollector<T>(private val downstream: FlowCollector<Int>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit((value as List<*>).size)
    }
}
