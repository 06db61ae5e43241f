/*
 * Records blocked users and reports with insert-or-replace, and the blocked_users rows it writes
 * are what the user and conversation queries exclude.
 */
package com.example.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.example.data.model.BlockedUserEntity
import com.example.data.model.ReportEntity

@Dao
interface ModerationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun blockUser(blocked: BlockedUserEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertReport(report: ReportEntity)
}
