package com.example.data.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.example.data.model.UserEntity
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("ktlint:standard:max-line-length")
@Generated(value = ["androidx.room.RoomProcessor"])
class UserDao_Impl(
  __db: RoomDatabase,
) : UserDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfUserEntity: EntityInsertAdapter<UserEntity>

  private val __updateAdapterOfUserEntity: EntityDeleteOrUpdateAdapter<UserEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfUserEntity = object : EntityInsertAdapter<UserEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `users` (`id`,`name`,`handle`,`email`,`phone`,`age`,`bio`,`avatarUrl`,`coverGradient`,`location`,`interests`,`friendshipGoals`,`mutualFriends`,`mutualCount`,`isCurrentUser`,`isConnected`,`isPending`,`isPassed`,`matchTimestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: UserEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.handle)
        statement.bindText(4, entity.email)
        statement.bindText(5, entity.phone)
        statement.bindLong(6, entity.age.toLong())
        statement.bindText(7, entity.bio)
        statement.bindText(8, entity.avatarUrl)
        statement.bindText(9, entity.coverGradient)
        statement.bindText(10, entity.location)
        statement.bindText(11, entity.interests)
        statement.bindText(12, entity.friendshipGoals)
        statement.bindText(13, entity.mutualFriends)
        statement.bindLong(14, entity.mutualCount.toLong())
        val _tmp: Int = if (entity.isCurrentUser) 1 else 0
        statement.bindLong(15, _tmp.toLong())
        val _tmp_1: Int = if (entity.isConnected) 1 else 0
        statement.bindLong(16, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isPending) 1 else 0
        statement.bindLong(17, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.isPassed) 1 else 0
        statement.bindLong(18, _tmp_3.toLong())
        statement.bindLong(19, entity.matchTimestamp)
      }
    }
    this.__updateAdapterOfUserEntity = object : EntityDeleteOrUpdateAdapter<UserEntity>() {
      protected override fun createQuery(): String = "UPDATE OR ABORT `users` SET `id` = ?,`name` = ?,`handle` = ?,`email` = ?,`phone` = ?,`age` = ?,`bio` = ?,`avatarUrl` = ?,`coverGradient` = ?,`location` = ?,`interests` = ?,`friendshipGoals` = ?,`mutualFriends` = ?,`mutualCount` = ?,`isCurrentUser` = ?,`isConnected` = ?,`isPending` = ?,`isPassed` = ?,`matchTimestamp` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: UserEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.handle)
        statement.bindText(4, entity.email)
        statement.bindText(5, entity.phone)
        statement.bindLong(6, entity.age.toLong())
        statement.bindText(7, entity.bio)
        statement.bindText(8, entity.avatarUrl)
        statement.bindText(9, entity.coverGradient)
        statement.bindText(10, entity.location)
        statement.bindText(11, entity.interests)
        statement.bindText(12, entity.friendshipGoals)
        statement.bindText(13, entity.mutualFriends)
        statement.bindLong(14, entity.mutualCount.toLong())
        val _tmp: Int = if (entity.isCurrentUser) 1 else 0
        statement.bindLong(15, _tmp.toLong())
        val _tmp_1: Int = if (entity.isConnected) 1 else 0
        statement.bindLong(16, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isPending) 1 else 0
        statement.bindLong(17, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.isPassed) 1 else 0
        statement.bindLong(18, _tmp_3.toLong())
        statement.bindLong(19, entity.matchTimestamp)
        statement.bindText(20, entity.id)
      }
    }
  }

  public override suspend fun insertUser(user: UserEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfUserEntity.insert(_connection, user)
  }

  public override suspend fun insertUsers(users: List<UserEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfUserEntity.insert(_connection, users)
  }

  public override suspend fun updateUser(user: UserEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfUserEntity.handle(_connection, user)
  }

  public override fun getCurrentUserFlow(): Flow<UserEntity?> {
    val _sql: String = "SELECT * FROM users WHERE isCurrentUser = 1 LIMIT 1"
    return createFlow(__db, false, arrayOf("users")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfHandle: Int = getColumnIndexOrThrow(_stmt, "handle")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfAge: Int = getColumnIndexOrThrow(_stmt, "age")
        val _columnIndexOfBio: Int = getColumnIndexOrThrow(_stmt, "bio")
        val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
        val _columnIndexOfCoverGradient: Int = getColumnIndexOrThrow(_stmt, "coverGradient")
        val _columnIndexOfLocation: Int = getColumnIndexOrThrow(_stmt, "location")
        val _columnIndexOfInterests: Int = getColumnIndexOrThrow(_stmt, "interests")
        val _columnIndexOfFriendshipGoals: Int = getColumnIndexOrThrow(_stmt, "friendshipGoals")
        val _columnIndexOfMutualFriends: Int = getColumnIndexOrThrow(_stmt, "mutualFriends")
        val _columnIndexOfMutualCount: Int = getColumnIndexOrThrow(_stmt, "mutualCount")
        val _columnIndexOfIsCurrentUser: Int = getColumnIndexOrThrow(_stmt, "isCurrentUser")
        val _columnIndexOfIsConnected: Int = getColumnIndexOrThrow(_stmt, "isConnected")
        val _columnIndexOfIsPending: Int = getColumnIndexOrThrow(_stmt, "isPending")
        val _columnIndexOfIsPassed: Int = getColumnIndexOrThrow(_stmt, "isPassed")
        val _columnIndexOfMatchTimestamp: Int = getColumnIndexOrThrow(_stmt, "matchTimestamp")
        val _result: UserEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpHandle: String
          _tmpHandle = _stmt.getText(_columnIndexOfHandle)
          val _tmpEmail: String
          _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          val _tmpAge: Int
          _tmpAge = _stmt.getLong(_columnIndexOfAge).toInt()
          val _tmpBio: String
          _tmpBio = _stmt.getText(_columnIndexOfBio)
          val _tmpAvatarUrl: String
          _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
          val _tmpCoverGradient: String
          _tmpCoverGradient = _stmt.getText(_columnIndexOfCoverGradient)
          val _tmpLocation: String
          _tmpLocation = _stmt.getText(_columnIndexOfLocation)
          val _tmpInterests: String
          _tmpInterests = _stmt.getText(_columnIndexOfInterests)
          val _tmpFriendshipGoals: String
          _tmpFriendshipGoals = _stmt.getText(_columnIndexOfFriendshipGoals)
          val _tmpMutualFriends: String
          _tmpMutualFriends = _stmt.getText(_columnIndexOfMutualFriends)
          val _tmpMutualCount: Int
          _tmpMutualCount = _stmt.getLong(_columnIndexOfMutualCount).toInt()
          val _tmpIsCurrentUser: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsCurrentUser).toInt()
          _tmpIsCurrentUser = _tmp != 0
          val _tmpIsConnected: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsConnected).toInt()
          _tmpIsConnected = _tmp_1 != 0
          val _tmpIsPending: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsPending).toInt()
          _tmpIsPending = _tmp_2 != 0
          val _tmpIsPassed: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsPassed).toInt()
          _tmpIsPassed = _tmp_3 != 0
          val _tmpMatchTimestamp: Long
          _tmpMatchTimestamp = _stmt.getLong(_columnIndexOfMatchTimestamp)
          _result = UserEntity(_tmpId,_tmpName,_tmpHandle,_tmpEmail,_tmpPhone,_tmpAge,_tmpBio,_tmpAvatarUrl,_tmpCoverGradient,_tmpLocation,_tmpInterests,_tmpFriendshipGoals,_tmpMutualFriends,_tmpMutualCount,_tmpIsCurrentUser,_tmpIsConnected,_tmpIsPending,_tmpIsPassed,_tmpMatchTimestamp)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getCurrentUser(): UserEntity? {
    val _sql: String = "SELECT * FROM users WHERE isCurrentUser = 1 LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfHandle: Int = getColumnIndexOrThrow(_stmt, "handle")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfAge: Int = getColumnIndexOrThrow(_stmt, "age")
        val _columnIndexOfBio: Int = getColumnIndexOrThrow(_stmt, "bio")
        val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
        val _columnIndexOfCoverGradient: Int = getColumnIndexOrThrow(_stmt, "coverGradient")
        val _columnIndexOfLocation: Int = getColumnIndexOrThrow(_stmt, "location")
        val _columnIndexOfInterests: Int = getColumnIndexOrThrow(_stmt, "interests")
        val _columnIndexOfFriendshipGoals: Int = getColumnIndexOrThrow(_stmt, "friendshipGoals")
        val _columnIndexOfMutualFriends: Int = getColumnIndexOrThrow(_stmt, "mutualFriends")
        val _columnIndexOfMutualCount: Int = getColumnIndexOrThrow(_stmt, "mutualCount")
        val _columnIndexOfIsCurrentUser: Int = getColumnIndexOrThrow(_stmt, "isCurrentUser")
        val _columnIndexOfIsConnected: Int = getColumnIndexOrThrow(_stmt, "isConnected")
        val _columnIndexOfIsPending: Int = getColumnIndexOrThrow(_stmt, "isPending")
        val _columnIndexOfIsPassed: Int = getColumnIndexOrThrow(_stmt, "isPassed")
        val _columnIndexOfMatchTimestamp: Int = getColumnIndexOrThrow(_stmt, "matchTimestamp")
        val _result: UserEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpHandle: String
          _tmpHandle = _stmt.getText(_columnIndexOfHandle)
          val _tmpEmail: String
          _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          val _tmpAge: Int
          _tmpAge = _stmt.getLong(_columnIndexOfAge).toInt()
          val _tmpBio: String
          _tmpBio = _stmt.getText(_columnIndexOfBio)
          val _tmpAvatarUrl: String
          _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
          val _tmpCoverGradient: String
          _tmpCoverGradient = _stmt.getText(_columnIndexOfCoverGradient)
          val _tmpLocation: String
          _tmpLocation = _stmt.getText(_columnIndexOfLocation)
          val _tmpInterests: String
          _tmpInterests = _stmt.getText(_columnIndexOfInterests)
          val _tmpFriendshipGoals: String
          _tmpFriendshipGoals = _stmt.getText(_columnIndexOfFriendshipGoals)
          val _tmpMutualFriends: String
          _tmpMutualFriends = _stmt.getText(_columnIndexOfMutualFriends)
          val _tmpMutualCount: Int
          _tmpMutualCount = _stmt.getLong(_columnIndexOfMutualCount).toInt()
          val _tmpIsCurrentUser: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsCurrentUser).toInt()
          _tmpIsCurrentUser = _tmp != 0
          val _tmpIsConnected: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsConnected).toInt()
          _tmpIsConnected = _tmp_1 != 0
          val _tmpIsPending: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsPending).toInt()
          _tmpIsPending = _tmp_2 != 0
          val _tmpIsPassed: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsPassed).toInt()
          _tmpIsPassed = _tmp_3 != 0
          val _tmpMatchTimestamp: Long
          _tmpMatchTimestamp = _stmt.getLong(_columnIndexOfMatchTimestamp)
          _result = UserEntity(_tmpId,_tmpName,_tmpHandle,_tmpEmail,_tmpPhone,_tmpAge,_tmpBio,_tmpAvatarUrl,_tmpCoverGradient,_tmpLocation,_tmpInterests,_tmpFriendshipGoals,_tmpMutualFriends,_tmpMutualCount,_tmpIsCurrentUser,_tmpIsConnected,_tmpIsPending,_tmpIsPassed,_tmpMatchTimestamp)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllOtherUsers(): Flow<List<UserEntity>> {
    val _sql: String = "SELECT * FROM users WHERE isCurrentUser = 0 AND id NOT IN (SELECT userId FROM blocked_users) ORDER BY name ASC"
    return createFlow(__db, false, arrayOf("users", "blocked_users")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfHandle: Int = getColumnIndexOrThrow(_stmt, "handle")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfAge: Int = getColumnIndexOrThrow(_stmt, "age")
        val _columnIndexOfBio: Int = getColumnIndexOrThrow(_stmt, "bio")
        val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
        val _columnIndexOfCoverGradient: Int = getColumnIndexOrThrow(_stmt, "coverGradient")
        val _columnIndexOfLocation: Int = getColumnIndexOrThrow(_stmt, "location")
        val _columnIndexOfInterests: Int = getColumnIndexOrThrow(_stmt, "interests")
        val _columnIndexOfFriendshipGoals: Int = getColumnIndexOrThrow(_stmt, "friendshipGoals")
        val _columnIndexOfMutualFriends: Int = getColumnIndexOrThrow(_stmt, "mutualFriends")
        val _columnIndexOfMutualCount: Int = getColumnIndexOrThrow(_stmt, "mutualCount")
        val _columnIndexOfIsCurrentUser: Int = getColumnIndexOrThrow(_stmt, "isCurrentUser")
        val _columnIndexOfIsConnected: Int = getColumnIndexOrThrow(_stmt, "isConnected")
        val _columnIndexOfIsPending: Int = getColumnIndexOrThrow(_stmt, "isPending")
        val _columnIndexOfIsPassed: Int = getColumnIndexOrThrow(_stmt, "isPassed")
        val _columnIndexOfMatchTimestamp: Int = getColumnIndexOrThrow(_stmt, "matchTimestamp")
        val _result: MutableList<UserEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: UserEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpHandle: String
          _tmpHandle = _stmt.getText(_columnIndexOfHandle)
          val _tmpEmail: String
          _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          val _tmpAge: Int
          _tmpAge = _stmt.getLong(_columnIndexOfAge).toInt()
          val _tmpBio: String
          _tmpBio = _stmt.getText(_columnIndexOfBio)
          val _tmpAvatarUrl: String
          _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
          val _tmpCoverGradient: String
          _tmpCoverGradient = _stmt.getText(_columnIndexOfCoverGradient)
          val _tmpLocation: String
          _tmpLocation = _stmt.getText(_columnIndexOfLocation)
          val _tmpInterests: String
          _tmpInterests = _stmt.getText(_columnIndexOfInterests)
          val _tmpFriendshipGoals: String
          _tmpFriendshipGoals = _stmt.getText(_columnIndexOfFriendshipGoals)
          val _tmpMutualFriends: String
          _tmpMutualFriends = _stmt.getText(_columnIndexOfMutualFriends)
          val _tmpMutualCount: Int
          _tmpMutualCount = _stmt.getLong(_columnIndexOfMutualCount).toInt()
          val _tmpIsCurrentUser: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsCurrentUser).toInt()
          _tmpIsCurrentUser = _tmp != 0
          val _tmpIsConnected: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsConnected).toInt()
          _tmpIsConnected = _tmp_1 != 0
          val _tmpIsPending: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsPending).toInt()
          _tmpIsPending = _tmp_2 != 0
          val _tmpIsPassed: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsPassed).toInt()
          _tmpIsPassed = _tmp_3 != 0
          val _tmpMatchTimestamp: Long
          _tmpMatchTimestamp = _stmt.getLong(_columnIndexOfMatchTimestamp)
          _item = UserEntity(_tmpId,_tmpName,_tmpHandle,_tmpEmail,_tmpPhone,_tmpAge,_tmpBio,_tmpAvatarUrl,_tmpCoverGradient,_tmpLocation,_tmpInterests,_tmpFriendshipGoals,_tmpMutualFriends,_tmpMutualCount,_tmpIsCurrentUser,_tmpIsConnected,_tmpIsPending,_tmpIsPassed,_tmpMatchTimestamp)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getConnectedFriends(): Flow<List<UserEntity>> {
    val _sql: String = "SELECT * FROM users WHERE isCurrentUser = 0 AND isConnected = 1 AND id NOT IN (SELECT userId FROM blocked_users)"
    return createFlow(__db, false, arrayOf("users", "blocked_users")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfHandle: Int = getColumnIndexOrThrow(_stmt, "handle")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfAge: Int = getColumnIndexOrThrow(_stmt, "age")
        val _columnIndexOfBio: Int = getColumnIndexOrThrow(_stmt, "bio")
        val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
        val _columnIndexOfCoverGradient: Int = getColumnIndexOrThrow(_stmt, "coverGradient")
        val _columnIndexOfLocation: Int = getColumnIndexOrThrow(_stmt, "location")
        val _columnIndexOfInterests: Int = getColumnIndexOrThrow(_stmt, "interests")
        val _columnIndexOfFriendshipGoals: Int = getColumnIndexOrThrow(_stmt, "friendshipGoals")
        val _columnIndexOfMutualFriends: Int = getColumnIndexOrThrow(_stmt, "mutualFriends")
        val _columnIndexOfMutualCount: Int = getColumnIndexOrThrow(_stmt, "mutualCount")
        val _columnIndexOfIsCurrentUser: Int = getColumnIndexOrThrow(_stmt, "isCurrentUser")
        val _columnIndexOfIsConnected: Int = getColumnIndexOrThrow(_stmt, "isConnected")
        val _columnIndexOfIsPending: Int = getColumnIndexOrThrow(_stmt, "isPending")
        val _columnIndexOfIsPassed: Int = getColumnIndexOrThrow(_stmt, "isPassed")
        val _columnIndexOfMatchTimestamp: Int = getColumnIndexOrThrow(_stmt, "matchTimestamp")
        val _result: MutableList<UserEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: UserEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpHandle: String
          _tmpHandle = _stmt.getText(_columnIndexOfHandle)
          val _tmpEmail: String
          _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          val _tmpAge: Int
          _tmpAge = _stmt.getLong(_columnIndexOfAge).toInt()
          val _tmpBio: String
          _tmpBio = _stmt.getText(_columnIndexOfBio)
          val _tmpAvatarUrl: String
          _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
          val _tmpCoverGradient: String
          _tmpCoverGradient = _stmt.getText(_columnIndexOfCoverGradient)
          val _tmpLocation: String
          _tmpLocation = _stmt.getText(_columnIndexOfLocation)
          val _tmpInterests: String
          _tmpInterests = _stmt.getText(_columnIndexOfInterests)
          val _tmpFriendshipGoals: String
          _tmpFriendshipGoals = _stmt.getText(_columnIndexOfFriendshipGoals)
          val _tmpMutualFriends: String
          _tmpMutualFriends = _stmt.getText(_columnIndexOfMutualFriends)
          val _tmpMutualCount: Int
          _tmpMutualCount = _stmt.getLong(_columnIndexOfMutualCount).toInt()
          val _tmpIsCurrentUser: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsCurrentUser).toInt()
          _tmpIsCurrentUser = _tmp != 0
          val _tmpIsConnected: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsConnected).toInt()
          _tmpIsConnected = _tmp_1 != 0
          val _tmpIsPending: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsPending).toInt()
          _tmpIsPending = _tmp_2 != 0
          val _tmpIsPassed: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsPassed).toInt()
          _tmpIsPassed = _tmp_3 != 0
          val _tmpMatchTimestamp: Long
          _tmpMatchTimestamp = _stmt.getLong(_columnIndexOfMatchTimestamp)
          _item = UserEntity(_tmpId,_tmpName,_tmpHandle,_tmpEmail,_tmpPhone,_tmpAge,_tmpBio,_tmpAvatarUrl,_tmpCoverGradient,_tmpLocation,_tmpInterests,_tmpFriendshipGoals,_tmpMutualFriends,_tmpMutualCount,_tmpIsCurrentUser,_tmpIsConnected,_tmpIsPending,_tmpIsPassed,_tmpMatchTimestamp)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getDiscoveryDeck(): Flow<List<UserEntity>> {
    val _sql: String = "SELECT * FROM users WHERE isCurrentUser = 0 AND isConnected = 0 AND isPassed = 0 AND id NOT IN (SELECT userId FROM blocked_users)"
    return createFlow(__db, false, arrayOf("users", "blocked_users")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfHandle: Int = getColumnIndexOrThrow(_stmt, "handle")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfAge: Int = getColumnIndexOrThrow(_stmt, "age")
        val _columnIndexOfBio: Int = getColumnIndexOrThrow(_stmt, "bio")
        val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
        val _columnIndexOfCoverGradient: Int = getColumnIndexOrThrow(_stmt, "coverGradient")
        val _columnIndexOfLocation: Int = getColumnIndexOrThrow(_stmt, "location")
        val _columnIndexOfInterests: Int = getColumnIndexOrThrow(_stmt, "interests")
        val _columnIndexOfFriendshipGoals: Int = getColumnIndexOrThrow(_stmt, "friendshipGoals")
        val _columnIndexOfMutualFriends: Int = getColumnIndexOrThrow(_stmt, "mutualFriends")
        val _columnIndexOfMutualCount: Int = getColumnIndexOrThrow(_stmt, "mutualCount")
        val _columnIndexOfIsCurrentUser: Int = getColumnIndexOrThrow(_stmt, "isCurrentUser")
        val _columnIndexOfIsConnected: Int = getColumnIndexOrThrow(_stmt, "isConnected")
        val _columnIndexOfIsPending: Int = getColumnIndexOrThrow(_stmt, "isPending")
        val _columnIndexOfIsPassed: Int = getColumnIndexOrThrow(_stmt, "isPassed")
        val _columnIndexOfMatchTimestamp: Int = getColumnIndexOrThrow(_stmt, "matchTimestamp")
        val _result: MutableList<UserEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: UserEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpHandle: String
          _tmpHandle = _stmt.getText(_columnIndexOfHandle)
          val _tmpEmail: String
          _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          val _tmpAge: Int
          _tmpAge = _stmt.getLong(_columnIndexOfAge).toInt()
          val _tmpBio: String
          _tmpBio = _stmt.getText(_columnIndexOfBio)
          val _tmpAvatarUrl: String
          _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
          val _tmpCoverGradient: String
          _tmpCoverGradient = _stmt.getText(_columnIndexOfCoverGradient)
          val _tmpLocation: String
          _tmpLocation = _stmt.getText(_columnIndexOfLocation)
          val _tmpInterests: String
          _tmpInterests = _stmt.getText(_columnIndexOfInterests)
          val _tmpFriendshipGoals: String
          _tmpFriendshipGoals = _stmt.getText(_columnIndexOfFriendshipGoals)
          val _tmpMutualFriends: String
          _tmpMutualFriends = _stmt.getText(_columnIndexOfMutualFriends)
          val _tmpMutualCount: Int
          _tmpMutualCount = _stmt.getLong(_columnIndexOfMutualCount).toInt()
          val _tmpIsCurrentUser: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsCurrentUser).toInt()
          _tmpIsCurrentUser = _tmp != 0
          val _tmpIsConnected: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsConnected).toInt()
          _tmpIsConnected = _tmp_1 != 0
          val _tmpIsPending: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsPending).toInt()
          _tmpIsPending = _tmp_2 != 0
          val _tmpIsPassed: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsPassed).toInt()
          _tmpIsPassed = _tmp_3 != 0
          val _tmpMatchTimestamp: Long
          _tmpMatchTimestamp = _stmt.getLong(_columnIndexOfMatchTimestamp)
          _item = UserEntity(_tmpId,_tmpName,_tmpHandle,_tmpEmail,_tmpPhone,_tmpAge,_tmpBio,_tmpAvatarUrl,_tmpCoverGradient,_tmpLocation,_tmpInterests,_tmpFriendshipGoals,_tmpMutualFriends,_tmpMutualCount,_tmpIsCurrentUser,_tmpIsConnected,_tmpIsPending,_tmpIsPassed,_tmpMatchTimestamp)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getSuggestedPeople(): Flow<List<UserEntity>> {
    val _sql: String = "SELECT * FROM users WHERE isCurrentUser = 0 AND isConnected = 0 AND id NOT IN (SELECT userId FROM blocked_users) LIMIT 10"
    return createFlow(__db, false, arrayOf("users", "blocked_users")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfHandle: Int = getColumnIndexOrThrow(_stmt, "handle")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfAge: Int = getColumnIndexOrThrow(_stmt, "age")
        val _columnIndexOfBio: Int = getColumnIndexOrThrow(_stmt, "bio")
        val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
        val _columnIndexOfCoverGradient: Int = getColumnIndexOrThrow(_stmt, "coverGradient")
        val _columnIndexOfLocation: Int = getColumnIndexOrThrow(_stmt, "location")
        val _columnIndexOfInterests: Int = getColumnIndexOrThrow(_stmt, "interests")
        val _columnIndexOfFriendshipGoals: Int = getColumnIndexOrThrow(_stmt, "friendshipGoals")
        val _columnIndexOfMutualFriends: Int = getColumnIndexOrThrow(_stmt, "mutualFriends")
        val _columnIndexOfMutualCount: Int = getColumnIndexOrThrow(_stmt, "mutualCount")
        val _columnIndexOfIsCurrentUser: Int = getColumnIndexOrThrow(_stmt, "isCurrentUser")
        val _columnIndexOfIsConnected: Int = getColumnIndexOrThrow(_stmt, "isConnected")
        val _columnIndexOfIsPending: Int = getColumnIndexOrThrow(_stmt, "isPending")
        val _columnIndexOfIsPassed: Int = getColumnIndexOrThrow(_stmt, "isPassed")
        val _columnIndexOfMatchTimestamp: Int = getColumnIndexOrThrow(_stmt, "matchTimestamp")
        val _result: MutableList<UserEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: UserEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpHandle: String
          _tmpHandle = _stmt.getText(_columnIndexOfHandle)
          val _tmpEmail: String
          _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          val _tmpAge: Int
          _tmpAge = _stmt.getLong(_columnIndexOfAge).toInt()
          val _tmpBio: String
          _tmpBio = _stmt.getText(_columnIndexOfBio)
          val _tmpAvatarUrl: String
          _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
          val _tmpCoverGradient: String
          _tmpCoverGradient = _stmt.getText(_columnIndexOfCoverGradient)
          val _tmpLocation: String
          _tmpLocation = _stmt.getText(_columnIndexOfLocation)
          val _tmpInterests: String
          _tmpInterests = _stmt.getText(_columnIndexOfInterests)
          val _tmpFriendshipGoals: String
          _tmpFriendshipGoals = _stmt.getText(_columnIndexOfFriendshipGoals)
          val _tmpMutualFriends: String
          _tmpMutualFriends = _stmt.getText(_columnIndexOfMutualFriends)
          val _tmpMutualCount: Int
          _tmpMutualCount = _stmt.getLong(_columnIndexOfMutualCount).toInt()
          val _tmpIsCurrentUser: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsCurrentUser).toInt()
          _tmpIsCurrentUser = _tmp != 0
          val _tmpIsConnected: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsConnected).toInt()
          _tmpIsConnected = _tmp_1 != 0
          val _tmpIsPending: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsPending).toInt()
          _tmpIsPending = _tmp_2 != 0
          val _tmpIsPassed: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsPassed).toInt()
          _tmpIsPassed = _tmp_3 != 0
          val _tmpMatchTimestamp: Long
          _tmpMatchTimestamp = _stmt.getLong(_columnIndexOfMatchTimestamp)
          _item = UserEntity(_tmpId,_tmpName,_tmpHandle,_tmpEmail,_tmpPhone,_tmpAge,_tmpBio,_tmpAvatarUrl,_tmpCoverGradient,_tmpLocation,_tmpInterests,_tmpFriendshipGoals,_tmpMutualFriends,_tmpMutualCount,_tmpIsCurrentUser,_tmpIsConnected,_tmpIsPending,_tmpIsPassed,_tmpMatchTimestamp)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getUserByIdFlow(userId: String): Flow<UserEntity?> {
    val _sql: String = "SELECT * FROM users WHERE id = ? LIMIT 1"
    return createFlow(__db, false, arrayOf("users")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, userId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfHandle: Int = getColumnIndexOrThrow(_stmt, "handle")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfAge: Int = getColumnIndexOrThrow(_stmt, "age")
        val _columnIndexOfBio: Int = getColumnIndexOrThrow(_stmt, "bio")
        val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
        val _columnIndexOfCoverGradient: Int = getColumnIndexOrThrow(_stmt, "coverGradient")
        val _columnIndexOfLocation: Int = getColumnIndexOrThrow(_stmt, "location")
        val _columnIndexOfInterests: Int = getColumnIndexOrThrow(_stmt, "interests")
        val _columnIndexOfFriendshipGoals: Int = getColumnIndexOrThrow(_stmt, "friendshipGoals")
        val _columnIndexOfMutualFriends: Int = getColumnIndexOrThrow(_stmt, "mutualFriends")
        val _columnIndexOfMutualCount: Int = getColumnIndexOrThrow(_stmt, "mutualCount")
        val _columnIndexOfIsCurrentUser: Int = getColumnIndexOrThrow(_stmt, "isCurrentUser")
        val _columnIndexOfIsConnected: Int = getColumnIndexOrThrow(_stmt, "isConnected")
        val _columnIndexOfIsPending: Int = getColumnIndexOrThrow(_stmt, "isPending")
        val _columnIndexOfIsPassed: Int = getColumnIndexOrThrow(_stmt, "isPassed")
        val _columnIndexOfMatchTimestamp: Int = getColumnIndexOrThrow(_stmt, "matchTimestamp")
        val _result: UserEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpHandle: String
          _tmpHandle = _stmt.getText(_columnIndexOfHandle)
          val _tmpEmail: String
          _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          val _tmpAge: Int
          _tmpAge = _stmt.getLong(_columnIndexOfAge).toInt()
          val _tmpBio: String
          _tmpBio = _stmt.getText(_columnIndexOfBio)
          val _tmpAvatarUrl: String
          _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
          val _tmpCoverGradient: String
          _tmpCoverGradient = _stmt.getText(_columnIndexOfCoverGradient)
          val _tmpLocation: String
          _tmpLocation = _stmt.getText(_columnIndexOfLocation)
          val _tmpInterests: String
          _tmpInterests = _stmt.getText(_columnIndexOfInterests)
          val _tmpFriendshipGoals: String
          _tmpFriendshipGoals = _stmt.getText(_columnIndexOfFriendshipGoals)
          val _tmpMutualFriends: String
          _tmpMutualFriends = _stmt.getText(_columnIndexOfMutualFriends)
          val _tmpMutualCount: Int
          _tmpMutualCount = _stmt.getLong(_columnIndexOfMutualCount).toInt()
          val _tmpIsCurrentUser: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsCurrentUser).toInt()
          _tmpIsCurrentUser = _tmp != 0
          val _tmpIsConnected: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsConnected).toInt()
          _tmpIsConnected = _tmp_1 != 0
          val _tmpIsPending: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsPending).toInt()
          _tmpIsPending = _tmp_2 != 0
          val _tmpIsPassed: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsPassed).toInt()
          _tmpIsPassed = _tmp_3 != 0
          val _tmpMatchTimestamp: Long
          _tmpMatchTimestamp = _stmt.getLong(_columnIndexOfMatchTimestamp)
          _result = UserEntity(_tmpId,_tmpName,_tmpHandle,_tmpEmail,_tmpPhone,_tmpAge,_tmpBio,_tmpAvatarUrl,_tmpCoverGradient,_tmpLocation,_tmpInterests,_tmpFriendshipGoals,_tmpMutualFriends,_tmpMutualCount,_tmpIsCurrentUser,_tmpIsConnected,_tmpIsPending,_tmpIsPassed,_tmpMatchTimestamp)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getUserById(userId: String): UserEntity? {
    val _sql: String = "SELECT * FROM users WHERE id = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, userId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfHandle: Int = getColumnIndexOrThrow(_stmt, "handle")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfAge: Int = getColumnIndexOrThrow(_stmt, "age")
        val _columnIndexOfBio: Int = getColumnIndexOrThrow(_stmt, "bio")
        val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
        val _columnIndexOfCoverGradient: Int = getColumnIndexOrThrow(_stmt, "coverGradient")
        val _columnIndexOfLocation: Int = getColumnIndexOrThrow(_stmt, "location")
        val _columnIndexOfInterests: Int = getColumnIndexOrThrow(_stmt, "interests")
        val _columnIndexOfFriendshipGoals: Int = getColumnIndexOrThrow(_stmt, "friendshipGoals")
        val _columnIndexOfMutualFriends: Int = getColumnIndexOrThrow(_stmt, "mutualFriends")
        val _columnIndexOfMutualCount: Int = getColumnIndexOrThrow(_stmt, "mutualCount")
        val _columnIndexOfIsCurrentUser: Int = getColumnIndexOrThrow(_stmt, "isCurrentUser")
        val _columnIndexOfIsConnected: Int = getColumnIndexOrThrow(_stmt, "isConnected")
        val _columnIndexOfIsPending: Int = getColumnIndexOrThrow(_stmt, "isPending")
        val _columnIndexOfIsPassed: Int = getColumnIndexOrThrow(_stmt, "isPassed")
        val _columnIndexOfMatchTimestamp: Int = getColumnIndexOrThrow(_stmt, "matchTimestamp")
        val _result: UserEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpHandle: String
          _tmpHandle = _stmt.getText(_columnIndexOfHandle)
          val _tmpEmail: String
          _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          val _tmpAge: Int
          _tmpAge = _stmt.getLong(_columnIndexOfAge).toInt()
          val _tmpBio: String
          _tmpBio = _stmt.getText(_columnIndexOfBio)
          val _tmpAvatarUrl: String
          _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
          val _tmpCoverGradient: String
          _tmpCoverGradient = _stmt.getText(_columnIndexOfCoverGradient)
          val _tmpLocation: String
          _tmpLocation = _stmt.getText(_columnIndexOfLocation)
          val _tmpInterests: String
          _tmpInterests = _stmt.getText(_columnIndexOfInterests)
          val _tmpFriendshipGoals: String
          _tmpFriendshipGoals = _stmt.getText(_columnIndexOfFriendshipGoals)
          val _tmpMutualFriends: String
          _tmpMutualFriends = _stmt.getText(_columnIndexOfMutualFriends)
          val _tmpMutualCount: Int
          _tmpMutualCount = _stmt.getLong(_columnIndexOfMutualCount).toInt()
          val _tmpIsCurrentUser: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsCurrentUser).toInt()
          _tmpIsCurrentUser = _tmp != 0
          val _tmpIsConnected: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsConnected).toInt()
          _tmpIsConnected = _tmp_1 != 0
          val _tmpIsPending: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsPending).toInt()
          _tmpIsPending = _tmp_2 != 0
          val _tmpIsPassed: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsPassed).toInt()
          _tmpIsPassed = _tmp_3 != 0
          val _tmpMatchTimestamp: Long
          _tmpMatchTimestamp = _stmt.getLong(_columnIndexOfMatchTimestamp)
          _result = UserEntity(_tmpId,_tmpName,_tmpHandle,_tmpEmail,_tmpPhone,_tmpAge,_tmpBio,_tmpAvatarUrl,_tmpCoverGradient,_tmpLocation,_tmpInterests,_tmpFriendshipGoals,_tmpMutualFriends,_tmpMutualCount,_tmpIsCurrentUser,_tmpIsConnected,_tmpIsPending,_tmpIsPassed,_tmpMatchTimestamp)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun setConnected(userId: String, timestamp: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE users SET isConnected = 1, isPending = 0, matchTimestamp = ? WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, timestamp)
      _argIndex = 2
      _stmt.bindText(_argIndex, userId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun setPending(userId: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE users SET isPending = 1 WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, userId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun setPassed(userId: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE users SET isPassed = 1 WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, userId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun undoPass(userId: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE users SET isPassed = 0 WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, userId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun deleteUser(userId: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM users WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, userId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun clearCurrentUserFlag(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE users SET isCurrentUser = 0"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
