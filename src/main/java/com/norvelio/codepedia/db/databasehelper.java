package com.norvelio.codepedia.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.norvelio.codepedia.RC.IfscResultComp;
import com.norvelio.codepedia.RC.PincodeResultComp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves a prebuilt SQLite file shipped in assets, copied to the app's database folder on first
 * use; onCreate and onUpgrade do nothing.
 */
public class databasehelper extends SQLiteOpenHelper {
	// The app's database folder, set from Context.getDatabasePath in the constructor.
	private static String DB_PATH = "/data/data/com.norvelio.pincode/databases/";
	private static final String DATABASE_NAME = "pincode2.sqlite";
	private static final String DATABASE_NAME_OLD = "pincode1.sqlite";
	private static final int DATABASE_VERSION = 4;
	/**
	 * Static, so every helper instance shares one open database and the last constructed instance
	 * replaces it.
	 */
	static SQLiteDatabase sqliteDataBase;

	public Context context;
	private String myPath;

	public databasehelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
		DB_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
		// Opening in the constructor means copying and opening the file happen on whatever thread
		// creates the helper.
		openDataBase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void createDataBase() throws IOException {

		boolean dbExist = checkDataBase();
		if (dbExist) {
			// do nothing - database already exist
		} else {
			// Creates the empty database file and folder so the asset copy has a place to write
			// over.
			this.getWritableDatabase();
			copyDataBase();
		}
	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application. Deletes the old database file if present.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	public boolean checkDataBase() {
		File dbFile = new File(DB_PATH + DATABASE_NAME);
		File dbFile_OLD = new File(DB_PATH + DATABASE_NAME_OLD);
		if (dbFile_OLD.exists()) {
			Log.d("DbHelper", "before delete");
			// The old-named file is removed each time it is found, so only the current file stays
			// on the device.
			context.deleteDatabase(DB_PATH + DATABASE_NAME_OLD);
			Log.d("DbHelper", "After delete");
		}
		return dbFile.exists();
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transferring bytestream.
	 * */
	private void copyDataBase() throws IOException {

		// Open your local db as the input stream
		InputStream myInput = context.getAssets().open(DATABASE_NAME);

		// Path to the just created empty db

		String outFileName = DB_PATH + DATABASE_NAME;

		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);
		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream, ending the loop; the loop also stops on a 0-byte read.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	public void openDataBase() throws SQLException {

		try {
			// A failed copy is logged and its file removed, so openDatabase fails on the missing file
			// and the next start copies again.
			createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
			context.deleteDatabase(DB_PATH + DATABASE_NAME);
		}
		// Open the database
		myPath = DB_PATH + DATABASE_NAME;
		sqliteDataBase = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	public List<String> selectDistrict(String PoStateName) {
		// select query
		String selectQuery = "SELECT distinct Districtname FROM pins where statename = ?";
		List<String> district_list = new ArrayList<String>();
		Cursor c = sqliteDataBase.rawQuery(selectQuery,
				new String[] { String.valueOf(PoStateName) });
		// looping through all rows and adding to list
		if (c.moveToFirst()) {
			do {
				// adding to List
				district_list.add(c.getString(0));
			} while (c.moveToNext());
		}
		if (c != null && !c.isClosed()) {
			c.close();
		}
		return district_list;
	}

	public List<String> selectPO(String PoStateName, String PoDistrictName) {
		// select query
		String selectQuery = "SELECT distinct officename FROM pins where statename = ?"
				+ " AND Districtname = ?";
		List<String> po_list = new ArrayList<String>();
		Cursor c = sqliteDataBase.rawQuery(selectQuery,
				new String[] { String.valueOf(PoStateName), String.valueOf(PoDistrictName) });

		// looping through all rows and adding to list
		if (c.moveToFirst()) {
			do {
				// adding to List
				po_list.add(c.getString(0));
			} while (c.moveToNext());
		}
		if (c != null && !c.isClosed()) {
			c.close();
		}
		return po_list;
	}

	public String[] getPincode(PincodeResultComp resultcomp) {
		// Select Query
		String PoStateName = resultcomp.getStatename();
		String PoDistrictName = resultcomp.getDistrictname();
		String PoOfficeName = resultcomp.getPOname();
		String selectQuery;
		String[] selectArgs;
		// An empty office name lists every office in the district; otherwise it is a prefix match,
		// e.g. "Ra" becomes "Ra%".
		if (PoOfficeName.isEmpty()) {
			selectQuery = "SELECT pincode,officename,divisionname,Districtname,statename,officeType,Deliverystatus FROM pins where statename = ?"
					+ " AND Districtname = ?"
					+ " order by officename";
			selectArgs = new String[] { String.valueOf(PoStateName),
					String.valueOf(PoDistrictName) };
		} else {
			selectQuery = "SELECT pincode,officename,divisionname,Districtname,statename,officeType,Deliverystatus FROM pins where statename = ?"
					+ " AND Districtname = ?"
					+ " AND officename like ?"
					+ " order by officename";
			selectArgs = new String[] { String.valueOf(PoStateName),
					String.valueOf(PoDistrictName), PoOfficeName + "%" };
		}
		Cursor c = sqliteDataBase.rawQuery(selectQuery, selectArgs);
		// Size the result: one slot per cell plus the selector
		int ColumnCount = c.getColumnCount();
		// Flat result: 3 rows of 7 columns give 21 cells, so the array holds 22 with slot 0 for
		// the selector.
		int Count = c.getCount() * ColumnCount;
		String[] Db_Result = new String[Count + 1];
		// Result, header type selector
		Db_Result[0] = "P";
		int k = 1;
		// Loop to Traverse database
		if (c.moveToFirst()) {
			do {
				for (int j = 0; j < ColumnCount; j++) {
					Db_Result[k] = c.getString(j);
					k++;
				}
			} while (c.moveToNext());
		}
		if (c != null && !c.isClosed()) {
			c.close();
		}

		return Db_Result;
	}

	public List<String> selectIfscDistrict(IfscResultComp Ifscresultcomp) {
		String selectQuery = "SELECT distinct DISTRICT FROM ifsc_code where STATE = ?"
				+ " and BANK = ?";
		List<String> district_list = new ArrayList<String>();
		// Bank is matched by its numeric id, converted to text for the bound argument.
		Cursor c = sqliteDataBase.rawQuery(selectQuery, new String[] {
				String.valueOf(Ifscresultcomp.getStatename()),
				String.valueOf(Ifscresultcomp.getBankNameId()) });
		// looping through all rows and adding to list
		if (c.moveToFirst()) {

			do {
				// adding to List
				district_list.add(c.getString(0));
			} while (c.moveToNext());
		}
		if (c != null && !c.isClosed()) {
			c.close();
		}
		return district_list;
	}

	public List<String> selectIfscBO(IfscResultComp Ifscresultcomp) {
		String selectQuery = "SELECT distinct BRANCH FROM ifsc_code where STATE = ?"
				+ " and BANK = ?"
				+ " and DISTRICT = ?";
		List<String> bo_list = new ArrayList<String>();
		Cursor c = sqliteDataBase.rawQuery(selectQuery, new String[] {
				String.valueOf(Ifscresultcomp.getStatename()),
				String.valueOf(Ifscresultcomp.getBankNameId()),
				String.valueOf(Ifscresultcomp.getDistrictname()) });
		// looping through all rows and adding to list
		if (c.moveToFirst()) {
			do {
				// adding to List
				bo_list.add(c.getString(0));
			} while (c.moveToNext());
		}
		if (c != null && !c.isClosed()) {
			c.close();
		}
		return bo_list;

	}

	public String[] getIfsc(IfscResultComp Ifscresultcomp) {
		String selectQuery;
		String[] selectArgs;
		Integer IfscBankNameId = Ifscresultcomp.getBankNameId();
		String IfscStateName = Ifscresultcomp.getStatename();
		String IfscDistrictName = Ifscresultcomp.getDistrictname();
		String IfscBranchName = Ifscresultcomp.getBranchName();

		// An empty branch name returns all branches in the district; otherwise branches starting
		// with it.
		if (IfscBranchName.isEmpty()) {
			selectQuery = "SELECT BRANCH,CITY,DISTRICT,STATE,ADDRESS,CONTACT,IFSC,MICR_CODE FROM ifsc_code where STATE = ?"
					+ " and BANK = ?"
					+ " and DISTRICT = ? order by BRANCH";
			selectArgs = new String[] { String.valueOf(IfscStateName),
					String.valueOf(IfscBankNameId),
					String.valueOf(IfscDistrictName) };
		} else {
			selectQuery = "SELECT BRANCH,CITY,DISTRICT,STATE,ADDRESS,CONTACT,IFSC,MICR_CODE FROM ifsc_code where STATE = ?"
					+ " and BANK = ?"
					+ " and DISTRICT = ?"
					+ " and BRANCH LIKE ?"
					+ " order by BRANCH";
			selectArgs = new String[] { String.valueOf(IfscStateName),
					String.valueOf(IfscBankNameId),
					String.valueOf(IfscDistrictName), IfscBranchName + "%" };
		}

		Cursor c = sqliteDataBase.rawQuery(selectQuery, selectArgs);

		// Size the result: one slot per cell plus the selector
		int ColumnCount = c.getColumnCount();
		int Count = c.getCount() * ColumnCount;
		// 8 columns per row: 2 rows give 16 cells plus the selector, 17 slots.
		String[] Db_Result = new String[Count + 1];
		// Result, header type selector
		Db_Result[0] = "I";
		int k = 1;
		// Loop to Traverse database
		if (c.moveToFirst()) {
			do {
				for (int j = 0; j < ColumnCount; j++) {
					Db_Result[k] = c.getString(j);
					k++;
				}
			} while (c.moveToNext());
		}
		if (c != null && !c.isClosed()) {
			c.close();
		}
		return Db_Result;
	}

	@Override
	public synchronized void close() {
		// Closes the shared static database too, which affects every other helper instance.
		if (sqliteDataBase != null)
			sqliteDataBase.close();
		super.close();
	}
}
