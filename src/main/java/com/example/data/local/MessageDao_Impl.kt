/*
 * Stores chat conversations and messages in a Room database and reads them back, either as
 * one-shot suspend results or as Flows that re-emit when their tables change. Three adapters are
 * built once in init: inserting a conversation, inserting a message, and updating a conversation.
 * Each adapter holds its SQL and binds entity fields to positional parameters, and the suspend
 * write methods run them through performSuspending on a writer connection inside a transaction.
 * Every read prepares a SELECT, looks up column indexes by name, steps through rows to rebuild
 * entities, and closes the statement in a finally block. Booleans are stored as 0/1 integers, and
 * eventId is the only column read or written as nullable.
 */
package com.example.data.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.example.data.model.ConversationEntity
import com.example.data.model.MessageEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * These warning suppressions apply to the whole class body, so new code added here will not report
 * them either.
 */
@Suppress(
    "CAST_NEVER_SUCCEEDS",
    "DEPRECATION",
    "REDUNDANT_PROJECTION",
    "RemoveRedundantQualifierName",
)
/**
 * Implements MessageDao on top of the RoomDatabase passed in. Every method works through that one
 * database, so all reads and writes here share its connection pool and invalidation tracking.
 */
public class MessageDao_Impl(
    __db: RoomDatabase,
) : MessageDao {
  /**
   * The single database handle used by every query, write and Flow below. init assigns it before
   * building the adapters.
   */
  private val __db: RoomDatabase

  /**
   * Writes a full conversations row. The INSERT OR REPLACE in its SQL means a row whose key
   * already exists is replaced as a whole, not merged.
   */
  private val __insertAdapterOfConversationEntity: EntityInsertAdapter<ConversationEntity>

  /**
   * Writes a full messages row with the same replace-on-conflict rule as the conversation insert
   * adapter.
   */
  private val __insertAdapterOfMessageEntity: EntityInsertAdapter<MessageEntity>

  /**
   * Rewrites every column of an existing conversations row, matched on id. A missing row is left
   * absent, never inserted.
   */
  private val __updateAdapterOfConversationEntity: EntityDeleteOrUpdateAdapter<ConversationEntity>

  /**
   * Each adapter only holds its SQL and its bind logic, so building all three once here lets every
   * call reuse them without keeping any per-call state.
   */
  init {
    this.__db = __db
    // OR REPLACE deletes any row that conflicts on a unique key and then inserts the new one.
    // Re-inserting a conversation therefore overwrites fields such as unreadCount and
    // isChatDisabled with whatever the entity carries.
    this.__insertAdapterOfConversationEntity = object : EntityInsertAdapter<ConversationEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `conversations` (`id`,`otherUserId`,`title`,`isGroup`,`avatarUrl`,`lastMessage`,`lastMessageTime`,`unreadCount`,`eventId`,`updatedAt`,`adminUserId`,`isChatDisabled`,`membersJson`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Parameter positions 1 to 13 must follow the column list in createQuery exactly. Reordering
      // either one without the other would store values in the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: ConversationEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.otherUserId)
        statement.bindText(3, entity.title)
        // isGroup is stored as an integer: true binds 1 and false binds 0. Readers turn any
        // nonzero value back into true.
        val _tmp: Int = if (entity.isGroup) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        statement.bindText(5, entity.avatarUrl)
        statement.bindText(6, entity.lastMessage)
        statement.bindText(7, entity.lastMessageTime)
        statement.bindLong(8, entity.unreadCount.toLong())
        // eventId is the one nullable conversation field, so it needs an explicit bindNull. A
        // stored NULL is read back as null, and eventId lookups never match it.
        val _tmpEventId: String? = entity.eventId
        if (_tmpEventId == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpEventId)
        }
        // updatedAt is the sort key for getAllConversations, newest first, so the value written
        // here decides where the conversation appears in that list.
        statement.bindLong(10, entity.updatedAt)
        statement.bindText(11, entity.adminUserId)
        val _tmp_1: Int = if (entity.isChatDisabled) 1 else 0
        statement.bindLong(12, _tmp_1.toLong())
        statement.bindText(13, entity.membersJson)
      }
    }
    // The message insert binds 10 parameters in the column order of its SQL. A message whose id
    // already exists is replaced, so re-inserting after a reaction change overwrites the stored
    // reaction.
    this.__insertAdapterOfMessageEntity = object : EntityInsertAdapter<MessageEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `messages` (`id`,`conversationId`,`senderId`,`senderName`,`text`,`timestampText`,`isFromMe`,`mediaType`,`reaction`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: MessageEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.conversationId)
        statement.bindText(3, entity.senderId)
        statement.bindText(4, entity.senderName)
        statement.bindText(5, entity.text)
        statement.bindText(6, entity.timestampText)
        // isFromMe is stored as 1 or 0, and the message readers treat any nonzero value as true.
        val _tmp: Int = if (entity.isFromMe) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        statement.bindText(8, entity.mediaType)
        statement.bindText(9, entity.reaction)
        // timestamp is the column both message Flows sort on, ascending, so it fixes where a
        // message appears in the conversation.
        statement.bindLong(10, entity.timestamp)
      }
    }
    // OR ABORT makes a constraint violation fail this statement and undo its changes. The error
    // then reaches the surrounding transaction in updateConversation.
    this.__updateAdapterOfConversationEntity = object : EntityDeleteOrUpdateAdapter<ConversationEntity>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `conversations` SET `id` = ?,`otherUserId` = ?,`title` = ?,`isGroup` = ?,`avatarUrl` = ?,`lastMessage` = ?,`lastMessageTime` = ?,`unreadCount` = ?,`eventId` = ?,`updatedAt` = ?,`adminUserId` = ?,`isChatDisabled` = ?,`membersJson` = ? WHERE `id` = ?"

      // Parameters 1 to 13 fill the SET list in column order, and parameter 14 fills the WHERE
      // clause. That makes 14 bindings for 14 placeholders.
      protected override fun bind(statement: SQLiteStatement, entity: ConversationEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.otherUserId)
        statement.bindText(3, entity.title)
        val _tmp: Int = if (entity.isGroup) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        statement.bindText(5, entity.avatarUrl)
        statement.bindText(6, entity.lastMessage)
        statement.bindText(7, entity.lastMessageTime)
        statement.bindLong(8, entity.unreadCount.toLong())
        val _tmpEventId: String? = entity.eventId
        if (_tmpEventId == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpEventId)
        }
        statement.bindLong(10, entity.updatedAt)
        statement.bindText(11, entity.adminUserId)
        val _tmp_1: Int = if (entity.isChatDisabled) 1 else 0
        statement.bindLong(12, _tmp_1.toLong())
        statement.bindText(13, entity.membersJson)
        // The WHERE key is bound from the same entity.id as parameter 1, so the row keeps its id.
        // An entity whose id matches no row updates nothing and raises no error.
        statement.bindText(14, entity.id)
      }
    }
  }

  /**
   * Runs the insert on a writer connection (not read-only) inside a transaction. Observers of
   * conversations, such as getAllConversations and getConversationByIdFlow, re-query after it
   * commits.
   */
  public override suspend fun insertConversation(conv: ConversationEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfConversationEntity.insert(_connection, conv)
  }

  /**
   * All conversations are written in one transaction, so an exception on any row leaves none of
   * the list stored. An empty list writes no rows.
   */
  public override suspend fun insertConversations(convs: List<ConversationEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfConversationEntity.insert(_connection, convs)
  }

  /**
   * Single message insert in a writer transaction. Flows over the messages table re-emit after
   * commit.
   */
  public override suspend fun insertMessage(message: MessageEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfMessageEntity.insert(_connection, message)
  }

  /**
   * Inserts the whole list in one transaction. If one row fails, the rows before it are rolled
   * back too.
   */
  public override suspend fun insertMessages(messages: List<MessageEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfMessageEntity.insert(_connection, messages)
  }

  /**
   * The affected-row count from handle is discarded, so a caller cannot tell whether a row with
   * that id existed.
   */
  public override suspend fun updateConversation(conv: ConversationEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfConversationEntity.handle(_connection, conv)
  }

  /**
   * Emits every conversation whose otherUserId is not listed in blocked_users, newest updatedAt
   * first. The Flow watches both tables, so blocking or unblocking a user re-runs the query as
   * well as any conversation change.
   */
  public override fun getAllConversations(): Flow<List<ConversationEntity>> {
    val _sql: String = "SELECT * FROM conversations WHERE otherUserId NOT IN (SELECT userId FROM blocked_users) ORDER BY updatedAt DESC"
    // The tables named in this array are the ones whose changes trigger a new emission. A table
    // missing from it would leave the list stale after writes to that table.
    return createFlow(__db, false, arrayOf("conversations", "blocked_users")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes are looked up by name once, before the row loop. getColumnIndexOrThrow throws if
        // a column is absent from the result, so a schema without one of these columns fails here
        // rather than misreading data.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOtherUserId: Int = getColumnIndexOrThrow(_stmt, "otherUserId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfIsGroup: Int = getColumnIndexOrThrow(_stmt, "isGroup")
        val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
        val _columnIndexOfLastMessage: Int = getColumnIndexOrThrow(_stmt, "lastMessage")
        val _columnIndexOfLastMessageTime: Int = getColumnIndexOrThrow(_stmt, "lastMessageTime")
        val _columnIndexOfUnreadCount: Int = getColumnIndexOrThrow(_stmt, "unreadCount")
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "eventId")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfAdminUserId: Int = getColumnIndexOrThrow(_stmt, "adminUserId")
        val _columnIndexOfIsChatDisabled: Int = getColumnIndexOrThrow(_stmt, "isChatDisabled")
        val _columnIndexOfMembersJson: Int = getColumnIndexOrThrow(_stmt, "membersJson")
        // The list starts empty and grows by one entity per row, so a query with no matching rows
        // emits an empty list rather than null.
        val _result: MutableList<ConversationEntity> = mutableListOf()
        // step advances to the next row and returns false once rows run out, which ends the loop.
        while (_stmt.step()) {
          val _item: ConversationEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpOtherUserId: String
          _tmpOtherUserId = _stmt.getText(_columnIndexOfOtherUserId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpIsGroup: Boolean
          val _tmp: Int
          // The stored integer is narrowed to Int and compared with zero. For example, 1 becomes
          // true and 0 becomes false.
          _tmp = _stmt.getLong(_columnIndexOfIsGroup).toInt()
          _tmpIsGroup = _tmp != 0
          val _tmpAvatarUrl: String
          _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
          val _tmpLastMessage: String
          _tmpLastMessage = _stmt.getText(_columnIndexOfLastMessage)
          val _tmpLastMessageTime: String
          _tmpLastMessageTime = _stmt.getText(_columnIndexOfLastMessageTime)
          val _tmpUnreadCount: Int
          // unreadCount is read as a Long and narrowed with toInt, which keeps only the low 32
          // bits of an out-of-range value.
          _tmpUnreadCount = _stmt.getLong(_columnIndexOfUnreadCount).toInt()
          val _tmpEventId: String?
          if (_stmt.isNull(_columnIndexOfEventId)) {
            _tmpEventId = null
          } else {
            _tmpEventId = _stmt.getText(_columnIndexOfEventId)
          }
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpAdminUserId: String
          _tmpAdminUserId = _stmt.getText(_columnIndexOfAdminUserId)
          val _tmpIsChatDisabled: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsChatDisabled).toInt()
          _tmpIsChatDisabled = _tmp_1 != 0
          val _tmpMembersJson: String
          _tmpMembersJson = _stmt.getText(_columnIndexOfMembersJson)
          // Arguments are passed by position, so this order must match ConversationEntity's
          // constructor parameters.
          _item = ConversationEntity(_tmpId,_tmpOtherUserId,_tmpTitle,_tmpIsGroup,_tmpAvatarUrl,_tmpLastMessage,_tmpLastMessageTime,_tmpUnreadCount,_tmpEventId,_tmpUpdatedAt,_tmpAdminUserId,_tmpIsChatDisabled,_tmpMembersJson)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the matching conversation or null, and re-emits after any write to conversations, even
   * writes to other rows. LIMIT 1 stops after the first match.
   */
  public override fun getConversationByIdFlow(conversationId: String): Flow<ConversationEntity?> {
    val _sql: String = "SELECT * FROM conversations WHERE id = ? LIMIT 1"
    return createFlow(__db, false, arrayOf("conversations")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The single placeholder is at position 1, and SQLite parameters are numbered from 1.
      var _argIndex: Int = 1
      try {
        _stmt.bindText(_argIndex, conversationId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOtherUserId: Int = getColumnIndexOrThrow(_stmt, "otherUserId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfIsGroup: Int = getColumnIndexOrThrow(_stmt, "isGroup")
        val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
        val _columnIndexOfLastMessage: Int = getColumnIndexOrThrow(_stmt, "lastMessage")
        val _columnIndexOfLastMessageTime: Int = getColumnIndexOrThrow(_stmt, "lastMessageTime")
        val _columnIndexOfUnreadCount: Int = getColumnIndexOrThrow(_stmt, "unreadCount")
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "eventId")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfAdminUserId: Int = getColumnIndexOrThrow(_stmt, "adminUserId")
        val _columnIndexOfIsChatDisabled: Int = getColumnIndexOrThrow(_stmt, "isChatDisabled")
        val _columnIndexOfMembersJson: Int = getColumnIndexOrThrow(_stmt, "membersJson")
        val _result: ConversationEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpOtherUserId: String
          _tmpOtherUserId = _stmt.getText(_columnIndexOfOtherUserId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpIsGroup: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsGroup).toInt()
          _tmpIsGroup = _tmp != 0
          val _tmpAvatarUrl: String
          _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
          val _tmpLastMessage: String
          _tmpLastMessage = _stmt.getText(_columnIndexOfLastMessage)
          val _tmpLastMessageTime: String
          _tmpLastMessageTime = _stmt.getText(_columnIndexOfLastMessageTime)
          val _tmpUnreadCount: Int
          _tmpUnreadCount = _stmt.getLong(_columnIndexOfUnreadCount).toInt()
          val _tmpEventId: String?
          if (_stmt.isNull(_columnIndexOfEventId)) {
            _tmpEventId = null
          } else {
            _tmpEventId = _stmt.getText(_columnIndexOfEventId)
          }
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpAdminUserId: String
          _tmpAdminUserId = _stmt.getText(_columnIndexOfAdminUserId)
          val _tmpIsChatDisabled: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsChatDisabled).toInt()
          _tmpIsChatDisabled = _tmp_1 != 0
          val _tmpMembersJson: String
          _tmpMembersJson = _stmt.getText(_columnIndexOfMembersJson)
          _result = ConversationEntity(_tmpId,_tmpOtherUserId,_tmpTitle,_tmpIsGroup,_tmpAvatarUrl,_tmpLastMessage,_tmpLastMessageTime,_tmpUnreadCount,_tmpEventId,_tmpUpdatedAt,_tmpAdminUserId,_tmpIsChatDisabled,_tmpMembersJson)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * A one-shot read on a read-only connection without a transaction. It returns null when no
   * conversation has that id.
   */
  public override suspend fun getConversationById(conversationId: String): ConversationEntity? {
    val _sql: String = "SELECT * FROM conversations WHERE id = ? LIMIT 1"
    // The true, false arguments request a read-only connection with no transaction, unlike the
    // write methods, which pass false, true.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        _stmt.bindText(_argIndex, conversationId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOtherUserId: Int = getColumnIndexOrThrow(_stmt, "otherUserId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfIsGroup: Int = getColumnIndexOrThrow(_stmt, "isGroup")
        val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
        val _columnIndexOfLastMessage: Int = getColumnIndexOrThrow(_stmt, "lastMessage")
        val _columnIndexOfLastMessageTime: Int = getColumnIndexOrThrow(_stmt, "lastMessageTime")
        val _columnIndexOfUnreadCount: Int = getColumnIndexOrThrow(_stmt, "unreadCount")
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "eventId")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfAdminUserId: Int = getColumnIndexOrThrow(_stmt, "adminUserId")
        val _columnIndexOfIsChatDisabled: Int = getColumnIndexOrThrow(_stmt, "isChatDisabled")
        val _columnIndexOfMembersJson: Int = getColumnIndexOrThrow(_stmt, "membersJson")
        val _result: ConversationEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpOtherUserId: String
          _tmpOtherUserId = _stmt.getText(_columnIndexOfOtherUserId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpIsGroup: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsGroup).toInt()
          _tmpIsGroup = _tmp != 0
          val _tmpAvatarUrl: String
          _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
          val _tmpLastMessage: String
          _tmpLastMessage = _stmt.getText(_columnIndexOfLastMessage)
          val _tmpLastMessageTime: String
          _tmpLastMessageTime = _stmt.getText(_columnIndexOfLastMessageTime)
          val _tmpUnreadCount: Int
          _tmpUnreadCount = _stmt.getLong(_columnIndexOfUnreadCount).toInt()
          val _tmpEventId: String?
          if (_stmt.isNull(_columnIndexOfEventId)) {
            _tmpEventId = null
          } else {
            _tmpEventId = _stmt.getText(_columnIndexOfEventId)
          }
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpAdminUserId: String
          _tmpAdminUserId = _stmt.getText(_columnIndexOfAdminUserId)
          val _tmpIsChatDisabled: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsChatDisabled).toInt()
          _tmpIsChatDisabled = _tmp_1 != 0
          val _tmpMembersJson: String
          _tmpMembersJson = _stmt.getText(_columnIndexOfMembersJson)
          _result = ConversationEntity(_tmpId,_tmpOtherUserId,_tmpTitle,_tmpIsGroup,_tmpAvatarUrl,_tmpLastMessage,_tmpLastMessageTime,_tmpUnreadCount,_tmpEventId,_tmpUpdatedAt,_tmpAdminUserId,_tmpIsChatDisabled,_tmpMembersJson)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Matches on otherUserId rather than id. With no ORDER BY, if several conversations share that
   * otherUserId, which one LIMIT 1 returns is left to SQLite.
   */
  public override suspend fun getConversationByUserId(userId: String): ConversationEntity? {
    val _sql: String = "SELECT * FROM conversations WHERE otherUserId = ? LIMIT 1"
    // Read-only and outside a transaction, like getConversationById. Only the lookup column
    // differs.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        _stmt.bindText(_argIndex, userId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOtherUserId: Int = getColumnIndexOrThrow(_stmt, "otherUserId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfIsGroup: Int = getColumnIndexOrThrow(_stmt, "isGroup")
        val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
        val _columnIndexOfLastMessage: Int = getColumnIndexOrThrow(_stmt, "lastMessage")
        val _columnIndexOfLastMessageTime: Int = getColumnIndexOrThrow(_stmt, "lastMessageTime")
        val _columnIndexOfUnreadCount: Int = getColumnIndexOrThrow(_stmt, "unreadCount")
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "eventId")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfAdminUserId: Int = getColumnIndexOrThrow(_stmt, "adminUserId")
        val _columnIndexOfIsChatDisabled: Int = getColumnIndexOrThrow(_stmt, "isChatDisabled")
        val _columnIndexOfMembersJson: Int = getColumnIndexOrThrow(_stmt, "membersJson")
        val _result: ConversationEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpOtherUserId: String
          _tmpOtherUserId = _stmt.getText(_columnIndexOfOtherUserId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpIsGroup: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsGroup).toInt()
          _tmpIsGroup = _tmp != 0
          val _tmpAvatarUrl: String
          _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
          val _tmpLastMessage: String
          _tmpLastMessage = _stmt.getText(_columnIndexOfLastMessage)
          val _tmpLastMessageTime: String
          _tmpLastMessageTime = _stmt.getText(_columnIndexOfLastMessageTime)
          val _tmpUnreadCount: Int
          _tmpUnreadCount = _stmt.getLong(_columnIndexOfUnreadCount).toInt()
          val _tmpEventId: String?
          if (_stmt.isNull(_columnIndexOfEventId)) {
            _tmpEventId = null
          } else {
            _tmpEventId = _stmt.getText(_columnIndexOfEventId)
          }
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpAdminUserId: String
          _tmpAdminUserId = _stmt.getText(_columnIndexOfAdminUserId)
          val _tmpIsChatDisabled: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsChatDisabled).toInt()
          _tmpIsChatDisabled = _tmp_1 != 0
          val _tmpMembersJson: String
          _tmpMembersJson = _stmt.getText(_columnIndexOfMembersJson)
          _result = ConversationEntity(_tmpId,_tmpOtherUserId,_tmpTitle,_tmpIsGroup,_tmpAvatarUrl,_tmpLastMessage,_tmpLastMessageTime,_tmpUnreadCount,_tmpEventId,_tmpUpdatedAt,_tmpAdminUserId,_tmpIsChatDisabled,_tmpMembersJson)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The equality test never matches a stored NULL eventId, so conversations saved without an
   * eventId are never returned here.
   */
  public override suspend fun getConversationByEventId(eventId: String): ConversationEntity? {
    val _sql: String = "SELECT * FROM conversations WHERE eventId = ? LIMIT 1"
    // The same read-only, non-transactional access as the other one-shot conversation lookups.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        _stmt.bindText(_argIndex, eventId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOtherUserId: Int = getColumnIndexOrThrow(_stmt, "otherUserId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfIsGroup: Int = getColumnIndexOrThrow(_stmt, "isGroup")
        val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
        val _columnIndexOfLastMessage: Int = getColumnIndexOrThrow(_stmt, "lastMessage")
        val _columnIndexOfLastMessageTime: Int = getColumnIndexOrThrow(_stmt, "lastMessageTime")
        val _columnIndexOfUnreadCount: Int = getColumnIndexOrThrow(_stmt, "unreadCount")
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "eventId")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfAdminUserId: Int = getColumnIndexOrThrow(_stmt, "adminUserId")
        val _columnIndexOfIsChatDisabled: Int = getColumnIndexOrThrow(_stmt, "isChatDisabled")
        val _columnIndexOfMembersJson: Int = getColumnIndexOrThrow(_stmt, "membersJson")
        val _result: ConversationEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpOtherUserId: String
          _tmpOtherUserId = _stmt.getText(_columnIndexOfOtherUserId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpIsGroup: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsGroup).toInt()
          _tmpIsGroup = _tmp != 0
          val _tmpAvatarUrl: String
          _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
          val _tmpLastMessage: String
          _tmpLastMessage = _stmt.getText(_columnIndexOfLastMessage)
          val _tmpLastMessageTime: String
          _tmpLastMessageTime = _stmt.getText(_columnIndexOfLastMessageTime)
          val _tmpUnreadCount: Int
          _tmpUnreadCount = _stmt.getLong(_columnIndexOfUnreadCount).toInt()
          val _tmpEventId: String?
          if (_stmt.isNull(_columnIndexOfEventId)) {
            _tmpEventId = null
          } else {
            _tmpEventId = _stmt.getText(_columnIndexOfEventId)
          }
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpAdminUserId: String
          _tmpAdminUserId = _stmt.getText(_columnIndexOfAdminUserId)
          val _tmpIsChatDisabled: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsChatDisabled).toInt()
          _tmpIsChatDisabled = _tmp_1 != 0
          val _tmpMembersJson: String
          _tmpMembersJson = _stmt.getText(_columnIndexOfMembersJson)
          _result = ConversationEntity(_tmpId,_tmpOtherUserId,_tmpTitle,_tmpIsGroup,_tmpAvatarUrl,_tmpLastMessage,_tmpLastMessageTime,_tmpUnreadCount,_tmpEventId,_tmpUpdatedAt,_tmpAdminUserId,_tmpIsChatDisabled,_tmpMembersJson)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the conversation's messages, oldest timestamp first. Only the messages table is watched,
   * so changes to conversations alone do not re-emit. Messages with equal timestamps come back in
   * no guaranteed order.
   */
  public override fun getMessagesForConversation(conversationId: String): Flow<List<MessageEntity>> {
    val _sql: String = "SELECT * FROM messages WHERE conversationId = ? ORDER BY timestamp ASC"
    return createFlow(__db, false, arrayOf("messages")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Unlike the other queries, the argument is bound inside the try here. Either way, finally
        // still closes the statement.
        _stmt.bindText(_argIndex, conversationId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "conversationId")
        val _columnIndexOfSenderId: Int = getColumnIndexOrThrow(_stmt, "senderId")
        val _columnIndexOfSenderName: Int = getColumnIndexOrThrow(_stmt, "senderName")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfTimestampText: Int = getColumnIndexOrThrow(_stmt, "timestampText")
        val _columnIndexOfIsFromMe: Int = getColumnIndexOrThrow(_stmt, "isFromMe")
        val _columnIndexOfMediaType: Int = getColumnIndexOrThrow(_stmt, "mediaType")
        val _columnIndexOfReaction: Int = getColumnIndexOrThrow(_stmt, "reaction")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _result: MutableList<MessageEntity> = mutableListOf()
        // One MessageEntity is built per row. A conversation with no messages emits an empty list.
        while (_stmt.step()) {
          val _item: MessageEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpConversationId: String
          _tmpConversationId = _stmt.getText(_columnIndexOfConversationId)
          val _tmpSenderId: String
          _tmpSenderId = _stmt.getText(_columnIndexOfSenderId)
          val _tmpSenderName: String
          _tmpSenderName = _stmt.getText(_columnIndexOfSenderName)
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpTimestampText: String
          _tmpTimestampText = _stmt.getText(_columnIndexOfTimestampText)
          val _tmpIsFromMe: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFromMe).toInt()
          // Any nonzero stored value reads as true, mirroring the 1/0 written by the insert
          // adapter.
          _tmpIsFromMe = _tmp != 0
          val _tmpMediaType: String
          _tmpMediaType = _stmt.getText(_columnIndexOfMediaType)
          val _tmpReaction: String
          _tmpReaction = _stmt.getText(_columnIndexOfReaction)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          // Positional arguments must follow MessageEntity's constructor parameter order.
          _item = MessageEntity(_tmpId,_tmpConversationId,_tmpSenderId,_tmpSenderName,_tmpText,_tmpTimestampText,_tmpIsFromMe,_tmpMediaType,_tmpReaction,_tmpTimestamp)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits every message across all conversations in ascending timestamp order, and re-emits on any
   * write to messages.
   */
  public override fun getAllMessagesFlow(): Flow<List<MessageEntity>> {
    val _sql: String = "SELECT * FROM messages ORDER BY timestamp ASC"
    // Watches messages only. The query has no parameters, so nothing is bound before reading.
    return createFlow(__db, false, arrayOf("messages")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "conversationId")
        val _columnIndexOfSenderId: Int = getColumnIndexOrThrow(_stmt, "senderId")
        val _columnIndexOfSenderName: Int = getColumnIndexOrThrow(_stmt, "senderName")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfTimestampText: Int = getColumnIndexOrThrow(_stmt, "timestampText")
        val _columnIndexOfIsFromMe: Int = getColumnIndexOrThrow(_stmt, "isFromMe")
        val _columnIndexOfMediaType: Int = getColumnIndexOrThrow(_stmt, "mediaType")
        val _columnIndexOfReaction: Int = getColumnIndexOrThrow(_stmt, "reaction")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _result: MutableList<MessageEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: MessageEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpConversationId: String
          _tmpConversationId = _stmt.getText(_columnIndexOfConversationId)
          val _tmpSenderId: String
          _tmpSenderId = _stmt.getText(_columnIndexOfSenderId)
          val _tmpSenderName: String
          _tmpSenderName = _stmt.getText(_columnIndexOfSenderName)
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpTimestampText: String
          _tmpTimestampText = _stmt.getText(_columnIndexOfTimestampText)
          val _tmpIsFromMe: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFromMe).toInt()
          _tmpIsFromMe = _tmp != 0
          val _tmpMediaType: String
          _tmpMediaType = _stmt.getText(_columnIndexOfMediaType)
          val _tmpReaction: String
          _tmpReaction = _stmt.getText(_columnIndexOfReaction)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          _item = MessageEntity(_tmpId,_tmpConversationId,_tmpSenderId,_tmpSenderName,_tmpText,_tmpTimestampText,_tmpIsFromMe,_tmpMediaType,_tmpReaction,_tmpTimestamp)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets the preview text, its display time and updatedAt together in one transaction. Because
   * updatedAt drives getAllConversations ordering, passing timestamp 2000 when every other
   * conversation has 1500 moves this one to the top of the next emission.
   */
  public override suspend fun updateLastMessage(
    conversationId: String,
    lastMsg: String,
    time: String,
    timestamp: Long,
  ) {
    // The placeholders run lastMessage, lastMessageTime, updatedAt, id, which is not the order of
    // this method's parameters. The bindings below follow the placeholders.
    val _sql: String = "UPDATE conversations SET lastMessage = ?, lastMessageTime = ?, updatedAt = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        // Each bind moves _argIndex to the next placeholder, so the values go to positions 1
        // through 4 in SQL order.
        _stmt.bindText(_argIndex, lastMsg)
        _argIndex = 2
        _stmt.bindText(_argIndex, time)
        _argIndex = 3
        _stmt.bindLong(_argIndex, timestamp)
        _argIndex = 4
        _stmt.bindText(_argIndex, conversationId)
        // One step executes the UPDATE. No rows come back, and an id matching no conversation
        // changes nothing and raises no error.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Resets the unread counter to zero. Calling it again, or for an unknown id, leaves the data as
   * it was.
   */
  public override suspend fun markAsRead(conversationId: String) {
    val _sql: String = "UPDATE conversations SET unreadCount = 0 WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        _stmt.bindText(_argIndex, conversationId)
        // The single step runs the UPDATE, and the writer transaction commits it so that
        // conversation Flows re-query.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Replaces the stored reaction string of one message. Flows over messages re-emit after the
   * commit, and an unknown messageId updates no row.
   */
  public override suspend fun updateReaction(messageId: String, reaction: String) {
    val _sql: String = "UPDATE messages SET reaction = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        // reaction fills placeholder 1 (the SET value) and messageId fills placeholder 2 (the
        // WHERE key), matching their order in the SQL.
        _stmt.bindText(_argIndex, reaction)
        _argIndex = 2
        _stmt.bindText(_argIndex, messageId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets only isChatDisabled and leaves the other conversation columns as they are.
   */
  public override suspend fun updateChatDisabled(conversationId: String, disabled: Boolean) {
    val _sql: String = "UPDATE conversations SET isChatDisabled = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      // The flag is converted to 1 or 0, the same encoding the adapters write, so readers decode
      // it back to the same Boolean.
      val _tmp: Int = if (disabled) 1 else 0
      try {
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, conversationId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Overwrites the whole membersJson text with the string given. Nothing here parses or merges it,
   * so the caller must pass the complete member list.
   */
  public override suspend fun updateMembers(conversationId: String, members: String) {
    val _sql: String = "UPDATE conversations SET membersJson = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        // members fills the SET placeholder at position 1, and conversationId fills the WHERE
        // placeholder at position 2.
        _stmt.bindText(_argIndex, members)
        _argIndex = 2
        _stmt.bindText(_argIndex, conversationId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reports the type converters this DAO needs. The list is empty because every column maps
   * directly to String, Long, Int or a 0/1 Boolean.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
