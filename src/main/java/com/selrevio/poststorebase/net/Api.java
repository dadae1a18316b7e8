/*
 * Hands out one shared client per backend host, built on first request and reused afterwards. Each
 * getter pairs a base URL with one of the Retrofit service interfaces in this package, passes both
 * to XApi.get and caches the returned object in a volatile static field. Every getter uses the
 * same double-checked locking and all of them lock on Api.class, so first-time creation of
 * different clients is serialized, while later calls take no lock.
 */
package com.selrevio.poststorebase.net;

import com.norvavel.ule.basenet.XApi;
import com.selrevio.poststorebase.config.Domain;

public class Api {

    /**
     * The base URLs are static finals, so the Domain getters are read once, when Api is
     * initialized; a host changed in Domain after that is not seen by clients built here. Each URL
     * ends in a slash so that the relative paths in the interfaces, none of which starts with a
     * slash, resolve directly under the host root, e.g. "ws/place/v1/suggestion/" against
     * BASE_TEN_URL.
     */
    private static final String BASE_API_URL = "https://" + Domain.getApiUle() + "/";
    private static final String BASE_STATIC_URL = "https://" + Domain.getUstaticUcdn() + "/";
    private static final String BASE_SERVICE_URL = "https://" + Domain.getServiceULe() + "/";
    private static final String BASE_TRACK_URL = "https://" + Domain.getTrackUle() + "/";
    private static final String BASE_W_URL = "https://" + Domain.getUle() + "/";
    private static final String BASE_M_URL = "https://" + Domain.getMUle() + "/";
    private static final String BASE_WS_URL = "https://" + Domain.getWholesaleApiUle() + "/";
    /**
     * Unlike the other bases, this host is a fixed literal rather than a Domain lookup.
     */
    private static final String BASE_TEN_URL = "https://apis.map.qq.com/";
    private static final String BASE_LC_URL = "https://" + Domain.getLiveChatUle() + "/";

    /**
     * Each field is null until its getter first runs. volatile makes a client assigned inside the
     * lock visible to threads that read the field in the unlocked first check.
     */
    private static volatile YlxdStaticServer sYlxdStaticServer;
    private static volatile WholesaleServer sWholesaleServer;
    private static volatile LiveChatServer sLiveChatServer;
    private static volatile YlxdServiceServer sYlxdServiceServer;
    private static volatile YlxdTrackServer sYlxdTrackServer;
    private static volatile YlxdApiServer sYlxdApiServer;
    private static volatile YlxdServer sYlxdServer;
    private static volatile YlxdMstationServer sYlxdMstationServer;
    private static volatile TencentServer sTencentServer;

    public static YlxdStaticServer getYlxdStaticServer() {
        // Fast path: once the client exists, the method returns it without taking the lock.
        if (sYlxdStaticServer == null) {
            synchronized (Api.class) {
                // Checked again under the lock because another thread may have created the client
                // between the first check and acquiring the lock; without this, XApi.get could run
                // twice and two clients could exist.
                if (sYlxdStaticServer == null) {
                    sYlxdStaticServer = XApi.get(BASE_STATIC_URL, YlxdStaticServer.class);
                }
            }
        }
        return sYlxdStaticServer;
    }

    public static WholesaleServer getWholesaleServer() {
        if (sWholesaleServer == null) {
            synchronized (Api.class) {
                if (sWholesaleServer == null) {
                    sWholesaleServer = XApi.get(BASE_WS_URL, WholesaleServer.class);
                }
            }
        }
        return sWholesaleServer;
    }

    public static LiveChatServer getLiveChatServer() {
        if (sLiveChatServer == null) {
            synchronized (Api.class) {
                if (sLiveChatServer == null) {
                    sLiveChatServer = XApi.get(BASE_LC_URL, LiveChatServer.class);
                }
            }
        }
        return sLiveChatServer;
    }

    public static YlxdApiServer getYlxdApiServer() {
        if (sYlxdApiServer == null) {
            synchronized (Api.class) {
                if (sYlxdApiServer == null) {
                    sYlxdApiServer = XApi.get(BASE_API_URL, YlxdApiServer.class);
                }
            }
        }
        return sYlxdApiServer;
    }

    public static YlxdServiceServer getYlxdServiceServer() {
        if (sYlxdServiceServer == null) {
            synchronized (Api.class) {
                if (sYlxdServiceServer == null) {
                    sYlxdServiceServer = XApi.get(BASE_SERVICE_URL, YlxdServiceServer.class);
                }
            }
        }
        return sYlxdServiceServer;
    }

    public static YlxdTrackServer getYlxdTrackServer() {
        if (sYlxdTrackServer == null) {
            synchronized (Api.class) {
                if (sYlxdTrackServer == null) {
                    sYlxdTrackServer = XApi.get(BASE_TRACK_URL, YlxdTrackServer.class);
                }
            }
        }
        return sYlxdTrackServer;
    }

    public static YlxdServer getYlxdServer() {
        if (sYlxdServer == null) {
            synchronized (Api.class) {
                if (sYlxdServer == null) {
                    sYlxdServer = XApi.get(BASE_W_URL, YlxdServer.class);
                }
            }
        }
        return sYlxdServer;
    }

    public static YlxdMstationServer getYlxdMstationServer() {
        if (sYlxdMstationServer == null) {
            synchronized (Api.class) {
                if (sYlxdMstationServer == null) {
                    sYlxdMstationServer = XApi.get(BASE_M_URL, YlxdMstationServer.class);
                }
            }
        }
        return sYlxdMstationServer;
    }

    /**
     * Same pattern as the other getters, here for the fixed-host base URL in BASE_TEN_URL.
     */
    public static TencentServer getTencentApiServer() {
        if (sTencentServer == null) {
            synchronized (Api.class) {
                if (sTencentServer == null) {
                    sTencentServer = XApi.get(BASE_TEN_URL, TencentServer.class);
                }
            }
        }
        return sTencentServer;
    }
}
