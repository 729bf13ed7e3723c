/*
 * Reads and removes stored messages for the dog currently selected in LoginManager, using Gson to
 * map the DAO's JSON rows to MsgDatasModel. The bulk deletes load the current dog's messages first
 * and then remove each one through the DAO.
 */
package com.daltadex.button.model;

import android.content.Context;

import com.google.gson.Gson;
import com.daltadex.button.MainApplication;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.database.MsgDatasDao;
import com.daltadex.library.utils.DateLibrary;

import org.json.JSONArray;

public class MessageManager {
    Context context = MainApplication.getAppContext();
    private MsgDatasDao messageDao = new MsgDatasDao();
    
    private static MessageManager instance;
    
    private MessageManager() {
        
    }
    
    public static MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }
    
    public void deleteAllMessages(long dogId) {
        MsgDatasModel[] models = loadMessages();
        if (models != null) {
            for (MsgDatasModel m : models) {
                deleteMessage(m);
            }
        }
    }
    
    /**
     * Passes the message to the DAO's save and returns its success flag.
     */
    public boolean removeMessageLocal(MsgDatasModel msg) {
        return this.messageDao.save(msg);
    }
    
    /*
     * 清除日期不是今天的所有信息
     */
    public boolean deleteExpiredMessages() {
        // Keeps only messages whose time, up to the first space, equals DateLibrary.getYMD(). The
        // method returns true if at least one message was deleted and false if none was or nothing
        // loaded.
        boolean changed = false;
        MsgDatasModel[] models = loadMessages();
        if (models != null) {
            String today = DateLibrary.getYMD();
            for (MsgDatasModel m : models) {
                String date = m.getTime().split(" ")[0];
                if (!today.equals(date)) {
                    deleteMessage(m);
                    changed = true;
                }
            }
        }
        return changed;
    }
    
    public boolean deleteMessage(MsgDatasModel msg) {
        return this.messageDao.deleteMsg(msg);
    }
    
    // 加载当前狗狗的本地信息
    public MsgDatasModel[] loadMessages() {
        // Returns null when the DAO returns no array, so callers must check for null rather than
        // an empty array.
        long dogId = LoginManager.getInstance().getCurrentDogId();
        JSONArray jsonArray = this.messageDao.queryByDogId(dogId);
        if (jsonArray == null) {
            return null;
        }
        
        Gson gson = new Gson();
        
        MsgDatasModel[] msgs = gson.fromJson(jsonArray.toString(), MsgDatasModel[].class);
        return msgs;
    }
    
}
