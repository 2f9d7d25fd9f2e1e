/*
 * Checks TableColumnFilter, which keeps the columns at the given zero-based indices from each row.
 */
package com.draritra.core_automation_common.pipeline.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class TableColumnFilterTest {

    @Test
    void selectsSortedDistinctColumnsSplitOnAnyWhiteSpace() throws Exception {
        // Indices {2, 0, 2} become 0 and 2; the blank first line is dropped, runs of spaces and
        // tabs split, and rows are joined with no trailing newline.
        assertEquals("a c\nd f", new TableColumnFilter(new int[] { 2, 0, 2 }).filter("\na b c\nd \t e   f\n"));
    }

    @Test
    void firstRowWidthCapsTheSplit() throws Exception {
        // The first row has two columns, so later rows split into at most two and "d e" stays
        // whole.
        assertEquals("b\nd e", new TableColumnFilter(new int[] { 1 }).filter("a b\nc d e"));
    }

    @Test
    void otherSeparatorsAreTakenAsGiven() throws Exception {
        // With ",", the row "d" has no column 1 and gives an empty line, hence "b\n".
        assertEquals("b\n", new TableColumnFilter(new int[] { 1 }, ",").filter("a,b,c\nd"));
    }
}
