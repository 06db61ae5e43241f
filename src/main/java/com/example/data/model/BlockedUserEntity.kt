/*
 * Records a blocked user ID and when, defaulting to creation time.
 */
package com.example.data.model

data class BlockedUserEntity(
    val userId: String,
    val blockedAt: Long = System.currentTimeMillis()
)
