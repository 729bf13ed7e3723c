/*
 * Parses the JSON reply to a dog feature request into a DogFeatureModel, stores it in
 * DogFeatureManager's shared static featureCache under the given key, and reports to the callback.
 * A non-empty "result" string in the reply is treated as an error message. Otherwise the whole
 * body is the feature. The cache is held to three entries by evicting whichever key its iterator
 * yields first and recycling that entry's bitmap.
 */
package com.daltadex.button.model;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.daltadex.button.R;
import com.daltadex.button.support.ServerLogger;
import com.daltadex.library.server.ServerControllerLibrary.OnResponseListener;
import com.daltadex.library.utils.ResourcesLibrary;
import com.daltadex.library.utils.StringLibrary;

import org.json.JSONObject;

class DogFeatureResponseListener implements OnResponseListener {

	private final String cacheKey;
	private final DogFeatureModel model;
	private final DogFeatureCallback listener;
	final DogFeatureManager owner;
	
	DogFeatureResponseListener(DogFeatureManager polisher,
			DogFeatureCallback listener, DogFeatureModel model, String uKey) {
		this.owner = polisher;
		this.listener = listener;
		this.model = model;
		this.cacheKey = uKey;
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((JSONObject) response);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (listener != null) {
			listener.onFeatureError(ResourcesLibrary.getString(owner.context, R.string.network_connection_error));
		}
	}
	
	public void handleResponse(JSONObject json) {
		try {
			String msg = json.optString("result");
			if (!StringLibrary.isEmpty(msg)) {
				if (listener != null) {
					listener.onFeatureError(msg);
				}
			} else {
				DogFeatureModel feature = new Gson().fromJson(json.toString(), DogFeatureModel.class);
				// Carries over the bitmap already loaded for the same feature id, since the
				// freshly parsed object has none of its own.
				if (model != null && model.getId() == feature.getId()) {
					feature.setImageBitmap(model.getImageBitmap());
				}
				
				ServerLogger.i("dog feature cache size = " + DogFeatureManager.featureCache.size());
				
				// 缓存上限为3, 超出时移除第一个键并回收其图片
				if (DogFeatureManager.featureCache.size() + 1 > 3) {
					String key = DogFeatureManager.featureCache.keySet().iterator().next();
					Bitmap bitmap = DogFeatureManager.featureCache.get(key)
							.getImageBitmap();
					if (bitmap != null) {
						// Recycling frees the evicted bitmap's pixels, so anything still holding
						// that bitmap must not draw it afterwards.
						bitmap.recycle();
					}
					DogFeatureManager.featureCache.remove(key);
				}
				
				DogFeatureManager.featureCache.put(cacheKey, feature);
				if (listener != null) {
					listener.onFeatureLoaded(feature);
				}
			}
		} catch (Exception e) {
			// Any exception while parsing or caching is reported as a data error, kept apart from
			// the network error sent when the request itself fails.
			if (listener != null) {
				listener.onFeatureError(ResourcesLibrary.getString(owner.context, R.string.network_data_error));
			}
		}
	}

}
