/*
 * Chooses the host set that Domain returns. PRO has no case there and falls to the default hosts.
 */
package com.selrevio.analytics.config;

/**
 * 统计服务的环境：正式、预发布、测试
 */
public enum DomainEnv {
    PRO,
    BETA,
    TESTING
}
