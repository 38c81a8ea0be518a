/*
 * Runs one GET through the shared VolleyRequestManager from an AsyncTask worker thread, passing
 * itself as the listener and relaying results to a single outer callback. SetCallbackUrl has to
 * run before execute so that Url and that callback are set. clearCallbackListener detaches the
 * callback so later responses are dropped.
 */
package com.syvinor.hindiapp.AsyncTask;

import android.os.AsyncTask;

import com.syvinor.hindiapp.volley.VolleyRequestManager;

public class VolleyFetchTask extends AsyncTask<Void,Void,Void> implements VolleyRequestManager.VolleyCallback
{
    private String Url;
    private VolleyRequestManager.VolleyCallback mVolleyCallback;
    /**
     * Id sent with the GET; OnSuccessResponse passes a result on only when its id equals this
     * value, so a success reported with id 2 is ignored.
     */
    private final int LOCAL_NOTIFY_UPDATED =1;

    @Override
    public void OnErrorResponse(int id) {
        // Errors are forwarded whatever their id, unlike successes.
        if(mVolleyCallback!= null)
            mVolleyCallback.OnErrorResponse(id);
    }

    @Override
    public void OnSuccessResponse(String result, int id) {
        if(mVolleyCallback!= null && id == LOCAL_NOTIFY_UPDATED)
            mVolleyCallback.OnSuccessResponse(result,id);
    }

    @Override
    public int OnTimeOutResponse() {
        return 0;
    }

    public void SetCallbackUrl(String Url, VolleyRequestManager.VolleyCallback mVolleyCallback)
    {
        this.Url = Url;
        this.mVolleyCallback = mVolleyCallback;
    }

    public void clearCallbackListener(){
        if(mVolleyCallback != null)
            mVolleyCallback = null;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
        // This task is the listener, so clearCallbackListener and the id filter above apply.
        VolleyRequestManager.getInstance().VolleyGetMethod(Url,this,LOCAL_NOTIFY_UPDATED);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }

}
