// Stand-in for the JPush Android SDK's cn.jpush.android.api.BasicPushNotificationBuilder: the look of
// a push notification.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
