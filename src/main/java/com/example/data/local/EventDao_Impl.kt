package com.example.data.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.example.data.model.EventEntity
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class EventDao_Impl(
  __db: RoomDatabase,
) : EventDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfEventEntity: EntityInsertAdapter<EventEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfEventEntity = object : EntityInsertAdapter<EventEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `events` (`id`,`title`,`category`,`description`,`dateTimeText`,`location`,`distanceMiles`,`organizerName`,`organizerAvatar`,`attendeeCount`,`attendeeAvatars`,`isJoined`,`coverStyle`,`imageUrl`,`tags`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: EventEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.category)
        statement.bindText(4, entity.description)
        statement.bindText(5, entity.dateTimeText)
        statement.bindText(6, entity.location)
        statement.bindDouble(7, entity.distanceMiles)
        statement.bindText(8, entity.organizerName)
        statement.bindText(9, entity.organizerAvatar)
        statement.bindLong(10, entity.attendeeCount.toLong())
        statement.bindText(11, entity.attendeeAvatars)
        val _tmp: Int = if (entity.isJoined) 1 else 0
        statement.bindLong(12, _tmp.toLong())
        statement.bindText(13, entity.coverStyle)
        statement.bindText(14, entity.imageUrl)
        statement.bindText(15, entity.tags)
      }
    }
  }

  public override suspend fun insertEvent(event: EventEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfEventEntity.insert(_connection, event)
  }

  public override suspend fun insertEvents(events: List<EventEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfEventEntity.insert(_connection, events)
  }

  public override fun getAllEvents(): Flow<List<EventEntity>> {
    val _sql: String = "SELECT * FROM events"
    return createFlow(__db, false, arrayOf("events")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfDateTimeText: Int = getColumnIndexOrThrow(_stmt, "dateTimeText")
        val _columnIndexOfLocation: Int = getColumnIndexOrThrow(_stmt, "location")
        val _columnIndexOfDistanceMiles: Int = getColumnIndexOrThrow(_stmt, "distanceMiles")
        val _columnIndexOfOrganizerName: Int = getColumnIndexOrThrow(_stmt, "organizerName")
        val _columnIndexOfOrganizerAvatar: Int = getColumnIndexOrThrow(_stmt, "organizerAvatar")
        val _columnIndexOfAttendeeCount: Int = getColumnIndexOrThrow(_stmt, "attendeeCount")
        val _columnIndexOfAttendeeAvatars: Int = getColumnIndexOrThrow(_stmt, "attendeeAvatars")
        val _columnIndexOfIsJoined: Int = getColumnIndexOrThrow(_stmt, "isJoined")
        val _columnIndexOfCoverStyle: Int = getColumnIndexOrThrow(_stmt, "coverStyle")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
        val _result: MutableList<EventEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: EventEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpDateTimeText: String
          _tmpDateTimeText = _stmt.getText(_columnIndexOfDateTimeText)
          val _tmpLocation: String
          _tmpLocation = _stmt.getText(_columnIndexOfLocation)
          val _tmpDistanceMiles: Double
          _tmpDistanceMiles = _stmt.getDouble(_columnIndexOfDistanceMiles)
          val _tmpOrganizerName: String
          _tmpOrganizerName = _stmt.getText(_columnIndexOfOrganizerName)
          val _tmpOrganizerAvatar: String
          _tmpOrganizerAvatar = _stmt.getText(_columnIndexOfOrganizerAvatar)
          val _tmpAttendeeCount: Int
          _tmpAttendeeCount = _stmt.getLong(_columnIndexOfAttendeeCount).toInt()
          val _tmpAttendeeAvatars: String
          _tmpAttendeeAvatars = _stmt.getText(_columnIndexOfAttendeeAvatars)
          val _tmpIsJoined: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsJoined).toInt()
          _tmpIsJoined = _tmp != 0
          val _tmpCoverStyle: String
          _tmpCoverStyle = _stmt.getText(_columnIndexOfCoverStyle)
          val _tmpImageUrl: String
          _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          val _tmpTags: String
          _tmpTags = _stmt.getText(_columnIndexOfTags)
          _item = EventEntity(_tmpId,_tmpTitle,_tmpCategory,_tmpDescription,_tmpDateTimeText,_tmpLocation,_tmpDistanceMiles,_tmpOrganizerName,_tmpOrganizerAvatar,_tmpAttendeeCount,_tmpAttendeeAvatars,_tmpIsJoined,_tmpCoverStyle,_tmpImageUrl,_tmpTags)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun toggleJoinEvent(eventId: String, joined: Boolean, delta: Int) {
    val _sql: String = "UPDATE events SET isJoined = ?, attendeeCount = attendeeCount + ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      val _tmp: Int = if (joined) 1 else 0
      try {
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, delta.toLong())
        _argIndex = 3
        _stmt.bindText(_argIndex, eventId)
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
