/*
 * Serves breed feature data for the dog most recently passed to getInstance, looked up by its
 * category index in a static map. loadFeature answers from that map when it holds an entry and no
 * update is forced. Otherwise it posts a request and hands the callback, the old feature and the
 * category index to DogFeatureResponseListener.
 */
package com.daltadex.button.model;

import android.content.Context;

import com.daltadex.button.MainApplication;
import com.daltadex.button.network.ServerApiController;
import com.daltadex.button.network.ServiceUrls;
import com.daltadex.library.utils.StringLibrary;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @ClassName: DogFeatureManager
 *               品种特征管理者
 */
public class DogFeatureManager {

	private static DogFeatureManager instance;
	private DogInfoModel dogInfo;
	/** 静态缓存 **/
	static Map<String, DogFeatureModel> featureCache;
	Context context = MainApplication.getAppContext();

	private DogFeatureManager() {
		featureCache = new HashMap<>();
	}

	/**
	 * Each call replaces the shared dog info, so later getFeature and loadFeature calls work on
	 * the last dog given.
	 */
	public static DogFeatureManager getInstance(DogInfoModel dogInfo) {
		if (instance == null) {
			instance = new DogFeatureManager();
		}
		instance.dogInfo = dogInfo;
		return instance;
	}

	public DogFeatureModel getFeature() {
		return featureCache.get(dogInfo.getCategoryIndex());
	}

	/**
	 * 加载宠物特征数据
	 * 
	 * @param update
	 *            是否强制更新
	 * @param callback
	 */
	public void loadFeature(boolean update, DogFeatureCallback callback) {
		// Null dog info or an empty category index returns without calling the callback.
		if (dogInfo == null) {
			return;
		}

		final String categoryIndex = dogInfo.getCategoryIndex();
		if (StringLibrary.isEmpty(categoryIndex)) {
			return;
		}

		final DogFeatureModel feature = getFeature();

		if (update || feature == null) {
			// 获取特征值
			ServerApiController controller = ServerApiController.getInstance();
			String url = ServiceUrls.dogFeatureUrl;
			JSONObject params = controller.createBaseParams();
			try {
				params.put("Id", categoryIndex);
			} catch (Exception e) {
			}
			controller.doByJson(
					0,
					url,
					params,
					new DogFeatureResponseListener(this, callback, feature,
							categoryIndex));
		} else {
			if (callback != null) {
				callback.onFeatureLoaded(feature);
			}
		}
	}

}
