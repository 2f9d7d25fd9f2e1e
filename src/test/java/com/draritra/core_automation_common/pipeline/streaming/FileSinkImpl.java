package com.draritra.core_automation_common.pipeline.streaming;

/**
 * The agent's kind of Impl class: public, with a no-argument constructor, found first by
 * ECCQueueDeserializer.
 */
public class FileSinkImpl extends FileSink {
    /**
     * Adds nothing to FileSink; only the class and its constructor matter.
     */
    public FileSinkImpl() {
    }
}
