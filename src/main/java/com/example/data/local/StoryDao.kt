/*
 * Stores stories and exposes them newest first, either all of them or those for one userId, as
 * Flows that re-emit when the stories table changes; inserts replace by primary key.
 */
package com.example.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.data.model.StoryEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface StoryDao {
    @Query("SELECT * FROM stories ORDER BY timestamp DESC")
    fun getAllStories(): Flow<List<StoryEntity>>

    @Query("SELECT * FROM stories WHERE userId = ? ORDER BY timestamp DESC")
    fun getStoriesByUser(userId: String): Flow<List<StoryEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertStory(story: StoryEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertStories(stories: List<StoryEntity>)

    /**
     * Removes every story, so both Flows then emit empty lists.
     */
    @Query("DELETE FROM stories")
    suspend fun deleteAllStories()
}
