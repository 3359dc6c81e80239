/*
 * Stores what the nutrition and exercise screens keep on the device in one SQLite file. When the
 * file is first opened, onCreate builds the food and searched-food tables, hands the same database
 * to Table_Water, and builds and seeds the strength and aerobic tables. The food, searched-food
 * and exercise methods each open the database, run one insert, update or query, and close it
 * before returning, so callers hold no connection between calls. Reads go through three private
 * mappers that turn a cursor into a list of beans. Every column except id is TEXT, so ordering by
 * a number needs an explicit CAST.
 */
package com.aldalor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talbetix.texas.objModel.AllExerciseBean;
import com.talbetix.texas.objModel.AllStrengthBean;
import com.talbetix.texas.objModel.Exercise_LogBean;
import com.talbetix.texas.objModel.NT_FoodBean;
import com.talbetix.texas.objModel.NT_SearchBean;
import com.talbetix.texas.objModel.NT_WaterBean;

import java.util.ArrayList;

/**
 * The app's one SQLite database: the food diary, the searched foods and WATER_TABLE (through
 * Table_Water) for the nutrition tracker, and the strength and aerobic tables for the exercise
 * screens.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	/**
	 * SQLiteOpenHelper calls onUpgrade only when this number is higher than the one stored in an
	 * existing file, and onCreate runs only for a new file. A change to the CREATE statements
	 * therefore never reaches an installed database unless this number is raised.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "nutrition_tracker";

	// Food diary
	private static final String TABLE_FOOD = "FOOD_TABLE";
	private static final String KEY_ID = "id";
	private static final String KEY_ITEM_ID = "item_id";
	private static final String KEY_ITEM_NAME = "item_name";
	private static final String KEY_QTY = "nf_serving_size_qty";
	private static final String KEY_UNIT = "nf_serving_size_unit";
	private static final String KEY_CALORIES = "nf_calories";
	private static final String KEY_TOTAL_FAT = "nf_total_fat";
	private static final String KEY_SATURATED_FAT = "nf_saturated_fat";
	private static final String KEY_POLY_FAT = "nf_polyunsaturated_fat";
	private static final String KEY_MONO_FAT = "nf_monounsaturated_fat";
	private static final String KEY_TRANS_FAT = "nf_trans_fatty_acid";
	private static final String KEY_CHOLESTEROL = "nf_cholesterol";
	private static final String KEY_SODIUM = "nf_sodium";
	private static final String KEY_PROTEIN = "nf_protein";
	private static final String KEY_CARBOHYDRATE = "nf_total_carbohydrate";
	private static final String KEY_SUGARS = "nf_sugars";
	private static final String KEY_FIBER = "nf_dietary_fiber";
	private static final String KEY_DATE = "nf_date";
	private static final String KEY_TYPE = "nf_type";
	/**
	 * Holds the number of servings as the bean gave it; addFood stores it unscaled and uses it to
	 * multiply every column in SCALED_KEYS.
	 */
	private static final String KEY_TOTAL_ITEM = "nf_totalItem";

	// The serving quantity and nutrients that addFood multiplies by the number of servings
	private static final String[] SCALED_KEYS = { KEY_QTY, KEY_CALORIES, KEY_TOTAL_FAT,
			KEY_SATURATED_FAT, KEY_POLY_FAT, KEY_MONO_FAT, KEY_TRANS_FAT,
			KEY_CHOLESTEROL, KEY_SODIUM, KEY_PROTEIN, KEY_CARBOHYDRATE,
			KEY_SUGARS, KEY_FIBER };

	// Searched foods
	private static final String TABLE_SEARCHED_FOOD = "SEARCHED_FOOD_TABLE";
	private static final String KEY_REPEAT_COUNT = "repeatCount";

	/**
	 * Returns a new helper on every call; nothing is opened until one of its methods asks for the
	 * database.
	 */
	public static DatabaseHandler getDataBaseHandler(Context context) {
		return new DatabaseHandler(context);
	}

	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every nutrient column is TEXT, so a stored number such as "300.0" comes back as that
		// same string. The id column is INTEGER PRIMARY KEY, so it is the row id SQLite assigns on
		// each insert.
		String CREATE_TABLE_FOOD = "CREATE TABLE " + TABLE_FOOD + "(" + KEY_ID
				+ " INTEGER PRIMARY KEY," + KEY_ITEM_ID + " TEXT," + KEY_ITEM_NAME
				+ " TEXT," + KEY_QTY + " TEXT," + KEY_UNIT + " TEXT,"
				+ KEY_CALORIES + " TEXT," + KEY_TOTAL_FAT + " TEXT,"
				+ KEY_SATURATED_FAT + " TEXT," + KEY_POLY_FAT + " TEXT,"
				+ KEY_MONO_FAT + " TEXT," + KEY_TRANS_FAT + " TEXT,"
				+ KEY_CHOLESTEROL + " TEXT," + KEY_SODIUM + " TEXT," + KEY_PROTEIN
				+ " TEXT," + KEY_CARBOHYDRATE + " TEXT," + KEY_SUGARS + " TEXT,"
				+ KEY_FIBER + " TEXT," + KEY_DATE + " TEXT," + KEY_TYPE + " TEXT,"
				+ KEY_TOTAL_ITEM + " TEXT" + ")";
		db.execSQL(CREATE_TABLE_FOOD);

		String CREATE_TABLE_SEARCHED_FOOD = "CREATE TABLE " + TABLE_SEARCHED_FOOD
				+ "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_ITEM_ID + " TEXT,"
				+ KEY_ITEM_NAME + " TEXT," + KEY_DATE + " TEXT," + KEY_REPEAT_COUNT
				+ " TEXT" + ")";
		db.execSQL(CREATE_TABLE_SEARCHED_FOOD);

		// Table_Water is constructed with the database being created, so whatever it sets up runs
		// only at first creation, like the tables above.
		new Table_Water(db);

		// SQLiteOpenHelper runs onCreate inside one transaction, so the exercise tables and their
		// seed rows are committed together with the food tables or not at all.
		onCreateExercise(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/******************
	 * FOOD DIARY
	 ******************/

	/**
	 * Logs the meal of the given bean as eaten: its serving quantity and nutrients multiplied by
	 * getNf_totalItem() (the number of servings), with its date and meal type. The bean itself is
	 * left unchanged.
	 */
	public void addFood(NT_FoodBean foodObj, Context context) {
		// Stays 1 when nf_totalItem is null or not a number, so such a meal is stored as a single
		// serving.
		float servings = 1;
		try {
			servings = Float.parseFloat(foodObj.getNf_totalItem());
		} catch (Exception e) {
		}
		ContentValues values = new ContentValues();
		values.put(KEY_ITEM_ID, foodObj.getItem_id());
		values.put(KEY_ITEM_NAME, foodObj.getItem_name());
		values.put(KEY_QTY, foodObj.getNf_serving_size_qty());
		values.put(KEY_UNIT, foodObj.getNf_serving_size_unit());
		values.put(KEY_CALORIES, foodObj.getNf_calories());
		values.put(KEY_TOTAL_FAT, foodObj.getNf_total_fat());
		values.put(KEY_SATURATED_FAT, foodObj.getNf_saturated_fat());
		values.put(KEY_POLY_FAT, foodObj.getNf_polyunsaturated_fat());
		values.put(KEY_MONO_FAT, foodObj.getNf_monounsaturated_fat());
		values.put(KEY_TRANS_FAT, foodObj.getNf_trans_fatty_acid());
		values.put(KEY_CHOLESTEROL, foodObj.getNf_cholesterol());
		values.put(KEY_SODIUM, foodObj.getNf_sodium());
		values.put(KEY_PROTEIN, foodObj.getNf_protein());
		values.put(KEY_CARBOHYDRATE, foodObj.getNf_total_carbohydrate());
		values.put(KEY_SUGARS, foodObj.getNf_sugars());
		values.put(KEY_FIBER, foodObj.getNf_dietary_fiber());
		values.put(KEY_DATE, foodObj.getNf_date());
		values.put(KEY_TYPE, foodObj.getNf_type());
		values.put(KEY_TOTAL_ITEM, foodObj.getNf_totalItem());
		// Rewrites each scaled value as value × servings in float text. With nf_totalItem "2",
		// calories "150" become "300.0" and a quantity "1" becomes "2.0". Even with one serving,
		// "150" is rewritten as "150.0". A null value makes parseFloat throw, so it is left as it
		// was.
		for (String key : SCALED_KEYS) {
			try {
				values.put(key, String.valueOf(Float.parseFloat(values.getAsString(key)) * servings));
			} catch (Exception e) {
				// a missing value ("null") is kept as it is
			}
		}

		// Opened only for the single insert and closed right after it. The new row gets the next
		// id, which getFoodList uses as the logging order.
		SQLiteDatabase db = this.getWritableDatabase();
		db.insert(TABLE_FOOD, null, values);
		db.close();
	}

	/**
	 * The meals logged on the given date (yyyy-MM-dd), in the order they were logged.
	 */
	public ArrayList<NT_FoodBean> getFoodList(String date) {
		// Matches nf_date as exact text, so the date must be written the way addFood stored it; a
		// date with no meals gives an empty list.
		return getFoodRows(KEY_DATE + " = ?", new String[] { date }, KEY_ID);
	}

	/**
	 * Every logged meal, grouped by date (oldest first), as TrendsModule counts days by changes of
	 * date between consecutive rows.
	 */
	public ArrayList<NT_FoodBean> getTrendsMealObjList() {
		// Sorting date text is chronological only because zero-padded year-month-day strings
		// compare in date order. Within a day, id keeps the logging order.
		return getFoodRows(null, null, KEY_DATE + ", " + KEY_ID);
	}

	/**
	 * Queries every column (null projection), so each one is found by name; the id column is not
	 * copied into the bean. Both cursor and database are closed before returning.
	 */
	private ArrayList<NT_FoodBean> getFoodRows(String selection,
			String[] selectionArgs, String orderBy) {
		ArrayList<NT_FoodBean> dataList = new ArrayList<NT_FoodBean>();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(TABLE_FOOD, null, selection, selectionArgs,
				null, null, orderBy);
		while (cursor.moveToNext()) {
			NT_FoodBean foodObj = new NT_FoodBean();
			foodObj.setItem_id(cursor.getString(cursor.getColumnIndex(KEY_ITEM_ID)));
			foodObj.setItem_name(cursor.getString(cursor.getColumnIndex(KEY_ITEM_NAME)));
			foodObj.setNf_serving_size_qty(cursor.getString(cursor.getColumnIndex(KEY_QTY)));
			foodObj.setNf_serving_size_unit(cursor.getString(cursor.getColumnIndex(KEY_UNIT)));
			foodObj.setNf_calories(cursor.getString(cursor.getColumnIndex(KEY_CALORIES)));
			foodObj.setNf_total_fat(cursor.getString(cursor.getColumnIndex(KEY_TOTAL_FAT)));
			foodObj.setNf_saturated_fat(cursor.getString(cursor.getColumnIndex(KEY_SATURATED_FAT)));
			foodObj.setNf_polyunsaturated_fat(cursor.getString(cursor.getColumnIndex(KEY_POLY_FAT)));
			foodObj.setNf_monounsaturated_fat(cursor.getString(cursor.getColumnIndex(KEY_MONO_FAT)));
			foodObj.setNf_trans_fatty_acid(cursor.getString(cursor.getColumnIndex(KEY_TRANS_FAT)));
			foodObj.setNf_cholesterol(cursor.getString(cursor.getColumnIndex(KEY_CHOLESTEROL)));
			foodObj.setNf_sodium(cursor.getString(cursor.getColumnIndex(KEY_SODIUM)));
			foodObj.setNf_protein(cursor.getString(cursor.getColumnIndex(KEY_PROTEIN)));
			foodObj.setNf_total_carbohydrate(cursor.getString(cursor.getColumnIndex(KEY_CARBOHYDRATE)));
			foodObj.setNf_sugars(cursor.getString(cursor.getColumnIndex(KEY_SUGARS)));
			foodObj.setNf_dietary_fiber(cursor.getString(cursor.getColumnIndex(KEY_FIBER)));
			foodObj.setNf_date(cursor.getString(cursor.getColumnIndex(KEY_DATE)));
			foodObj.setNf_type(cursor.getString(cursor.getColumnIndex(KEY_TYPE)));
			foodObj.setNf_totalItem(cursor.getString(cursor.getColumnIndex(KEY_TOTAL_ITEM)));
			dataList.add(foodObj);
		}
		cursor.close();
		db.close();
		return dataList;
	}

	/**
	 * Records a food that was found by a search and logged.
	 */
	public void addSearchedFood(NT_SearchBean searchObj) {
		// Inserts a new row on every call, with no check for an item already recorded. repeatCount
		// is stored as the bean gives it and is not incremented here.
		ContentValues values = new ContentValues();
		values.put(KEY_ITEM_ID, searchObj.getItem_id());
		values.put(KEY_ITEM_NAME, searchObj.getItem_name());
		values.put(KEY_DATE, searchObj.getNf_date());
		values.put(KEY_REPEAT_COUNT, searchObj.getRepeatCount());

		SQLiteDatabase db = this.getWritableDatabase();
		db.insert(TABLE_SEARCHED_FOOD, null, values);
		db.close();
	}

	/******************
	 * WATER (Table_Water closes the database it is given)
	 ******************/

	public void addWater(NT_WaterBean waterObj) {
		new Table_Water().addWater(this.getWritableDatabase(), waterObj);
	}

	public NT_WaterBean getWater(String date) {
		return new Table_Water().getWater(this.getReadableDatabase(), date);
	}

	public void updateWater(NT_WaterBean waterObj) {
		new Table_Water().updateWaterTable(this.getWritableDatabase(), waterObj);
	}

	/******************
	 * STRENGTH AND AEROBIC
	 ******************/

	// Strength: every entry (seeded and the user's own, Type "My_Str") and the log of sets
	private static final String TABLE_ALL_STRENGTH = "ALL_STRENGTH_TABLE";
	private static final String TABLE_STRENGTH_LOG = "STRENGTH_LOG_TABLE";
	private static final String KEY_CODES = "Codes";
	private static final String KEY_DESCRIPTION = "Description";
	private static final String KEY_NO_OF_SETS = "No_Of_Sets";
	private static final String KEY_REPETITION = "Repetition";
	private static final String KEY_WEIGHT_PER_REPETITION = "Weight_Per_Repetition";
	private static final String KEY_FREQUENCY = "Frequency";
	private static final String KEY_STR_TYPE = "Type";
	private static final String KEY_LOG_TIME = "Log_Time";
	/**
	 * Marks the user's own rows in Type. getMyStrengthList selects on exactly this text, and
	 * seeded rows carry an empty Type instead.
	 */
	private static final String MY_STRENGTH = "My_Str";

	// Aerobic: every exercise (seeded and the user's own, Type "My_Ex") and the log of minutes
	private static final String TABLE_ALL_EXERCISE = "ALL_EXERCISE_TABLE";
	private static final String TABLE_EXERCISE_LOG = "EXERCISE_LOG_TABLE";
	private static final String KEY_METS = "Mets";
	private static final String KEY_CALORIES_BURNED = "CaloriesBurned";
	private static final String KEY_CURRENT_WEIGHT = "CurrentWeight";
	private static final String KEY_MINUTES = "Minutes";
	private static final String MY_EXERCISE = "My_Ex";

	// Seed rows: description only; sets, reps and weight come with the first log
	private static final String[] SEED_STRENGTH = { "Bench Press", "Bicep Curls",
			"Lunges", "Push-ups", "Squats" };
	// Seed rows: compendium code, METs, description
	private static final String[][] SEED_EXERCISE = {
			{ "01015", "7.5", "Bicycling, general" },
			{ "03015", "7.3", "Aerobics, general" },
			{ "12020", "8.3", "Running, 5 mph (12 min/mile)" },
			{ "17200", "4.3", "Walking, 3.5 mph, brisk pace" },
			{ "18310", "5.8", "Swimming laps, freestyle, light or moderate effort" } };

	/**
	 * Builds the two full-list tables and the two log tables, then seeds the full lists. Only
	 * onCreate calls this, with the database it is creating, so it must not open or close a
	 * connection itself.
	 */
	private void onCreateExercise(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_ALL_STRENGTH + "(" + KEY_ID
				+ " INTEGER PRIMARY KEY," + KEY_DESCRIPTION + " TEXT,"
				+ KEY_NO_OF_SETS + " TEXT," + KEY_REPETITION + " TEXT,"
				+ KEY_WEIGHT_PER_REPETITION + " TEXT," + KEY_FREQUENCY + " TEXT,"
				+ KEY_STR_TYPE + " TEXT" + ")");
		db.execSQL("CREATE TABLE " + TABLE_STRENGTH_LOG + "(" + KEY_ID
				+ " INTEGER PRIMARY KEY," + KEY_CODES + " TEXT," + KEY_DESCRIPTION
				+ " TEXT," + KEY_NO_OF_SETS + " TEXT," + KEY_REPETITION + " TEXT,"
				+ KEY_WEIGHT_PER_REPETITION + " TEXT," + KEY_LOG_TIME + " TEXT,"
				+ KEY_STR_TYPE + " TEXT" + ")");
		db.execSQL("CREATE TABLE " + TABLE_ALL_EXERCISE + "(" + KEY_ID
				+ " INTEGER PRIMARY KEY," + KEY_CODES + " TEXT," + KEY_METS
				+ " TEXT," + KEY_DESCRIPTION + " TEXT," + KEY_CALORIES_BURNED
				+ " TEXT," + KEY_CURRENT_WEIGHT + " TEXT," + KEY_MINUTES + " TEXT,"
				+ KEY_FREQUENCY + " TEXT," + KEY_STR_TYPE + " TEXT" + ")");
		db.execSQL("CREATE TABLE " + TABLE_EXERCISE_LOG + "(" + KEY_ID
				+ " INTEGER PRIMARY KEY," + KEY_CODES + " TEXT,"
				+ KEY_CALORIES_BURNED + " TEXT," + KEY_MINUTES + " TEXT,"
				+ KEY_LOG_TIME + " TEXT," + KEY_DESCRIPTION + " TEXT" + ")");

		// Seed strength rows start with blank sets, reps and weight, frequency "0" and an empty
		// Type. They therefore appear only in the full and searched lists until an update raises
		// their frequency.
		for (String description : SEED_STRENGTH) {
			ContentValues values = new ContentValues();
			values.put(KEY_DESCRIPTION, description);
			values.put(KEY_NO_OF_SETS, "");
			values.put(KEY_REPETITION, "");
			values.put(KEY_WEIGHT_PER_REPETITION, "");
			values.put(KEY_FREQUENCY, "0");
			values.put(KEY_STR_TYPE, "");
			db.insert(TABLE_ALL_STRENGTH, null, values);
		}
		// Seed exercises get the same blanks and frequency "0" from exerciseValues, and an empty
		// Type, so they never appear among the user's own.
		for (String[] exercise : SEED_EXERCISE) {
			db.insert(TABLE_ALL_EXERCISE, null,
					exerciseValues(exercise[0], exercise[1], exercise[2], ""));
		}
	}

	/**
	 * Strength entries saved at least once, the most often saved first.
	 */
	public ArrayList<AllStrengthBean> getFrequentStrengthList() {
		// Frequency is TEXT, so it is cast to INTEGER both to filter and to sort. As text, "10"
		// would sort before "9"; as integers it comes first in DESC order. Rows at "0", such as
		// fresh seeds, are left out.
		return getStrengthRows("CAST(" + KEY_FREQUENCY + " AS INTEGER) > 0", null,
				"CAST(" + KEY_FREQUENCY + " AS INTEGER) DESC");
	}

	/**
	 * The strength entries the user created.
	 */
	public ArrayList<AllStrengthBean> getMyStrengthList() {
		// Sorted by description; the list is empty if the user has added no entry.
		return getStrengthRows(KEY_STR_TYPE + " = ?", new String[] { MY_STRENGTH },
				KEY_DESCRIPTION);
	}

	public ArrayList<AllStrengthBean> getAllStrengthList() {
		return getStrengthRows(null, null, KEY_DESCRIPTION);
	}

	/**
	 * The strength entries whose description contains the given text.
	 */
	public ArrayList<AllStrengthBean> getAllStrengthList(String description) {
		// The text is wrapped in % wildcards and bound as a parameter. SQLite's LIKE ignores ASCII
		// case, so "press" finds "Bench Press", and a % or _ typed in the text also acts as a
		// wildcard.
		return getStrengthRows(KEY_DESCRIPTION + " LIKE ?", new String[] { "%"
				+ description + "%" }, KEY_DESCRIPTION);
	}

	private ArrayList<AllStrengthBean> getStrengthRows(String selection,
			String[] selectionArgs, String orderBy) {
		ArrayList<AllStrengthBean> dataList = new ArrayList<AllStrengthBean>();
		SQLiteDatabase db = this.getReadableDatabase();
		// The bean constructor takes columns 0 to 5 by position in this projection order (id,
		// description, sets, reps, weight, frequency). Reordering these names changes which value
		// lands in which field.
		Cursor cursor = db.query(TABLE_ALL_STRENGTH, new String[] { KEY_ID,
				KEY_DESCRIPTION, KEY_NO_OF_SETS, KEY_REPETITION,
				KEY_WEIGHT_PER_REPETITION, KEY_FREQUENCY, KEY_STR_TYPE },
				selection, selectionArgs, null, null, orderBy);
		while (cursor.moveToNext()) {
			AllStrengthBean strengthObj = new AllStrengthBean(cursor.getString(0),
					cursor.getString(1), cursor.getString(2), cursor.getString(3),
					cursor.getString(4), cursor.getString(5));
			// Type is not a constructor argument, so it is set separately from column 6.
			strengthObj.setKEY_Type(cursor.getString(6));
			dataList.add(strengthObj);
		}
		cursor.close();
		db.close();
		return dataList;
	}

	/**
	 * Logs one save: {code, description, sets, reps, weight, log time} and, for an entry the user
	 * created, [6] "My_Str".
	 */
	public void addStrengthLog(String[] strRecords) {
		// strRecords needs at least six elements, or an ArrayIndexOutOfBoundsException is thrown
		// before the database is opened.
		ContentValues values = new ContentValues();
		values.put(KEY_CODES, strRecords[0]);
		values.put(KEY_DESCRIPTION, strRecords[1]);
		values.put(KEY_NO_OF_SETS, strRecords[2]);
		values.put(KEY_REPETITION, strRecords[3]);
		values.put(KEY_WEIGHT_PER_REPETITION, strRecords[4]);
		values.put(KEY_LOG_TIME, strRecords[5]);
		// A six-element array logs the save with an empty Type, the same mark seeded rows carry in
		// ALL_STRENGTH_TABLE.
		values.put(KEY_STR_TYPE, strRecords.length > 6 ? strRecords[6] : "");
		SQLiteDatabase db = this.getWritableDatabase();
		db.insert(TABLE_STRENGTH_LOG, null, values);
		db.close();
	}

	/**
	 * Keeps the last sets, reps and weight and the new frequency ({sets, reps, weight, frequency})
	 * of the entry with the given id.
	 */
	public void updateAllStrengthTableList(String[] strRecords, String ID) {
		// ID is the row id that getStrengthRows read from column 0; an id that matches no row
		// updates nothing and raises no error. The frequency is written as given, so the caller
		// computes the new count.
		ContentValues values = new ContentValues();
		values.put(KEY_NO_OF_SETS, strRecords[0]);
		values.put(KEY_REPETITION, strRecords[1]);
		values.put(KEY_WEIGHT_PER_REPETITION, strRecords[2]);
		values.put(KEY_FREQUENCY, strRecords[3]);
		SQLiteDatabase db = this.getWritableDatabase();
		db.update(TABLE_ALL_STRENGTH, values, KEY_ID + " = ?", new String[] { ID });
		db.close();
	}

	/**
	 * Adds the user's own entry, from the same array as addStrengthLog, saved once so far.
	 */
	public void insertMyStrengthList(String[] strRecords) {
		// Elements 0 (code) and 5 (log time) are not used here. Frequency starts at "1", so the
		// entry shows in getFrequentStrengthList at once, and My_Str puts it in getMyStrengthList.
		ContentValues values = new ContentValues();
		values.put(KEY_DESCRIPTION, strRecords[1]);
		values.put(KEY_NO_OF_SETS, strRecords[2]);
		values.put(KEY_REPETITION, strRecords[3]);
		values.put(KEY_WEIGHT_PER_REPETITION, strRecords[4]);
		values.put(KEY_FREQUENCY, "1");
		values.put(KEY_STR_TYPE, MY_STRENGTH);
		SQLiteDatabase db = this.getWritableDatabase();
		db.insert(TABLE_ALL_STRENGTH, null, values);
		db.close();
	}

	/**
	 * Aerobic exercises logged at least once, the most often logged first.
	 */
	public ArrayList<AllExerciseBean> getFrequentExerciseList() {
		// Uses the same filter and numeric ordering as getFrequentStrengthList, applied to
		// ALL_EXERCISE_TABLE.
		return getExerciseRows("CAST(" + KEY_FREQUENCY + " AS INTEGER) > 0", null,
				"CAST(" + KEY_FREQUENCY + " AS INTEGER) DESC");
	}

	/**
	 * The aerobic exercises the user created.
	 */
	public ArrayList<AllExerciseBean> getMyExerciseList() {
		return getExerciseRows(KEY_STR_TYPE + " = ?", new String[] { MY_EXERCISE },
				KEY_DESCRIPTION);
	}

	public ArrayList<AllExerciseBean> getAllExerciseList() {
		return getExerciseRows(null, null, KEY_DESCRIPTION);
	}

	/**
	 * The aerobic exercises whose description contains the given text.
	 */
	public ArrayList<AllExerciseBean> getAllExerciseList(String description) {
		return getExerciseRows(KEY_DESCRIPTION + " LIKE ?", new String[] { "%"
				+ description + "%" }, KEY_DESCRIPTION);
	}

	private ArrayList<AllExerciseBean> getExerciseRows(String selection,
			String[] selectionArgs, String orderBy) {
		ArrayList<AllExerciseBean> dataList = new ArrayList<AllExerciseBean>();
		SQLiteDatabase db = this.getReadableDatabase();
		// Neither id nor Type is selected; the bean receives these seven columns by position, in
		// this order.
		Cursor cursor = db.query(TABLE_ALL_EXERCISE, new String[] { KEY_CODES,
				KEY_METS, KEY_DESCRIPTION, KEY_CALORIES_BURNED, KEY_CURRENT_WEIGHT,
				KEY_MINUTES, KEY_FREQUENCY }, selection, selectionArgs, null, null,
				orderBy);
		while (cursor.moveToNext()) {
			dataList.add(new AllExerciseBean(cursor.getString(0), cursor
					.getString(1), cursor.getString(2), cursor.getString(3), cursor
					.getString(4), cursor.getString(5), cursor.getString(6)));
		}
		cursor.close();
		db.close();
		return dataList;
	}

	/**
	 * Logs the minutes and calories of one session.
	 */
	public void addExerciseLog(Exercise_LogBean logObj) {
		// Each session becomes a new row. ALL_EXERCISE_TABLE is not touched here; its frequency
		// changes only through updateAllExerciseTableList.
		ContentValues values = new ContentValues();
		values.put(KEY_CODES, logObj.getKEY_CODES());
		values.put(KEY_CALORIES_BURNED, logObj.getKEY_CALORIES_BURNED());
		values.put(KEY_MINUTES, logObj.getKEY_MINUTES());
		values.put(KEY_LOG_TIME, logObj.getKEY_LOG_TIME());
		values.put(KEY_DESCRIPTION, logObj.getKEY_DESCRIPTION());
		SQLiteDatabase db = this.getWritableDatabase();
		db.insert(TABLE_EXERCISE_LOG, null, values);
		db.close();
	}

	/**
	 * Keeps the last calories, weight and minutes and the new frequency ({calories, weight,
	 * minutes, frequency}) of the exercise with the given code.
	 */
	public void updateAllExerciseTableList(String[] strRecords, String codes) {
		ContentValues values = new ContentValues();
		// Rows are matched by Codes, not id, so every row sharing that code gets these values.
		// Frequency is written as given.
		values.put(KEY_CALORIES_BURNED, strRecords[0]);
		values.put(KEY_CURRENT_WEIGHT, strRecords[1]);
		values.put(KEY_MINUTES, strRecords[2]);
		values.put(KEY_FREQUENCY, strRecords[3]);
		SQLiteDatabase db = this.getWritableDatabase();
		db.update(TABLE_ALL_EXERCISE, values, KEY_CODES + " = ?",
				new String[] { codes });
		db.close();
	}

	/**
	 * Adds the user's own aerobic exercise: its code, METs and description.
	 */
	public void insertMyExerciseList(String codes, String mets, String description) {
		// getMyExerciseList selects on the My_Ex Type. Frequency starts at "0" from
		// exerciseValues, so unlike a user strength entry, this one is missing from the frequent
		// list until its first update.
		SQLiteDatabase db = this.getWritableDatabase();
		db.insert(TABLE_ALL_EXERCISE, null,
				exerciseValues(codes, mets, description, MY_EXERCISE));
		db.close();
	}

	private static ContentValues exerciseValues(String codes, String mets,
			String description, String type) {
		// Calories, weight and minutes start blank and frequency at "0";
		// updateAllExerciseTableList fills them later.
		ContentValues values = new ContentValues();
		values.put(KEY_CODES, codes);
		values.put(KEY_METS, mets);
		values.put(KEY_DESCRIPTION, description);
		values.put(KEY_CALORIES_BURNED, "");
		values.put(KEY_CURRENT_WEIGHT, "");
		values.put(KEY_MINUTES, "");
		values.put(KEY_FREQUENCY, "0");
		values.put(KEY_STR_TYPE, type);
		return values;
	}

	/******************
	 * END OF STRENGTH AND AEROBIC
	 ******************/
}
