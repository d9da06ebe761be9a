/*
 * Stores game settings as text type/value rows in one SQLite table, opened through Android's
 * SQLiteOpenHelper. onCreate builds the table, InsertSettings seeds three defaults, fetchRowsCount
 * reports how many rows exist, and GetDataFromType and SetDataFromType read or overwrite a value
 * by its type key. Each public method opens the database and closes it before returning.
 */
package com.IG.FixThePicture;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

class SqlHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "w_i_w_i_t_p.db";
	/**
	 * Raising this number makes the helper call onUpgrade for databases created with an older
	 * version.
	 */
	private static final int SCHEMA_VERSION = 1;

	public SqlHelper(Context context) {
		super(context, DATABASE_NAME, null, SCHEMA_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// check and create table
		String query = "select DISTINCT tbl_name from sqlite_master where tbl_name = 'settings'";
		// The sqlite_master lookup makes table creation happen only when no settings table exists
		// yet.
		Cursor c = db.rawQuery(query, null);
		if (c != null) {
			if (c.getCount() <= 0) {
				// need to create the table
				db.execSQL("CREATE TABLE settings (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
						"s_type TEXT, s_data TEXT);");
			} // else it's already there
			c.close();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public long fetchRowsCount() {
		SQLiteDatabase db = getReadableDatabase();
		String sql = "SELECT COUNT(*) FROM settings";
		SQLiteStatement statement = db.compileStatement(sql);
		long count = statement.simpleQueryForLong();
		db.close();
		return count;
	}

	// Register default rows to settings table
	public void InsertSettings() {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = new ContentValues();
		
		// Default
		cv.put("s_type", "MUSIC");
		cv.put("s_data", "ON");
		db.insert("settings", null, cv);

		cv = new ContentValues();
		cv.put("s_type", "LEVEL");
		cv.put("s_data", "0");
		db.insert("settings", null, cv);

		cv = new ContentValues();
		cv.put("s_type", "FIRST_RUN");
		cv.put("s_data", "TRUE");
		db.insert("settings", null, cv);
		cv.clear();
		
		db.close();
	}
	
	public String GetDataFromType(String s_type)
	{
		SQLiteDatabase db = getReadableDatabase();
		
		Cursor c = db.rawQuery("SELECT * FROM settings WHERE s_type = ?",
				new String[] { s_type });
		String s_val = "";
		c.moveToFirst();
		if (c.getCount() > 0) {
			// Index 2 is s_data, as SELECT * returns _id, s_type, s_data in table order.
			s_val = c.getString(2);
			c.close();
			db.close();
		} else {
			// An unknown type yields "N/A" instead of null.
			s_val = "N/A";
			c.close();
			db.close();
		}
		
		return s_val;
	}
	
	public void SetDataFromType(String s_type, String s_data)
	{
		SQLiteDatabase db = getWritableDatabase();
		ContentValues args = new ContentValues();
		args.put("s_data", s_data);
		// Changes every row with this type; when none matches, nothing is inserted.
		db.update("settings", args, "s_type = ?", new String[] { s_type });
		db.close();
	}
	
}
