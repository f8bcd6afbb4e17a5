/*
 * Records one snapshot of the device's build identity and its current network state, taking each
 * network value from a NetworkUtils query, and appends it to the context's result list. Wall-clock
 * times taken before and after the queries bracket how long the snapshot took.
 */
package com.elnenex.netcheck;

import android.os.Build;

public class DeviceInfoProbe extends ProbeBase {

    @Override
    protected void collect(CheckContext ctx) {
        ProbeResults.DeviceInfoResult result =  new ProbeResults.DeviceInfoResult();
        result.type = 0;
        result.time = System.currentTimeMillis();

        // manufacturer_brand_model_sdk_release
        result.device = Build.MANUFACTURER+"_"+Build.BRAND+"_"+Build.MODEL+"_"+Build.VERSION.SDK_INT+"_"+Build.VERSION.RELEASE;

        // The NetworkUtils calls are independent of each other, and several fall back to a default
        // such as false, "NONE", "" or 0 when the service they need is missing.
        result.isNetworkConnected = NetworkUtils.isNetworkConnected(ctx.context);
        result.networkType = NetworkUtils.getNetworkType(ctx.context);
        result.simOperator = NetworkUtils.getSimOperator(ctx.context);
        result.cellSignalLevel = NetworkUtils.getCellSignalLevel(ctx.context);
        result.wiFiSignalPercent = NetworkUtils.getWifiSignalPercent(ctx.context);
        result.wifiSleepPolicy = NetworkUtils.getWifiSleepPolicy(ctx.context);
        result.backgroundDataStatus = NetworkUtils.getDataSaverStatus(ctx.context);

        result.endTime = System.currentTimeMillis();

        ctx.result.add(result);
    }
}
