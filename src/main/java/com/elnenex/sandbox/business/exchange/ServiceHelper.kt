/*
 * Holds two stateless helpers: one looks up a service URI in the common parameters from
 * ServiceFactory and opens it with a view intent, showing a toast when the URI is missing or no
 * app can open it, and one turns a timestamp in seconds into local date-time text.
 */
package com.elnenex.sandbox.business.exchange

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.elnenex.sandbox.business.R
import com.elnenex.sandbox.business.net.ServiceFactory
import com.elnenex.sandbox.business.util.ToastUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ServiceHelper {
    companion object {
        fun openCustomService(activity: Activity) {
            // Starts empty so the catch block can check whatever value was read before the
            // failure; if the lookup itself throws, it stays empty and no toast is shown.
            var customServiceUri: String? = ""
            try {
                // The cast to String? throws if the stored value is some other type, which sends
                // control to the catch block.
                customServiceUri =
                    ServiceFactory.getCommonParams().get("local_custom_service_uri") as String?
                if (TextUtils.isEmpty(customServiceUri)) {
                    ToastUtil.show(
                        activity,
                        activity.getString(R.string.no_custom_service_now)
                    )
                    return
                }
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(customServiceUri)
                )
                // startActivity throws when no installed app handles the URI scheme, and the catch
                // block below handles it.
                activity.startActivity(intent)
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
                // The install tip appears only for URIs with these two scheme prefixes; any other
                // failure is only printed.
                if (customServiceUri?.startsWith("mqqwpa://") == true || customServiceUri?.startsWith("mqqopensdkapi://") == true) {
                    ToastUtil.show(
                        activity,
                        activity.getString(R.string.qq_not_installed_tips)
                    )
                }
            }
        }

        /**
         * The input is in seconds and multiplying by 1000 gives the milliseconds Date expects, so
         * 90 becomes 90000 ms; the result uses the device's default locale and time zone.
         */
        fun formatTime(time: Long): String {
            return SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                Locale.getDefault()
            ).format(Date(time * 1000))
        }
    }
}
