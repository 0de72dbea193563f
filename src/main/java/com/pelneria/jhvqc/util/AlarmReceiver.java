/*
 * Keeps one exact wall-clock alarm set at a time. schedule asks ClockListView.nextTime for the
 * next saved HH:mm, turns it into the next future moment and registers a broadcast back to this
 * receiver. onReceive posts a high-importance alarm notification for the time it carries, then
 * schedules from that time, so the chain continues.
 */
package com.pelneria.jhvqc.util;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.pelneria.jhvqc.view.ClockListView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Sounds the saved alarm times: AlarmManager wakes it at the next one, it notifies with the
 * default alarm sound and sets the one after.
 */
public class AlarmReceiver extends BroadcastReceiver {
    private static final String CHANNEL = "alarm";

    /** Sets the wake-up alarm for the next saved time from now. */
    public static void schedule(Context context) {
        schedule(context, new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
    }

    /** Sets the wake-up alarm for the first saved time after "HH:mm" after, at its next occurrence. */
    public static void schedule(Context context, String after) {
        String next = ClockListView.nextTime(after);
        // With no saved time nothing is registered, and any earlier alarm stays as it was.
        if (next == null) return;
        Calendar at = Calendar.getInstance();
        // next is read as HH:mm: "07:30" gives hour 7 and minute 30.
        at.set(Calendar.HOUR_OF_DAY, Integer.parseInt(next.substring(0, 2)));
        at.set(Calendar.MINUTE, Integer.parseInt(next.substring(3)));
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        // A time not after now moves to tomorrow: at 22:00, a next of 07:30 fires the following
        // morning.
        if (!at.after(Calendar.getInstance())) at.add(Calendar.DAY_OF_MONTH, 1);
        // One PendingIntent for every schedule, so each new one replaces the last.
        PendingIntent operation = PendingIntent.getBroadcast(context, 0,
                new Intent(context, AlarmReceiver.class).putExtra("time", next), PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setExact(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(), operation);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String time = intent.getStringExtra("time");
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from Android 8. There the channel's sound is used, and creating an
        // existing channel again keeps its earlier sound settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL, "闹钟", NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(sound, new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build());
            manager.createNotificationChannel(channel);
        }
        // Notification id 1 is reused, so a new alarm replaces the previous one.
        manager.notify(1, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_lock_idle_alarm)
                .setContentTitle("闹钟")
                .setContentText(time)
                .setSound(sound, AudioManager.STREAM_ALARM)
                .build());
        // Scheduling after the fired time, not after now, picks the following saved time: with
        // 07:30 and 12:00 saved, the 07:30 alarm sets 12:00.
        schedule(context, time);
    }
}
