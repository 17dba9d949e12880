/*
 * Receives raw cloud-messaging broadcasts directly and builds the same kind of mail notification
 * as the Firebase service, reading intent extras instead of a RemoteMessage. Registration
 * broadcasts are ignored. For receive broadcasts, convertData reads the title and body extras,
 * lets a JSON string under "gcm.notification.data" override them and supply the mail id and site
 * id, then posts a notification that opens DetailEmailActivity.
 */
package ixrivel.eyeparent.utils.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.activity.DetailEmailActivity;
import ixrivel.eyeparent.model.MailObject;
import ixrivel.eyeparent.utils.AppConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class YourUniversalFCM extends BroadcastReceiver {
  private static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
  private static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    // A null action, or any action other than these two, does nothing here but still reaches
    // abortBroadcast.
    if (action != null) {
      switch (action) {
        case ACTION_RECEIVE:
          convertData(context, intent);
          break;
        case ACTION_REGISTRATION:
          break;

      }
    }
    // For an ordered broadcast, this stops the broadcast from reaching receivers of lower
    // priority.
    this.abortBroadcast();
  }

  private void convertData(Context context, Intent intent) {
    String titleNotify = intent.getExtras().getString("gcm.notification.title"); //title
    String messageNotify = intent.getExtras().getString("gcm.notification.body"); //nội dung
    String url = AppConstants.getLinkServer();
    // id_news and keySite start empty, so without a parsable data extra no notification is posted,
    // even when the title and body are present.
    String keySite = "";
    String id_news = "";
    //gcm.notification.data chứa một đối tượng json với các tham số thêm
    String jsonData = intent.getExtras().getString("gcm.notification.data");
    if (jsonData != null && jsonData.length() > 0) {
      try {
        JSONObject saveData = new JSONObject(jsonData);
        // Values found in the JSON replace the title and body extras, and absent keys fall back to
        // the app name, not to those extras.
        titleNotify = saveData.optString("title",context.getString(R.string.app_name));

        messageNotify = saveData.optString("message",context.getString(R.string.app_name));
        url = saveData.optString("url", AppConstants.getLinkServer());
        id_news = saveData.optString(AppConstants.KEY_PARAMS.ID.toString(), "");
        keySite = saveData.optString(AppConstants.KEY_PARAMS.SITE_ID.toString(), "");
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    // A notification needs a non-empty id, and a title and message alone are not enough.
    if (id_news.length() > 0) {
      createNotificationNews(context, id_news, keySite, titleNotify, messageNotify, url);
    }
  }

  private void createNotificationNews(Context context, String id_news, String keySite, String title, String message, String url) {
    // Tạo Intent
    Intent intent = new Intent(context, DetailEmailActivity.class);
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
    // As in the Firebase service, the time-based request code and notification id keep each
    // message's PendingIntent and notification separate.
    PendingIntent pendingIntent = PendingIntent.getActivity(context,
            (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT);
    builder.setContentIntent(pendingIntent);
    builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_notification));
    // Gửi notification
    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    notificationManager.notify((int) System.currentTimeMillis(), builder.build());
  }


}
