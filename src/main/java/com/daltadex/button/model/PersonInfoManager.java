/*
 * Stores the logged-in user's profile locally and pushes it to the server. Profiles are read once
 * through Gson into cachedPersons, and a null or empty cache is reloaded on the next loadPersons.
 * An unsaved model with id 0 is first matched to an existing row by master uid, so the save
 * updates that row. A successful save with sync on triggers an upload whose listener marks the
 * profile synced.
 */
package com.daltadex.button.model;

import com.google.gson.Gson;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.database.PersonInfoDao;
import com.daltadex.button.network.ServerApiController;
import com.daltadex.button.network.ServiceUrls;
import com.daltadex.button.support.ServerLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonInfoManager {
    
    private PersonInfoDao personDao = new PersonInfoDao();
    private PersonInfoModel[] cachedPersons;
    
    private static PersonInfoManager instance;
    
    private PersonInfoManager() {
        
    }
    
    public static PersonInfoManager getInstance() {
        if (instance == null) {
            instance = new PersonInfoManager();
        }
        return instance;
    }
    
    /**
     * Zero birthday parts become defaults: year 0 becomes 1900, and a month or day of 0 becomes 1.
     * For example, year 0, month 5, day 0 is sent as "1900-5-1", with no zero padding.
     */
    private void uploadPerson(final PersonInfoModel model) {
        ServerApiController controller = ServerApiController.getInstance();
        JSONObject json = controller.createBaseParams();
        try {
            json.put("Gender", model.getGender());
            json.put("Name", model.getName());
            
            int year = model.getYear() == 0 ? 1900 : model.getYear();
            int month = model.getMonth() == 0 ? 1 : model.getMonth();
            int day = model.getDay() == 0 ? 1 : model.getDay();
            
            json.put("Birthday", new StringBuilder()
            .append(year).append("-").append(month).append("-").append(day).toString());
        } catch (Exception e) {
            ServerLogger.e("用户信息上传服务器参数异常", e);
        }
        controller.doByJson(ServiceUrls.userInfoUrl, json, new PersonUploadResponseListener(this, model));
    }
    
    /**
     * Forces a load, then returns the first cached profile whose master uid equals the argument,
     * or null.
     */
    public PersonInfoModel findPersonByMasterUid(String masterUid) {
        
        loadPersons();
        
        if (this.cachedPersons == null || this.cachedPersons.length == 0) {
            return null;
        }
        
        for (PersonInfoModel model : this.cachedPersons) {
            if (model.getMasterUid().equals(masterUid)) {
                return model;
            }
        }
        
        return null;  
    }
    
    public boolean savePerson(PersonInfoModel model) {
        return savePersonAndSync(model, true);
    }
    
    /**
     * For id 0, the model takes the id of a cached profile with the same master uid and is written
     * into the cache's first slot. If the id is still 0, the cache is cleared so the next load
     * sees the new row. Passing false for sync skips the upload.
     */
    public boolean savePersonAndSync(PersonInfoModel model, boolean sync) {
        if (model.getId() == 0) {
            loadPersons();
            
            if (this.cachedPersons != null) {
                for (PersonInfoModel m : this.cachedPersons) {
                    if (m.getMasterUid().equals(model.getMasterUid())) {
                        model.setId(m.getId());
                        this.cachedPersons[0] = model;
                        break;
                    }
                }
            }
        }
        
        if (model.getId() == 0) {
            this.cachedPersons = null;
        }
        
        boolean success = this.personDao.save(model);
        
        if (success && sync) {
            uploadPerson(model);
        }
        return success;
    }
    
    public boolean deletePersonLocal(PersonInfoModel model) {
        return this.personDao.updateById(model);
    }
    
    public PersonInfoModel[] loadPersons() {
        
        if (this.cachedPersons != null && this.cachedPersons.length > 0) {
            return this.cachedPersons;
        }
        
        String masterUid = LoginManager.getInstance().getUserIdString();
        JSONArray jsonArray = personDao.queryByMasterUid(masterUid);
        if (jsonArray == null) {
            return null;
        }
        
        Gson gson = new Gson();
        this.cachedPersons = gson.fromJson(jsonArray.toString(), PersonInfoModel[].class);
        return this.cachedPersons;
    }
    
}
