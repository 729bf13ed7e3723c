/*
 * Callback for a dog feature load that passes the loaded feature model to the personality
 * activity's showFeatures for display.
 */
package com.daltadex.button.info;

import com.daltadex.button.model.DogFeatureCallback;
import com.daltadex.button.model.DogFeatureModel;

class DogFeatureLoadListener implements DogFeatureCallback {
	
	final DogPersonalityActivity activity;
	
	DogFeatureLoadListener( DogPersonalityActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void onFeatureLoaded( DogFeatureModel featureModel )
	{
		activity.showFeatures( featureModel );
	}

	@Override
	public void onFeatureError( String error )
	{
		
	}
	
}
