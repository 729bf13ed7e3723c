/*
 * Keeps the user's QR-code contact records in a local DAO and syncs them with the security-info
 * endpoint. cachedQrCodes holds the last load and is package-visible so the response listeners can
 * clear it after writing. Uploads report through QRCodeUploadResponseListener, which saves locally
 * on success. syncQrCodes wipes the table before a GET whose listener refills it row by row.
 */
package com.daltadex.button.model;

import com.android.volley.Request.Method;
import com.google.gson.Gson;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.database.QrCodeDao;
import com.daltadex.button.network.ServerApiController;
import com.daltadex.button.network.ServiceUrls;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QRCodeManager {
    
    private QrCodeDao qrCodeDao = new QrCodeDao();
    QRCodeModel[] cachedQrCodes;
    
    private static QRCodeManager instance;
    
    private QRCodeManager() {
        
    }
    
    public static QRCodeManager getInstance() {
        if (instance == null) {
            instance = new QRCodeManager();
        }
        return instance;
    }
    
    // 二维码匹配
    public QRCodeModel fetchQrCode(String qrCode) {
        // A value starting with "http" is looked up as is; a bare id is prefixed with the fixed
        // URL form first.
        String qrId = qrCode.startsWith("http") ? qrCode : "http://www.vendor.example/security/?id=" + qrCode;
        JSONObject json = qrCodeDao.findByQrCode(qrId);
        if (json == null) {
            return null;
        }
        
        Gson gson = new Gson();
        QRCodeModel model = gson.fromJson(json.toString(), QRCodeModel.class);
        return model;
    }
    
    // 二维码信息同步服务器
    public void uploadQrCode(final QRCodeModel qrCode, final QRCodeUploadCallback callback) {
        ServerApiController controller = ServerApiController.getInstance();
        JSONObject json = controller.createBaseParams();
        
        try {
            json.put("Name", qrCode.getName());
            json.put("Address", qrCode.getAddress());
            json.put("Contact", qrCode.getContact());
            json.put("Content", qrCode.getContent());
            json.put("Name", qrCode.getName());
            
            String qrId = qrCode.getQrCode();
            // Sends only the text after "id=", so a code ending "?id=ABC" gives Id "ABC"; limit -1
            // keeps a trailing empty string as the Id.
            qrId = qrId.split("id=", -1)[1];
            json.put("Id", qrId);
        } catch (JSONException e) {
            
        }
        
        
        controller.doByJson(ServiceUrls.securityInfoUrl, json, new QRCodeUploadResponseListener(this, callback, qrCode));
    }
    
    public boolean saveQrCode(QRCodeModel qrCode) {
        // An unsaved record with id 0 takes the id of a cached record with the same code string,
        // so the DAO updates that row. With no match, the cache is cleared after the save so the
        // new row appears on the next load.
        if (qrCode.getId() == 0) {
            loadQrCodes();
            if (this.cachedQrCodes != null) {
                int index = 0;
                for (QRCodeModel q : this.cachedQrCodes) {
                    if (q.getQrCode().equals(qrCode.getQrCode())) {
                        qrCode.setId(q.getId());
                        this.cachedQrCodes[index] = q;
                        break;
                    }
                    index++;
                }
            }
        }
        
        boolean success = this.qrCodeDao.saveQrCode(qrCode);
        if (qrCode.getId() == 0) {
            this.cachedQrCodes = null;
        }
        return success;
    }
    
    public QRCodeModel[] loadQrCodes() {
        
        // An empty cached array is still returned as cached; a null result from the DAO is
        // returned without being cached.
        if (cachedQrCodes != null) {
            return this.cachedQrCodes;
        }
        
        String masterUid = LoginManager.getInstance().getUserIdString();
        JSONArray jsonArray = this.qrCodeDao.findByMasterUid(masterUid);
        if (jsonArray == null) {
            return null;
        }
        
        Gson gson = new Gson();
        
        this.cachedQrCodes = gson.fromJson(jsonArray.toString(), QRCodeModel[].class);
        return this.cachedQrCodes;
    }
    
    // 清空现有数据重新同步
    public void syncQrCodes() {
        // The table and cache are cleared before the request, so until a reply arrives, local
        // lookups find no codes.
        this.qrCodeDao.clearAll();
        cachedQrCodes = null;
        ServerApiController controller = ServerApiController.getInstance();
        JSONObject json = controller.createBaseParams();
        controller.doByJson(Method.GET, ServiceUrls.securityInfoUrl, json, new QRCodeSyncResponseListener(this));
    }
    
}
