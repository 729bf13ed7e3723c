/*
 * Receives the result of a dog feature load: the parsed model, or an error message.
 */
package com.daltadex.button.model;

public interface DogFeatureCallback {
	public void onFeatureLoaded(DogFeatureModel feature);
	public void onFeatureError(String error);
}
