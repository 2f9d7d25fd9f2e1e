/*
 * Base for transformers; inherits parameter storage and debug logging from AComponent.
 */
package com.draritra.core_automation_common.pipeline;

public abstract class ATransformer extends AComponent implements ITransformer {
}
