package lib.weather.common.app.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.my.sdk.stpush.open.message.STPenetrateMessage
import com.selritro.weather.R
import com.selritro.weather.commonres.bean.PushMessageBean

/**
 * The push server's pass-through messages: the push service hands them to the app's
 * PenetratePushBroadcastReceiver, which has them shown here as the weather notification.
 */
object PushMessageHandler {
    const val ACTION_PENETRATE = "com.selritro.weather.push_penetrate"
    const val CHANNEL_ID = "weather_push"
    const val NOTIFICATION_ID = 2001

    /** Sends the message to the app's own receiver, as the extra "data" it reads. */
    @JvmStatic
    fun handlePenetrateMessage(context: Context, message: STPenetrateMessage?) {
        context.sendBroadcast(Intent(ACTION_PENETRATE).setPackage(context.packageName).putExtra("data", message))
    }

    /**
     * A message carrying a PushMessageBean is posted as the weather notification, which opens the
     * app when tapped; one without opens the app at once.
     */
    @JvmStatic
    fun showPenetrateMessage(context: Context, message: STPenetrateMessage?) {
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        val bean = parse(message?.content)
        if (bean == null) {
            context.startActivity(launch)
            return
        }
        val manager = NotificationManagerCompat.from(context)
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "天气推送", NotificationManager.IMPORTANCE_DEFAULT))
        }
        val open = PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.mipmap.st_push_small)
            .setContentTitle(bean.title)
            .setContentText(bean.desc)
            .setSubText(bean.regionname)
            .setContentIntent(open)
            .setAutoCancel(true)
            .build()
        manager.notify(NOTIFICATION_ID, notification)
    }

    /** The message's JSON as a PushMessageBean; null when there is none or it is not JSON. */
    private fun parse(content: String?): PushMessageBean? = try {
        Gson().fromJson(content, PushMessageBean::class.java)
    } catch (e: JsonSyntaxException) {
        null
    }
}
