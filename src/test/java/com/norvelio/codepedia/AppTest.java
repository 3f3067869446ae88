/*
 * Runs the app under Robolectric from MainActivity, drives both search screens through their
 * widgets, and checks the results screen that a submit opens, its share intent and the first-run
 * database copy. Expected counts come from the copied database with the screen's own filters, not
 * fixed numbers. Each test calls start first, then picks a state before bank and district, since a
 * new state clears them. Helpers idle the main looper after actions whose effects are posted.
 */
package com.norvelio.codepedia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.norvelio.codepedia.display.DisplayPinInfo;
import com.norvelio.pincode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

// Drives the app as MainActivity joins it: both search screens, the results screen and sharing.
@RunWith(RobolectricTestRunner.class)
public class AppTest {
	/**
	 * The application context reaches the same database files the app writes, which count and the
	 * copy test read.
	 */
	private final Context mContext = RuntimeEnvironment.getApplication();
	private MainActivity mMain;

	@Test
	public void startShowsBothSearchScreensWithTheAdStandIn() {
		start();
		for (View page : new View[] { page(false), page(true) }) {
			LinearLayout ad = (LinearLayout) page.findViewById(R.id.ad);
			assertTrue(ad.getChildAt(0) instanceof AdView);
		}
	}

	@Test
	public void pincodeSearchListsTheDistrictsOffices() {
		start();
		View page = page(false);
		state(page, "Kerala");
		pick(page, R.id.atxt1, "Ernakulam");
		DisplayPinInfo shown = submit(page);
		// The count uses the same state and district filter, so the test holds for whatever rows
		// the database ships.
		int n = count("SELECT count(*) FROM pins WHERE statename = ? AND Districtname = ?",
				"Kerala", "Ernakulam");
		assertEquals(n + " Results Found", shown.getTitle().toString());
		assertEquals("Results are in the Order of Office Names", ShadowToast.getTextOfLatestToast());
		assertArrayEquals(mContext.getResources().getStringArray(R.array.pinheader), titles(shown, 0));
		// Field 1 of the first record is the office name, and Aluva H.O comes first in office name
		// order.
		assertEquals("Aluva H.O", field(shown, 0, 1));
	}

	@Test
	public void ifscSearchListsTheBanksBranches() {
		start();
		View page = page(true);
		state(page, "Kerala");
		pick(page, R.id.bank_actxt, "State Bank of India");
		pick(page, R.id.atxt1, "Ernakulam");
		DisplayPinInfo shown = submit(page);
		// The bank is matched by its table id as text, so picking State Bank of India must have
		// set id 1.
		assertEquals(count("SELECT count(*) FROM ifsc_code WHERE BANK = ? AND STATE = ? AND DISTRICT = ?",
				"1", "Kerala", "Ernakulam") + " Results Found", shown.getTitle().toString());
		assertEquals("Results are in the Order of Branch Names", ShadowToast.getTextOfLatestToast());
		assertArrayEquals(mContext.getResources().getStringArray(R.array.ifscheader), titles(shown, 0));
		assertEquals("SBIN0070101", field(shown, 0, 6));
	}

	@Test
	public void shareSendsTheRecordAsText() {
		start();
		View page = page(false);
		state(page, "Kerala");
		pick(page, R.id.atxt1, "Ernakulam");
		DisplayPinInfo shown = submit(page);
		// Row 1 is the second office in name order, Angamaly S.O, so the shared text names it.
		row(shown, 1).findViewById(R.id.button1).performClick();
		Intent chooser = shadowOf(shown).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual send intent as an extra, whose text holds the record as
		// Label : value lines.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("Pincode : 683572\nOffice Name : Angamaly S.O\n"));
		assertTrue(text, text.contains("Delivery Status : Delivery\n"));
	}

	@Test
	public void firstUseCopiesTheDatabaseAndRemovesTheOldOne() throws Exception {
		File db = mContext.getDatabasePath("pincode2.sqlite");
		File old = mContext.getDatabasePath("pincode1.sqlite");
		// A fresh app may have no databases folder, and createNewFile fails without it.
		old.getParentFile().mkdirs();
		assertTrue(old.createNewFile());
		assertFalse(db.exists());
		start();
		assertFalse(old.exists());
		assertTrue(db.exists());
		assertTrue(count("SELECT count(*) FROM pins") > 0);
		assertTrue(count("SELECT count(*) FROM ifsc_code") > 0);
	}

	@Test
	public void aPrefixNarrowsToNamesStartingWithIt() {
		start();
		View page = page(false);
		state(page, "Kerala");
		pick(page, R.id.atxt1, "Ernakulam");
		((TextView) page.findViewById(R.id.atxt2)).setText("A");
		// Earlier toasts are cleared so the zero count below shows that a prefixed search shows no
		// order toast.
		ShadowToast.reset();
		DisplayPinInfo shown = submit(page);
		assertEquals("2 Results Found", shown.getTitle().toString());
		assertEquals("Angamaly S.O", field(shown, 1, 1));
		assertEquals(0, ShadowToast.shownToastCount());

		page = page(true);
		state(page, "Kerala");
		pick(page, R.id.bank_actxt, "State Bank of India");
		pick(page, R.id.atxt1, "Ernakulam");
		((TextView) page.findViewById(R.id.atxt2)).setText("Ka");
		shown = submit(page);
		assertEquals("1 Results Found", shown.getTitle().toString());
		assertEquals("Kakkanad", field(shown, 0, 0));
	}

	@Test
	public void submitNamesTheMissingChoice() {
		start();
		View pin = page(false);
		pin.findViewById(R.id.btnSubmit).performClick();
		// Checks run in order: with nothing chosen the pincode screen names the state first, then
		// the district.
		assertEquals("please select the State", ShadowToast.getTextOfLatestToast());
		state(pin, "Kerala");
		pin.findViewById(R.id.btnSubmit).performClick();
		assertEquals("please type the District", ShadowToast.getTextOfLatestToast());

		View ifsc = page(true);
		ifsc.findViewById(R.id.btnSubmit).performClick();
		assertEquals("please select the Bank", ShadowToast.getTextOfLatestToast());
		pick(ifsc, R.id.bank_actxt, "Canara Bank");
		ifsc.findViewById(R.id.btnSubmit).performClick();
		assertEquals("please select the State", ShadowToast.getTextOfLatestToast());
		state(ifsc, "Karnataka");
		// Picking a state clears the bank, so it is picked again to reach the district check.
		pick(ifsc, R.id.bank_actxt, "Canara Bank");
		ifsc.findViewById(R.id.btnSubmit).performClick();
		assertEquals("please type the District", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(mMain).getNextStartedActivity() == null);
	}

	@Test
	public void aNewStateClearsTheDistrict() {
		start();
		for (boolean ifsc : new boolean[] { false, true }) {
			View page = page(ifsc);
			state(page, "Kerala");
			if (ifsc)
				pick(page, R.id.bank_actxt, "Canara Bank");
			pick(page, R.id.atxt1, "Ernakulam");
			state(page, "Karnataka");
			AutoCompleteTextView district = (AutoCompleteTextView) page.findViewById(R.id.atxt1);
			assertEquals("", district.getText().toString());
			// The district list is rebuilt for the new state, so the old district is no longer
			// offered.
			assertEquals(-1, position(district.getAdapter(), "Ernakulam"));
			// on the IFSC screen a new state clears the bank too, so no district is offered for it
			if (ifsc)
				assertEquals(0, district.getAdapter().getCount());
			page.findViewById(R.id.btnSubmit).performClick();
			// With the bank cleared the IFSC screen stops at the bank check, the pincode screen at
			// the now empty district.
			assertEquals(ifsc ? "please select the Bank" : "please type the District",
					ShadowToast.getTextOfLatestToast());
			assertTrue(shadowOf(mMain).getNextStartedActivity() == null);
		}
	}

	private void start() {
		// setup runs the activity through create, start and resume, and the looper is then idled
		// so work the screens post has run before a test reads them.
		mMain = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	// The page whose fragment view does or does not hold the bank field.
	private View page(boolean ifsc) {
		// Pages are told apart by whether they hold the bank field, not by child index; the pager
		// keeps the page beside the current one laid out, so with two pages both are found without
		// a swipe.
		ViewGroup pager = (ViewGroup) mMain.findViewById(R.id.pager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View child = pager.getChildAt(i);
			if (child.findViewById(R.id.btnSubmit) != null
					&& (child.findViewById(R.id.bank_actxt) != null) == ifsc)
				return child;
		}
		throw new AssertionError("no page");
	}

	private void state(View page, String state) {
		Spinner spinner = (Spinner) page.findViewById(R.id.states_spinner);
		// Spinner reports a new selection through a posted callback, so idling runs the screen's
		// listener before the helper returns.
		spinner.setSelection(position(spinner.getAdapter(), state));
		shadowOf(Looper.getMainLooper()).idle();
	}

	// Picks an entry of the field's suggestion list as a tap on it does.
	private void pick(View page, int id, String item) {
		AutoCompleteTextView field = (AutoCompleteTextView) page.findViewById(id);
		// The listener gets a throwaway ListView on the same adapter as its parent, so reading the
		// item through the parent works; position doubles as the row id and the view is null.
		ListView list = new ListView(mMain);
		list.setAdapter(field.getAdapter());
		int position = position(field.getAdapter(), item);
		assertTrue(item, position >= 0);
		field.getOnItemClickListener().onItemClick(list, null, position, position);
	}

	private int position(Adapter adapter, String item) {
		// Items are compared with equals, so only equal Strings match; -1 means the item is
		// absent.
		for (int i = 0; i < adapter.getCount(); i++)
			if (item.equals(adapter.getItem(i)))
				return i;
		return -1;
	}

	private DisplayPinInfo submit(View page) {
		page.findViewById(R.id.btnSubmit).performClick();
		// Robolectric records the started intent without launching it; this call takes it from the
		// queue, so the activity is built from it by hand.
		Intent intent = shadowOf(mMain).getNextStartedActivity();
		assertEquals(DisplayPinInfo.class.getName(), intent.getComponent().getClassName());
		DisplayPinInfo shown = Robolectric.buildActivity(DisplayPinInfo.class, intent).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		return shown;
	}

	private ViewGroup row(DisplayPinInfo shown, int row) {
		// getChildAt counts only laid-out rows, so row is an on-screen index and a row not laid
		// out gives null.
		return (ViewGroup) ((ListView) shown.findViewById(R.id.list1)).getChildAt(row);
	}

	// The titles shown beside a record's fields; only the rows that the nested list lays out.
	private String[] titles(DisplayPinInfo shown, int row) {
		ListView fields = (ListView) row(shown, row).findViewById(R.id.list2);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < fields.getChildCount(); i++)
			titles.add(((TextView) fields.getChildAt(i).findViewById(R.id.txttitle)).getText().toString());
		return titles.toArray(new String[0]);
	}

	private String field(DisplayPinInfo shown, int row, int field) {
		ListView fields = (ListView) row(shown, row).findViewById(R.id.list2);
		return ((TextView) fields.getChildAt(field).findViewById(R.id.txtdesc)).getText().toString();
	}

	private int count(String sql, String... args) {
		// Opens the copied database read-only, the same file the first-run test checks for.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(mContext.getDatabasePath("pincode2.sqlite").getPath(),
				null, SQLiteDatabase.OPEN_READONLY);
		try (Cursor c = db.rawQuery(sql, args)) {
			// A count query always yields one row; the cursor closes with the try and the database
			// in finally.
			c.moveToFirst();
			return c.getInt(0);
		} finally {
			db.close();
		}
	}
}
