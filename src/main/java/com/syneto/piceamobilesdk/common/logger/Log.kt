/*
 * Sends each log message to Android logcat when logging is enabled and always to FileLog, passes
 * chosen messages to an optional crashlytics callback, and reports crashes across app restarts.
 * The overloads without a tag read the call site from a stack frame and build the tag and method
 * name from it. Until init runs, loggingEnabled stays false, so messages reach only the file log.
 * init installs an uncaught-exception handler that saves a not-sent flag and crash notes in shared
 * preferences. On a later init, a false flag makes it upload the log file through ReportService on
 * the IO dispatcher and store whether the upload succeeded.
 */
package com.syneto.piceamobilesdk.common.logger

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.syneto.piceamobilesdk.BaseSDKActivity
import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import java.io.PrintWriter
import java.io.StringWriter
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@ExcludeGenerated
object Log {

    /**
     * Set through setCrashlyticsLogCallback; while it is null, the crashlytics overloads send
     * nothing.
     */
    fun interface CrashlyticsLogCallback {
        fun log(message: String)
    }

    private const val MAX_TAG_LENGTH = 23
    /**
     * Matches one or more trailing "$<digits>" groups, so getTag turns "Helper$2$1" into "Helper".
     */
    private val ANONYMOUS_CLASS = Pattern.compile("(\\$\\d+)+$")

    /**
     * The preferences file and its two keys are shared by init, sendReportAfterException and the
     * crash handler installed by handleGlobalCrash.
     */
    private const val PREFS_NAME = "logs_crash_prefs"
    private const val REPORT_SENT = "report_sent"
    private const val NOTES = "notes"

    /**
     * Set once and never reset, so only the first init call in a process has any effect.
     */
    private var isInitialized = false
    /**
     * Controls logcat output and the three-argument crashlytics overload only; FileLog entries are
     * written whatever its value.
     */
    private var loggingEnabled = false

    private var crashlyticsLogCallback: CrashlyticsLogCallback? = null

    @JvmStatic
    fun e(msg: String) {
        // The frame at index 2 is used as the reported call site; if the stack has fewer than
        // three frames, nothing is logged, not even to the file.
        val stackTraceElements = Throwable().stackTrace
        if (stackTraceElements.size > 2) {
            val element = stackTraceElements[2]
            if (loggingEnabled) {
                val tag = getTag(element)
                val method = element.methodName
                android.util.Log.e(tag, "$method(): $msg")
            }
            // StackTraceElement.toString gives "class.method(File:line)", so a call from
            // com.x.Foo.bar at Foo.kt:10 is stored as "com.x.Foo.bar(Foo.kt:10).tag bar(): msg".
            FileLog.addLog(element.toString() + ".tag " + element.methodName + "(): " + msg)
        }
    }

    @JvmStatic
    fun i(msg: String) {
        val stackTraceElements = Throwable().stackTrace
        if (stackTraceElements.size > 2) {
            val element = stackTraceElements[2]
            if (loggingEnabled) {
                val tag = getTag(element)
                val method = element.methodName
                android.util.Log.i(tag, "$method(): $msg")
            }
            FileLog.addLog(element.toString() + ".tag " + element.methodName + "(): " + msg)
        }
    }

    @JvmStatic
    fun d(msg: String) {
        // Unlike e, i and w, this variant never writes to logcat; only the file log gets the
        // entry.
        val stackTraceElements = Throwable().stackTrace
        if (stackTraceElements.size > 2) {
            val element = stackTraceElements[2]
            if (loggingEnabled) {
                val tag = getTag(element)
                val method = element.methodName
            }
            FileLog.addLog(element.toString() + ".tag " + element.methodName + "(): " + msg)
        }
    }

    @JvmStatic
    fun v(msg: String) {
        val stackTraceElements = Throwable().stackTrace
        if (stackTraceElements.size > 2) {
            val element = stackTraceElements[2]
            if (loggingEnabled) {
                val tag = getTag(element)
                val method = element.methodName
            }
            FileLog.addLog(element.toString() + ".tag " + element.methodName + "(): " + msg)
        }
    }

    @JvmStatic
    fun w(msg: String) {
        val stackTraceElements = Throwable().stackTrace
        if (stackTraceElements.size > 2) {
            val element = stackTraceElements[2]
            if (loggingEnabled) {
                val tag = getTag(element)
                val method = element.methodName
                android.util.Log.w(tag, "$method(): $msg")
            }
            FileLog.addLog(element.toString() + ".tag " + element.methodName + "(): " + msg)
        }
    }

    @JvmStatic
    fun crashlytics(msg: String) {
        val stackTraceElements = Throwable().stackTrace
        if (stackTraceElements.size > 2) {
            val element = stackTraceElements[2]
            // Sent whatever loggingEnabled is, unlike the three-argument crashlytics overload; a
            // call from Foo.bar yields "Foo: bar(): msg".
            val message = getTag(element) + ": " + element.methodName + "(): " + msg
            crashlyticsLogCallback?.log(message)
        }
    }

    @JvmStatic
    fun debugOnly(msg: String) {
        val stackTraceElements = Throwable().stackTrace
        if (stackTraceElements.size > 2) {
            val element = stackTraceElements[2]
        }
    }

    @JvmStatic
    fun e(
        tag: String,
        methodName: String,
        msg: String,
    ) {
        if (loggingEnabled) {
            android.util.Log.e(tag, "$methodName: $msg")
        }
        // Logcat gets "method: msg" under the tag, while the file entry is "tag method(): msg".
        FileLog.addLog("$tag $methodName(): $msg")
    }

    @JvmStatic
    fun i(
        tag: String,
        methodName: String,
        msg: String,
    ) {
        if (loggingEnabled) {
            android.util.Log.i(tag, "$methodName: $msg")
        }
        FileLog.addLog("$tag $methodName(): $msg")
    }

    @JvmStatic
    fun d(
        tag: String,
        methodName: String,
        msg: String,
    ) {
        FileLog.addLog("$tag $methodName(): $msg")
    }

    @JvmStatic
    fun v(
        tag: String,
        methodName: String,
        msg: String,
    ) {
        FileLog.addLog("$tag $methodName(): $msg")
    }

    @JvmStatic
    fun w(
        tag: String,
        methodName: String,
        msg: String,
    ) {
        if (loggingEnabled) {
            android.util.Log.w(tag, "$methodName: $msg")
        }
        FileLog.addLog("$tag $methodName(): $msg")
    }

    @JvmStatic
    fun e(
        tag: String,
        methodName: String,
        msg: String,
        throwable: Throwable,
    ) {
        if (loggingEnabled) {
            android.util.Log.e(tag, "$methodName: $msg", throwable)
        }
        // getStackTraceString appends the throwable's full trace after the message in the same
        // file entry.
        FileLog.addLog("$tag $methodName(): $msg ${android.util.Log.getStackTraceString(throwable)}")
    }

    @JvmStatic
    fun e(
        tag: String,
        throwable: Throwable,
    ) {
        if (loggingEnabled) {
            android.util.Log.e(tag, throwable.message, throwable)
        }
        // The trace goes through a StringWriter so the whole printStackTrace output, causes
        // included, becomes one file entry.
        val stringWriter = StringWriter()
        throwable.apply {
            printStackTrace(PrintWriter(stringWriter))
        }
        val stackTrace = stringWriter.toString()
        FileLog.addLog("$tag ${throwable.message} $stackTrace")
    }

    @JvmStatic
    fun setCrashlyticsLogCallback(crashlyticsLogCallback: CrashlyticsLogCallback?) {
        this.crashlyticsLogCallback = crashlyticsLogCallback
    }

    @JvmStatic
    fun init(
        context: Context,
        loggingEnabled: Boolean,
    ) {
        // Repeated calls return here, so the loggingEnabled value from the first call stays in
        // force.
        if (isInitialized) return
        isInitialized = true
        this.loggingEnabled = loggingEnabled

        // Device and package details start each process's file log, so an uploaded report shows
        // where it came from.
        FileLog.addLog("Flavor: store SDK: " + Build.VERSION.SDK_INT + " Model: " + Build.MODEL)
        val packageInfo =
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES)
        FileLog.addLog(
            "PackageName: "
                + packageInfo.packageName
                + " VersionCode: "
                + packageInfo.versionCode
                + " VersionName: "
                + packageInfo.versionName,
        )

        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

        // A missing key reads as true, so a fresh install uploads nothing; only the crash
        // handler's explicit false leads to an upload.
        if (!prefs.getBoolean(
                REPORT_SENT,
                true,
            )
        ) { // true -> by default is true cus not exist
            d("Log", "init()", "Uploading crash report ...")
            sendReportAfterException(context)
        }

        // The handler is installed on every first init, whether or not a report was just sent.
        handleGlobalCrash(context)
    }

    private fun sendReportAfterException(context: Context) {
        // check if log file exists
        val logFile = FileLog.getLogFilePath()
        var logData = ""

        // The whole log file is read into memory; if it is missing or unreadable, the placeholder
        // text is uploaded instead.
        if (logFile.exists() && logFile.canRead()) {
            logData = logFile.readText()
        } else {
            logData = "no Log file created"
        }

        val sharedPref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

        // mark the report as not sent until the upload reports success
        var isReportSentSuccessfully = false
        // commit writes at once, so the flag is false before the upload starts; if the process
        // dies first, the next init tries again.
        sharedPref.edit().putBoolean(REPORT_SENT, isReportSentSuccessfully).commit()

        val notes =
            sharedPref.getString(
                NOTES,
                "No crash notes available",
            ) // crash message and exception

        // send report
        CoroutineScope(Dispatchers.IO).launch {
            val reportService = ReportService()
            // true stops later uploads; false leaves the flag false, so the next init uploads
            // again.
            isReportSentSuccessfully =
                reportService.uploadReport(
                    context,
                    notes ?: "No crash notes available",
                    logData,
                    PiceaMobileSDK.applicationType,
                )

            // save status of report sent
            sharedPref.edit().putBoolean(REPORT_SENT, isReportSentSuccessfully).commit()

            // Written only to the file log, since this d overload does not touch logcat.
            d("Log", "sendReportAfterException()", "report send status: $isReportSentSuccessfully")
        }
            .start()
    }

    // handler for global crashes
    // when an exception occurs, update the flag REPORT_SENT = false and get exception
    // message. the next time the app starts, the value REPORT_SENT will be false, this way
    // we will send a crash report
    private fun handleGlobalCrash(context: Context) {
        // The earlier handler is kept so the crash still goes on to it once it has been recorded
        // here.
        val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            throwable.printStackTrace(pw)
            val exceptionMessage = sw.toString()
            val errorMessage =
                "Exception: $throwable.\n\nException Message: $exceptionMessage."

            // Recorded in the file log before the flag is saved, so the next upload includes the
            // crash trace.
            e(
                "Log",
                "handleGlobalCrash()",
                "Uncaught exception in thread ${thread.name}, exception: $throwable, exception message: $exceptionMessage",
            )
            d("Log", "handleGlobalCrash()", "App crashed, and will try to send a crash report when it restarts.")

            // save REPORT_SENT
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            // commit, not apply, so both values reach disk before the process is ended; the flag
            // is written before the notes.
            prefs.edit().putBoolean(REPORT_SENT, false).commit() // false -> not sent

            // save crash reason
            prefs.edit().putString(NOTES, errorMessage).commit()

            // Closes the SDK activity's task stack when one is open; if the reference is null,
            // nothing is closed.
            BaseSDKActivity.baseSDKActivityIsOpened?.finishAffinity()

            // Without an earlier handler, nothing more happens after recording.
            previousHandler?.uncaughtException(thread, throwable)
        }
    }

    @JvmStatic
    fun crashlytics(
        tag: String,
        methodName: String,
        msg: String,
    ) {
        // Unlike the one-argument crashlytics, this sends only when loggingEnabled is true, as
        // "tag: method: msg".
        if (loggingEnabled) {
            crashlyticsLogCallback?.log("$tag: $methodName: $msg")
        }
    }

    @JvmStatic
    fun e(
        tag: String,
        msg: String,
    ) {
        if (loggingEnabled) {
            android.util.Log.e(tag, msg)
        }
        FileLog.addLog("$tag $msg")
    }

    @JvmStatic
    fun v(
        tag: String,
        msg: String,
    ) {
        // Both two-argument v and d write "tag msg" to the file log only.
        FileLog.addLog("$tag $msg")
    }

    @JvmStatic
    fun d(
        tag: String,
        msg: String,
    ) {
        FileLog.addLog("$tag $msg")
    }

    private fun getTag(element: StackTraceElement): String {
        // Only the simple class name is kept: "com.x.Helper$2$1" becomes "Helper$2$1" and then
        // "Helper".
        var tag = element.className.substringAfterLast('.')
        val m = ANONYMOUS_CLASS.matcher(tag)
        if (m.find()) {
            tag = m.replaceAll("")
        }

        // Long tags are only truncated on platforms before N.
        return if (tag.length <= MAX_TAG_LENGTH || Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tag
        } else tag.substring(0, MAX_TAG_LENGTH)
    }
}
