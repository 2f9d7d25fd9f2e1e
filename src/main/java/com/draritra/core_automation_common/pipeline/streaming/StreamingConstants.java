/*
 * Holds the string identifiers that streaming components and transformers share, mainly the keys
 * under which parameters are stored and looked up. Examples are the path, host, port and
 * credential keys that SFTPSource writes into its parameter map. Lookups match these literal
 * values, so changing a value means parameters written under the old text are no longer found,
 * while renaming a constant only affects source code. The class holds only static constants.
 */
package com.draritra.core_automation_common.pipeline.streaming;

public class StreamingConstants {

    // pipeline
    public static final String STREAM_RELAY_SOURCE              = "stream_relay_source";
    public static final String STREAM_RELAY_TRANSFORM           = "stream_relay_transform";
    public static final String STREAM_RELAY_SINK                = "stream_relay_sink";
    public static final String STREAM_RELAY_RESPONSE_QUEUE_TOPIC = "stream_relay_response_topic";
    public static final String STREAM_RELAY_OUTPUT              = "stream_relay.internal.output";

    //componenent names
    public static final String STREAMING_FTP_CONNECTION         = "ftp";
    public static final String STREAMING_SFTP_CONNECTION        = "sftp";
    public static final String STREAMING_SCP_CONNECTION         = "scp";
    /**
     * StringSource stores its text under "value" and its binary flag under "binary", while
     * StringSink stores its binary flag under "value".
     */
    public static final String STREAMING_VALUE                  = "value";
    public static final String STREAMING_BINARY                 = "binary";

    //shared parameters
    public static final String STREAMING_PATH                   = "path";
    /**
     * SFTPSource writes the port here as decimal text and reads it back with Integer.parseInt.
     */
    public static final String STREAMING_PORT                   = "connection.port";
    public static final String STREAMING_HOST                   = "connection.host";
    public static final String STREAMING_TYPE                   = "connection.type";
    public static final String STREAMING_USERNAME               = "user.login";
    public static final String STREAMING_PASSWORD               = "user.password";
    /**
     * SFTPSource requires at least one of these two keys to hold a value that is not nil per
     * StringUtil.nil.
     */
    public static final String STREAMING_CREDENTIALS            = "credentials";
    public static final String STREAMING_CREDENTIALS_TAG        = "credential_tag";

    public static final String STREAMING_BUFFER_SIZE            = "buffer_size";
    public static final String STREAMING_MAX_LENGTH             = "max_length";

    //source and sink
    public static final String STREAMING_ATTACHMENT_SYS_ID      = "attachment_sys_id";
    public static final String STREAMING_FILE_SIZE              = "file_size";
    public static final String STREAMING_DO_OUTPUT              = "do.output";

    //metadata
    public static final String STREAMING_ATTACHMENT_TABLE_NAME      = "attachment.table_name";
    public static final String STREAMING_ATTACHMENT_TABLE_SYS_ID    = "attachment.table_sys_id";
    public static final String STREAMING_ATTACHMENT_FILE_NAME       = "attachment.file_name";
    public static final String STREAMING_ATTACHMENT_CONTENT_TYPE    = "attachment.content_type";
    public static final String STREAMING_PROGRESS_INTERVAL          = "stream_relay_transfer_progress_interval";
    public static final String STREAMING_DEBUG                      = "debug";

    //Common parm type
    public static final String STREAMING_PARM_TYPE                  = "type";

    public static final String[] AUTOMATION_STREAM_RELAY_PACKAGE   = new String[]{
            "com.service_now.mid.pipeline.streaming",
            "com.draritra.core_automation_common.pipeline.streaming"};

    public static final String AUTOMATION_STREAM_RELAY_QUEUE_TOPIC = "StreamPipeline";

    //convinient folders
    public static final String STREAMING_IMPORT_FOLDER = "import";
    public static final String STREAMING_EXPORT_FOLDER = "export";

    // large file copy
    public static final String ECC_AGENT_ATTACHMENT_TABLE="ecc_agent_attachment";
    public static final String ECC_AGENT_ATTACHMENT_BYTES_TRANSFERED="bytes_transferred";
    public static final String ECC_AGENT_ATTACHMENT_BYTES_TOTAL="bytes_total";
}
