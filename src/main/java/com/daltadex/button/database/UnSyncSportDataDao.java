/*
 * Keeps sport data in the unsyncsportdata table through BaseDao. saveUnSyncSportData inserts a
 * model whose id is 0 and updates any other model. listAllUnSync passes an empty condition to
 * queryRows, and deleteUnSyncSportData removes one row by id.
 */
package com.daltadex.button.database;

import com.daltadex.button.model.UnSyncSportDataModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnSyncSportDataDao extends BaseDao<UnSyncSportDataModel> {
    public UnSyncSportDataDao() {
        super("id", "unsyncsportdata",
                "CREATE TABLE unsyncsportdata (id  integer primary key autoincrement, sportDataStr text, PetId integer);");
    }

    public boolean saveUnSyncSportData(UnSyncSportDataModel unSyncSportDataModel) {
        boolean ok = false;
        if (unSyncSportDataModel.getId() == 0) {
            JSONObject object = toJson(unSyncSportDataModel);
            ok = insertRow(object);
            // Copies the id from the JSON object back to the model; optLong gives 0 if no id was
            // set, which leaves the model on the insert path.
            unSyncSportDataModel.setId(object.optLong("id"));
        } else {
            ok = updateUnSyncSportData(unSyncSportDataModel);
        }
        return ok;
    }

    public JSONArray listAllUnSync() {
        return queryRows("");
    }

    public boolean updateUnSyncSportData(UnSyncSportDataModel unSyncSportDataModel) {
        return updateRows(toJson(unSyncSportDataModel), "id=" + unSyncSportDataModel.getId());
    }

    public boolean deleteUnSyncSportData(UnSyncSportDataModel dataModel) {
        return deleteRows("id=" + dataModel.getId());
    }
}
