/*
 * The receiver starts listening on a package-specific action as soon as newInstance constructs it.
 * register only stores the callback, so a stop broadcast arriving before register unregisters the
 * receiver and runs nothing.
 */
package com.gyf.cactus.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

// Listens for this package's stop broadcast; on receipt it unregisters itself and runs the stop callback.
class StopReceiver private constructor(val context: Context) : BroadcastReceiver() {

    private val action = "com.gyf.cactus.flag.stop.${context.packageName}"

    private var block: (() -> Unit)? = null

    init {
        context.registerReceiver(this, IntentFilter(action))
    }

    companion object {
        fun newInstance(context: Context): StopReceiver {
            return StopReceiver(context)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Other actions are ignored. After the first match, the receiver is unregistered, so later
        // stop broadcasts no longer reach it.
        if (intent?.action == action) {
            this.context.unregisterReceiver(this)
            block?.invoke()
        }
    }

    fun register(block: () -> Unit) {
        this.block = block
    }
}
