/*
 * Holds posts and their comments, giving all posts newest first and one post's comments oldest
 * first as Flows. Counters change through in-place SQL arithmetic, so insertComment alone does not
 * change the post's commentCount and incrementCommentCount has to be called separately.
 */
package com.example.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.data.model.CommentEntity
import com.example.data.model.PostEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PostDao {
    @Query("SELECT * FROM posts ORDER BY createdAt DESC")
    fun getAllPosts(): Flow<List<PostEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPost(post: PostEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPosts(posts: List<PostEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertComment(comment: CommentEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertComments(comments: List<CommentEntity>)

    @Query("SELECT * FROM comments WHERE postId = ? ORDER BY createdAt ASC")
    fun getCommentsForPost(postId: String): Flow<List<CommentEntity>>

    /**
     * No row changes if the id is absent, and no error is raised.
     */
    @Query("UPDATE posts SET commentCount = commentCount + 1 WHERE id = ?")
    suspend fun incrementCommentCount(postId: String)

    /**
     * The increment is added as given with no check that the flag really changed; two calls with
     * +1 and true add 2, while +1 then -1 with false returns to the start.
     */
    @Query("UPDATE posts SET highFiveCount = highFiveCount + ?, isHighFived = ? WHERE id = ?")
    suspend fun toggleHighFive(postId: String, increment: Int, highFived: Boolean)
}
