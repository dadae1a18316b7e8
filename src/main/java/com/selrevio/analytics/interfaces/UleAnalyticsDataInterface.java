/*
 * Declares a source that supplies one map through logPage and three strings on request.
 */
package com.selrevio.analytics.interfaces;

import java.util.Map;

public interface UleAnalyticsDataInterface {
    Map<String, Object> logPage();
    String logCti();
    String logCur();
    String logPv();
}
