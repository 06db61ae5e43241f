package com.example.data.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.example.data.model.CommentEntity
import com.example.data.model.PostEntity
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class PostDao_Impl(
  __db: RoomDatabase,
) : PostDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfPostEntity: EntityInsertAdapter<PostEntity>

  private val __insertAdapterOfCommentEntity: EntityInsertAdapter<CommentEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfPostEntity = object : EntityInsertAdapter<PostEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `posts` (`id`,`authorId`,`authorName`,`authorHandle`,`authorAvatar`,`tag`,`timestampText`,`content`,`imageUrl`,`highFiveCount`,`commentCount`,`isHighFived`,`createdAt`,`isGlobal`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PostEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.authorId)
        statement.bindText(3, entity.authorName)
        statement.bindText(4, entity.authorHandle)
        statement.bindText(5, entity.authorAvatar)
        statement.bindText(6, entity.tag)
        statement.bindText(7, entity.timestampText)
        statement.bindText(8, entity.content)
        statement.bindText(9, entity.imageUrl)
        statement.bindLong(10, entity.highFiveCount.toLong())
        statement.bindLong(11, entity.commentCount.toLong())
        val _tmp: Int = if (entity.isHighFived) 1 else 0
        statement.bindLong(12, _tmp.toLong())
        statement.bindLong(13, entity.createdAt)
        val _tmp_1: Int = if (entity.isGlobal) 1 else 0
        statement.bindLong(14, _tmp_1.toLong())
      }
    }
    this.__insertAdapterOfCommentEntity = object : EntityInsertAdapter<CommentEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `comments` (`id`,`postId`,`authorName`,`authorAvatar`,`text`,`timestampText`,`createdAt`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CommentEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.postId)
        statement.bindText(3, entity.authorName)
        statement.bindText(4, entity.authorAvatar)
        statement.bindText(5, entity.text)
        statement.bindText(6, entity.timestampText)
        statement.bindLong(7, entity.createdAt)
      }
    }
  }

  public override suspend fun insertPost(post: PostEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPostEntity.insert(_connection, post)
  }

  public override suspend fun insertPosts(posts: List<PostEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPostEntity.insert(_connection, posts)
  }

  public override suspend fun insertComment(comment: CommentEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCommentEntity.insert(_connection, comment)
  }

  public override suspend fun insertComments(comments: List<CommentEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCommentEntity.insert(_connection, comments)
  }

  public override fun getAllPosts(): Flow<List<PostEntity>> {
    val _sql: String = "SELECT * FROM posts ORDER BY createdAt DESC"
    return createFlow(__db, false, arrayOf("posts")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAuthorId: Int = getColumnIndexOrThrow(_stmt, "authorId")
        val _columnIndexOfAuthorName: Int = getColumnIndexOrThrow(_stmt, "authorName")
        val _columnIndexOfAuthorHandle: Int = getColumnIndexOrThrow(_stmt, "authorHandle")
        val _columnIndexOfAuthorAvatar: Int = getColumnIndexOrThrow(_stmt, "authorAvatar")
        val _columnIndexOfTag: Int = getColumnIndexOrThrow(_stmt, "tag")
        val _columnIndexOfTimestampText: Int = getColumnIndexOrThrow(_stmt, "timestampText")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _columnIndexOfHighFiveCount: Int = getColumnIndexOrThrow(_stmt, "highFiveCount")
        val _columnIndexOfCommentCount: Int = getColumnIndexOrThrow(_stmt, "commentCount")
        val _columnIndexOfIsHighFived: Int = getColumnIndexOrThrow(_stmt, "isHighFived")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfIsGlobal: Int = getColumnIndexOrThrow(_stmt, "isGlobal")
        val _result: MutableList<PostEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: PostEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpAuthorId: String
          _tmpAuthorId = _stmt.getText(_columnIndexOfAuthorId)
          val _tmpAuthorName: String
          _tmpAuthorName = _stmt.getText(_columnIndexOfAuthorName)
          val _tmpAuthorHandle: String
          _tmpAuthorHandle = _stmt.getText(_columnIndexOfAuthorHandle)
          val _tmpAuthorAvatar: String
          _tmpAuthorAvatar = _stmt.getText(_columnIndexOfAuthorAvatar)
          val _tmpTag: String
          _tmpTag = _stmt.getText(_columnIndexOfTag)
          val _tmpTimestampText: String
          _tmpTimestampText = _stmt.getText(_columnIndexOfTimestampText)
          val _tmpContent: String
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          val _tmpImageUrl: String
          _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          val _tmpHighFiveCount: Int
          _tmpHighFiveCount = _stmt.getLong(_columnIndexOfHighFiveCount).toInt()
          val _tmpCommentCount: Int
          _tmpCommentCount = _stmt.getLong(_columnIndexOfCommentCount).toInt()
          val _tmpIsHighFived: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsHighFived).toInt()
          _tmpIsHighFived = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpIsGlobal: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsGlobal).toInt()
          _tmpIsGlobal = _tmp_1 != 0
          _item = PostEntity(_tmpId,_tmpAuthorId,_tmpAuthorName,_tmpAuthorHandle,_tmpAuthorAvatar,_tmpTag,_tmpTimestampText,_tmpContent,_tmpImageUrl,_tmpHighFiveCount,_tmpCommentCount,_tmpIsHighFived,_tmpCreatedAt,_tmpIsGlobal)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getCommentsForPost(postId: String): Flow<List<CommentEntity>> {
    val _sql: String = "SELECT * FROM comments WHERE postId = ? ORDER BY createdAt ASC"
    return createFlow(__db, false, arrayOf("comments")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, postId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPostId: Int = getColumnIndexOrThrow(_stmt, "postId")
        val _columnIndexOfAuthorName: Int = getColumnIndexOrThrow(_stmt, "authorName")
        val _columnIndexOfAuthorAvatar: Int = getColumnIndexOrThrow(_stmt, "authorAvatar")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfTimestampText: Int = getColumnIndexOrThrow(_stmt, "timestampText")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<CommentEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CommentEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpPostId: String
          _tmpPostId = _stmt.getText(_columnIndexOfPostId)
          val _tmpAuthorName: String
          _tmpAuthorName = _stmt.getText(_columnIndexOfAuthorName)
          val _tmpAuthorAvatar: String
          _tmpAuthorAvatar = _stmt.getText(_columnIndexOfAuthorAvatar)
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpTimestampText: String
          _tmpTimestampText = _stmt.getText(_columnIndexOfTimestampText)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = CommentEntity(_tmpId,_tmpPostId,_tmpAuthorName,_tmpAuthorAvatar,_tmpText,_tmpTimestampText,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun incrementCommentCount(postId: String) {
    val _sql: String = "UPDATE posts SET commentCount = commentCount + 1 WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        _stmt.bindText(_argIndex, postId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun toggleHighFive(postId: String, increment: Int, highFived: Boolean) {
    val _sql: String = "UPDATE posts SET highFiveCount = highFiveCount + ?, isHighFived = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      val _tmp: Int = if (highFived) 1 else 0
      try {
        _stmt.bindLong(_argIndex, increment.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 3
        _stmt.bindText(_argIndex, postId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
