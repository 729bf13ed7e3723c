/*
 * Receives the result of a dog image download. A success stores the bitmap on the activity's
 * feature model and shows it, while an error or a null image shows the wrong-mark drawable; both
 * paths hide the progress bar.
 */
package com.daltadex.button.info;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.daltadex.button.R;
import com.daltadex.button.support.ServerLogger;
import com.daltadex.library.utils.HttpsLibrary;

class DogImageLoadListener implements HttpsLibrary.OnContentListener {
	
	final DogPersonalityActivity activity;
	
	DogImageLoadListener( DogPersonalityActivity activity )
	{
		this.activity = activity;
	}

	public void setDogImage( Bitmap bitmap )
	{
		ServerLogger.i( "set dog image" );
		activity.featureModel.setImageBitmap( bitmap );
		// The image shown is read back from featureModel, so a null stored there selects the
		// fallback below.
		Bitmap destBitmap = activity.featureModel.getImageBitmap();
		if( destBitmap == null )
		{
			destBitmap = BitmapFactory.decodeResource( activity.getResources(),
					R.drawable.wrong_mark );
			
			// The mark is drawn centred at its own size, while a real photo is cropped to fill the
			// view.
			activity.dogImage.setScaleType( ScaleType.CENTER );
		}
		else
		{
			activity.dogImage.setScaleType( ScaleType.CENTER_CROP );
		}
		
		activity.progressBar.setVisibility( View.GONE );
		activity.dogImage.setImageBitmap( destBitmap );
		activity.dogImage.invalidate();
	}

	@Override
	public void onError( String msg ) {
		Bitmap destBitmap = BitmapFactory.decodeResource( activity.getResources(),
				R.drawable.wrong_mark );
		
		activity.dogImage.setScaleType( ScaleType.CENTER );
		
		activity.progressBar.setVisibility( View.GONE );
		activity.dogImage.setImageBitmap( destBitmap );
		activity.dogImage.invalidate();
		
		ServerLogger.i( "content error = " + msg );
	}

	@Override
	public void onSuccess(Object result) {
		// A result that is not a Bitmap throws ClassCastException here.
		setDogImage((Bitmap)result);
	}

}
