/*
 * Keeps the current user's dogs: a lazily loaded in-memory list read from the local database,
 * avatar images copied from assets or downloaded, and server requests that create, check or delete
 * a dog. The singleton holds one DAO and the cached dogList, and a successful DAO save clears the
 * list so the next lookup reloads it. Server replies return through listener classes in this
 * package that call back into this manager; for example, DogUploadResponseListener stores the
 * server PetId and DogSaveCallbackAdapter chains a first upload into a sync.
 */
package com.daltadex.button.model;

import android.content.Context;

import com.android.volley.Request.Method;
import com.daltadex.button.MainApplication;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.avator.AvatorStorage;
import com.daltadex.button.database.DogInfoDao;
import com.daltadex.button.network.FileUploader;
import com.daltadex.button.network.ServerApiController;
import com.daltadex.button.network.ServiceUrls;
import com.daltadex.button.support.AppAssets;
import com.daltadex.button.support.DeviceImageFiles;
import com.daltadex.button.support.ServerLogger;
import com.daltadex.library.server.ServerControllerLibrary.OnResponseListener;
import com.daltadex.library.utils.DateLibrary;
import com.daltadex.library.utils.LogLibrary;
import com.daltadex.library.utils.StringLibrary;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DogManager {
    
    private Context context = MainApplication.getAppContext();
    private DogInfoDao dogDao = new DogInfoDao();
    /**
     * Null means not loaded; both find methods load it on demand, and deleteLocalDog resets it.
     */
    private List<DogInfoModel> dogList;
    
    private static DogManager instance;
    
    private DogManager() {
        
    }
    
    public static DogManager getInstance() {
        if (instance == null) {
            instance = new DogManager();
        }
        return instance;
    }
    
    /**
     * Closes the DAO and drops the instance, so the next getInstance builds a fresh manager with a
     * new DAO and an unloaded list.
     */
    public static void destroyInstance() {
        if (instance != null) {
            instance.closeDao();
            instance = null;
        }
    }
    
    private void closeDao() {
        this.dogDao.close();
    }
    
    /**
     * Matches the local row id (_id), whereas findDogByPetId matches the server id; returns null
     * if no dog matches.
     */
    public DogInfoModel findDogById(long id) {
        
        if (dogList == null) {
            dogList = loadDogs();
        }

        for (DogInfoModel model : dogList) {
            if (model.getId() == id) {
                return model;
            }
        }
        return null;
    }
    
    public void saveDog(DogInfoModel model) {
        saveDogImage(model, null);
    }
    
    /**
     * Has two sources. With no image URL, the breed picture dog/<index>.jpg is copied from assets
     * straight into the avatar file. With a URL, the image is downloaded to a temp file that
     * DogImageDownloadListener later renames. Only the download path ever calls the callback.
     */
    public void saveDogImage(DogInfoModel model, final DogImageCallback callback) {
        if (model == null) {
            return;
        }
        
        if (StringLibrary.isEmpty(model.getImgUrl())) {
            String index = model.getCategoryIndex();
            if (StringLibrary.isEmpty(index)) {
                return;
            } else {
                // 从assets拷贝原始图片
                DeviceImageFiles.copyStream(AppAssets.getFileInputStream(context, "dog/" + index + ".jpg"),
                        new File(context.getFilesDir(), AvatorStorage.buildFileName(2, model.getId())));
            }
        } else {
            // 有网络图片下载
            ServerLogger.i("init dog Image");
            final File tempFile = AvatorStorage.getTempAvatorFile(2, model.getId());
            FileUploader uploader = new FileUploader(context);
            uploader.setOnDownloadListener(new DogImageDownloadListener(this, model, tempFile, callback));
            uploader.downloadFile(tempFile, model.getImgUrl());
        }
    }
    
    
    /**
     * Category, year, month and gender are strings parsed with Integer.valueOf, so a non-numeric
     * value throws inside the try. The catch only logs it, and the request still goes out with
     * whatever fields were put before the failure.
     */
    public void uploadDog(final DogInfoModel model, final DogSaveCallback callback) {
        String url = ServiceUrls.petInfoUrl;
        ServerApiController controller = ServerApiController.getInstance();
        JSONObject json = controller.createBaseParams();
        try {
            json.put("PetId", model.getPetId());
            json.put("PetName", model.getName());
            json.put("PetCategory", Integer.valueOf(model.getCategoryIndex()));
            json.put("PetBirthday", DateLibrary.makeBirthday(DateLibrary.getYMD(), Integer.valueOf(model.getYear()), Integer.valueOf(model.getMonth())));
            json.put("PetGender", Integer.valueOf(model.getGender()));
            json.put("PetWeight", model.getWeight());
            if (LoginManager.getInstance().getDogConfigured() == 1) {
                json.put("type", 1);
            }
        } catch (Exception e) {
            ServerLogger.e("狗狗信息上传服务器参数异常", e);
        }
        
        controller.doByJson(url, json, new DogUploadResponseListener(this, model, callback));
        
    }
    
    /**
     * A dog whose PetId is 0 is uploaded first, and the adapter calls this method again once a
     * PetId is set, which then takes the else branch. A dog already known to the server gets a GET
     * to the physical-exam URL for today's date.
     */
    public void syncDogInfo(final DogInfoModel model, OnResponseListener<JSONObject> callback) {
        
        // 本地新建的狗狗,先上传服务器
        if (model.getPetId() == 0) {
            uploadDog(model, new DogSaveCallbackAdapter(this, callback));
        } else {
            String url = ServiceUrls.physicalExamUrl;
            ServerApiController controller = ServerApiController.getInstance();
            JSONObject json = controller.createBaseParams();
            try {
                json.put("PetId", model.getPetId());
                json.put("SportDate", DateLibrary.getYMD());
            } catch (Exception e) {
                ServerLogger.e("狗狗体检服务器参数异常", e);
            }
            
            LogLibrary.d("", "url: " + url + ", param: " + json);
            controller.doByJson(Method.GET, url, json, callback);
        }
        
    }
    
    /**
     * Uses the same lazy load as findDogById, but matches the server PetId; asking for 0 returns
     * the first dog not yet uploaded.
     */
    public DogInfoModel findDogByPetId(long petId) {
        
        if (dogList == null) {
            dogList = loadDogs();
        }
        
        for (DogInfoModel model : dogList) {
            if (model.getPetId() == petId) {
                return model;
            }
        }
        return null;
        
    }
    
    /**
     * Writes the model through the DAO's save and, on success, drops dogList so the next lookup
     * rereads the table.
     */
    public void deleteLocalDog(DogInfoModel model) {
        if (this.dogDao.save(model)) {
            dogList = null;
        }
    }
    
    // 加载本地狗狗信息库
    public List<DogInfoModel> loadDogs() {
        // Rebuilds dogList from the logged-in user's rows; a null query gives an empty list, and
        // absent columns fall back to "" or 0.
        String masterUid = LoginManager.getInstance().getUserIdString();
        JSONArray jsonArray = dogDao.queryByMasterUid(masterUid);
        dogList = new ArrayList<DogInfoModel>();
        if (jsonArray == null) {
            return dogList;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.optJSONObject(i);
            DogInfoModel model = new DogInfoModel();
            model.setId(json.optLong("_id"));
            model.setCategory(json.optString("dog_category"));
            model.setCategoryLetter(json.optString("dog_category_letter"));
            model.setCategoryIndex(json.optString("dog_category_index"));
            model.setGender(json.optString("dog_gender"));
            model.setYear(json.optString("dog_year"));
            model.setMonth(json.optString("dog_month"));
            model.setName(json.optString("dog_name"));
            
            model.setImgUrl(json.optString("dog_avator_url"));
            model.setPetId(json.optLong("dog_server_id"));
            model.setWeight(json.optInt("dog_weight"));
            model.setSyncFlag(json.optInt("sync_flag"));
            
            dogList.add(model);
        }
        
        return dogList;
    }
    
    /**
     * Saves locally first, then uploads with no callback, so a successful reply only updates the
     * model and its row.
     */
    public void deleteAndUpload(final DogInfoModel model) {
        deleteLocalDog(model);
        uploadDog(model, null);
    }
    
    /**
     * The local row is removed before the request is sent, so the local delete stands whatever the
     * server answers.
     */
    public void deleteDog(final DogInfoModel model) {
        this.dogDao.deleteRows("_id=" + model.getId());
        
        String url = ServiceUrls.petInfoUrl;
        ServerApiController controller = ServerApiController.getInstance();
        JSONObject json = controller.createBaseParams();
        try {
            json.put("PetId", model.getPetId());
        } catch (Exception e) {
            
        }
        controller.doByJson(Method.DELETE, url, json, new DogDeleteResponseListener(this));
    }
    
}
