/*
 * Concrete Room database for the downloads store. It supplies the open helper that creates,
 * validates and drops the single downloaded_tutorials table, and an invalidation tracker that
 * watches that table. It also provides a full table wipe and a lazily built TutorialDao. The
 * delegate's callbacks run as SQLite creates, migrates or opens the file.
 */
package com.lorvevel.app.database.downloads;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DownloadsDatabase_Impl extends DownloadsDatabase {
  private volatile TutorialDao _tutorialDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1; RoomOpenHelper checks the identity stored in room_master_table against
    // these two hash strings, so they and the SQL below must stay in step.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL and path is the primary key, so a Tutorial with any null field
        // cannot be stored and two rows never share a path.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `downloaded_tutorials` (`path` TEXT NOT NULL, `subjectName` TEXT NOT NULL, `subjectUrl` TEXT NOT NULL, `tutorialUrl` TEXT NOT NULL, `tutorialName` TEXT NOT NULL, `images` TEXT NOT NULL, PRIMARY KEY(`path`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema identity in one fixed row, and INSERT OR REPLACE keeps it to that
        // single row when tables are recreated.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '83d1e102607bd55887c54e78b8b8b59d')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on a destructive migration, and registered callbacks are notified only after the
        // table is gone.
        _db.execSQL("DROP TABLE IF EXISTS `downloaded_tutorials`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored first, so the tracker set-up and the callbacks that follow run
        // against an assigned database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected schema has six TEXT NOT NULL columns, with path at primary-key position 1
        // and the rest at 0, and no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsDownloadedTutorials = new HashMap<String, TableInfo.Column>(6);
        _columnsDownloadedTutorials.put("path", new TableInfo.Column("path", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedTutorials.put("subjectName", new TableInfo.Column("subjectName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedTutorials.put("subjectUrl", new TableInfo.Column("subjectUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedTutorials.put("tutorialUrl", new TableInfo.Column("tutorialUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedTutorials.put("tutorialName", new TableInfo.Column("tutorialName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedTutorials.put("images", new TableInfo.Column("images", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadedTutorials = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadedTutorials = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadedTutorials = new TableInfo("downloaded_tutorials", _columnsDownloadedTutorials, _foreignKeysDownloadedTutorials, _indicesDownloadedTutorials);
        final TableInfo _existingDownloadedTutorials = TableInfo.read(_db, "downloaded_tutorials");
        // Any difference in columns, keys or indices fails validation, and the message shows both
        // the expected and the found schema.
        if (! _infoDownloadedTutorials.equals(_existingDownloadedTutorials)) {
          return new RoomOpenHelper.ValidationResult(false, "downloaded_tutorials(com.lorvevel.app.database.downloads.Tutorial).\n"
                  + " Expected:\n" + _infoDownloadedTutorials + "\n"
                  + " Found:\n" + _existingDownloadedTutorials);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "83d1e102607bd55887c54e78b8b8b59d", "40318a40158aab5bdeed742e857ed2a9");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Tracks only downloaded_tutorials, with no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "downloaded_tutorials");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls on the main thread, because the delete, checkpoint and vacuum all block on
    // disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The delete runs inside a transaction, and endTransaction in the finally block rolls it
      // back if the delete threw.
      _db.execSQL("DELETE FROM `downloaded_tutorials`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint moves logged pages into the main file; VACUUM then compacts it, but
      // only when no transaction is still open, since SQLite refuses VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO to the converters its implementation reports.
    _typeConvertersMap.put(TutorialDao.class, TutorialDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  TutorialDao tutorialDao() {
    // The volatile field gives a lock-free fast path, and the synchronized block ensures there is
    // one DAO per database.
    if (_tutorialDao != null) {
      return _tutorialDao;
    } else {
      synchronized(this) {
        if(_tutorialDao == null) {
          _tutorialDao = new TutorialDao_Impl(this);
        }
        return _tutorialDao;
      }
    }
  }
}
