/*
 * Maps a flow of lists to their sizes by wrapping each downstream collector in ListSizeCollector.
 */
package com.example.ui.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class ListSizeFlow(private val upstream: Flow<List<*>>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(ListSizeCollector<List<*>>(collector))
    }
}
