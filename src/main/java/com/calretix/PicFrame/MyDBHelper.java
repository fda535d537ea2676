package com.calretix.PicFrame;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates a key/data config table and a record table, and reads and writes config values by key.
 */
public class MyDBHelper extends SQLiteOpenHelper {
	public static String dbNm = "eonPicFrame.db";
	public static int dbVer = 1;

	public MyDBHelper(Context paramContext, String paramString,
			SQLiteDatabase.CursorFactory paramCursorFactory, int paramInt) {
		super(paramContext, paramString, paramCursorFactory, paramInt);
	}

	@Override
	public void onCreate(SQLiteDatabase paramSQLiteDatabase) {
		paramSQLiteDatabase
				.execSQL("CREATE TABLE  IF NOT EXISTS PicFrameConfig(_id INTEGER PRIMARY KEY AUTOINCREMENT,  key TEXT, data TEXT  );");

		paramSQLiteDatabase
				.execSQL("CREATE TABLE  IF NOT EXISTS PicFrameList  (_id INTEGER PRIMARY KEY AUTOINCREMENT, yy INTEGER(4) ,mm INTEGER(2),dd INTEGER(2),hh INTEGER(2),mi INTEGER(2),ss INTEGER(2),kg  varchar(10),bs varchar(10),bp1 varchar(10),bp2 varchar(10),pic varchar(500),f1 varchar(300),f2 varchar(300),f3 varchar(300),f4 varchar(300),f5 varchar(300),f6 varchar(300),f7 varchar(300),f8 varchar(300),f9 varchar(300),delYn char(1),regDt date,upDt date, cont text);");
		return;
	}

	@Override
	public void onUpgrade(SQLiteDatabase paramSQLiteDatabase,
			int paramInt1, int paramInt2) {
		// Reruns the creates. IF NOT EXISTS keeps existing tables and their columns as they are
		// and only adds missing tables.
		onCreate(paramSQLiteDatabase);
		return;
	}

	/**
	 * Inserts when no row has the key, else updates every row with it. The key column has no
	 * unique constraint.
	 */
	public void putKeyData(SQLiteDatabase paramSQLiteDatabase,
			String paramString1, String paramString2) {
		String str = "SELECT data FROM PicFrameConfig WHERE key=?";
		Cursor localCursor = paramSQLiteDatabase.rawQuery(str, new String[] { paramString1 });
		// The data must be non-null, since replaceAll is called on it. Single quotes in the data are
		// stored as backticks; the key is stored as given, so the lookups above and below match it.
		if (localCursor.getCount() == 0)
			paramSQLiteDatabase
					.execSQL("insert into PicFrameConfig (key ,data) values  ( ? , ? );",
							new Object[] { paramString1,
									paramString2.replaceAll("'", "`") });
		else
			paramSQLiteDatabase.execSQL("update PicFrameConfig set data = ?  where key = ?  ",
					new Object[] { paramString2.replaceAll("'", "`"),
							paramString1 });
		localCursor.close();
	}


	/**
	 * Returns null when no row matches. If several rows match, the cursor's first row wins.
	 */
	public String getKeyData(SQLiteDatabase paramSQLiteDatabase,
			String paramString) {
		String ret = null;
		String str = "SELECT data FROM PicFrameConfig WHERE key=?";
		Cursor localCursor = paramSQLiteDatabase.rawQuery(str, new String[] { paramString });
		if (localCursor.getCount() == 0) {
			localCursor.close();
			return ret;
		}
		// The cursor starts before the first row, so one move lands on it.
		localCursor.moveToNext();
		ret = localCursor.getString(0);
		localCursor.close();
		return ret;
	}

}
