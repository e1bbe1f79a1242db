/*
 * Sets up Bugly crash reporting. init builds a UserStrategy with a fixed version string, the
 * package name from AppEnv and a channel read from the context, then starts reporting with it.
 * setSceneTag and testCrash pass straight through to CrashReport, and readProcessName reads a
 * process name from procfs.
 */
package app.common.platform.device.util

import android.content.Context
import android.text.TextUtils
import app.channel.source.utils.readChannel
import app.settings.shared.env.AppEnv
import com.tencent.bugly.crashreport.CrashReport
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

object CrashReportHelper {

    // Reads the process name from /proc/<pid>/cmdline
    private fun readProcessName(pid: Int): String? {
        var bufferedReader: BufferedReader? = null
        var processName = ""
        try {
            bufferedReader = BufferedReader(FileReader("/proc/$pid/cmdline"))
            // An empty cmdline gives a null line, which fails this assignment and falls into the
            // catch, so the result is null.
            processName = bufferedReader.readLine()
            if (!TextUtils.isEmpty(processName)) {
                // Characters up to space include the NUL bytes that separate cmdline arguments, so
                // these are stripped too.
                processName = processName.trim { it <= ' ' }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            return null
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close()
                } catch (exception: IOException) {
                    exception.printStackTrace()
                }
            }
        }
        return processName
    }

    fun testCrash() {
        CrashReport.testJavaCrash()
    }

    fun init(cxt: Context) {
        val strategy = CrashReport.UserStrategy(cxt)
        strategy.setAppVersion("3.2.2_0719")
        strategy.setAppPackageName(AppEnv.appPackageName())
        strategy.setAppChannel(cxt.readChannel("test1"))
        CrashReport.initCrashReport(cxt, "YOUR_BUGLY_APP_ID", false, strategy)
    }

    fun setSceneTag(cxt: Context, tag: Int) {
        CrashReport.setUserSceneTag(cxt, tag)
    }
}
