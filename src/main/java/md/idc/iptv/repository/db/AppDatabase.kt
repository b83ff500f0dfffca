package md.idc.iptv.repository.db

import androidx.room.Database
import androidx.room.RoomDatabase
import md.idc.iptv.repository.db.channels.ChannelsDao
import md.idc.iptv.repository.model.Channel
import md.idc.iptv.repository.model.Epg
import md.idc.iptv.repository.model.Group

/**
 * The channel cache: groups, their channels and the EPG by day. Its schema is the one
 * ChannelsDao_Impl reads and writes.
 */
@Database(entities = [Group::class, Channel::class, Epg::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun channelsDao(): ChannelsDao
}
