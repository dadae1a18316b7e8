/*
 * Builds two network service proxies through XApi.get, one per base URL, and caches each in a
 * volatile static field. Each getter uses double-checked locking, so only the first caller creates
 * the instance and later calls return the cached one.
 */
package com.selrevio.zgxd.net;

import android.util.Log;

import com.norvavel.ule.basenet.XApi;
import com.selrevio.poststorebase.config.Domain;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.utils.manager.AppManager;

public class ApiZG {
    private final static String BASE_VPS_URL = "https://vps." +getDomai() +"selrevio.com/";
    private final static String BASE_API_URL = "https://"+ Domain.getApiUle()   +"/";

    private static volatile YlxdVpsServerZg sYlxdVpsServerZg;

    private static volatile YlxdServiceServerZG sYlxdServiceServer;

    public static String getDomai() {
        // The testing flag is checked first, so it wins over sIsPrd.
        if(AppManager.isTesting) {
            return "testing.";
        }
        return  AppManager.sIsPrd?"":"beta.";
    }

    public static YlxdVpsServerZg getYlxdVpsServerZg() {
        if (sYlxdVpsServerZg == null) {
            synchronized (ApiZG.class) {
                if (sYlxdVpsServerZg == null) {
                    sYlxdVpsServerZg = XApi.get(BASE_VPS_URL, YlxdVpsServerZg.class);
                    Log.i("qv", "getYlxdVpsServerZg: "+BASE_VPS_URL);
                }
            }
        }
        return sYlxdVpsServerZg;
    }

    public static YlxdServiceServerZG getYlxdServiceServerZG() {
        if (sYlxdServiceServer == null) {
            // Locks on Api.class, while the VPS getter locks on ApiZG.class, so the two getters do
            // not share a monitor.
            synchronized (Api.class) {
                if (sYlxdServiceServer == null) {
                    sYlxdServiceServer = XApi.get(BASE_API_URL, YlxdServiceServerZG.class);
                }
            }
        }
        return sYlxdServiceServer;
    }

}
