package com.velvovan.utilities;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

	/**
	 * Subclasses supply the create statement and upgrade steps; the helper opens the database
	 * lazily on open().
	 */
	public abstract class SqliteController {
		/** TAG for debug */
		public static final String TAG = "SqliteController";

	    /** SQLiteOpenHelper */
	    private class DatabaseHelper extends SQLiteOpenHelper {
	        /**
	         * Reads databaseName and databaseVersion from the outer instance, so they must be
	         * assigned before this helper is built.
	         */
	        DatabaseHelper(Context context) {                                                                                       
	            super(context, databaseName, null, databaseVersion);
	        }

	        @Override
	        public void onCreate(SQLiteDatabase db) {
	        	// Runs only the first time the file is created; execSQL takes a single statement,
	        	// so the create query must hold just one.
	        	db.execSQL(getDatabaseCreateQuery());
	        	onDatabaseCreated(db);
	        }

	        @Override
	        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {	        	
	        	// Schema migration is left wholly to the subclass; nothing is dropped or recreated
	        	// here.
	        	onDatabaseUpgrade(db, oldVersion, newVersion);
	        }
	    }

	    protected DatabaseHelper DBHelper;
	    protected SQLiteDatabase db;
	    protected final Context context;
	    protected String databaseName;
	    protected int databaseVersion;
	    
	    public SqliteController(Context ctx,String databaseName,int databaseVersion) 
	    {
	        this.context = ctx;
	        this.databaseName = databaseName;
	        this.databaseVersion = databaseVersion;
	        // Built after the name and version fields are set, since the helper constructor reads
	        // them.
	        DBHelper = new DatabaseHelper(context);
	    }
	    
	    /** Open the task database. If it cannot be opened, try to create a new
	     * instance of the database. If it cannot be created, throw an exception to
	     * signal the failure
	     * 
	     * @return this (self reference, allowing this to be chained in an
	     *         initialization call)
	     * @throws SQLException if the database could be neither opened or created
	     */    
	    public SqliteController open() throws SQLException 
	    {
	        // May trigger onCreate or onUpgrade on first call, so subclass hooks run inside
	        // open().
	        db = DBHelper.getWritableDatabase();
	        return this;
	    }

	    public void close() 
	    {
	        DBHelper.close();
	        // Cleared so a closed handle is not reused; call open() again before further queries.
	        db = null;
	    }
	    
	    protected abstract String getDatabaseCreateQuery();
	    protected abstract void onDatabaseCreated(SQLiteDatabase db);
	    protected abstract void onDatabaseUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
