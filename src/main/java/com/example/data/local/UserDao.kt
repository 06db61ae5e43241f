/*
 * Keeps user profiles, one of them flagged isCurrentUser, along with per-user flags isConnected,
 * isPending and isPassed. Lists of other users are Flows that drop anyone in blocked_users and
 * split users by those flags: connected friends, an unconnected and unpassed deck, and up to ten
 * unconnected suggestions. State moves through single-column updates. clearCurrentUserFlag is
 * meant to run before a new current user is stored, because the current-user reads take whichever
 * flagged row SQLite returns first.
 */
package com.example.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.example.data.model.UserEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface UserDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUser(user: UserEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUsers(users: List<UserEntity>)

    @Update
    suspend fun updateUser(user: UserEntity)

    /**
     * LIMIT 1 has no ORDER BY here, so with two flagged rows the one returned is not defined.
     */
    @Query("SELECT * FROM users WHERE isCurrentUser = 1 LIMIT 1")
    fun getCurrentUserFlow(): Flow<UserEntity?>

    @Query("SELECT * FROM users WHERE isCurrentUser = 1 LIMIT 1")
    suspend fun getCurrentUser(): UserEntity?

    @Query("SELECT * FROM users WHERE isCurrentUser = 0 AND id NOT IN (SELECT userId FROM blocked_users) ORDER BY name ASC")
    fun getAllOtherUsers(): Flow<List<UserEntity>>

    @Query("SELECT * FROM users WHERE isCurrentUser = 0 AND isConnected = 1 AND id NOT IN (SELECT userId FROM blocked_users)")
    fun getConnectedFriends(): Flow<List<UserEntity>>

    /**
     * isPending is not checked, so a pending user stays in the deck until it is connected or
     * passed.
     */
    @Query("SELECT * FROM users WHERE isCurrentUser = 0 AND isConnected = 0 AND isPassed = 0 AND id NOT IN (SELECT userId FROM blocked_users)")
    fun getDiscoveryDeck(): Flow<List<UserEntity>>

    /**
     * Unlike the deck, this includes passed users; with no ORDER BY, which ten are returned is up
     * to SQLite.
     */
    @Query("SELECT * FROM users WHERE isCurrentUser = 0 AND isConnected = 0 AND id NOT IN (SELECT userId FROM blocked_users) LIMIT 10")
    fun getSuggestedPeople(): Flow<List<UserEntity>>

    @Query("SELECT * FROM users WHERE id = ? LIMIT 1")
    fun getUserByIdFlow(userId: String): Flow<UserEntity?>

    @Query("SELECT * FROM users WHERE id = ? LIMIT 1")
    suspend fun getUserById(userId: String): UserEntity?

    @Query("UPDATE users SET isConnected = 1, isPending = 0, matchTimestamp = ? WHERE id = ?")
    suspend fun setConnected(userId: String, timestamp: Long = System.currentTimeMillis())

    @Query("UPDATE users SET isPending = 1 WHERE id = ?")
    suspend fun setPending(userId: String)

    @Query("UPDATE users SET isPassed = 1 WHERE id = ?")
    suspend fun setPassed(userId: String)

    /**
     * Reverses setPassed and puts the user back in getDiscoveryDeck if it is still unconnected.
     */
    @Query("UPDATE users SET isPassed = 0 WHERE id = ?")
    suspend fun undoPass(userId: String)

    @Query("DELETE FROM users WHERE id = ?")
    suspend fun deleteUser(userId: String)

    /**
     * Clears the flag on every row at once; getCurrentUser then returns null until a row is
     * flagged again.
     */
    @Query("UPDATE users SET isCurrentUser = 0")
    suspend fun clearCurrentUserFlag()
}
