/*
 * Keeps or drops lines of text according to a regex match. The pattern and the exclude flag are
 * stored as string parameters. On each call, filter compiles the pattern, tests the start of every
 * line, and rebuilds the output with a newline after each kept line.
 */
package com.draritra.core_automation_common.pipeline.filter;

import com.glide.util.StringUtil;
import com.draritra.automation_common.integration.exceptions.InvalidComponentParameterException;
import com.draritra.core_automation_common.pipeline.AFilter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Filters an input string by lines. If a line matches the regExp, it's retained,
 * otherwise, it's removed. With exclude set, this is inverted.
 *
 */
public class RegexFilter extends AFilter {

	protected RegexFilter() {
		
	}
	
	public RegexFilter(String regexPattern, boolean patternExclude) {
		fParameters.put("regex", regexPattern);
		fParameters.put("exclude", String.valueOf(patternExclude));
	}
	
	public String getRegexPattern() {
		return fParameters.get("regex");
	}
	
	public boolean getPatternExclude() {
		return StringUtil.toBoolean(fParameters.get("exclude"));
	}
	
	@Override
	public String filter(String input) throws InvalidComponentParameterException {
		Pattern p = null;
		
		String regPattern = getRegexPattern();
		try {
			// A bad pattern surfaces as InvalidComponentParameterException naming the pattern, not
			// as PatternSyntaxException.
			p = Pattern.compile(regPattern);
		} catch (PatternSyntaxException ex) {
			throw new InvalidComponentParameterException("Regex pattern: " + regPattern + " is not valid.");
		}
		
		// Splitting on "\n" leaves any "\r" at the ends of lines and drops trailing empty lines.
		String[] lines = input.split("\\n");
		StringBuilder result = new StringBuilder();
		
		boolean exclude = getPatternExclude();
		for (String line : lines) {
			Matcher m = p.matcher(line);
			// lookingAt anchors at the start of the line but not the end, so "err" matches "error:
			// x" but not "an err".
			boolean lineMatched = m.lookingAt();

			// A line is kept when the match result and exclude differ. With exclude false only
			// matching lines stay; with exclude true only non-matching lines stay.
			if (lineMatched != exclude)
				result.append(line).append("\n");
		}
		
		return result.toString();
	}
}
