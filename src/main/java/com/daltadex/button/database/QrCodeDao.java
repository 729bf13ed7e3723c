/*
 * Stores QR code records in the qrcodeinfo table through BaseDao, converting each model to a JSON
 * row. saveQrCode inserts a model whose id is 0 and updates any other model by its id. Lookups
 * filter on masterUid, with embedded quotes doubled by escapeQuotes.
 */
package com.daltadex.button.database;

import com.daltadex.button.account.LoginManager;
import com.daltadex.button.model.QRCodeModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class QrCodeDao extends BaseDao<QRCodeModel> {
    public QrCodeDao() {
        super("id", "qrcodeinfo",
                "CREATE TABLE qrcodeinfo (id  integer primary key autoincrement," +
                        " name text, qrCode text, contact text, address text, content text, masterUid text);");
    }

    public boolean saveQrCode(QRCodeModel model) {
        boolean ok = false;
        // An id of 0 marks a model that is not yet stored. After insertRow, the id is read back
        // from the JSON object, and optLong yields 0 if the object holds no id.
        if (model.getId() == 0) {
            JSONObject object = toJson(model);
            ok = insertRow(object);
            model.setId(object.optLong("id"));
        } else {
            ok = updateQrCode(model);
        }
        return ok;
    }

    public boolean clearAll() {
        return deleteRows("");
    }

    public boolean updateQrCode(QRCodeModel model) {
        return updateRows(toJson(model), "id=" + model.getId());
    }

    public JSONArray findByMasterUid(String masterUid) {
        return queryRows("masterUid=\"" + escapeQuotes(masterUid) + "\"");
    }

    public JSONObject findByQrCode(String qrCode) {
        JSONArray arr = queryRows("qrCode=\"" + escapeQuotes(qrCode) + "\""
                + " and masterUid=\"" + escapeQuotes(LoginManager.getInstance().getUserIdString()) + "\"");
        // isNull(0) is true when the array has no first element, so no match returns null;
        // otherwise only the first match is returned.
        if (arr == null || arr.isNull(0)) {
            return null;
        }
        return arr.optJSONObject(0);
    }

    // Doubles embedded quotes so a value cannot leave its quoted SQL literal
    private static String escapeQuotes(String value) {
        return value == null ? null : value.replace("\"", "\"\"");
    }

}
