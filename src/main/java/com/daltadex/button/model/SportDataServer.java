/*
 * Processes and stores dogs' activity data. Static helpers place two-minute samples into 720 day
 * slots by getTwoMinuteIndex, derive sleep states and walk-dog flags from sliding windows over a
 * batch, and roll samples into 144 ten-minute buckets and their totals. The singleton instance
 * wraps SportDataDao with a map cache that serves only the current day. It also builds daily,
 * weekly, monthly and yearly total lists from all of a dog's stored days, estimates calories, and
 * requests or uploads data through the network classes. Reads for today check the cache first, and
 * saveSportData refreshes the cache only when it already holds the same date.
 */
package com.daltadex.button.model;

import android.util.Log;

import com.google.gson.Gson;
import com.daltadex.button.MainApplication;
import com.daltadex.button.database.SportDataDao;
import com.daltadex.button.network.FileUploader;
import com.daltadex.button.network.ServerApiController;
import com.daltadex.button.network.ServiceUrls;
import com.daltadex.button.support.DateUtil;
import com.daltadex.button.support.DeviceImageFiles;
import com.daltadex.library.utils.DateLibrary;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SportDataServer {

    private static SportDataServer instance;

    /**
     * The window runs from cursor - span / 2 up to, but not including, cursor + span - span / 2,
     * clamped to the array; with span 5 and cursor 10 it covers indices 8 to 12. It expects
     * setWalkDogFlags to have reduced WalkDog to 0 or 1, so the result is 1 when at least three
     * slots in the window are flagged.
     */
    public static int countWalkDogWindow(SportDataItemModel[] values, int cursor, int span) {
        int i = 0;
        int start = cursor - span / 2;
        if (start < 0)
            start = 0;
        int end = cursor + span - span / 2;
        if (end >= values.length - 1)
            end = values.length - 1;

        for (; start < end; start++) {
            if (values[start] != null)
                i += values[start].getWalkDog();
        }
        if (i >= 3)
            return 1;
        else
            return 0;
    }

    /**
     * Created lazily on the first call, after which every caller shares its cache.
     */
    public static SportDataServer getInstance() {
        if (instance == null)
            instance = new SportDataServer();
        return instance;
    }

    /**
     * Sums every list element, including the empty buckets build10MinsList adds, into the
     * ten-minute subclass of the total.
     */
    public static TotalDataModel sumTotal(List<Data10MinsModel> list) {
        TotalDataModel totalDataModel = new TotalData10MinsModel();
        for (Data10MinsModel d : list) {
            totalDataModel.sum(d);
        }
        return totalDataModel;
    }

    /**
     * Inverse of getTwoMinuteIndex: 405 gives 405 / 30 = 13 hours and (405 % 30) * 2 = 30 minutes,
     * so "13:30:00".
     */
    static String formatTimeIndex(int index) {
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", index / 30, (index % 30) * 2, 0);
    }

    /**
     * Groups samples by ten-minute slot: samples at 13:20, 13:22 and so on up to 13:28 all give
     * (780 + minute) / 10 = 80 and are summed into one bucket. Null samples and samples whose time
     * does not parse are skipped.
     */
    public static List<Data10MinsModel> build10MinsList(List<SportDataItemModel> datas, String baseDateTime) {

        long tmp1 = DateLibrary.parse(baseDateTime).getTime();
        Calendar baseCal = Calendar.getInstance();
        baseCal.setTimeInMillis(tmp1);

        List<Data10MinsModel> result = new ArrayList<>();

        for (SportDataItemModel data1 : datas) {
            if (data1 == null)
                continue;
            Calendar calendar = data1.getSportDataCalendarTime();

            if (calendar == null) {
                continue;
            }

            int index = getTimeIndex(calendar);
            if (index < 0)
                continue;
            // Pads with null so that set works at index; the passes below fill these gaps with
            // empty buckets.
            while (index >= result.size())
                result.add(null);

            if (result.get(index) == null) {
                Data10MinsModel data10 = Data10MinsModel.createWithTimeIndex(baseCal, index);

                data10.sum(data1);
                result.set(index, data10);

            } else {
                result.get(index).sum(data1);
            }
        }

        // Hours run from 0 to 23, so indexes stop at 143, and these two passes leave exactly 144
        // non-null buckets, one for each ten minutes of the day.
        while (result.size() < 144) {
            result.add(Data10MinsModel.createWithTimeIndex(baseCal, result.size()));
        }

        for (int i = 0; i < 144; i++) {
            if (i < result.size() && result.get(i) == null)
                result.set(i, Data10MinsModel.createWithTimeIndex(baseCal, i));
        }
        return result;
    }

    // index of the ten-minute slot within the day
    static int getTimeIndex(Calendar calendar) {
        if (calendar == null)
            return 0;
        return (calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)) / 10;
    }

    /**
     * Writes each sample into list at its two-minute slot and overwrites whatever was there, so a
     * later sample for the same slot wins, whether it came earlier in items or from a previous
     * merge. The list is changed in place, and the returned array is a separate copy that may
     * contain null padding.
     */
    public static SportDataItemModel[] combineData(List<SportDataItemModel> list, SportDataItemModel[] items, String baseTime) {
        for (SportDataItemModel item : items) {
            if (item == null)
                continue;
            Calendar calendar = item.getSportDataCalendarTime();
            if (calendar == null)
                continue;
            int index = getTwoMinuteIndex(calendar);
            if (index < 0)
                continue;
            while (index >= list.size()) {
                list.add(null);
            }
            list.set(index, item);
            Log.d("", "" + index + " combine " + item);
        }
        return list.toArray(new SportDataItemModel[0]);
    }

    /**
     * Builds a full day of 720 two-minute slots. Slots between start and end, each bound clipped
     * to baseDate's span, get empty samples with a formatted time, and the other slots stay null;
     * real samples then overwrite their slots. Unlike combineData, this needs items and each of
     * its elements to be non-null.
     */
    public static SportDataItemModel[] fillNullData(SportDataItemModel[] items, String baseDate, long start, long end) {
        DateLibrary.TimeDuration dateSpan = DateLibrary.getYMDDuration(baseDate);
        // Both bounds pass through the default time zone in getIndexByMillis, so they are slots of
        // the local day.
        int startIndex = getIndexByMillis(Math.max(dateSpan.start, start));
        int endIndex = getIndexByMillis(Math.min(dateSpan.end, end));
        Log.d("", "fillNullData: " + startIndex + "," + endIndex);
        List<SportDataItemModel> itemList = new ArrayList<>();
        for (int i = 0; i < 720; i++) {
            if (i < startIndex || i > endIndex) {
                itemList.add(null);
                continue;
            }
            SportDataItemModel itemModel = new SportDataItemModel();
            itemModel.setSportTime(baseDate + " " + formatTimeIndex(i));
            itemList.add(itemModel);
        }

        for (SportDataItemModel item : items) {
            Calendar calendar = item.getSportDataCalendarTime();
            if (calendar == null)
                continue;
            int index = getTwoMinuteIndex(calendar);

            itemList.set(index, item);
        }

        return itemList.toArray(new SportDataItemModel[0]);
    }


    public static int getMaxCount() {
        return 10000;
    }

    /**
     * Steps i back after each removal because the next element shifts into position i: for [a,
     * null, null, b], index 1 is checked again and the second null is removed as well.
     */
    public static void removeNullItems(List<SportDataItemModel> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == null) {
                list.remove(i);
                i--;
            }
        }

    }

    /**
     * A sample counts as sleep only when it has no walk, run or fast run and the vigor window of
     * 90 positions around it sums to a non-zero int; raw vigor under 100 then gives deep sleep.
     * The window reads neighbors by array position, so the positions follow batch order.
     */
    public static void setSleepStates(SportDataItemModel[] models) {

        for (int i = 0, len = models.length; i < len; i++) {
            SportDataItemModel item = models[i];
            if (item == null)
                continue;
            if (item.getSportAll() <= 0 && sumVigorWindow(models, i, 90) != 0) {
                if (item.getVigor() < 100) {
                    item.setSleepState(SportDataItemModel.SLEEP_DEEP);
                } else {
                    item.setSleepState(SportDataItemModel.SLEEP_NORMAL);
                }
            } else {
                item.setSleepState(SportDataItemModel.SLEEP_NO);
            }
        }
    }

    /**
     * Uses the same window bounds as countWalkDogWindow. Adding a float to an int with += casts
     * after each step, so while i is 0, a sample whose processed vigor is below 1 adds nothing
     * (raw vigor 100 gives about 0.185).
     */
    public static int sumVigorWindow(SportDataItemModel[] values, int cursor, int span) {
        int i = 0;
        int start = cursor - span / 2;
        if (start < 0)
            start = 0;
        int end = cursor + span - span / 2;
        if (end >= values.length - 1)
            end = values.length - 1;

        for (; start < end; start++) {
            if (values[start] != null)
                i += values[start].getProcessedVigor();
        }
        return i;
    }

    /**
     * Passes the stored list straight through, so the model needs both samples and a day set.
     */
    public static List<Data10MinsModel> get10MinsList(SportDataModel dataModel) {
        String baseDateTime = dataModel.getSportDataTime();
        List<SportDataItemModel> datas = dataModel.getSportData();

        return build10MinsList(datas, baseDateTime);
    }

    /**
     * Runs in two passes: first, raw WalkDog above 400 becomes 1 and anything else becomes 0; then
     * each slot takes a vote over a five-position window.
     */
    public static void setWalkDogFlags(SportDataItemModel[] models) {
        for (int i = 0, len = models.length; i < len; i++) {
            if (models[i] == null)
                continue;
            if (models[i].getWalkDog() > 400)
                models[i].setWalkDog(1);
            else
                models[i].setWalkDog(0);
        }

        // The votes go into a separate array first, so every window reads thresholded values
        // rather than values already smoothed earlier in the loop. Null slots get a vote but
        // nothing is written to them.
        int[] bits = new int[models.length];
        for (int i = 0, len = models.length; i < len; i++) {
            bits[i] = countWalkDogWindow(models, i, 5);
        }

        for (int i = 0, len = models.length; i < len; i++) {
            if (models[i] == null)
                continue;
            models[i].setWalkDog(bits[i]);
        }
    }

    // index of the two-minute slot within the day
    static int getTwoMinuteIndex(Calendar calendar) {
        if (calendar == null)
            return 0;
        return (calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)) / 2;
    }

    static int getIndexByMillis(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        return getTwoMinuteIndex(cal);
    }

    private float calculateCalorie(float weight, float sportTime, float factor) {
        Log.d("caculateCalorie:", weight + "/" + sportTime + "/" + factor);
        return weight * sportTime * factor * 1000.0F;
    }

    /**
     * The inputs are seconds, converted here to hours, and each term is weight × hours × factor ×
     * 1000, with factor 3.75 for normal, 7.5 for strong and 11.25 for super. Weight 10 with 3600 s
     * of walking adds 37500, and += truncates each term to an int.
     */
    private int calculateCalorieByTimes(DogInfoModel dogInfo, float normalTime, float strongTime, float superTime) {
        int calorie = 0;
        normalTime /= 3600.0f;
        strongTime /= 3600.0f;
        superTime /= 3600.0f;

        calorie += calculateCalorie(dogInfo.getWeight(), strongTime, 7.5f);
        calorie += calculateCalorie(dogInfo.getWeight(), superTime, 11.25f);
        calorie += calculateCalorie(dogInfo.getWeight(), normalTime, 3.75f);

        return calorie;
    }

    /**
     * Keyed by today's date string followed by the dog id, so entries from earlier days stay in
     * the map but become unreachable once the date changes.
     */
    private Map<String, SportDataModel> cache;

    private SportDataDao sportDataDao;

    private Gson gson;

    private SportDataServer() {
        this.sportDataDao = new SportDataDao();
        this.gson = new Gson();
        this.cache = new HashMap<>();
    }

    private void cacheModel(long id, SportDataModel model) {
        cache.put(new StringBuilder().append(DateLibrary.getYMD()).append(id).toString(), model);
    }

    private SportDataModel getCachedModel(long id) {
        return cache.get(new StringBuilder().append(DateLibrary.getYMD()).append(id).toString());
    }

    /**
     * Weight cubed and then raised to the power 0.25, which is weight to the power 0.75, times
     * 25000: weight 16 gives 4096^0.25 = 8, then 25 × 8 × 1000 = 200000.
     */
    public int getWeightFactor(float weight) {
        double temp = Math.pow(weight, 3);
        return (int) (1000.0 * (25 * Math.pow(temp, 0.25)));
    }

    /**
     * The walk total feeds the normal rate, the run total the strong rate and the fast-run total
     * the super rate.
     */
    public int calculateCalorie(DogInfoModel dogInfo, TotalDataModel totals) {
        return calculateCalorieByTimes(dogInfo, totals.getWalkTotal(), totals.getRunTotal(), totals.getFastRunTotal());
    }

    /**
     * Counts whole-year steps from the earlier calendar until both years match, so the result is
     * never negative and dates on either side of the other count alike. The earlier argument is
     * advanced in place.
     */
    int getYearDiff(Calendar from, Calendar to) {
        int n = 0;
        if (from.before(to)) {
            while (!isSameYear(from, to)) {
                from.add(Calendar.YEAR, 1);
                n++;
            }
        } else {
            while (!isSameYear(from, to)) {
                to.add(Calendar.YEAR, 1);
                n++;
            }
        }
        return n;
    }

    /**
     * Passes today's date, so this lookup goes through the cache.
     */
    public SportDataModel getSportData(long dogId) {
        return getSportDataByDate(DateLibrary.getYMD(), dogId);
    }

    /**
     * Only today's model is cached and served from the cache, and other dates always read the DAO.
     * When several stored rows match, the first one is returned.
     */
    public SportDataModel getSportDataByDate(String date, long dogId) {
        SportDataModel result = null;
        boolean isCurr = date.equals(DateLibrary.getYMD());
        if (isCurr) {
            result = getCachedModel(dogId);
            if (result != null)
                return result;
        }

        JSONArray array = sportDataDao.findByDateAndDogId(date, dogId);
        if (array == null)
            return null;

        SportDataModel[] modelArray = new Gson().fromJson(array.toString(), SportDataModel[].class);
        if (modelArray.length == 0)
            return null;

        if (isCurr)
            cacheModel(dogId, modelArray[0]);
        return modelArray[0];
    }

    int getMonthDiff(Calendar from, Calendar to) {
        int n = 0;
        if (from.before(to)) {
            while (!isSameMonth(from, to)) {
                from.add(Calendar.MONTH, 1);
                n++;
            }
        } else {
            while (!isSameMonth(from, to)) {
                to.add(Calendar.MONTH, 1);
                n++;
            }
        }
        return n;
    }

    /**
     * Same lookup as getSportDataByDate, but it never reads or fills the cache.
     */
    public SportDataModel getSportDataNoCache(String date, long dogId) {
        JSONArray array = sportDataDao.findByDateAndDogId(date, dogId);
        if (array == null)
            return null;

        SportDataModel[] modelArray = new Gson().fromJson(array.toString(), SportDataModel[].class);
        if (modelArray.length == 0)
            return null;

        return modelArray[0];
    }

    public TotalDataModel getSportDataTotal(long dogId) {
        SportDataModel dataModel = getSportData(dogId);
        return dataModel != null ? dataModel.getSportDataTotal() : null;
    }

    /**
     * Same stepping rule. Weeks are compared by their first day, so the result depends on the
     * locale's week definition.
     */
    int getWeekDiff(Calendar from, Calendar to) {
        int n = 0;
        if (from.before(to)) {
            // Like getYearDiff, this advances the earlier calendar in place.
            while (!isSameWeek(from, to)) {
                from.add(Calendar.WEEK_OF_YEAR, 1);
                n++;
            }
        } else {
            while (!isSameWeek(from, to)) {
                to.add(Calendar.WEEK_OF_YEAR, 1);
                n++;
            }
        }
        return n;
    }

    /**
     * Each slot is the day count that DateUtil.daysBetween gives from now to each stored day;
     * negative counts are skipped and missing days stay null. A later record for the same day
     * replaces an earlier one, whereas the weekly, monthly and yearly lists sum them.
     */
    public List<TotalDataModel> getDailyTotals(long dogId) {

        Calendar baseCal = Calendar.getInstance();

        List<TotalDataModel> result = new ArrayList<>();

        SportDataModel[] dataModels = getSportDataArray(dogId);
        if (dataModels == null)
            return result;

        for (SportDataModel dataModel : dataModels) {
            TotalDataModel totalData = dataModel.getSportDataTotal();
            Calendar calendar = dataModel.getSportDataCalendarTime();

            Log.d("", "getSportDataCalendarTime: " + calendar);
            int index = DateUtil.daysBetween(baseCal, calendar);
            if (index < 0)
                continue;
            while (index >= result.size()) {
                result.add(null);
            }

            result.set(index, totalData);
        }
        return result;
    }

    /**
     * The slot is the week distance from now. The first total in a slot becomes the accumulator,
     * and since it is a newly parsed Gson object, summing into it leaves the stored data
     * untouched.
     */
    public List<TotalDataModel> getWeeklyTotals(long dogId) {

        Calendar baseCal = Calendar.getInstance();

        List<TotalDataModel> result = new ArrayList<>();

        SportDataModel[] dataModels = getSportDataArray(dogId);
        if (dataModels == null)
            return result;

        for (SportDataModel dataModel : dataModels) {
            TotalDataModel totalData = dataModel.getSportDataTotal();
            Calendar calendar = dataModel.getSportDataCalendarTime();

            int index = getWeekDiff(baseCal, calendar);
            if (index >= 0) {
                while (index >= result.size()) {
                    result.add(null);
                }

                if (result.get(index) == null) {
                    result.set(index, totalData);
                } else {
                    result.get(index).sum(totalData);
                }
            }
            Log.d("", "getSportDataCalendarTime: " + calendar);
        }
        return result;
    }

    boolean isSameYear(Calendar cal1, Calendar cal2) {
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
    }

    /**
     * Same pattern as the weekly list, using calendar month distance.
     */
    public List<TotalDataModel> getMonthlyTotals(long dogId) {

        Calendar baseCal = Calendar.getInstance();

        List<TotalDataModel> result = new ArrayList<>();

        SportDataModel[] dataModels = getSportDataArray(dogId);
        if (dataModels == null)
            return result;

        for (SportDataModel dataModel : dataModels) {
            TotalDataModel totalData = dataModel.getSportDataTotal();
            Calendar calendar = dataModel.getSportDataCalendarTime();

            int index = getMonthDiff(baseCal, calendar);
            if (index >= 0) {
                while (index >= result.size()) {
                    result.add(null);
                }

                if (result.get(index) == null) {
                    result.set(index, totalData);
                } else {
                    result.get(index).sum(totalData);
                }
            }
            Log.d("", "getSportDataCalendarTime: " + calendar);
        }
        return result;
    }

    boolean isSameMonth(Calendar cal1, Calendar cal2) {
        return cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
    }



    /**
     * Same pattern as the weekly list, using calendar year distance.
     */
    public List<TotalDataModel> getYearlyTotals(long dogId) {

        Calendar baseCal = Calendar.getInstance();

        List<TotalDataModel> result = new ArrayList<>();

        SportDataModel[] dataModels = getSportDataArray(dogId);
        if (dataModels == null)
            return result;

        for (SportDataModel dataModel : dataModels) {
            TotalDataModel totalData = dataModel.getSportDataTotal();
            Calendar calendar = dataModel.getSportDataCalendarTime();

            int index = getYearDiff(baseCal, calendar);
            if (index >= 0) {
                while (index >= result.size()) {
                    result.add(null);
                }

                if (result.get(index) == null) {
                    result.set(index, totalData);
                } else {
                    result.get(index).sum(totalData);
                }
            }
            Log.d("", "getSportDataCalendarTime: " + calendar);
        }
        return result;
    }

    /**
     * Compares the first day of each week, by day of year and year; weekStart works on clones, so
     * neither argument changes.
     */
    boolean isSameWeek(Calendar cal1, Calendar cal2) {
        Calendar start1 = weekStart(cal1);
        Calendar start2 = weekStart(cal2);
        return start1.get(Calendar.DAY_OF_YEAR) == start2.get(Calendar.DAY_OF_YEAR) && start1.get(Calendar.YEAR) == start2.get(Calendar.YEAR);
    }

    /**
     * Steps back to the calendar's first day of the week: with Sunday first, a Wednesday moves
     * back (4 - 1 + 7) % 7 = 3 days, and with Monday first, a Sunday moves back (1 - 2 + 7) % 7 =
     * 6 days.
     */
    private static Calendar weekStart(Calendar cal) {
        Calendar c = (Calendar) cal.clone();
        c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) - c.getFirstDayOfWeek() + 7) % 7));
        return c;
    }

    /**
     * Returns every stored day for the dog, without the cache, or null when the DAO returns none.
     */
    public SportDataModel[] getSportDataArray(long dogId) {
        JSONArray array = sportDataDao.findByDogId(dogId);
        if (array == null)
            return null;

        return new Gson().fromJson(array.toString(), SportDataModel[].class);
    }

    /**
     * A JSONException while adding PetId is ignored and the request goes ahead with the base
     * params. The response goes to SportDataResponseListener along with this server and the dog.
     */
    public void requestSportData(final DogInfoModel model) {
        ServerApiController controller = ServerApiController.getInstance();
        JSONObject params = controller.createBaseParams();
        try {
            params.put("PetId", model.getPetId());
        } catch (JSONException ignored) {
        }

        controller.doByJson(0, ServiceUrls.sportDataUrl, params, new SportDataResponseListener(this, model));
    }

    /**
     * After a successful save, the cache is replaced only if it already holds this dog's model for
     * the same date, so later reads of today do not return the older model. With no cached entry,
     * the next read loads from the DAO.
     */
    public boolean saveSportData(SportDataModel model) {
        boolean b = sportDataDao.saveSportData(model);
        if (b) {
            long dogId = model.getDogId();
            SportDataModel cached = getCachedModel(dogId);
            if (cached != null && cached.getSportDataTime().equals(model.getSportDataTime())) {
                cacheModel(dogId, model);
            }
        }
        return b;
    }

    /**
     * A dog without a server id, meaning PetId 0, is first handed to DogManager.uploadDog, and
     * this call returns without sending sport data. If the store returns null, nothing happens and
     * the callback is not called.
     */
    public void uploadSportData(final DogInfoModel dog, final SyncCallback callback) {
        if (dog == null)
            return;
        if (dog.getPetId() == 0) {
            DogManager.getInstance().uploadDog(dog, new SportDataSyncCallbackAdapter(this, callback));
            return;
        }

        UnSyncSportDataModel[] sportDatas = UnSyncSportDataStore.getInstance().loadAll();
        if (sportDatas == null)
            return;
        SportDataServer.UploadDataModel uploadData = new UploadDataModel();
        uploadData.setPetId(dog.getPetId());
        List<SportDataItemModel> dataList = new ArrayList<>();
        // Samples from every unsynced record go into one flat list for a single upload.
        for (UnSyncSportDataModel sportData : sportDatas) {
            dataList.addAll(Arrays.asList(sportData.getSportData()));
        }
        uploadData.setData(dataList);
        // The payload is written to a fixed file in the app's files directory and that file is
        // uploaded. The listener receives the loaded records along with the callback.
        File targetFile = new File(MainApplication.getAppContext().getFilesDir(), "sportdata.txt");

        DeviceImageFiles.writeJsonToFile(targetFile, uploadData);

        FileUploader uploader = new FileUploader(MainApplication.getAppContext());
        uploader.setOnUploadListener(new SportDataUploadListener(this, sportDatas, callback));
        uploader.uploadFileWithLog(targetFile, ServiceUrls.sportDataUrl, "sportData");
    }


    /**
     * Upload payload holding the dog's server id and the flattened samples.
     */
    public class UploadDataModel {

        private long PetId;
        private List<SportDataItemModel> data;

        public List<SportDataItemModel> getData() {
            return data;
        }

        public long getPetId() {
            return PetId;
        }

        public void setData(List<SportDataItemModel> data) {
            this.data = data;
        }

        public void setPetId(long petId) {
            PetId = petId;
        }
    }
}
