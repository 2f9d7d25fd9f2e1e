/*
 * Names of the fields used as keys into a connection's data map, plus the connection table name.
 * The dotted sys_alias.sys_retry_policy keys name fields reached through the alias's retry policy.
 * ConnectionInfo.getRetryInfo reads the strategy, count, interval and condition keys from the same
 * flat map.
 */
package com.draritra.core_automation_common.connections;

public interface IConnectionInfoConstants {

    String CONNECTION_TABLE = "sys_connection";
    String CONNECTION_ALIAS = "connection_alias";
    String MULTIPLE_CONNECTIONS = "multiple_connections";
    String CONNECTION_TYPE = "sys_class_name";
    String CONNECTION_RETRIES = "connection_retries";
    String CONNECTION_TIMEOUT = "connection_timeout";
    String CONNECTION_URL = "connection_url";
    String HOST = "host";
    String PORT = "port";
    String PROTOCOL = "protocol";
    String CREDENTIAL = "credential";
    String EXTENDED_ATTRIBUTES = "extended_attributes";
    String SYS_DOMAIN = "sys_domain";
    String USE_MID = "use_mid";
    String CAPABILITIES = "capabilities";
    String APPLICATION = "application";
    String SYS_ALIAS = "sys_alias";
    String SYS_ALIAS_RETRY_POLICY = "sys_alias.sys_retry_policy";
    String SYS_ALIAS_RETRY_POLICY_COUNT = "sys_alias.sys_retry_policy.count";
    String SYS_ALIAS_RETRY_POLICY_INTERVAL = "sys_alias.sys_retry_policy.interval";
    String SYS_ALIAS_RETRY_POLICY_RETRY_STRATEGY = "sys_alias.sys_retry_policy.retry_strategy";
    /**
     * The key text is singular, "condition", although the constant name is plural, so data maps
     * must use this exact text.
     */
    String SYS_ALIAS_RETRY_POLICY_CONDITIONS = "sys_alias.sys_retry_policy.condition";
}
