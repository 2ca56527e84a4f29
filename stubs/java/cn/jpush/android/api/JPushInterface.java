// Stand-in for the JPush Android SDK's cn.jpush.android.api.JPushInterface (a push service, so a
// plain stand-in): keeps the alias, tags, push time and notification builders in memory; alias/tag
// callbacks report success (code 0) on the main thread.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class JPushInterface {

    static String alias;
    static Set<String> tags;
    /** null = every day. */
    static Set<Integer> pushDays;
    static int pushStartHour = 0;
    static int pushEndHour = 23;
    static final Map<Integer, BasicPushNotificationBuilder> builders = new HashMap<Integer, BasicPushNotificationBuilder>();

    private JPushInterface() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /** A null alias or null tags leave the stored value unchanged. */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        if (alias != null) {
            JPushInterface.alias = alias;
        }
        if (tags != null) {
            JPushInterface.tags = new HashSet<String>(tags);
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, tags);
                }
            });
        }
    }

    public static void setPushTime(Context context, Set<Integer> weekDays, int startHour, int endHour) {
        pushDays = weekDays == null ? null : new HashSet<Integer>(weekDays);
        pushStartHour = startHour;
        pushEndHour = endHour;
    }

    public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
        builders.put(id, builder);
    }
}
