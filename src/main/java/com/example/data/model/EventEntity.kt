/*
 * Holds one event's display data; attendee avatars and tags are stored as comma-separated strings,
 * and two getters split them into lists each time they are read.
 */
package com.example.data.model

data class EventEntity(
    val id: String,
    val title: String,
    val category: String,
    val description: String,
    val dateTimeText: String,
    val location: String,
    val distanceMiles: Double = 1.8,
    val organizerName: String,
    val organizerAvatar: String,
    val attendeeCount: Int,
    val attendeeAvatars: String, // Comma-separated list
    val isJoined: Boolean = false,
    val coverStyle: String = "event_neon_1",
    val imageUrl: String = "",
    val tags: String = ""
) {
    /**
     * A blank string gives an empty list; otherwise pieces are trimmed, so " a, b" gives ["a",
     * "b"], but empty pieces such as in "a,,b" are kept.
     */
    val attendeeAvatarsList: List<String>
        get() = if (attendeeAvatars.isBlank()) emptyList() else attendeeAvatars.split(",").map { it.trim() }

    /**
     * Unlike attendeeAvatarsList, blank pieces are dropped, so "x,,y" gives ["x", "y"].
     */
    val tagsList: List<String>
        get() = if (tags.isBlank()) emptyList() else tags.split(",").map { it.trim() }.filter { it.isNotBlank() }
}
