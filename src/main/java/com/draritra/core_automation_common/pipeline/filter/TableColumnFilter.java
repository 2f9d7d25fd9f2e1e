/*
 * Picks columns out of a text table split by a separator. The column indexes are stored
 * comma-joined. filter trims the input, splits it into rows, takes the column count from the first
 * row, and rebuilds each row from the requested zero-based columns joined by single spaces.
 */
package com.draritra.core_automation_common.pipeline.filter;

import com.draritra.automation_common.integration.exceptions.AAutomationException;
import com.draritra.core_automation_common.pipeline.AFilter;

import java.util.Arrays;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

public class TableColumnFilter extends AFilter {

	protected TableColumnFilter() {

	}

	public TableColumnFilter(int[] columns) {
		this(columns, " ");
	}

	public TableColumnFilter(int[] columns, String fieldSeparator) {
		fParameters.put("columns", StringUtils.join(ArrayUtils.toObject(columns), ","));
		fParameters.put("delimiters", fieldSeparator);
	}

	@Override
	public String filter(String input) throws AAutomationException {
		input = input.trim();

		int[] reqColumns = getRequiredColumns();
		String fs = getModifiedFieldSeparator();
		String[] rows = input.split("\n");
		// The first row fixes the split limit, so later rows with more fields keep the extras in
		// their last column. For example, header "a b c" gives a limit of 3, and row "1 2 3 4"
		// splits into "1", "2" and "3 4".
		int numColumns = rows[0].split(fs).length;

		return String.join("\n", Arrays.stream(rows)
				.map(r -> filterColumns(r, numColumns, reqColumns, fs))
				.toArray(String[]::new)
				);
	}

	public int[] getRequiredColumns() {
		String[] colStrArr = fParameters.get("columns").split(",");

		// Duplicates are removed and the indexes sorted, so "3,0,3" yields [0,3] and the output
		// follows table order, not request order.
		return Arrays.stream(colStrArr).mapToInt(Integer::parseInt).distinct().sorted().toArray();
	}

	public String getFieldSeparator(){
		return fParameters.get("delimiters");
	}

	private String getModifiedFieldSeparator(){
		String fs = getFieldSeparator();

		// A single space becomes the regex \s+, so runs of spaces or tabs count as one separator.
		// Any other separator is used as a regex as given.
		if(" ".equals(fs)){
			fs = "\\s+";
		}

		return fs;
	}

	private static String filterColumns(String row, int numColumns, int[] requiredColumns, String fieldSeparator) {
		row = row.trim();
		String[] rowArrOut = new String[requiredColumns.length];
		String[] rowArrIn = row.split(fieldSeparator, numColumns);

		for (int i = 0; i < requiredColumns.length; i++) {
			// An index past the row's fields leaves a null slot, which StringUtils.join renders as
			// empty text, and the trim then removes the edge spaces.
			if (requiredColumns[i] < rowArrIn.length) {
				rowArrOut[i] = rowArrIn[requiredColumns[i]];
			}
		}

		return StringUtils.join(rowArrOut, " ").trim();
	}

}
