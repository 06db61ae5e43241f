/*
 * Immutable report against a user; timestamp defaults to creation time in milliseconds.
 */
package com.example.data.model

data class ReportEntity(
    val id: String,
    val targetUserId: String,
    val reason: String,
    val details: String = "",
    val timestamp: Long = System.currentTimeMillis()
)
