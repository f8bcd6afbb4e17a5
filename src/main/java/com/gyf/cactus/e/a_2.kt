package com.gyf.cactus.e

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

// Listens for this package's stop broadcast; on receipt it unregisters itself and runs the stop callback.
class a_2 private constructor(private val d: Context) : BroadcastReceiver() {

    /**
     * The action includes the package name, so only this app's stop broadcast matches.
     */
    private val c = "com.gyf.cactus.flag.stop.${d.packageName}"

    private var b: (() -> Unit)? = null

    val context: Context
        get() = d

    init {
        // Registration happens on construction, so the instance listens as soon as it is built.
        d.registerReceiver(this, IntentFilter(c))
    }

    companion object a_3 {
        fun a(context: Context): a_2 {
            return a_2(context)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == c) {
            // Unregisters before running the callback, so the callback runs at most once.
            d.unregisterReceiver(this)
            b?.invoke()
        }
    }

    fun a(block: () -> Unit) {
        b = block
    }
}
