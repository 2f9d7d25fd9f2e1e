/*
 * Base for filters; inherits parameter storage and debug logging from AComponent.
 */
package com.draritra.core_automation_common.pipeline;

public abstract class AFilter extends AComponent implements IFilter {
}
