package n2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the local "video downloaded" broadcast (ActivityNavigator.setBroadcastDialog) and hands
 * the downloaded_video_name extra to the registered listener. Without a listener it does nothing.
 */
public class RequestReceiver extends BroadcastReceiver {

    public interface ReceiverListener {
        void OnRequestReceiver(String processName);
    }

    private ReceiverListener mListener;

    public void SetReceiverListener(ReceiverListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mListener != null && intent != null) {
            mListener.OnRequestReceiver(intent.getStringExtra("downloaded_video_name"));
        }
    }
}
