/*
 * Base for parsers; inherits parameter storage and debug logging from AComponent.
 */
package com.draritra.core_automation_common.pipeline;

public abstract class AParser extends AComponent implements IParser {
}
