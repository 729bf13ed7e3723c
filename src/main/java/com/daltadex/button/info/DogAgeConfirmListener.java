/*
 * Confirms the age picker: button 0 copies the year and month wheel indices into the shared dog
 * record as strings, clears its sync flag and hands it to deleteAndUpload; then the panel closes.
 */
package com.daltadex.button.info;

import android.widget.Toast;
import com.daltadex.button.R;
import com.daltadex.button.support.ToastHelper;
import com.daltadex.button.widget.OnItemClickListener;

class DogAgeConfirmListener implements OnItemClickListener {
	
	final DogAgeFragment fragment;
	
	DogAgeConfirmListener( DogAgeFragment fragment )
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemClick( int buttonID )
	{
		if( buttonID == 0 )
		{
			int year = fragment.yearWheel.getCurrentItem();
			int month = fragment.monthWheel.getCurrentItem();
			
			// A zero age shows an error and returns before dismissPanel, so the panel stays open
			// for another try.
			if( year == 0 && month == 0 )
			{
				ToastHelper.getInstance().show( R.string.dog_age_err, Toast.LENGTH_SHORT );
				return;
			}
			
			fragment.dogInfo.setYear( new StringBuilder()
					.append( year ).toString() );
			fragment.dogInfo.setMonth( new StringBuilder()
					.append( month ).toString() );
			fragment.dogInfo.setSyncFlag( 0 );

			// update model
			fragment.dogModelManager.deleteAndUpload( fragment.dogInfo );
		}
		
		fragment.dismissPanel();
	}
	
}
