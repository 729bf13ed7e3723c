/*
 * Stores one day of one dog's activity as two JSON strings: the list of two-minute samples and the
 * day's totals. Readers parse these strings with Gson on every call, so each returned list or
 * total is a new object. Changes to it reach storage only through the setters. setSportData is the
 * write path: it merges a new batch into the stored samples by time slot, lets SportDataServer
 * derive sleep and walk-dog values, then rebuilds the totals from the whole merged day.
 */
package com.daltadex.button.model;

import com.google.gson.Gson;
import com.daltadex.button.support.DateUtil;
import com.daltadex.library.utils.StringLibrary;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SportDataModel {

    private long id;
    private long dogId;
    private String sportDataTime;//日期
    private String sportDataStr;//每个数据点内容列表
    private String sportDataTotalStr;//总和

    private int syncFlag;

    public long getDogId() {
        return dogId;
    }

    public long getId() {
        return id;
    }

    /**
     * Returns null, not an empty list, when no samples are stored. SportDataItemListType supplies
     * the generic list type Gson needs to build the elements.
     */
    public List<SportDataItemModel> getSportData() {
        if (StringLibrary.isEmpty(sportDataStr))
            return null;
        Gson gson = new Gson();
        return gson.fromJson(sportDataStr, new SportDataItemListType(this).getType());
    }

    public Calendar getSportDataCalendarTime() {
        return DateUtil.parseDate(sportDataTime, "yyyy-MM-dd");
    }

    public String getSportDataStr() {
        return sportDataStr;
    }

    public String getSportDataTime() {
        return sportDataTime;
    }

    /**
     * Null when no totals are stored; otherwise a newly parsed object on each call.
     */
    public TotalDataModel getSportDataTotal() {
        if (StringLibrary.isEmpty(sportDataTotalStr))
            return null;
        Gson gson = new Gson();
        return gson.fromJson(sportDataTotalStr, TotalDataModel.class);
    }

    public String getSportDataTotalStr() {
        return sportDataTotalStr;
    }

    public int getSyncFlag() {
        return syncFlag;
    }

    public SportDataItemModel newSportDataItemModel() {
        return new SportDataItemModel();
    }

    public List<SportDataItemModel> newSportDataItemModelList() {
        return new ArrayList<>();
    }

    public SportDataItemModel[] newSportDataItemModelArray(int size) {
        return new SportDataItemModel[size];
    }

    public void setDogId(long dogId) {
        this.dogId = dogId;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * sportDataTime must already hold the day, because it is the base date for the ten-minute
     * buckets. A null or empty batch returns before any change and leaves both strings as they
     * were.
     */
    public void setSportData(SportDataItemModel[] sportDatas) {
        if (sportDatas == null || sportDatas.length == 0)
            return;
        Gson gson = new Gson();

        List<SportDataItemModel> sportdataList = getSportData();
        if (sportdataList == null)
            sportdataList = new ArrayList<>();
        String baseTime = getSportDataTime();

        // combineData stores the batch's own objects in the merged list, so the sleep and walk-dog
        // values set next on sportDatas appear in the serialized list. Those two passes see only
        // this batch, not samples merged from earlier calls.
        SportDataServer.combineData(sportdataList, sportDatas, baseTime);

        SportDataServer.setSleepStates(sportDatas);
        SportDataServer.setWalkDogFlags(sportDatas);

        // Totals are rebuilt from every stored sample rather than added to the old total, so
        // resending a slot replaces its sample instead of counting it twice.
        List<Data10MinsModel> data10MinsList = SportDataServer.build10MinsList(sportdataList, baseTime);

        TotalDataModel totalData = new TotalData10MinsModel();
        for (Data10MinsModel item : data10MinsList) {
            if (item == null)
                continue;
            totalData.sum(item);
        }

        // Drops the null padding that combineData added for empty slots before the list is written
        // back. build10MinsList already skips nulls, so this order does not change the totals.
        SportDataServer.removeNullItems(sportdataList);
        setSportDataTotalStr(gson.toJson(totalData));

        String json = gson.toJson(sportdataList);
        setSportDataStr(json);
    }

    public void setSportDataStr(String sportDataStr) {
        this.sportDataStr = sportDataStr;
    }

    public void setSportDataTime(String sportDataTime) {
        this.sportDataTime = sportDataTime;
    }

    /**
     * A null total is ignored, so it cannot clear a stored total; setSportDataTotalStr(null) does
     * that.
     */
    public void setSportDataTotal(TotalDataModel sportDataTotal) {
        if (sportDataTotal == null)
            return;
        Gson gson = new Gson();
        setSportDataTotalStr(gson.toJson(sportDataTotal));
    }

    public void setSportDataTotalStr(String sportDataTotal) {
        this.sportDataTotalStr = sportDataTotal;
    }

    public void setSyncFlag(int syncFlag) {
        this.syncFlag = syncFlag;
    }
}
