/*
 * Appends timestamped log lines, with optional stack traces, to a file under the app directory set
 * by initialize. addLog stamps the text in UTC and puts it on an unbounded channel, and one
 * coroutine on the IO dispatcher drains that channel and writes each entry, so callers never wait
 * for disk writes. Until initialize runs, the folder resolves relative to the process working
 * directory.
 */
package com.syneto.piceamobilesdk.common.logger

import android.util.Log

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.PrintWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object FileLog {
    private var applicationDirPath: File? = null
    private const val fileName = "mobile.log"
    /**
     * Checked on each addLog call; while false, messages are discarded rather than queued.
     */
    var canLogData = true
    private const val piceaMobileSdk = "piceaMobileSdk"

    private val scope = CoroutineScope(Dispatchers.IO)
    private val logMessageChannel = Channel<LogMessage>(Channel.UNLIMITED)

    data class LogMessage(val logToSave: String, val directory: File, val throwable: Throwable?)

    /**
     * Started once when the object is first used; entries are written in channel order, one at a
     * time.
     */
    init {
        scope.launch {
            for (msg in logMessageChannel) {
                saveLogInFile(msg.logToSave, msg.directory, msg.throwable)
            }
        }
    }

    fun addLog(value: String, throwable: Throwable? = null) {
        if (canLogData) {
            writeLogToFile(Date(), value, throwable)
        }
    }

    private fun saveLogInFile(text: String, file: File, throwable: Throwable?) {
        try {
            // Opens in append mode so earlier entries are kept; the writer is closed after each
            // entry.
            val writer = PrintWriter(FileWriter(file, true))
            writer.println(text) // Write the log message

            throwable?.printStackTrace(writer) // Write the stack trace if throwable is not null

            writer.close()
        } catch (e: IOException) {
            Log.e("Error log writing", e.message.toString())
        }
    }

    private fun toDetailedString(date: Date): String {
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe;
        // output has the pattern yyyy-MM-ddTHH:mm:ss.SSSZ in UTC.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(date)
    }


    private fun writeLogToFile(date: Date, text: String, throwable: Throwable?) {
  
        // Queues the message in call order for the single consumer; if the folder can't be made,
        // the message is dropped.
        try {
            val piceaMobileSdkFolder = File(applicationDirPath, piceaMobileSdk)
            if (!piceaMobileSdkFolder.exists()) {
                piceaMobileSdkFolder.mkdir()
            }

            if (piceaMobileSdkFolder.exists()) {
                val logFile = File(piceaMobileSdkFolder, fileName)

                logFile.createNewFile()

                var note = "${toDetailedString(date)} $text"
                // With an unlimited channel, trySend does not suspend or fail unless the channel
                // is closed.
                logMessageChannel.trySend(LogMessage(note,logFile, throwable))
            }
        } catch (e: IOException) {
            Log.e("Error log writing", e.message.toString())
        }
    }

    /**
     * Builds the same path as writeLogToFile without creating the folder or the file.
     */
    fun getLogFilePath(): File {
        val piceaMobileSdkFolder = File(applicationDirPath, piceaMobileSdk)
        return File(piceaMobileSdkFolder, fileName)
    }

    fun initialize(applicationDir: File) {
        applicationDirPath = applicationDir
    }
}
