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

import com.norvelio.codepedia.RC.IfscResultComp;
import com.norvelio.codepedia.adapter.DisplayFeedAdapter;
import com.norvelio.codepedia.db.databasehelper;
import com.norvelio.codepedia.display.DisplayPinInfo;
import com.norvelio.pincode.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Search screen for bank codes. The state and the bank must be chosen before the district, and a new
 * state clears the bank; the branch is optional and may be typed freely.
 */
public class IfscFrag extends Fragment implements AdapterView.OnItemSelectedListener{
	 
	private View ifscView;
	private Context mContext;

    private Button mButtonSubmit;
    private Spinner mStateSpinner;
    private AutoCompleteTextView mBanktxtv,mDistricttxtv,mBranchtxtv ;
    private ArrayAdapter<String> mStateAdapter , mDistrictAdapter ,mBankAdapter,mBranchAdapter ;
    
    
    private databasehelper mDatabase;
    private DisplayFeedAdapter mIfscDisplayItems;
    private IfscResultComp mIfscRC; 
    /**
     * These flags drive the submit checks, and each step that changes an earlier choice clears the
     * flags after it.
     */
    private Boolean mBankselected = false;
    private Boolean mstateselected = false ;
    private Boolean mdistrictselected = false ;
   
    private List<String> mBankList= new ArrayList<String>();
    private List<String> mStateList = new ArrayList<String>();
    private List<String> mDistrictList = new ArrayList<String>();
    private List<String> mBranchList = new ArrayList<String>();
    
    /**
     * Maps each bank name to its position in the bank array plus one, so the first bank gets key
     * 1. This only holds while the array order matches the bank table keys.
     */
    private HashMap<String,Integer> mBankMap= new HashMap<String,Integer>();
    
    private String[] mShowResult ;
         
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	
   	 ifscView = inflater.inflate(R.layout.activity_ifsc, container, false);
        mContext = getActivity();
        
    	//	Looking for the Layout's id in XML 
    	LinearLayout adLayout = (LinearLayout)ifscView.findViewById(R.id.ad);
    	//	Creating a Banner similar to admob adview
    	AdView adview = new AdView(mContext);
    	//	adding the Ad size and unit id, that we have received from admob
    	adview.setAdSize(AdSize.BANNER);
    	adview.setAdUnitId( getResources().getString(R.string.banner_ad_unit_ifsc));
    	//	Adding the Layout in XML and adding it to Layout view to load the Ad there
    	adLayout.addView(adview,0 );
    	//	building the ad request
    	AdRequest adr = new AdRequest.Builder().build();
    	//	loading the ad into the banner
    	adview.loadAd(adr);
        //		holds the search criteria
        mIfscRC = new IfscResultComp();
        
        String[] bankname = mContext.getResources().getStringArray(R.array.bankname);
        // Arrays.asList gives a fixed-size view backed by the resource array, so this list must
        // not be added to or removed from.
        mBankList = Arrays.asList(bankname);    
        mStateList = Arrays.asList(getResources().getStringArray(R.array.statename));
        
        //	filling in the Hashmap to get the Bank Primary key for the Bank Table
        for (int i=0 ; i<bankname.length; i++){
        	// Repeated names in the array would keep only the last index.
        	mBankMap.put( bankname[i],(i+1)) ;
        }
        
        //	Initializing class objects
        mDatabase = new databasehelper(mContext);
        mIfscDisplayItems = new DisplayFeedAdapter(mContext);
		mStateSpinner = (Spinner)ifscView.findViewById(R.id.states_spinner);
		//	Setting up the adapter for State Spinner from string state array
		mStateAdapter = mIfscDisplayItems.feedAdapter(mStateSpinner, null, mStateList);
		mStateSpinner.setAdapter(mStateAdapter);
		mStateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		mBanktxtv = (AutoCompleteTextView)ifscView.findViewById(R.id.bank_actxt) ;
		// A threshold of 1 shows suggestions after the first typed character.
		mBanktxtv.setThreshold(1);
		mDistricttxtv = (AutoCompleteTextView)ifscView.findViewById(R.id.atxt1) ;
		mDistricttxtv.setThreshold(1);
		mBranchtxtv = (AutoCompleteTextView)ifscView.findViewById(R.id.atxt2) ;
		mBranchtxtv.setThreshold(1);
		mBankAdapter = mIfscDisplayItems.feedAdapter(null, mBanktxtv, mBankList);
		mBanktxtv.setAdapter(mBankAdapter);
		
		mStateSpinner.setOnItemSelectedListener(this);
	
		mBanktxtv.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView parent, View v, int position, long id){
			     String clicked = parent.getItemAtPosition(position).toString();
			     if ( !clicked.isEmpty() ){
			    	 mDistricttxtv.setText("");
			    	 mBranchtxtv.setText("");
			    	 mIfscRC.setDistrictname("");
			    	 mIfscRC.setBranchName("");
			    	 mIfscRC.setBankName(clicked);
			    	 // The clicked text always comes from the bank adapter, so the map lookup
			    	 // should find a key.
			    	 mIfscRC.setBankNameId(mBankMap.get(clicked));
			    	 // The district list is filtered by the bank, and by the state when one is
			    	 // already set.
			    	 mDistrictList = mDatabase.selectIfscDistrict(mIfscRC);
				     mDistrictAdapter = mIfscDisplayItems.feedAdapter(null, mDistricttxtv, mDistrictList);
				     mDistricttxtv.setAdapter(mDistrictAdapter);
				     // A new bank invalidates the district, so the district must be chosen again
				     // before submit.
				     mdistrictselected = false ;
				     mBankselected = true ;
			      }
			}
		});
		
		mDistricttxtv.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView parent, View v, int position, long id){
				  String clicked = parent.getItemAtPosition(position).toString();
				  if ( !clicked.isEmpty() ){
					  mBranchtxtv.setText("");
					  mIfscRC.setBranchName("");
					  mIfscRC.setDistrictname(clicked);
					  mdistrictselected = true;
					  // The branch list depends on the bank, state and district stored in the
					  // search criteria, so the district must be set first.
					  mBranchList = mDatabase.selectIfscBO(mIfscRC);
					  mBranchAdapter = mIfscDisplayItems.feedAdapter(null, mBranchtxtv, mBranchList);
					  mBranchtxtv.setAdapter(mBranchAdapter);
				  }	
				  
			}
					
		});
		
		mBranchtxtv.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView parent, View v, int position, long id){
				String clicked = parent.getItemAtPosition(position).toString();
				mIfscRC.setBranchName(clicked);
			}    
		});
		
		// The keyboard's send action works the same as tapping submit.
		mBranchtxtv.setOnEditorActionListener(new TextView.OnEditorActionListener() {		
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_SEND) {
					mButtonSubmit.performClick();
					handled = true;
				}
				return handled;
		}
		});
	addListenerOnButton();	
   return ifscView;
    }
 	// Creates Explicit Intents and Toast	
	public void addListenerOnButton() {
		mButtonSubmit = (Button) ifscView.findViewById(R.id.btnSubmit);	
		mButtonSubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String BranchText= mBranchtxtv.getText().toString();
				// Typed branch text replaces any branch picked from the list, so an edited or
				// empty field is what gets searched.
				mIfscRC.setBranchName(BranchText);
				
			// Submit needs the bank, state and district flags.
			if ( mBankselected && mstateselected && mdistrictselected ) {
				mShowResult = mDatabase.getIfsc(mIfscRC);
				Intent displayIntent = new Intent(mContext, DisplayPinInfo.class);
				displayIntent.putExtra("ResultList", mShowResult);
				startActivity(displayIntent);
				// An empty branch searches every branch, so the user is told how the results are
				// sorted.
				if ( mIfscRC.getBranchName().isEmpty() ){
				Toast.makeText(getActivity().getApplicationContext(),"Results are in the Order of Branch Names",Toast.LENGTH_LONG).show();
				}
			}
			
			else if( !mBankselected ){
				Toast.makeText(getActivity().getApplicationContext(),"please select the Bank",Toast.LENGTH_LONG).show();
			}
			
			else if( !mstateselected ){
				Toast.makeText(getActivity().getApplicationContext(),"please select the State",Toast.LENGTH_LONG).show();
			}		

			else if( !mdistrictselected  ){
				Toast.makeText(getActivity().getApplicationContext(),"please type the District",Toast.LENGTH_LONG).show();
			}
		}});
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		// get selected item of spinner
		String clicked = parent.getItemAtPosition(pos).toString();
		 
		switch( parent.getId())
		   {
		     case R.id.states_spinner:
		    	// Any entry containing "Select" is taken as the placeholder and ignored, so the
		    	// earlier choices stay as they are.
		    	if (!clicked.contains("Select")){	    	
				     mIfscRC.setStatename(clicked);
				     mDistricttxtv.setText("");
					 mBranchtxtv.setText("");
					 mBanktxtv.setText("");
					 // A new state clears the bank, district and branch, and resets their flags.
					 // The district list is emptied, not looked up with the old bank, until a bank is
					 // picked for the new state.
					 mdistrictselected = false;
					 mBankselected = false; 
				     mDistrictList = new ArrayList<String>();

				     mDistrictAdapter = mIfscDisplayItems.feedAdapter(null, mDistricttxtv, mDistrictList);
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
