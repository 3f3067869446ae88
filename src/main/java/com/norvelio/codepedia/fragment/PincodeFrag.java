/*
 * Builds the pincode search screen and its banner ad. Picking a state in the spinner loads that
 * state's districts into the district autocomplete, and picking a district loads its office names.
 * Submit copies the office text into the PincodeResultComp, asks databasehelper for pincodes and
 * opens DisplayPinInfo with the result array under "ResultList". The two flags gate submit, and a
 * new state resets the district flag, so district and office must be chosen again after any state
 * change.
 */
package com.norvelio.codepedia.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norvelio.codepedia.RC.PincodeResultComp;
import com.norvelio.codepedia.adapter.DisplayFeedAdapter;
import com.norvelio.codepedia.db.databasehelper;
import com.norvelio.codepedia.display.DisplayPinInfo;
import com.norvelio.pincode.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The spinner reports its picks to this fragment through onItemSelected below.
 */
public class PincodeFrag extends Fragment implements AdapterView.OnItemSelectedListener{
	   	private View pincodeView;
	    private Button mButtonSubmit;
	    private Spinner mStateSpinner;
	    private AutoCompleteTextView mDistricttxtv,mPotxtv; 
	    private ArrayAdapter<String> mStateAdapter,mDistrictAdapter,mPOAdapter;
	    databasehelper mDatabase;
	    DisplayFeedAdapter mDisplayItems;
	    /**
	     * Criteria for the query: the state comes from the spinner, the district from a picked
	     * suggestion, and the office name from the text field at submit time.
	     */
	    private PincodeResultComp mPinResultComp;
	    private Boolean mstateselected = false ;
	    /**
	     * Set only by a picked district suggestion, never by typed text, and cleared on every real
	     * state pick.
	     */
	    private Boolean mdistrictselected = false;
	    Context mContext ;
	    List<String> mStateList= new ArrayList<String>();
	    List<String> mDistrictList = new ArrayList<String>();
	    List<String> mPoList = new ArrayList<String>();
	    private String[] mShowResult ;
    
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		pincodeView = inflater.inflate(R.layout.activity_pincode, container, false);
		mContext = getActivity();
		//	Looking for the Layout's id in XML 
    	LinearLayout adLayout = (LinearLayout)pincodeView.findViewById(R.id.ad);
    	//	Creating a Banner similar to admob adview
    	AdView adview = new AdView(mContext);
    	//	adding the Ad size and unit id, that we have received from admob
    	adview.setAdSize(AdSize.BANNER);
    	adview.setAdUnitId( getResources().getString(R.string.banner_ad_unit_pincode));
    	//	Adding the Layout in XML and adding it to Layout view to load the Ad there
    	adLayout.addView(adview,0 );
    	//	building the ad request
    	AdRequest adr = new AdRequest.Builder().build();
    	//	loading the ad into the banner
    	adview.loadAd(adr);
		// intializing 
		mPinResultComp = new PincodeResultComp();

		// fill the state list
		mStateList = Arrays.asList( getResources().getStringArray(R.array.statename) );

		mDatabase = new databasehelper(mContext);

		// intiailising the UI for the Adapter
		mDisplayItems = new DisplayFeedAdapter(mContext);

		//	Setting up the adapter for State Spinner from string state array
		mStateSpinner = (Spinner)pincodeView.findViewById(R.id.states_spinner);
		// 	using the generic array adapter for feeding data to views
		mStateAdapter = mDisplayItems.feedAdapter(mStateSpinner, null, mStateList);
		mStateSpinner.setAdapter(mStateAdapter);
		// The dropdown layout is set on the same adapter object the spinner already holds, so it
		// applies to its dropdown rows.
		mStateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		mDistricttxtv = (AutoCompleteTextView) pincodeView.findViewById(R.id.atxt1);
		// A threshold of 1 shows suggestions after the first typed character.
		mDistricttxtv.setThreshold(1);

		mPotxtv = (AutoCompleteTextView) pincodeView.findViewById(R.id.atxt2);
		mPotxtv.setThreshold(1);

		// spinner for State Selection
		mStateSpinner.setOnItemSelectedListener( this);

		// handling autocomplete of District TextView
		mDistricttxtv.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView parent, View v, int position, long id){
				String clicked = parent.getItemAtPosition(position).toString();
				if ( !clicked.isEmpty() ){

					mPotxtv.setText("");
					// The office list is looked up by the state and the district name.
					mPoList = mDatabase.selectPO(mPinResultComp.getStatename(), clicked);
					mPOAdapter = mDisplayItems.feedAdapter(null, mPotxtv,mPoList);
					mPotxtv.setAdapter(mPOAdapter);
					// Clears any office picked under an earlier district so it cannot be sent with
					// the new one.
					mPinResultComp.setPOname("");
					mPinResultComp.setDistrictname(clicked);
					mdistrictselected = true ;
				}
			}
		});

		// handling autocomplete of PO TextView
		mPotxtv.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView parent, View v, int position, long id){
				String clicked = parent.getItemAtPosition(position).toString();
				// Submit overwrites this with the field's text, so this matters only if the text
				// still matches.
				mPinResultComp.setPOname(clicked);
			}
		});

		//overriding send button in keyboard
		mPotxtv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
											  @Override
											  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
												  boolean handled = false;
												  if (actionId == EditorInfo.IME_ACTION_SEND) {
													  // mButtonSubmit is assigned in addListenerOnButton,
													  // which runs before this view is returned, so the
													  // keyboard's send action reuses the same submit
													  // checks.
													  mButtonSubmit.performClick();
													  handled = true;
												  }
												  return handled;
											  }
										  }
		);

		// handling button events
		addListenerOnButton();

		return pincodeView;
	}
	 	// Creates Explicit Intents and Toast	
    public void addListenerOnButton() {

		mButtonSubmit = (Button) pincodeView.findViewById(R.id.btnSubmit);

		mButtonSubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				String poText= mPotxtv.getText().toString();

				// Typed text wins over a picked office; an empty field leaves the office filter
				// empty.
				mPinResultComp.setPOname(poText);

				if ( mstateselected && mdistrictselected ) {

					// The first element of the returned array is read by DisplayPinInfo as a type
					// letter, and the rest are split into records of a fixed field count.
					mShowResult = mDatabase.getPincode(mPinResultComp);

					Intent displayIntent = new Intent(mContext, DisplayPinInfo.class);

					displayIntent.putExtra("ResultList", mShowResult);
					startActivity(displayIntent);
					// With no office name all offices of the district come back, so the user is
					// told how they are ordered.
					if ( mPinResultComp.getPOname().isEmpty() ){
						Toast.makeText(getActivity().getApplicationContext(),"Results are in the Order of Office Names",Toast.LENGTH_LONG).show();
					}

				}else if( !mstateselected ){

					Toast.makeText(getActivity().getApplicationContext(),"please select the State",Toast.LENGTH_LONG).show();

				}else if( !mdistrictselected  ){

					Toast.makeText(getActivity().getApplicationContext(),"please type the District",Toast.LENGTH_LONG).show();

				}
			}});
	}
    
    @Override
    public void onDestroy() {
        super.onDestroy();
       
    }


	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		// get selected item of spinner
		String clicked = parent.getItemAtPosition(pos).toString();
		switch( parent.getId())
		{
			case R.id.states_spinner:
					// The prompt entry containing "Select" is ignored and leaves the flags and
					// lists as they were.
					if (!clicked.contains("Select")) {

						mPinResultComp.setStatename(clicked);

						mDistricttxtv.setText("");
						mPotxtv.setText("");
						// Cleared before the district list is rebuilt, so submit fails until a
						// district of this state is picked.
						mdistrictselected = false;

						// The district suggestions come from the database for the picked state and
						// replace the previous adapter.
						mDistrictList = mDatabase.selectDistrict(clicked);

						mDistrictAdapter = mDisplayItems.feedAdapter(null, mDistricttxtv, mDistrictList);

						mDistricttxtv.setAdapter(mDistrictAdapter);

						mstateselected = true;
					}
				break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
