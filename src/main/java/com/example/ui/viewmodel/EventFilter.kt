/*
 * Filters events by category and free-text query, both compared case-insensitively.
 */
package com.example.ui.viewmodel

import com.example.data.model.EventEntity

internal fun filterEvents(allEvents: List<EventEntity>, category: String, query: String): List<EventEntity> =
    allEvents.filter { e ->
        val matchesCategory = category == "All" || e.category.equals(category, ignoreCase = true)
        // A blank query, such as spaces only, lets every event through.
        val matchesQuery = query.isBlank() ||
                e.title.contains(query, ignoreCase = true) ||
                e.description.contains(query, ignoreCase = true)
        matchesCategory && matchesQuery
    }
