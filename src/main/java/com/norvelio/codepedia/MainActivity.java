/*
 * Shows the two search screens as pages of a ViewPager: the adapter builds a PincodeFrag for
 * position 0 and an IfscFrag for any other, and takes each page title from string resources.
 * getCount fixes the pages at two.
 */
package com.norvelio.codepedia;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.norvelio.codepedia.fragment.IfscFrag;
import com.norvelio.codepedia.fragment.PincodeFrag;
import com.norvelio.pincode.R;

/**
 * Launcher activity: the pincode search on page 0 and the IFSC search on page 1.
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		// FragmentPagerAdapter keeps the fragments it creates in the fragment manager and calls
		// getItem only for a page it has not yet made.
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return position == 0 ? new PincodeFrag() : new IfscFrag();
			}

			@Override
			public int getCount() {
				return 2;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return getString(position == 0 ? R.string.title_pincode : R.string.title_ifsc);
			}
		});
	}
}
