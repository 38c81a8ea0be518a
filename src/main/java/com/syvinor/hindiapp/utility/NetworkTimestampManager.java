/*
 * Supplies a current timestamp to one listener, from a remote endpoint when online or from the
 * device clock otherwise, and also offers date arithmetic helpers. setCallbackMethod stores the
 * listener and runs checkTimeStamp, which either records device time at once or starts a
 * VolleyFetchTask that reports back to OnSuccessResponse or OnErrorResponse. Each outcome writes
 * both PreferenceData timestamp keys with the unused source as 0, sets
 * TimestampState.isNetworkTimeStamp to match, and notifies the listener. getInstance hands out a
 * shared instance; unregisterTimeStampCallback detaches the listener, drops that instance and
 * cancels any fetch.
 */
package com.syvinor.hindiapp.utility;

import android.content.Context;
import android.os.AsyncTask;

import appstate.TimestampState;
import com.syvinor.hindiapp.AsyncTask.VolleyFetchTask;
import com.syvinor.hindiapp.volley.VolleyRequestManager.VolleyCallback;
import app.display.Logger;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class NetworkTimestampManager implements VolleyCallback {

    /**
     * Created on demand by getInstance and cleared by unregisterTimeStampCallback, so the next
     * getInstance builds a fresh one.
     */
    private static NetworkTimestampManager mInstance;

    public NetworkTimestampManager() {

    }

    public VolleyFetchTask volleyGetAsyncTask;
    private static String log_Tag = "TimeStampCallback";
    /**
     * Last resolved timestamp from either source; 0 until the first result.
     */
    private long CurrentTimeStamp = 0;

    /**
     * Single listener, replaced by each setCallbackMethod call; when null, notification is
     * skipped.
     */
    private TimestampListener timestampCallBack;

    public interface TimestampListener {
        public void AppLastActiveTimeStamp(long currentTimeStamp);

    }

    public static NetworkTimestampManager getInstance() {
        if (null == mInstance) {
            mInstance = new NetworkTimestampManager();
        }

        return mInstance;
    }

    private void checkTimeStamp(Context mContext) {

        // Offline, the listener is called synchronously, before setCallbackMethod returns; online,
        // the answer arrives later through the Volley callbacks.
        if (NetworkChecker.getInstance().checkInternetConnection(mContext)) {

            volleyGetAsyncTask = new VolleyFetchTask();
            volleyGetAsyncTask.SetCallbackUrl("http://api.example/kidsong/date.php?type=2", this);
            volleyGetAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            Logger.info(log_Tag,"System timeStamp 1 : " + CurrentTimeStamp);
            CurrentTimeStamp = getDeviceTimestamp();
            PreferenceData.getInstance().setTimeStamp("currentLocalTimeStamp", CurrentTimeStamp);
            PreferenceData.getInstance().setTimeStamp("currentNetworkTimeStamp", 0);
            TimestampState.isNetworkTimeStamp = false;

            if (timestampCallBack != null)
                timestampCallBack.AppLastActiveTimeStamp(CurrentTimeStamp);
        }
    }

    public boolean checkTwoTimeStamps(long lastTimeStamp, int lastCount) {
        long currentDeviceTimeStamp = System.currentTimeMillis();

        Logger.info(log_Tag, "compareTwoTimeStamps " + (currentDeviceTimeStamp - lastTimeStamp));

        // True once more than lastCount days have passed since lastTimeStamp; for 7 days the limit
        // is 604,800,000 ms. The count is multiplied as an int before widening, so it must stay
        // below 24,856.
        return (currentDeviceTimeStamp - lastTimeStamp) > (lastCount * 24 * 60 * 60 * 1000L);
    }

    /**
     * Same test as checkTwoTimeStamps.
     */
    public boolean compareTwoTimeStamps(long lastTimeStamp, int lastCount) {
        long currentDeviceTimeStamp = System.currentTimeMillis();

        Logger.info(log_Tag, "compareTwoTimeStamps " + (currentDeviceTimeStamp - lastTimeStamp));

        return (currentDeviceTimeStamp - lastTimeStamp) > (lastCount * 24 * 60 * 60 * 1000L);
    }

    public boolean compareTwoTimestamp(long lastTimestamp, int lastCount) {

        long currentDeviceTimeStamp = System.currentTimeMillis();
        // The difference is reversed: true when lastTimestamp is at most lastCount days ahead of
        // now, and for any past timestamp, whose difference is negative.
        return (lastTimestamp - currentDeviceTimeStamp) <= (lastCount * 24 * 60 * 60 * 1000L);
    }

    public static boolean compareToDate(long mSecondsENRespStartDate, long mSecondsENRespEndDate) {
        // Formatting both values to yyyy-MM-dd in the default time zone compares calendar days
        // only. The inputs go straight to Date, so they are read as milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        Date mENRespStartDate = new Date(mSecondsENRespStartDate);
        Date mENRespEndDate = new Date(mSecondsENRespEndDate);

        Logger.info(log_Tag, "compareToDate SimpleDateFormat 1 : " + mENRespStartDate.after(mENRespEndDate) + ", " + mENRespEndDate.after(mENRespStartDate) + ", " + mENRespStartDate.equals(mENRespEndDate)+ ", " + mENRespStartDate.toString() + ", " + mENRespEndDate.toString());
        Logger.info(log_Tag, "compareToDate SimpleDateFormat 2 : " + sdf.format(mENRespStartDate) + ", " + sdf.format(mENRespEndDate)+ ", " + sdf.format(mENRespStartDate).equals(sdf.format(mENRespEndDate)));

        // Same calendar day, ignoring the time of day
        if (sdf.format(mENRespStartDate).equals(sdf.format(mENRespEndDate))) {
            return true;
        } else {
            return false;
        }
    }

    public long getCountExpireDate(long startTimeStamp, int pPlanLastCount) {
        long countCurrentTimeStamp;

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTimeStamp);
        // Keeps the start's date and sets the clock to pPlanLastCount o'clock, leaving
        // milliseconds untouched: a start at 14:37:15.500 with 18 gives 18:00:00.500 the same day.
        // Calendar is lenient by default, so 25 rolls to 01:00 the next day.
        calendar.set(Calendar.HOUR_OF_DAY, pPlanLastCount);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        countCurrentTimeStamp = calendar.getTimeInMillis();
        Logger.info(log_Tag, "Current time:" + calendar.getTime());

        return countCurrentTimeStamp;
    }

    private static Long dayToMilliseconds(int days){
        // The cast to long comes first, so large counts do not overflow; 3 days gives 259,200,000
        // ms.
        return (long) days * 24 * 60 * 60 * 1000L;
    }

    public static Timestamp addDays(int days, long timeStamp) throws Exception {
        // Only negative counts are rejected; zero returns an equal timestamp.
        if (days < 0) {
            throw new Exception("Day in wrong format.");
        }
        Timestamp mTimestamp = new Timestamp(timeStamp);

        Long milliSeconds = dayToMilliseconds(days);
        long newTime = mTimestamp.getTime() + milliSeconds;

        return new Timestamp(newTime);
    }

    public static int getYear(long mDate){
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(mDate);
        return cal.get(Calendar.YEAR);
    }

    public static int getMonth(long mDate){
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(mDate);
        // Calendar.MONTH counts from 0, so adding 1 makes January 1.
        return cal.get(Calendar.MONTH) + 1;
    }

    public static int getDay(long mDate){
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(mDate);
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    private Long getDeviceTimestamp() {
        return System.currentTimeMillis();
    }

    /**
     * The listener must be stored before checkTimeStamp, because the offline path notifies it
     * immediately.
     */
    public void setCallbackMethod(Context mContext, TimestampListener mCallback) {
        timestampCallBack = mCallback;
        checkTimeStamp(mContext);
    }

    @Override
    public void OnSuccessResponse(String response, int value) {
        // Detaches and drops the finished task first, so the field is free for the next request.
        if (volleyGetAsyncTask != null) {
            volleyGetAsyncTask.clearCallbackListener();
            volleyGetAsyncTask.cancel(true);
            volleyGetAsyncTask = null;
        }

        // An empty body, or the text "null" or "(null)", counts as no answer and falls back to
        // device time.
        if (CommonUtils.isNullOrEmpty(response)) {
            CurrentTimeStamp = getDeviceTimestamp();

            PreferenceData.getInstance().setTimeStamp("currentLocalTimeStamp", CurrentTimeStamp);
            PreferenceData.getInstance().setTimeStamp("currentNetworkTimeStamp", 0);


            TimestampState.isNetworkTimeStamp = false;
            Logger.info(log_Tag,"network null timeStamp 3 : " + CurrentTimeStamp);
        } else {
            // Surrounding whitespace is ignored; any other non-numeric body (an error page, say)
            // is handled like a failed request: the device clock is used.
            try {
                CurrentTimeStamp = Long.parseLong(response.trim());
            } catch (NumberFormatException e) {
                OnErrorResponse(value);
                return;
            }
            // The unused source, here the local key, is stored as 0.
            PreferenceData.getInstance().setTimeStamp("currentLocalTimeStamp", 0);
            PreferenceData.getInstance().setTimeStamp("currentNetworkTimeStamp", CurrentTimeStamp);

            TimestampState.isNetworkTimeStamp = true;
            Logger.info(log_Tag,"network timeStamp 2 : " + CurrentTimeStamp);
        }

        if (timestampCallBack != null)
            timestampCallBack.AppLastActiveTimeStamp(CurrentTimeStamp);
    }

    @Override
    public void OnErrorResponse(int value) {
        if (volleyGetAsyncTask != null) {
            volleyGetAsyncTask.clearCallbackListener();
            volleyGetAsyncTask.cancel(true);
            volleyGetAsyncTask = null;
        }

        // Failures record device time the same way as the offline path in checkTimeStamp.
        CurrentTimeStamp = getDeviceTimestamp();

        Logger.info(log_Tag,"network error response timeStamp 4 : " + CurrentTimeStamp);

        PreferenceData.getInstance().setTimeStamp("currentLocalTimeStamp", CurrentTimeStamp);
        PreferenceData.getInstance().setTimeStamp("currentNetworkTimeStamp", 0);

        TimestampState.isNetworkTimeStamp = false;

        if (timestampCallBack != null)
            timestampCallBack.AppLastActiveTimeStamp(CurrentTimeStamp);
    }

    @Override
    public int OnTimeOutResponse() {
        return 0;
    }

    public void unregisterTimeStampCallback() {
        // The shared instance is dropped only when a listener was registered.
        if (timestampCallBack != null) {
            timestampCallBack = null;
            mInstance = null;
        }

        // These three are all the AsyncTask statuses, so any existing task is detached and
        // cancelled.
        if (volleyGetAsyncTask != null && (volleyGetAsyncTask.getStatus() == AsyncTask.Status.FINISHED
                || volleyGetAsyncTask.getStatus() == AsyncTask.Status.RUNNING
                || volleyGetAsyncTask.getStatus() == AsyncTask.Status.PENDING)) {
            volleyGetAsyncTask.clearCallbackListener();
            volleyGetAsyncTask.cancel(true);
            volleyGetAsyncTask = null;
        }
    }

    public String convertTimeStampToDate(long timeStamp, int level) {
        String converted_date = "";
        try {
            SimpleDateFormat simpleDateFormat = null;
            String[] separated;

            // Levels other than 1, 2 or 3, and formatting failures, return an empty string.
            switch (level) {
                case 1:
                    simpleDateFormat = new SimpleDateFormat("dd MMMM yyyy, hh:mm a", Locale.ENGLISH);
                    // Splitting at the comma keeps only the dd MMMM yyyy part.
                    separated = simpleDateFormat.format(new Date(timeStamp)).split(",");
                    converted_date = separated[0];
                    break;

                case 2:
                    simpleDateFormat = new SimpleDateFormat("dd MMMM yyyy, hh:mm a", Locale.ENGLISH);
                    separated = simpleDateFormat.format(new Date(timeStamp)).split(",");
                    // separated[1] keeps its leading space, so the result reads like "<date> at
                    // 09:30 PM".
                    converted_date = separated[0] + " at" + separated[1].toUpperCase();
                    break;

                case 3:
                    simpleDateFormat = new SimpleDateFormat("yyyy MMMM dd", Locale.ENGLISH);
                    converted_date = simpleDateFormat.format(new Date(timeStamp));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return converted_date;
    }


}
