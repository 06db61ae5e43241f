package com.example.data.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.example.data.model.BlockedUserEntity
import com.example.data.model.ReportEntity
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ModerationDao_Impl(
  __db: RoomDatabase,
) : ModerationDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfBlockedUserEntity: EntityInsertAdapter<BlockedUserEntity>

  private val __insertAdapterOfReportEntity: EntityInsertAdapter<ReportEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfBlockedUserEntity = object : EntityInsertAdapter<BlockedUserEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `blocked_users` (`userId`,`blockedAt`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: BlockedUserEntity) {
        statement.bindText(1, entity.userId)
        statement.bindLong(2, entity.blockedAt)
      }
    }
    this.__insertAdapterOfReportEntity = object : EntityInsertAdapter<ReportEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `reports` (`id`,`targetUserId`,`reason`,`details`,`timestamp`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ReportEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.targetUserId)
        statement.bindText(3, entity.reason)
        statement.bindText(4, entity.details)
        statement.bindLong(5, entity.timestamp)
      }
    }
  }

  public override suspend fun blockUser(blocked: BlockedUserEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfBlockedUserEntity.insert(_connection, blocked)
  }

  public override suspend fun insertReport(report: ReportEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfReportEntity.insert(_connection, report)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
