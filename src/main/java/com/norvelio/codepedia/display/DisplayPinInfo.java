package com.norvelio.codepedia.display;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.norvelio.codepedia.adapter.ListRowAdapter;
import com.norvelio.pincode.R;

import java.util.ArrayList;

public class DisplayPinInfo extends Activity{
	
	
	public DisplayPinInfo(){
		/* do nothing and call the Super Activity */
	}
	

	TextView mTxtView;
	ListView lw ;
	
	@Override 	
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

	    setContentView(com.norvelio.pincode.R.layout.activity_display);
	    
	    /*	initializing ListView			 */
	   lw = (ListView)findViewById(R.id.list1);
		 
	   // The extra is read without a null check, so the caller must always put "ResultList", and
	   // index 0 must be a non-empty selector string.
	   String[] mResultItems = getIntent().getStringArrayExtra("ResultList");
	   
	   ArrayList<ArrayList<String>> records = new ArrayList<ArrayList<String>>();
	   int num_of_fields = 0;

	   // 'P' means 7 fields per record and 'I' means 8; any other selector leaves 0 fields, so the
	   // loop below would never advance k.
	   char Selector = mResultItems[0].charAt(0);

	   /* the first item tells the result type and so the number of fields per record */
	   switch (Selector) {
	   case 'P':
		   num_of_fields = 7;
		   break;
	   case 'I':
		    num_of_fields = 8;
		    break;
	       default:
	   } 
	   /* getting ready for converting array list to list<arraylist> */
	   int k =1;
	   // The item count after the selector should be a multiple of the record width, or the inner
	   // loop reads past the end; with 'P' and 15 items, two records are read from indexes 1 to
	   // 14.
	   while ( k < mResultItems.length) {
		   // skipping the selector item at index 0
		   ArrayList<String> sublist = new ArrayList<String>();
		   for( int j = 0; j < num_of_fields; j++ ){
		   sublist.add(mResultItems[k]);
		   k++;}
		   records.add(sublist);
	   }
	   // setting the number of records found as title
	   setTitle(Integer.toString(records.size()) + " Results Found");
	   // passing it to adapter which will populate the list item
	   ListRowAdapter listradapter = new ListRowAdapter(this, records, Selector);
	   lw.setAdapter(listradapter);
	}

}
