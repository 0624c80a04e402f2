/*
 * Sends verbose messages to Android's log, splitting long ones into consecutive pieces of
 * _charLimit characters under one tag.
 */
package com.syneto.piceamobilesdk.common

import android.util.Log

object DebugUtils {
    /*
     Messages of _charLimit characters or more are logged in chunks of _charLimit characters.
     */
    var _charLimit: Int =2000


     @JvmStatic
     fun v(tag : String?, message: String)  : Int{
        if (message.length < this._charLimit) {
            return Log.v(tag, message);
        }

        var i = 0
        // For example, 4500 characters at limit 2000 give upperLimit 2, so the pieces 0–2000,
        // 2000–4000 and 4000–4500 are logged in order.
        var upperLimit = message.length / this._charLimit;
        while (i <= upperLimit)
        {
            var max = this._charLimit*(i+1);
            var neededMax =  if(max < message.length) message.substring(this._charLimit*i, max) else message.substring(this._charLimit *  i)
            Log.v(tag, neededMax);

            i++;
        }

        return 1;
    }
}
