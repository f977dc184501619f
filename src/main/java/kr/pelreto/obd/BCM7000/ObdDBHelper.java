/*
 * Opens a single SQLite file, by default vehicle_FBP.db3 inside a module directory, either
 * read-only or read-write, and answers simple queries against it. One of the OpenEx overloads must
 * succeed before rawQuery, GetText or checkDataResult return data. Until then, or after CloseEx,
 * they fall back to null, the caller's failedValue or false. Each OpenEx call records the chosen
 * mode in a field shared by both overloads, and the path overload also records the path.
 */
package kr.pelreto.obd.BCM7000;

import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.io.File;

public class ObdDBHelper  {

  private static final String TAG = "ObdDBHelper";
  
  private SQLITEMODE m_mode = SQLITEMODE.MAX_SQLITEMODE;
  public static final String VINFO_DB_FILENAME = "vehicle_FBP.db3";
  private String m_DbFullPath = null;
  /**
   * When this is null, OpenEx(mode) refuses to open, because the full path would otherwise read
   * "null" followed by the separator and file name.
   */
  private String   m_DbDir = null; // null failed
  
  private SQLiteDatabase m_DbHandle;
  public enum SQLITEMODE {SQLITEMODE_READ, SQLITEMODE_SDSAVE, MAX_SQLITEMODE}
  
  public ObdDBHelper() {
    m_DbDir = ObdCore.getModuleDirectory();
    m_DbFullPath = m_DbDir + File.separator + VINFO_DB_FILENAME;
  }
  public ObdDBHelper(String dbDir) {
	    m_DbDir = dbDir;
	    m_DbFullPath = m_DbDir + File.separator + VINFO_DB_FILENAME;
	  }
  
  public void setDbFileFullName(String fullpath)
  {
      m_DbFullPath = fullpath;
  }

  public String getDBFullPath()
  {
      return this.m_DbFullPath;
  }
  /**
   * MAX_SQLITEMODE falls through to read-only, but both OpenEx overloads reject it before reaching
   * this.
   */
  private int getOpenFlags(SQLITEMODE mode)
  {
    if (mode == SQLITEMODE.SQLITEMODE_READ)
        return SQLiteDatabase.OPEN_READONLY;
    else if (mode == SQLITEMODE.SQLITEMODE_SDSAVE)
        return SQLiteDatabase.OPEN_READWRITE;

    return SQLiteDatabase.OPEN_READONLY;
  }

  public boolean OpenEx(String fullpath, SQLITEMODE mode)
  {
      // The path and mode are stored before any check, so even a failed call replaces the path
      // used by a later OpenEx(mode).
      m_DbFullPath = fullpath;
      m_mode = mode;
      if (m_DbFullPath == null) {
          return false;
      } else {
          //Check File existed...
          File file = new File(m_DbFullPath);
          // A missing file returns false here instead of reaching openDatabase, whose flags never
          // include creation.
          if(file.exists())
          {
              //do nothing...
          }
          else
              return false;
      }

      if(m_mode == SQLITEMODE.SQLITEMODE_READ || m_mode == SQLITEMODE.SQLITEMODE_SDSAVE) {
          //do nothing..
      } else
          return false;

      // Open DBFile..

        int flags = getOpenFlags(m_mode);
        try {
            m_DbHandle = SQLiteDatabase.openDatabase(m_DbFullPath, null, flags);
        } catch (SQLiteCantOpenDatabaseException e) {
            Log.e(TAG, m_DbFullPath + " open error!!! " + e);
            return false;
        } catch (SQLiteException e) {
            Log.e(TAG, m_DbFullPath + " open error!!! " + e);
            return false;
        }
        return true;
  }

  /**
   * Unlike the path overload, this one does not check that the file exists. A missing file shows
   * up as an exception from openDatabase and yields false.
   */
  public boolean OpenEx(SQLITEMODE mode) {
    m_mode = mode;
    if (m_DbDir == null)
      return false;
    
    if(m_mode == SQLITEMODE.SQLITEMODE_READ || m_mode == SQLITEMODE.SQLITEMODE_SDSAVE) {
      //do nothing..
    } else return false;

    if (m_DbFullPath == null)
      return false;
    
    int flags = getOpenFlags(m_mode);
    try {
    	m_DbHandle = SQLiteDatabase.openDatabase(m_DbFullPath,null, flags); 
    } catch (SQLiteCantOpenDatabaseException e) {
    	Log.e(TAG, m_DbFullPath + " open error!!! "+e);
    	return false;
    } catch (SQLiteException e) {
    	Log.e(TAG, m_DbFullPath + " open error!!! "+e);
    	return false;
    }
    return true;
  }
  
  /**
   * Callers own the returned cursor and must close it.
   */
  public Cursor rawQuery(String sqlstmt, String[] params){
	  return (m_DbHandle == null) ? null : m_DbHandle.rawQuery(sqlstmt, params);
  }

  /**
   * Only the first row is read. A null cursor, a query error, an empty result or a column index at
   * or beyond the column count yields failedValue, while an out-of-bounds read from getString
   * yields null.
   */
  public String GetText(String query, int fieldIdx, String failedValue) {

    Cursor cursor = null;
    try {
        cursor = rawQuery(query, null);
        if (cursor == null)
        {
          return failedValue;
        }
    } catch (SQLiteException e) {
      return failedValue;
    }

    if (cursor.getCount() == 0 || fieldIdx >= cursor.getColumnCount()) {
      cursor.close();
      return failedValue;
    }
    cursor.moveToFirst();

    String rValue = null;

    try {
      rValue = cursor.getString(fieldIdx);
    } catch(CursorIndexOutOfBoundsException ex) {
      		Log.e(TAG, "Max Column Count : " + cursor.getColumnCount() + ", request index =" + fieldIdx);
      		ex.printStackTrace();
    }

    cursor.close();
    return rValue;
  }

  /**
   * True when the query returns at least one row; query errors and a missing handle count as
   * false.
   */
  public Boolean checkDataResult(String query)
  {
      Cursor cursor = null;
      try {
          cursor = rawQuery(query, null);
          if (cursor == null) {
              return false;
          }

      } catch (SQLiteException e) {
          return false;
      }

      if (cursor.getCount() == 0) {
          cursor.close();
          return false;
      }
      cursor.close();
      return true;
  }

  public void CloseEx() {
	  if (m_DbHandle != null)
  		m_DbHandle.close();
	  // Clearing the handle makes repeated calls harmless and makes later queries return null
	  // instead of using a closed database.
	  m_DbHandle = null;
  }
}
