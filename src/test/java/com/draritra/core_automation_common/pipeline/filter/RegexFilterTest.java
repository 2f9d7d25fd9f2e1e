/*
 * Checks RegexFilter, which keeps lines whose start matches the pattern (or drops them when
 * exclude is true) and ends each kept line with a newline.
 */
package com.draritra.core_automation_common.pipeline.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.draritra.automation_common.integration.exceptions.InvalidComponentParameterException;

import org.junit.jupiter.api.Test;

class RegexFilterTest {

    @Test
    void keepsLinesMatchingAtLineStart() throws Exception {
        // "cab" contains "ab" but not at its start, so it is dropped; every kept line ends with a
        // newline, the last one included.
        assertEquals("abc\nab\n", new RegexFilter("ab", false).filter("abc\ncab\nab"));
    }

    @Test
    void excludeDropsMatchingLines() throws Exception {
        assertEquals("cab\n", new RegexFilter("ab", true).filter("abc\ncab\nab"));
    }

    @Test
    void invalidPatternIsAParameterError() {
        // The invalid pattern "(" shows up as a parameter error when filter runs.
        assertThrows(InvalidComponentParameterException.class, () -> new RegexFilter("(", false).filter("x"));
    }
}
