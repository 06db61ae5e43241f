/*
 * Declares the Room database over nine entity tables and exposes one DAO per area. getDatabase
 * lazily builds a single process-wide instance stored in the file app_database, and callers get
 * their DAOs from that instance.
 */
package com.example.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.example.data.model.BlockedUserEntity
import com.example.data.model.CommentEntity
import com.example.data.model.ConversationEntity
import com.example.data.model.EventEntity
import com.example.data.model.MessageEntity
import com.example.data.model.PostEntity
import com.example.data.model.ReportEntity
import com.example.data.model.StoryEntity
import com.example.data.model.UserEntity

/**
 * No migrations are registered, so raising version needs one added to the builder. exportSchema =
 * false writes no schema file.
 */
@Database(
    entities = [
        UserEntity::class, ConversationEntity::class, MessageEntity::class, BlockedUserEntity::class,
        PostEntity::class, CommentEntity::class, EventEntity::class, ReportEntity::class, StoryEntity::class,
    ],
    version = 1,
    exportSchema = false,
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun userDao(): UserDao
    abstract fun postDao(): PostDao
    abstract fun eventDao(): EventDao
    abstract fun messageDao(): MessageDao
    abstract fun moderationDao(): ModerationDao
    abstract fun storyDao(): StoryDao

    companion object {
        /**
         * Volatile lets a thread's unlocked first check see an instance that another thread has
         * just stored.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        // Room.databaseBuilder finds AppDatabase_Impl by name at run time.
        fun getDatabase(context: Context): AppDatabase =
            INSTANCE ?: synchronized(this) {
                // This second check inside the lock means two threads that both saw null still
                // build only one database. The application context keeps no activity alive.
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "app_database",
                ).build().also { INSTANCE = it }
            }
    }
}
