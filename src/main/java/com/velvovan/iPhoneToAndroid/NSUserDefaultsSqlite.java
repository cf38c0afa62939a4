/*
 * Implements the defaults store on a SQLite table of unique text keys and text values, through the
 * inner controller opened in the constructor. Each typed setter turns its value into a string and
 * ends in setString, and each typed getter reads that string and parses it. Booleans are kept as
 * "1" or "0" and numbers as their decimal text. Objects are Java-serialized and Base64-encoded
 * before storage. When the table is empty at construction, the constructor copies every entry from
 * the activity's SharedPreferences into it.
 */
package com.velvovan.iPhoneToAndroid;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.velvovan.utilities.SqliteController;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Iterator;
import java.util.Map;

import org.cocos2d.utils.Base64;

public class NSUserDefaultsSqlite extends NSUserDefaults {
	private NSUserDefaultsSqliteController dbController;
	
	public NSUserDefaultsSqlite(){
		dbController = new NSUserDefaultsSqliteController(NSUserDefaultsSqlite.sharedActivity);
		// open() must come before any query, since the key count on the next line already reads
		// the table.
		dbController.open();
		// Copying happens only when the table has no keys, so a table that already holds data is
		// left as it is.
		if(this.getAllKeys().count() == 0)
		{
			// migrate
			@SuppressWarnings("rawtypes")
			Iterator it = sharedActivity.settings().getAll().entrySet().iterator();
			while (it.hasNext()) {
				@SuppressWarnings("rawtypes")
				Map.Entry pairs = (Map.Entry)it.next();
				Log.i("test", pairs.getKey() + " = " + pairs.getValue() + " (" + pairs.getValue().getClass() + ")");
				// Values are dispatched on their exact class. Booleans become "1"/"0" and integers
				// and floats their text. Anything else, such as strings, longs or string sets, is
				// stored through its string form.
				Class<?> c = pairs.getValue().getClass();
				if(c == Boolean.class)
				{
					setBool((Boolean)pairs.getValue(), (String)pairs.getKey());
				}
				else if(c == Integer.class)
				{
					setInteger((Integer)pairs.getValue(), (String)pairs.getKey());
				}
				else if(c == Float.class)
				{
					setFloat((Float)pairs.getValue(), (String)pairs.getKey());
				}
				else
				{
					setString(""+pairs.getValue(), (String)pairs.getKey());	
				}
			}
		}
	}
	
	/**
	 * Closes the database that the constructor opened; reads and writes after this call find it
	 * closed.
	 */
	public void finialize() throws Throwable {
		dbController.close();
	}
	
	@Override
	public void setBool(boolean value, String key) {
		setInteger((value) ? 1 : 0, key);
	}
	
	@Override
	public boolean boolForKey(String key) {
		// Any positive stored integer reads as true; a missing key reads as 0 and so as false.
		return integerForKey(key) > 0;
	}

	@Override
	public void setInteger(int value, String key) {
		String str = Integer.toString(value);
		setString(str, key);
	}
	
	@Override
	public int integerForKey(String key) {
		String str = stringForKey(key);
		// A missing key gives 0. Text that is not an integer, such as "" from setString(null, key)
		// or an object's Base64, makes parseInt throw NumberFormatException.
		return (str == null) ? 0 : Integer.parseInt(str);
	}

	@Override
	public void setFloat(float value, String key) {
		String str = Float.toString(value);
		setString(str, key);
	}
	
	@Override
	public float floatForKey(String key) {
		String str = stringForKey(key);
		// Works like integerForKey: a missing key gives 0, "2.5" gives 2.5f, and non-numeric text
		// throws NumberFormatException.
		return (str == null) ? 0 : Float.parseFloat(stringForKey(key));
	}

	@Override
	public void setString(String value, String key) {
		// Keys are unique in the table, so this replaces any earlier value under the key, whatever
		// setter stored it.
		dbController.createOrSet(key, value);
	}
	
	@Override
	public String stringForKey(String key) {
		// Returns null for a missing key, and the numeric getters and contains depend on that.
		return dbController.get(key);
	}

	@Override
	public void removeObjectForKey(String key) {
		dbController.remove(key);
	}

	@Override
	public void setObject(Object object, String key) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			ObjectOutputStream oos = new ObjectOutputStream( baos );
		    oos.writeObject( object );
		    oos.close();

			String serializedObject = Base64.encodeBytes(baos.toByteArray());
			Log.i("NSUserDefaults", "key="+key);
			Log.i("NSUserDefaults", "data="+serializedObject);
			dbController.createOrSet(key, serializedObject);
		} catch (IOException e) {
			e.printStackTrace();
			// A serialization failure is rethrown unchecked here, so callers see it and nothing is
			// stored.
			throw new RuntimeException(e);
		}		
	}
	
	@Override
	public Object objectForKey(String key) {
		// Returns null when the key is missing or its text cannot be decoded into an object.
		return dbController.getObject(key);
	}

	@Override
	public NSArray getAllKeys() {
		return new NSArray(dbController.getAllKeys());
	}

	@Override
	public boolean contains(String key) {
		return dbController.contains(key);
	}
	
	/**
	 * Wraps table GameData in database pps, version 1, through SqliteController; the db field it
	 * queries is inherited from that class.
	 */
	private class NSUserDefaultsSqliteController extends SqliteController {
		public static final String databaseName = "pps";
		public static final int databaseVersion = 1;
		
		public static final String tableName = "GameData";
		public static final String KEY = "gdKey";
		public static final String VALUE = "gdValue";
		
		public NSUserDefaultsSqliteController(Context ctx){
			super(ctx, databaseName, databaseVersion);
		}
		
		@Override
		protected String getDatabaseCreateQuery () {
			// The key column is UNIQUE, so each key has at most one row, and neither column
			// accepts NULL.
			return "CREATE TABLE " + tableName + " (" + 
							"_id integer NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE," +
							KEY + " text NOT NULL UNIQUE," +
							VALUE + " text NOT NULL)";
		}
				         	
        @Override
        protected void onDatabaseCreated(SQLiteDatabase db) {}

        @Override
        protected void onDatabaseUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

        /**
         * Stores null as "" because the value column is NOT NULL. It tries up to three times and
         * rethrows the last RuntimeException only when no try succeeded.
         */
        public void createOrSet(String key, String value){
        	if(value == null)
        		value = "";
        	int retryMax = 3;
        	long result = 0;
        	RuntimeException exp = null;
        	for(int i=0; i<retryMax; i++)
        	{
        		try
        		{
					// The current value is read first, which gives three cases: an equal value
					// counts as success without a write, a different value updates the row, and a
					// missing key inserts a new row.
					Cursor cursor = db.query(tableName, new String[] { VALUE }, KEY + "=?", new String[] { String.valueOf(key) }, null, null, null);
					try {
					ContentValues cv = new ContentValues();
					cv.put(VALUE, value);
					if(cursor != null && cursor.moveToFirst())
					{
						// An unchanged value sets result to 1 so that the loop ends as if a row
						// had been written.
						if(cursor.getString(0).equals(value)){
							result = 1;
						}
						else {
							// update returns the number of rows changed and insert returns the new
							// row id or -1, so result > 0 means the write happened.
							result = db.update(tableName, cv, KEY + "=?", new String[] { String.valueOf(key) });
						}
					}
					else {
						cv.put(KEY, key);
						result = db.insert(tableName, null, cv);
					}
					} finally {
					if(cursor != null)
						cursor.close();
					}
					// A try that throws nothing but gives 0 or -1 also leads to another try.
					if(result > 0)
						break;
        		}
        		catch (RuntimeException e) {
					exp = e;
				}
        	}
        	
        	// When a later try succeeds after an earlier exception, that exception is dropped.
        	if(exp != null && !(result > 0))
        		throw exp;

        	
        	// Reached when all three tries wrote nothing and none threw.
        	if(!(result > 0)) 
			{
				throw new RuntimeException("DB Exception in NSUserDefaultsSqliteController.createOrSet");
			}
		}
        
        public String get(String key){
			String result = null;
			// String.valueOf turns a null key into the text "null", so get(null) looks up that
			// literal key.
			Cursor cursor = db.query(tableName, new String[] { VALUE }, KEY + "=?", new String[] { String.valueOf(key) }, null, null, null);
			if(cursor != null && cursor.moveToFirst())
			{
				result = cursor.getString(0);
			}
			if(cursor != null)
				cursor.close();

			return result;
        }
        
        public Object getObject(String key){
			Object object = null;
			String value = this.get(key);
			// A missing key returns null before any decoding.
			if(value==null) 
				return null;
			
			try {
				ByteArrayInputStream bis = new ByteArrayInputStream( Base64.decode(value));
			    ObjectInputStream ois = new ObjectInputStream( bis );
			    
			    object = ois.readObject();
			   
			    if(object instanceof NSDictionary) 
			    {
					object = (NSMutableDictionary) object;
				}
			    
			    ois.close();
			} catch (IOException e0) {
				// On errors the trace is printed and object is returned as it stands, which is
				// null unless readObject had already returned.
				e0.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			return object;
        }
        
        public void remove(String key){
        	// Deleting a key that is not present changes no rows and throws nothing.
        	db.delete(tableName, KEY + "=?", new String[] {key});
        }
        
        public String[] getAllKeys() {
			String[] result;
			int reportedCount = 0;
			int c = 0;
			// Keys come in whatever order SQLite returns them, since no ORDER BY is given.
			Cursor cursor = db.query(tableName, new String[] { KEY }, null, null, null, null, null);
			if(cursor != null && cursor.moveToFirst())
			{
				reportedCount = cursor.getCount();
				result = new String[reportedCount];
				do {
					result[c++] = cursor.getString(0);
				} while(cursor.moveToNext());
			}
			else{
				result = new String[0];
			}
			if(cursor != null)
				cursor.close();

        	// c counts the rows actually read; a count different from getCount is treated as a
        	// database fault.
        	if(c != reportedCount)
				throw new RuntimeException("DB Exception in NSUserDefaultsSqliteController.getAllKeys");
			return result;
        }
        
        public boolean contains(String key){
			// Depends on get returning null only for absent rows; a stored empty string still
			// counts as present.
			return null != get(key);
        }
	}
}
