/*
 * Displays a dog's picture and nine feature ratings for the dog named by the "dog_id" intent
 * extra. initData resolves the dog through DogManager, shows its category as the subtitle and asks
 * DogFeatureManager to load its features. It passes a DogFeatureLoadListener that wraps this
 * activity. showFeatures fills the image and the rating bars, and when the feature has no bitmap,
 * the image is fetched by URL through FileUploader with a DogImageLoadListener. Several views and
 * the feature model are package-visible, so other classes in the package can reach them.
 */
package com.daltadex.button.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daltadex.button.DaltadexActivity;
import com.daltadex.button.R;
import com.daltadex.button.model.DogFeatureManager;
import com.daltadex.button.model.DogFeatureModel;
import com.daltadex.button.model.DogInfoModel;
import com.daltadex.button.model.DogManager;
import com.daltadex.button.network.FileUploader;
import com.daltadex.button.widget.CusRatingBar;
import com.daltadex.library.utils.MiuiLibrary;
import com.daltadex.library.utils.StringLibrary;

/**
 * Shows the feature ratings of the dog's category
 */
public class DogPersonalityActivity extends DaltadexActivity {
	private View statusBarPadding;
	ImageView dogImage;
	ProgressBar progressBar;
	
	private CusRatingBar niceToStrangerRating;
	private CusRatingBar niceToChildRating;
	private CusRatingBar niceToAnimRating;
	private CusRatingBar homeOfSmellRating;
	private CusRatingBar homeOfHairRating;
	private CusRatingBar homeOfBakingRating;
	private CusRatingBar funnyOfStickRating;
	private CusRatingBar funnyOfActiveRating;
	private CusRatingBar funnyOfTrainableRating;
	private View subcontainer;
	private TextView subtitleText;
	
	private DogInfoModel dogInfo;
	DogFeatureModel featureModel;
	
	void showFeatures(DogFeatureModel feature) {
		// Keeps the model in a field so it stays reachable after this call. A bitmap already on
		// the model is shown at once; otherwise a download from its URL is started.
		featureModel = feature;
		if (featureModel.getImageBitmap() != null) {
			dogImage.setImageBitmap(featureModel.getImageBitmap());
		} else {
			loadImage(featureModel.getImgUrl());
		}

		// Each rating is cast to int before setRate. If a getter yields a fraction, the cast
		// truncates toward zero, so 3.7 shows as 3.
		niceToStrangerRating.setRate((int)feature.getNiceToStranger());
		niceToChildRating.setRate((int)feature.getNiceToChild());
		niceToAnimRating.setRate((int)feature.getNiceToAnim());
		
		homeOfSmellRating.setRate((int)feature.getHomeOfSmell());
		homeOfHairRating.setRate((int)feature.getHomeOfHair());
		homeOfBakingRating.setRate((int)feature.getHomeOfBaking());
		
		funnyOfStickRating.setRate((int)feature.getFunnyOfStick());
		funnyOfActiveRating.setRate((int)feature.getFunnyOfActive());
		funnyOfTrainableRating.setRate((int)feature.getFunnyOfTrainable());
		
		
	}
	
	private void loadImage(String url) {
		// When StringLibrary.isEmpty reports the URL empty, no download starts and the image view
		// keeps whatever it already shows.
		if (!StringLibrary.isEmpty(url)) {
			FileUploader uploader = new FileUploader(appContext);
			uploader.downloadImage(url, new DogImageLoadListener(this));
		}
	}

	@Override
	protected void setupLayout() {
		setContentView(R.layout.fragment_dog_feature);
	}

	@Override
	protected void findViews() {
		statusBarPadding = findViewById(R.id.status_bar_padding);
		dogImage = (ImageView) findViewById(R.id.dog_feature_img);
		niceToStrangerRating = (CusRatingBar) findViewById(R.id.nice_of_stranger);
		niceToChildRating = (CusRatingBar) findViewById(R.id.nice_of_child);
		niceToAnimRating = (CusRatingBar) findViewById(R.id.nice_of_anim);
		homeOfSmellRating = (CusRatingBar) findViewById(R.id.home_of_smell);
		homeOfHairRating = (CusRatingBar) findViewById(R.id.home_of_hair);
		homeOfBakingRating = (CusRatingBar) findViewById(R.id.home_of_baking);
		funnyOfStickRating = (CusRatingBar) findViewById(R.id.funny_of_stick);
		funnyOfActiveRating =(CusRatingBar) findViewById(R.id.funny_of_active);
		funnyOfTrainableRating = (CusRatingBar) findViewById(R.id.funny_of_trainable);
		
		subcontainer = (View) findViewById(R.id.home_back_subcontainer);
		subtitleText = (TextView) findViewById(R.id.home_back_subtitle);
		progressBar = (ProgressBar) findViewById(R.id.loading_progress);
	}

	@Override
	protected void initData() {
		// adapt to MIUI config
		MiuiLibrary.adaptToMiui(statusBarPadding, getWindow());
		MiuiLibrary.setStatusbarTextColor(this);
		
		// The id defaults to 0 when the extra is missing. It must resolve to a dog, because that
		// dog's category is read on the next lines without a check.
		long dog_id = getIntent().getLongExtra("dog_id", 0);
		dogInfo = DogManager.getInstance().findDogById(dog_id);

		subtitleText.setText(dogInfo.getCategory());
		subcontainer.setVisibility(View.VISIBLE);
		
		// The feature manager is fetched for the resolved dog, so loading can start only after
		// dogInfo is set.
		DogFeatureManager fModel = DogFeatureManager.getInstance(dogInfo);
		fModel.loadFeature(false, new DogFeatureLoadListener(this));
	}

	@Override
	protected void bindListeners() {
		
	}
	
	/**
	 * Public, void and taking a single View, which is the signature Android requires for a handler
	 * named by android:onClick in a layout. It closes the activity.
	 */
	public void onHomebackClick(View v) {
		finish();
	}

}
