/*
 * Text step: ACommand.execute chains filters, passing each one the previous filter's output.
 */
package com.draritra.core_automation_common.pipeline;

import com.draritra.automation_common.integration.exceptions.AAutomationException;

public interface IFilter extends IComponent {
    public String filter(String input) throws AAutomationException;
}
