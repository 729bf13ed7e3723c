/*
 * Singleton over the database table of sport items not yet uploaded: save and remove go straight
 * to UnSyncSportDataDao, and loadAll turns its JSON rows into models.
 */
package com.daltadex.button.model;

import com.google.gson.Gson;
import com.daltadex.button.database.UnSyncSportDataDao;

import org.json.JSONArray;

/**
 * @ClassName: UnSyncSportDataStore
 *               未上传服务器的数据管理类
 */
public class UnSyncSportDataStore {

	private UnSyncSportDataDao store;
	private static UnSyncSportDataStore instance;

	private UnSyncSportDataStore() {
		store = new UnSyncSportDataDao();
	}

	public static UnSyncSportDataStore getInstance() {
		if (instance == null) {
			instance = new UnSyncSportDataStore();
		}
		return instance;
	}

	public boolean save(UnSyncSportDataModel sportData) {
		return store.saveUnSyncSportData(sportData);
	}

	public boolean remove(UnSyncSportDataModel sportData) {
		return store.deleteUnSyncSportData(sportData);
	}

	/**
	 * Returns null rather than an empty array when the DAO gives no result.
	 */
	public UnSyncSportDataModel[] loadAll() {
		JSONArray all = store.listAllUnSync();
		if (all == null) {
			return null;
		} else {
			return new Gson().fromJson(all.toString(),
					UnSyncSportDataModel[].class);
		}
	}
}
