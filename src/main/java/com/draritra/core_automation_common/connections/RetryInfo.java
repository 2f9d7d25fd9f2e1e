/*
 * Holds a retry policy: its strategy, retry count, starting interval and a conditions string,
 * converted to JSON under the @JsonProperty names. Both filled constructors fall back to the Glide
 * property glide.fdih.retry.max_count, whose default is 0, when no count is given. The string
 * constructor also parses the count and interval and maps the strategy text to the enum.
 */
package com.draritra.core_automation_common.connections;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.glide.util.GlideProperty;
import com.glide.util.StringUtil;

import java.util.Arrays;

public class RetryInfo {

    @JsonProperty("retryStrategy")
    RetryStrategy fRetryStrategy;
    @JsonProperty("retryCount")
    Integer fRetryCount;
    @JsonProperty("startingInterval")
    Long fStartingInterval;
    @JsonProperty("conditions")
    String fConditions;
    private static final String GLIDE_FDIH_RETRY_MAX_COUNT = "glide.fdih.retry.max_count";
    private static GlideProperty fDefaultMaxCount = new GlideProperty(GLIDE_FDIH_RETRY_MAX_COUNT, 0);

    /**
     * Leaves every field null, including the count; the default count is not applied here.
     */
    public RetryInfo() {

    }

    public RetryInfo(RetryStrategy retryStrategy, Integer retryCount, Long startingInterval, String conditions) {
        fRetryStrategy = retryStrategy;
        if (retryCount != null) {
            fRetryCount = retryCount;
        } else {
            setDefaultRetryCount();
        }
        fStartingInterval = startingInterval;
        fConditions = conditions;
    }

    public RetryInfo(String retryStrategyString, String retryCountString, String startingInterval, String conditions) {
        // Text that is unknown or null gives a null strategy instead of an error.
        fRetryStrategy = RetryStrategy.findByValue(retryStrategyString);
        if (!StringUtil.isWhiteSpace(retryCountString)) {
            // Non-integer text makes parseInt throw NumberFormatException; for example, "3" gives
            // 3.
            fRetryCount = Integer.parseInt(retryCountString);
        } else {
            setDefaultRetryCount();
        }
        // A blank interval stays null; unlike the count, it gets no default.
        if (!StringUtil.isWhiteSpace(startingInterval)) {
            fStartingInterval = Long.parseLong(startingInterval);
        }
        fConditions = conditions;
    }


    private void setDefaultRetryCount() {
        fRetryCount = fDefaultMaxCount.getInt();
    }

    public RetryStrategy getRetryStrategy() {
        return fRetryStrategy;
    }

    public Integer getRetryCount() {
        return fRetryCount;
    }

    public Long getStartingInterval() {
        return fStartingInterval;
    }

    public String getConditions() {
        return fConditions;
    }

    public enum RetryStrategy {
        FIXED_TIME_INTERVAL("fixed_time_interval"),
        EXPONENTIAL_BACKOFF("exponential_backoff");

        private String value;

        RetryStrategy(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Returns the lowercase stored value rather than the constant name.
         */
        public String toString() {
            return getValue();
        }

        public static RetryStrategy findByValue(String lookupValue) {
            // The match is exact and case-sensitive. "exponential_backoff" gives
            // EXPONENTIAL_BACKOFF, while "EXPONENTIAL_BACKOFF" gives null.
            return Arrays.stream(RetryStrategy.values())
                    .filter(value -> value.getValue().equals(lookupValue))
                    .findFirst()
                    .orElse(null);
        }
    }
}
