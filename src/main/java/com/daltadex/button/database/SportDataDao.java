/*
 * Reads and writes sport records in the sportdata_v2 table through BaseDao, filtering by dog id
 * alone or by date and dog id together. saveSportData inserts a model whose id is 0 and copies the
 * new id back from the JSON object; it updates any other model by id.
 */
package com.daltadex.button.database;

import com.daltadex.button.model.SportDataModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class SportDataDao extends BaseDao<SportDataModel> {
    public SportDataDao() {
        super("id", "sportdata_v2",
                "CREATE TABLE sportdata_v2 (id  integer primary key autoincrement, sportDataTime text, sportDataStr text, sportDataTotalStr text, dogId integer, syncFlag integer);");
    }

    public JSONArray findByDogId(long dogId) {
        JSONArray array = queryRows("dogId=\"" + dogId + "\"");
        return array;
    }

    public JSONArray findByDateAndDogId(String date, long dogId) {
        // Both conditions must hold; the date is matched as exact text against sportDataTime.
        JSONArray array = queryRows("sportDataTime=\"" + date + "\" and dogId=" + dogId);
        return array;
    }

    public boolean saveSportData(SportDataModel sportData) {
        boolean ok = false;
        if (sportData.getId() == 0) {
            JSONObject object = toJson(sportData);
            ok = insertRow(object);
            sportData.setId(object.optLong("id"));
        } else {
            ok = updateSportData(sportData);
        }
        return ok;
    }

    public boolean updateSportData(SportDataModel sportData) {
        return updateRows(toJson(sportData), "id=" + sportData.getId());
    }

}
