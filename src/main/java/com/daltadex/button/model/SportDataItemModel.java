/*
 * Holds one two-minute sample of a dog's activity, keyed by a "yyyy-MM-dd HH:mm:ss" time string.
 * The sample has counts for walk, run and fast run, other counters, a vigor reading, a walk-dog
 * value and a sleep state. SportDataModel stores lists of these as JSON through Gson, which reads
 * and writes the fields by name, and SportDataServer overwrites WalkDog and sleepState in place.
 * The derived getters combine the counts and map the time string to a Calendar or a ten-minute
 * slot.
 */
package com.daltadex.button.model;

import com.daltadex.button.support.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 两分钟的运动数据
 *
 */
public class SportDataItemModel {

    /**
     * SportDataServer.setSleepStates writes these values. NO means the sample has movement or its
     * vigor window sums to zero. DEEP means a still sample with raw vigor under 100, and NORMAL is
     * any other still sample.
     */
    public static final int SLEEP_NO = 0;
    public static final int SLEEP_NORMAL = 1;
    public static final int SLEEP_DEEP = 2;
    protected String SportTime;
    protected int Walk;
    protected int Run;
    protected int FastRun;
    protected int Move;
    protected int Jump;
    protected int Vigor;
    protected int WalkDog;
    protected int sleepState;
    public int getFastRun() {
        return FastRun;
    }

    public int getJump() {
        return Jump;
    }

    public int getMove() {
        return Move;
    }

    /**
     * Squares the raw vigor before scaling, so the value grows quadratically: Vigor 100 gives
     * 10000 / 54054 ≈ 0.185, and Vigor 300 gives about 1.665.
     */
    public float getProcessedVigor() {
        return (Vigor * Vigor) / 54054f;
    }

    public int getRun() {
        return Run;
    }

    /**
     * Float division keeps the fraction: 30 walk + 20 run + 10 fast run gives 60 / 120 = 0.5.
     */
    public float getSleepFactor() {
        return (float) (Run + Walk + FastRun) / 120;
    }

    public int getSleepState() {
        return sleepState;
    }

    /**
     * Run and FastRun together make the strong part, and Walk alone is the normal part, so sport
     * all equals getSportNormal plus getSportStrong.
     */
    public int getSportAll() {
        return Walk + Run + FastRun;
    }

    /**
     * Uses the full date-time pattern, and callers in SportDataServer skip the item when this
     * returns null.
     */
    public Calendar getSportDataCalendarTime() {
        return DateUtil.parseDate(SportTime, "yyyy-MM-dd HH:mm:ss");
    }

    public int getSportNormal() {
        return Walk;
    }

    public int getSportStrong() {
        return Run + FastRun;
    }

    public String getSportTime() {
        return SportTime;
    }

    /**
     * Works from the time string rather than the Calendar, so an unparsable time still gets a slot
     * instead of being skipped as in build10MinsList.
     */
    public int getTimeIndex() {
        return toTenMinuteIndex(getSportTime());
    }

    public int getVigor() {
        return Vigor;
    }

    public int getWalk() {
        return Walk;
    }

    public int getWalkDog() {
        return WalkDog;
    }


    /**
     * Only the time is checked, so an item whose counts are all zero, like the placeholders
     * fillNullData creates, still counts as valid.
     */
    public boolean isValid() {
        return SportTime != null;
    }
    public void setFastRun(int fastRun) {
        FastRun = fastRun;
    }

    public void setJump(int jump) {
        Jump = jump;
    }

    public void setMove(int move) {
        Move = move;
    }

    public void setRun(int run) {
        Run = run;
    }

    public void setSleepState(int sleepState) {
        this.sleepState = sleepState;
    }

    public void setSportTime(String sportTime) {
        SportTime = sportTime;
    }

    public void setVigor(int vigor) {
        Vigor = vigor;
    }

    public void setWalk(int walk) {
        Walk = walk;
    }

    public void setWalkDog(int walkDog) {
        WalkDog = walkDog;
    }

    // index of the ten-minute slot within the day, 0 if the time cannot be parsed
    public int toTenMinuteIndex(String strDate) {
        int minutes = 0;
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                    Locale.CHINESE).parse(strDate);
            // Six slots per hour plus completed tens of minutes: 13:25:00 gives 13 * 6 + 25 / 10 =
            // 78 + 2 = 80.
            minutes = date.getHours() * 6 + date.getMinutes() / 10;
        } catch (ParseException e) {
            System.out.println(e.getMessage());
        }
        return minutes;
    }

    public String toString() {
        // %f prints the processed vigor, not the raw Vigor field.
        return String.format("{%s,getVigor:%f,getWalk:%d,getSleepState:%d}", SportTime, getProcessedVigor(), getWalk(), getSleepState());
    }
}
