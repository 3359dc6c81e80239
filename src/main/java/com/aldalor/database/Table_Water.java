/*
 * Stores rows of twelve text values plus a date in a SQLite table and turns them back into
 * NT_WaterBean objects. The constructor that takes a database creates the table, and the other
 * methods insert, look up by date, list, update by id and delete by id. Each of these methods
 * takes an already open SQLiteDatabase and closes it when it succeeds, so callers must open a
 * fresh handle for every call. Reads map cursor columns to the bean by position: 0 is id, 1 to 12
 * are w0 to w11, and 13 is date.
 */
package com.aldalor.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talbetix.texas.objModel.NT_WaterBean;

import java.util.ArrayList;

public class Table_Water {

	private static final String TABLE_WATER = "WATER_TABLE";

	private static final String KEY_ID = "id";
	private static final String KEY_w0 = "w0";
	private static final String KEY_w1 = "w1";
	private static final String KEY_w2 = "w2";
	private static final String KEY_w3 = "w3";
	private static final String KEY_w4 = "w4";
	private static final String KEY_w5 = "w5";
	private static final String KEY_w6 = "w6";
	private static final String KEY_w7 = "w7";
	private static final String KEY_w8 = "w8";
	private static final String KEY_w9 = "w9";
	private static final String KEY_w10 = "w10";
	private static final String KEY_w11 = "w11";
	private static final String KEY_date = "date";

	/**
	 * Creates no table, so the methods can be reached without running any SQL.
	 */
	Table_Water() {

	}

	/**
	 * Uses CREATE TABLE without IF NOT EXISTS, so execSQL throws a SQLException if the table
	 * already exists; run it only once per database.
	 */
	Table_Water(SQLiteDatabase db) {
		// Because id is INTEGER PRIMARY KEY it aliases the SQLite rowid and is filled in
		// automatically when an insert leaves it out.
		String CREATE_TABLE_WATER = "CREATE TABLE " + TABLE_WATER
				+ "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_w0
				+ " TEXT," + KEY_w1 + " TEXT," + KEY_w2 + " TEXT," + KEY_w3 + " TEXT," +
				KEY_w4 + " TEXT," + KEY_w5 + " TEXT," + KEY_w6 + " TEXT," + KEY_w7 + " TEXT," +
				KEY_w8 + " TEXT," + KEY_w9 + " TEXT," + KEY_w10 + " TEXT," + KEY_w11 + " TEXT," +
				KEY_date + " TEXT"
				+ ")";
		db.execSQL(CREATE_TABLE_WATER);
	}

	/**
	 * The bean's id is never put, so SQLite assigns the next rowid; a null getter result is stored
	 * as SQL NULL.
	 */
	public void addWater(SQLiteDatabase database, NT_WaterBean waterObj) {

		ContentValues values = new ContentValues();

		String w0 = waterObj.getKEY_w0();
		String w1 = waterObj.getKEY_w1();
		String w2 = waterObj.getKEY_w2();
		String w3 = waterObj.getKEY_w3();
		String w4 = waterObj.getKEY_w4();
		String w5 = waterObj.getKEY_w5();
		String w6 = waterObj.getKEY_w6();
		String w7 = waterObj.getKEY_w7();
		String w8 = waterObj.getKEY_w8();
		String w9 = waterObj.getKEY_w9();
		String w10 = waterObj.getKEY_w10();
		String w11= waterObj.getKEY_w11();
		String date = waterObj.getKEY_date();


		values.put(KEY_w0, w0);
		values.put(KEY_w1, w1);
		values.put(KEY_w2, w2);
		values.put(KEY_w3, w3);
		values.put(KEY_w4, w4);
		values.put(KEY_w5, w5);
		values.put(KEY_w6, w6);
		values.put(KEY_w7, w7);
		values.put(KEY_w8, w8);
		values.put(KEY_w9, w9);
		values.put(KEY_w10, w10);
		values.put(KEY_w11, w11);
		values.put(KEY_date, date);


		// Inserting Row
		database.insert(TABLE_WATER, null, values);
		database.close(); // Closing database connection
	}



	/**
	 * Matches the date column by exact text equality and returns null when nothing matches.
	 */
	public NT_WaterBean getWater(SQLiteDatabase database, String StrDate) {
		Cursor cursor = database.query(TABLE_WATER, new String[]{
				KEY_ID, KEY_w0, KEY_w1, KEY_w2, KEY_w3, KEY_w4, KEY_w5, KEY_w6
				, KEY_w7, KEY_w8, KEY_w9, KEY_w10, KEY_w11,
				 KEY_date}, KEY_date + "=?",
				new String[]{StrDate}, null, null, null, null);

		NT_WaterBean waterObj = null;

		// With several rows for one date, only the first is used, and without ORDER BY their order
		// is not fixed.
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			// The indexes follow the projection above: id, then w0 to w11 at 1 to 12, then date at
			// 13.
			waterObj = new NT_WaterBean(cursor.getString(0),
					cursor.getString(1), cursor.getString(2),
					cursor.getString(3), cursor.getString(4), cursor.getString(5),
					cursor.getString(6), cursor.getString(7), cursor.getString(8),
					cursor.getString(9), cursor.getString(10), cursor.getString(11),
					cursor.getString(12), cursor.getString(13));
		}
		cursor.close();
		database.close();
		return waterObj;
	}


	public ArrayList<NT_WaterBean> getTotalWaterList(SQLiteDatabase database) {

		ArrayList<NT_WaterBean> dataList = new ArrayList<NT_WaterBean>();
		NT_WaterBean waterObj;
		try {

			// SELECT * relies on the creation order of the columns matching the projection in
			// getWater, so the indexes 0 to 13 line up the same way.
			String selectQuery = "SELECT  * FROM " + TABLE_WATER;

			Cursor cursor = database.rawQuery(selectQuery, null);

			// moveToFirst is false on an empty table, and an empty list is returned.
			if (cursor.moveToFirst()) {
				do {
					waterObj = new NT_WaterBean(cursor.getString(0),
							cursor.getString(1), cursor.getString(2),
							cursor.getString(3), cursor.getString(4), cursor.getString(5),
							cursor.getString(6), cursor.getString(7), cursor.getString(8),
							cursor.getString(9), cursor.getString(10), cursor.getString(11),
							cursor.getString(12), cursor.getString(13));

					dataList.add(waterObj);


				} while (cursor.moveToNext());

			}
			cursor.close();
			database.close();
		} catch (Exception e) {
			// Any exception is only logged, and the rows collected before it are still returned.
			Log.e("all_contact", "" + e);

		}


		return dataList;
	}


	/**
	 * Finds the row by the bean's id and overwrites all twelve values and the date; an id matching
	 * no row changes nothing.
	 */
	public void updateWaterTable(SQLiteDatabase database,
								 NT_WaterBean waterObj) {


		ContentValues values = new ContentValues();
		String id = waterObj.getKEY_itemID();
		String w0 = waterObj.getKEY_w0();
		String w1 = waterObj.getKEY_w1();
		String w2 = waterObj.getKEY_w2();
		String w3 = waterObj.getKEY_w3();
		String w4 = waterObj.getKEY_w4();
		String w5 = waterObj.getKEY_w5();
		String w6 = waterObj.getKEY_w6();
		String w7 = waterObj.getKEY_w7();
		String w8 = waterObj.getKEY_w8();
		String w9 = waterObj.getKEY_w9();
		String w10 = waterObj.getKEY_w10();
		String w11 = waterObj.getKEY_w11();
		String date = waterObj.getKEY_date();


		values.put(KEY_w0, w0);
		values.put(KEY_w1, w1);
		values.put(KEY_w2, w2);
		values.put(KEY_w3, w3);
		values.put(KEY_w4, w4);
		values.put(KEY_w5, w5);
		values.put(KEY_w6, w6);
		values.put(KEY_w7, w7);
		values.put(KEY_w8, w8);
		values.put(KEY_w9, w9);
		values.put(KEY_w10, w10);
		values.put(KEY_w11, w11);
		values.put(KEY_date, date);

		database.update(TABLE_WATER, values, KEY_ID + " = ?",
				new String[]{id});
		database.close();

	}


	public void deleteWaterInfo(SQLiteDatabase database, NT_WaterBean ntWaterObj) {
		try {
			String DELETE_WATER_ROW = "Delete FROM " + TABLE_WATER
					+ " where " + KEY_ID + " = ?";
			// The id is bound as a parameter, so it is never spliced into the SQL text.
			database.execSQL(DELETE_WATER_ROW, new Object[]{ntWaterObj.getKEY_itemID()});

			database.close();
		} catch (Exception e) {
			Log.e("all_contact", "" + e);

		}

	}
}
