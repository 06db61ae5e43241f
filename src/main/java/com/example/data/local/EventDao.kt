/*
 * Room access to the events table: a Flow of all rows, inserts that overwrite by id, and a join
 * toggle.
 */
package com.example.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.data.model.EventEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface EventDao {
    @Query("SELECT * FROM events")
    fun getAllEvents(): Flow<List<EventEntity>>

    /**
     * REPLACE overwrites any row with the same id, including its isJoined.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEvent(event: EventEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEvents(events: List<EventEntity>)

    /**
     * delta is added to the stored count, so 12 with delta 1 gives 13. An unknown id updates
     * nothing.
     */
    @Query("UPDATE events SET isJoined = ?, attendeeCount = attendeeCount + ? WHERE id = ?")
    suspend fun toggleJoinEvent(eventId: String, joined: Boolean, delta: Int)
}
