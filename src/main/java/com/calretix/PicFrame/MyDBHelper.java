/*
 * Creates and reads the app's SQLite database, which has a key/value config table and a list
 * table. putKeyData and getKeyData query the config table by key, with the key passed as a bound
 * argument. putKeyData inserts a row when none matches and updates otherwise; getKeyData returns
 * the first match or null.
 */
package com.calretix.PicFrame;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDBHelper extends SQLiteOpenHelper {
	public static String dbNm = "eonPicFrame.db";
	public static int dbVer = 1;

	public MyDBHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// key has no unique constraint; an update through putKeyData changes every row that has
		// the key.
		db.execSQL("CREATE TABLE  IF NOT EXISTS PicFrameConfig(_id INTEGER PRIMARY KEY AUTOINCREMENT,  key TEXT, data TEXT  );");

		db.execSQL("CREATE TABLE  IF NOT EXISTS PicFrameList  (_id INTEGER PRIMARY KEY AUTOINCREMENT, yy INTEGER(4) ,mm INTEGER(2),dd INTEGER(2),hh INTEGER(2),mi INTEGER(2),ss INTEGER(2),kg  varchar(10),bs varchar(10),bp1 varchar(10),bp2 varchar(10),pic varchar(500),f1 varchar(300),f2 varchar(300),f3 varchar(300),f4 varchar(300),f5 varchar(300),f6 varchar(300),f7 varchar(300),f8 varchar(300),f9 varchar(300),delYn char(1),regDt date,upDt date, cont text);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db,
			int oldVersion, int newVersion) {
		// Because both CREATE statements use IF NOT EXISTS, an upgrade only creates missing tables
		// and leaves existing ones and their columns as they are.
		onCreate(db);
	}

	public void putKeyData(SQLiteDatabase db,
			String key, String data) {
		String str = "SELECT data FROM PicFrameConfig WHERE key=?";
		Cursor cursor = db.rawQuery(str, new String[] { key });
		// The data must be non-null, since replaceAll is called on it. Single quotes in the data are
		// stored as backticks; the key is stored as given, so the lookups above and below match it.
		if (cursor.getCount() == 0)
			db.execSQL("insert into PicFrameConfig (key ,data) values  ( ? , ? );",
							new Object[] { key,
									data.replaceAll("'", "`") });
		else
			db.execSQL("update PicFrameConfig set data = ?  where key = ?  ",
					new Object[] { data.replaceAll("'", "`"),
							key });
		cursor.close();
	}


	public String getKeyData(SQLiteDatabase db,
			String key) {
		String ret = null;
		String str = "SELECT data FROM PicFrameConfig WHERE key=?";
		Cursor cursor = db.rawQuery(str, new String[] { key });
		// No row gives null; a stored value comes back as saved, with backticks where single
		// quotes were given.
		if (cursor.getCount() == 0) {
			cursor.close();
			return ret;
		}
		// With several matching rows, only the first one returned is read.
		cursor.moveToNext();
		ret = cursor.getString(0);
		cursor.close();
		return ret;
	}

}
