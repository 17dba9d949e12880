/*
 * Turns Firebase Cloud Messaging messages into system notifications that open DetailEmailActivity
 * for one mail. Parameters come from the data payload map or, when that map is empty, from a
 * notification body that holds a JSON string. Both paths feed getDataToNotification, which reads
 * the title, message, url, id and site id, with fallbacks. A notification is posted only when the
 * id is non-empty, and tapping it starts the activity with a MailObject carrying that id, plus the
 * site id, as extras.
 */
package ixrivel.eyeparent.utils.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.activity.DetailEmailActivity;
import ixrivel.eyeparent.model.MailObject;
import ixrivel.eyeparent.utils.AppConstants;
import ixrivel.eyeparent.utils.AppUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FCMReceiveMessage extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());


        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Map<String, String> dataPayload = remoteMessage.getData();
            // Each map entry becomes a string field of the JSONObject, so keys such as "title" and
            // "message" are read the same way as on the JSON body path.
            JSONObject saveData = new JSONObject(dataPayload);
            if(saveData.length()>0){
                getDataToNotification(saveData);
            }



        }

        // Otherwise check if message contains a notification payload.
        else if (remoteMessage.getNotification() != null) {
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            if (notification != null) {
                String titleNotify = notification.getTitle(); //title
                final String messageNotify = notification.getBody(); //nội dung tin

                if (!TextUtils.isEmpty(messageNotify)) {
                    // Nội dung tin là một chuỗi json chứa các tham số
                    try {
                        // A body that is not valid JSON is only logged, so a plain-text
                        // notification posts nothing here.
                        getDataToNotification(new JSONObject(messageNotify));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    protected void getDataToNotification(JSONObject object) {

        if (object != null) {
            if (getApplicationContext() != null) {
                // This runs before the id check, so the notification counter setting changes even
                // for messages that end up posting nothing.
                AppUtils.changeConfigNumberNotification(getApplicationContext(), true);
            }
            // A missing title or message falls back to the app name, and a missing url falls back
            // to AppConstants.getLinkServer.
            String title = object.optString("title", getApplicationContext().getString(R.string.app_name));
            String message = object.optString("message", getApplicationContext().getString(R.string.app_name));
            String url = object.optString("url", AppConstants.getLinkServer());
            String id_news = object.optString(AppConstants.KEY_PARAMS.ID.toString(), "");
            String keySite = object.optString(AppConstants.KEY_PARAMS.SITE_ID.toString(), "");
            // An empty id, including the "" default for a missing key, stops here without posting.
            if(!TextUtils.isEmpty(id_news)) {
                createNotificationNews(getApplicationContext(), id_news, keySite,title, message, url);
            }
        }
    }

    private void createNotificationNews(Context context, String id_news, String keySite,String title, String message, String url) {
        // Tạo Intent
        Intent intent = new Intent(context, DetailEmailActivity.class);
        // Only the id is set on the MailObject. DetailEmailActivity receives it under
        // KEY_SEND.DATA, with the site id alongside.
        MailObject mailObject = new MailObject();
        mailObject.setId(id_news);
        intent.putExtra(AppConstants.KEY_SEND.DATA, mailObject);
        intent.putExtra(AppConstants.KEY_SEND.KEY_SITE_ID, keySite);
        // Tạo Notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentTitle(title)
                .setSmallIcon(R.mipmap.ic_notification)
                .setContentText(message)
                .setAutoCancel(true);
        // The current time cut to an int serves as the request code, so each notification gets its
        // own PendingIntent instead of reusing one whose extras differ. FLAG_ONE_SHOT lets that
        // intent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT);
        builder.setContentIntent(pendingIntent);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_notification));
        // Gửi notification
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The same time-based id stops notifications posted in different milliseconds from
        // replacing one another. The cast keeps the low 32 bits of the millisecond count.
        notificationManager.notify((int) System.currentTimeMillis(), builder.build());
    }

}
