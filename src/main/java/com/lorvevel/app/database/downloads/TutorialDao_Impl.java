/*
 * Writes run on the calling thread, each in its own transaction, using a compiled statement kept
 * per DAO: acquire it, bind it, execute it, then release it. Reads return LiveData built by the
 * invalidation tracker, whose callable runs the query again each time downloaded_tutorials changes
 * while the LiveData is observed. Row lists are mapped to Tutorial objects by __readTutorials.
 * Query statements are acquired once per call and released when their callable is finalized.
 */
package com.lorvevel.app.database.downloads;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * TutorialDao implementation over the downloaded_tutorials table. Writes run synchronously in a
 * transaction; the LiveData queries rerun whenever the invalidation tracker sees the table change.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TutorialDao_Impl implements TutorialDao {
  // The database that every statement, transaction and LiveData goes through.
  private final RoomDatabase __db;

  // Binds the Tutorial getters to the INSERT placeholders in column order.
  private final EntityInsertionAdapter<Tutorial> __insertionAdapterOfTutorial;

  // A SharedSQLiteStatement reuses one compiled statement while it is free; an acquire made while
  // it is in use gets a fresh statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public TutorialDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // A row with the same path replaces the stored one.
    this.__insertionAdapterOfTutorial = new EntityInsertionAdapter<Tutorial>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `downloaded_tutorials` (`path`,`subjectName`,`subjectUrl`,`tutorialUrl`,`tutorialName`,`images`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tutorial value) {
        // Placeholders 1 to 6 must follow the column list of the INSERT; a null field is stored as
        // SQL NULL.
        if (value.getPath() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPath());
        }
        if (value.getSubjectName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSubjectName());
        }
        if (value.getSubjectUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubjectUrl());
        }
        if (value.getTutorialUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTutorialUrl());
        }
        if (value.getTutorialName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTutorialName());
        }
        if (value.getImages() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getImages());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM downloaded_tutorials";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM downloaded_tutorials WHERE path = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Tutorial tutorial) {
    // Blocks the caller until the row is written.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTutorial.insert(tutorial);
      // Marking success before endTransaction commits the row; if the insert throws,
      // endTransaction rolls it back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally, after the transaction ends, so the statement goes back to the shared
      // slot even when the delete fails.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void delete(final String path) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // A null path binds NULL, and "path = NULL" matches no row in SQL, so delete(null) removes
    // nothing.
    if (path == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, path);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public LiveData<List<String>> getSubjectsOfAllTutorials() {
    // DISTINCT gives one entry per subject, however many of its tutorials are stored.
    final String _sql = "SELECT DISTINCT subjectUrl FROM downloaded_tutorials";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query is not wrapped in a transaction; the callable runs on each change to
    // the table while the LiveData is active.
    return __db.getInvalidationTracker().createLiveData(new String[]{"downloaded_tutorials"}, false, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getCount sizes the list to the number of rows.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            _item = _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is returned to the pool only when the callable is finalized, because the
      // callable reruns it for as long as the LiveData lives.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Tutorial>> getAllTutorials() {
    final String _sql = "SELECT * FROM downloaded_tutorials";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"downloaded_tutorials"}, false, new Callable<List<Tutorial>>() {
      @Override
      public List<Tutorial> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __readTutorials(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Tutorial>> getAllTutorialsForSubject(final String subjectUrl) {
    final String _sql = "SELECT * FROM downloaded_tutorials WHERE subjectUrl = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null subjectUrl matches no row, so the LiveData gives an empty list.
    if (subjectUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subjectUrl);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"downloaded_tutorials"}, false, new Callable<List<Tutorial>>() {
      @Override
      public List<Tutorial> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __readTutorials(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * The value bound is compared with path: the caller passes the "subjectUrl/tutorialUrl" key.
   */
  @Override
  public LiveData<Integer> getTutorialsCount(final String path) {
    // COUNT(*) gives one row, which holds 0 when no stored row has the path.
    final String _sql = "SELECT COUNT(*) FROM downloaded_tutorials WHERE path = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"downloaded_tutorials"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  private List<Tutorial> __readTutorials(final Cursor _cursor) {
    // Column indexes are looked up by name once, so the column order of SELECT * does not matter;
    // a missing column makes getColumnIndexOrThrow throw an IllegalArgumentException.
    final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
    final int _cursorIndexOfSubjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "subjectName");
    final int _cursorIndexOfSubjectUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "subjectUrl");
    final int _cursorIndexOfTutorialUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "tutorialUrl");
    final int _cursorIndexOfTutorialName = CursorUtil.getColumnIndexOrThrow(_cursor, "tutorialName");
    final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
    final List<Tutorial> _result = new ArrayList<Tutorial>(_cursor.getCount());
    while(_cursor.moveToNext()) {
      final Tutorial _item;
      _item = new Tutorial();
      // A NULL cell comes back as a null String and is stored as a null field.
      _item.setPath(_cursor.getString(_cursorIndexOfPath));
      _item.setSubjectName(_cursor.getString(_cursorIndexOfSubjectName));
      _item.setSubjectUrl(_cursor.getString(_cursorIndexOfSubjectUrl));
      _item.setTutorialUrl(_cursor.getString(_cursorIndexOfTutorialUrl));
      _item.setTutorialName(_cursor.getString(_cursorIndexOfTutorialName));
      _item.setImages(_cursor.getString(_cursorIndexOfImages));
      _result.add(_item);
    }
    return _result;
  }

  // Every column maps to a plain String, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
