/*
 * Dialog for picking the dog's gender, stored as "1" for male and "2" for female. bindData colours
 * the current choice green and shows its image; tapping either row writes the new value, clears
 * the sync flag, passes the record to DogManager's deleteAndUpload and closes the dialog.
 */
package com.daltadex.button.info;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltadex.button.R;
import com.daltadex.button.model.DogInfoModel;
import com.daltadex.button.model.DogManager;
import com.daltadex.button.widget.BaseWindowDialog;
import com.daltadex.library.utils.ResourcesLibrary;

public class DogGenderDialog extends BaseWindowDialog implements View.OnClickListener {
	
	private DogInfoModel dogInfo;
	/**
	 * Set in bindData rather than the constructor, so the click handlers work only after bindData
	 * has run.
	 */
	private DogManager dogInfoStore;
	
	private ImageView maleImage, femaleImage;
	private LinearLayout maleLayout, femaleLayout;
	private TextView maleText, femaleText;
	
	public DogGenderDialog( Activity context, DogInfoModel dogInfo ) {
		super( context, R.layout.fragment_gender );
		this.dogInfo = dogInfo;
	}
	
	@Override
	protected void initViews() {
		maleText = (TextView)findViewById( R.id.dog_gender_male_txt );
		maleImage = (ImageView)findViewById( R.id.dog_gender_male_image );
		maleLayout = (LinearLayout)findViewById( R.id.dog_gender_male );
		femaleText = (TextView)findViewById( R.id.dog_gender_female_txt );
		femaleImage = (ImageView)findViewById( R.id.dog_gender_female_image );
		femaleLayout = (LinearLayout)findViewById( R.id.dog_gender_female );
	}
	
	@Override
	protected void bindData() {
		dogInfoStore = DogManager.getInstance();
		
		int color = ResourcesLibrary.getColor( appContext, R.color.bg_color_green );
		// Any gender value other than "1" or "2", including null, leaves both rows as the layout
		// defines them.
		if ("1".equals(dogInfo.getGender())) {
			maleText.setTextColor( color );
			maleImage.setVisibility( View.VISIBLE );
			femaleImage.setVisibility( View.INVISIBLE );
		} else if ("2".equals(dogInfo.getGender())) {
			femaleText.setTextColor( color );
			femaleImage.setVisibility( View.VISIBLE );
			maleImage.setVisibility( View.INVISIBLE );
		}
	}
	
	@Override
	protected void setupListeners() {
		maleLayout.setOnClickListener( this );
		femaleLayout.setOnClickListener( this );
	}
	
	@Override
	public void onClick( View v ) {
		// Clicks come from the two row layouts, not their text or image children; any other id
		// matches no case and does nothing.
		switch( v.getId() ) {
		case R.id.dog_gender_male:
			onMaleClick();
			break;
		case R.id.dog_gender_female:
			onFemaleClick();
			break;
		}
	}
	
	/**
	 * Tapping the gender that is already selected still rewrites and re-uploads the record.
	 */
	public void onFemaleClick() {
		dogInfo.setGender( "2" );
		dogInfo.setSyncFlag( 0 );
		dogInfoStore.deleteAndUpload( dogInfo );
		dismiss();
	}
	
	public void onMaleClick() {
		dogInfo.setGender( "1" );
		dogInfo.setSyncFlag( 0 );
		dogInfoStore.deleteAndUpload( dogInfo );
		dismiss();
	}
}
