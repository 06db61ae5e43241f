package com.example.data.model

/**
 * Local profile/candidate.
 * Stores profile details and connection states.
 */
data class UserEntity(
    val id: String,
    val name: String,
    val handle: String,
    val email: String = "",
    val phone: String = "",
    val age: Int = 24,
    val bio: String = "",
    val avatarUrl: String = "",
    val coverGradient: String = "cyan_blue", // Gradient identifier
    val location: String = "Nearby (2.4 mi)",
    
    // Comma separated string lists
    val interests: String = "", // comma separated
    val friendshipGoals: String = "Casual Hangouts, Weekend Activities", // comma separated
    val mutualFriends: String = "", // comma separated names
    val mutualCount: Int = 2,
    
    // Status flags
    val isCurrentUser: Boolean = false,
    val isConnected: Boolean = false,
    val isPending: Boolean = false,
    val isPassed: Boolean = false,
    val matchTimestamp: Long = 0L
) {
    // Helper function to parse interests into a list
    fun getInterestsList(): List<String> {
        // Trimming and then dropping empty items means "hiking, ,music," gives ["hiking",
        // "music"]. Items keep their order and duplicates are not removed.
        return if (interests.isBlank()) emptyList() else interests.split(",").map { it.trim() }.filter { it.isNotEmpty() }
    }

    // Helper function to parse mutual friends
    fun getMutualFriendsList(): List<String> {
        // Parsed the same way as interests, so a blank or all-comma string gives an empty list,
        // never a list holding one empty name.
        return if (mutualFriends.isBlank()) emptyList() else mutualFriends.split(",").map { it.trim() }.filter { it.isNotEmpty() }
    }
}
