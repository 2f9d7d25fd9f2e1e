/*
 * Holds the string keys, names, defaults and separator characters shared across the pipeline code,
 * grouped by role. The groups are component and relation names, class names, parameter and pattern
 * keys, filesystem and FTP options, and awk-style field separators. Several constants share a
 * value, such as "name", "type", "path" and "command". Code that uses either one of such a pair
 * therefore reads and writes the same map entry, and changing one constant's value silently splits
 * that key in two.
 */
package com.draritra.core_automation_common.pipeline;

public class PipelineConstants {

    /**
     * The private constructor stops the holder from being instantiated and, since no other
     * constructor exists, from being subclassed.
     */
    private PipelineConstants() {
        // constants only, not to be instantiated
    }

    // general pipeline constants
    public static final String AUTOMATION_PIPELINE = "automation_pipeline";
    public static final String AUTOMATION_PIPELINE_RELAY_QUEUE_TOPIC = "CommandPipeline";
    /**
     * Ordered list of package names; its String[] form matches the package list that
     * ECCQueueDeserializer's constructor takes for class lookup.
     */
    public static final String[] AUTOMATION_PIPELINE_PACKAGE = { 
            "com.service_now.mid.pipeline.command",
            "com.service_now.mid.pipeline.filter", 
            "com.service_now.mid.pipeline.parser",
            "com.service_now.mid.pipeline.transformer",
            "com.draritra.core_automation_common.pipeline.filter", 
            "com.draritra.core_automation_common.pipeline.parser",
            "com.draritra.core_automation_common.pipeline.transformer" 
    };

    // shared pipeline constants
    public static final String PIPELINE_DEBUG = "debug";

    // general pipeline XML constants
    public static final String PIPELINE_COMMAND = "pipeline_command";

    // commands constants
    public static final String AUTOMATION_PIPELINE_COMMAND = "automation_pipeline_command";
    public static final String AUTOMATION_PIPELINE_COMMAND_UNIX = "automation_pipeline_command_unix";
    public static final String AUTOMATION_PIPELINE_COMMAND_TOOLKIT = "automation_pipeline_command_toolkit";
    public static final String AUTOMATION_PIPELINE_COMMAND_FTP_DELETE = "automation_pipeline_command_ftp_delete";

    // filters constants
    public static final String AUTOMATION_PIPELINE_FILTERS = "automation_pipeline_filters";
    public static final String AUTOMATION_PIPELINE_FILTER = "automation_pipeline_filter";
    public static final String AUTOMATION_PIPELINE_FILTER_REGEX = "automation_pipeline_filter_regex";
    public static final String AUTOMATION_PIPELINE_FILTER_KEY_VALUE = "automation_pipeline_filter_key_value";

    // parsers constants
    public static final String AUTOMATION_PIPELINE_PARSERS = "automation_pipeline_parsers";
    /**
     * Each component family follows the same naming pattern: a plural name, a singular name, and
     * suffixed variants such as _regex, _key_value or _table.
     */
    public static final String AUTOMATION_PIPELINE_PARSER = "automation_pipeline_parser";
    public static final String AUTOMATION_PIPELINE_PARSER_REGEX = "automation_pipeline_parser_regex";
    public static final String AUTOMATION_PIPELINE_PARSER_KEY_VALUE = "automation_pipeline_parser_key_value";
    public static final String AUTOMATION_PIPELINE_PARSER_TABLE = "automation_pipeline_parser_table";

    // transformer constants
    public static final String AUTOMATION_PIPELINE_TRANSFORMERS = "automation_pipeline_transformers";
    public static final String AUTOMATION_PIPELINE_TRANSFORMER = "automation_pipeline_transformer";
    public static final String AUTOMATION_PIPELINE_TRANSFORMER_JAVASCRIPT = "automation_pipeline_transformer_javascript";

    /**
     * Relation names linking a pipeline to its command, and a command to its filters, parsers and
     * transformers.
     */
    public static final String PIPELINE_HAS_COMMAND = "pipeline_has_command";
    public static final String COMMAND_HAS_FILTER = "command_has_filter";
    public static final String COMMAND_HAS_PARSER = "command_has_parser";
    public static final String COMMAND_HAS_TRANSFORMER = "command_has_transformer";

    // common constants
    public static final String PIPELINE = "pipeline";
    public static final String PATTERN = "pattern";

    // class constants
    public static final String UNIX_COMMAND = "UnixCommand";
    /**
     * Plain simple class names. When a name like these is resolved by ECCQueueDeserializer, the
     * variant with an Impl suffix is tried before the plain name.
     */
    public static final String REGEX_FILTER = "RegexFilter";
    public static final String KEY_VALUE_PARSER = "KeyValueParser";
    public static final String TABLE_PARSER = "TableParser";
    public static final String JS_TRANSFORMER = "JSTransformer";
    public static final String SNMP_TABLE_COMMAND = "SNMPTableCommand";

    // parameters constants
    public static final String PARM_NAME = "name";
    /**
     * AComponent's constructor stores the component's simple class name under this key. Any "type"
     * entry later passed to setParameters replaces it, because putAll overwrites. PARM_NAME is the
     * key ACommand.getCommandName reads.
     */
    public static final String PARM_TYPE = "type";
    public static final String PARM_COMMAND = "command";
    public static final String PARM_ORDER = "order";
    public static final String PARM_KEYS = "keys";
    public static final String PARM_SNMP_OID = "snmp_oid";
    public static final String PARM_SNMP_TABLE_FIELDS = "snmp_table_fields";

    /**
     * PATTERN_NAME and PATTERN_TYPE below carry the same strings as PARM_NAME and PARM_TYPE, so in
     * one parameter map they address the same entries.
     */
    public static final String PATTERN_DELIMITER = "delimiter";
    public static final String PATTERN_EXCLUDE = "exclude";
    public static final String PATTERN_NAME = "name";
    public static final String PATTERN_REGEX = "regex";
    public static final String PATTERN_SCRIPT = "script";
    public static final String PATTERN_TYPE = "type";
    public static final String PATTERN_USE_HEADER = "use_header";
    public static final String PATTERN_RESULT = "result";
    public static final String PATTERN_PATH = "path";

    // toolkit constants
    public static final String TOOLKIT_JAVA_CLASS = "java_class";
    public static final String TOOLKIT_SCOPE = "scope";
    public static final String TOOLKIT_PROTOCOL = "protocol";
    public static final String TOOLKIT_OSTYPE = "os_type";
    // File system probe constants
    public static final String FILESYSTEM_PATH = "path";
    /**
     * FILESYSTEM_PATH has the same value as PATTERN_PATH, "path".
     */
    public static final String FILESYSTEM_NEW_PATH = "new_path";
    public static final String FILESYSTEM_CREDENTIAL_ID = "credentials";
    public static final String FILESYSTEM_FTP_PASSIVE = "passive";
    public static final String FILESYSTEM_FTP_OVER_WRITE = "over_write";
    public static final String FILESYSTEM_FTP_COMBINE_DIR = "combine_dir";
    public static final String FILESYSTEM_IS_DIRECTORY = "is_directory";
    public static final String FILESYSTEM_RECURSIVE = "filesystem_recursive";
    /**
     * A forward slash, fixed here and independent of java.io.File.separator on the local platform.
     */
    public static final String FILESYSTEM_PATH_SEPARATOR = "/";
    public static final String FILESYSTEM_CREDENTIAL_TAG = "credential_tag";
    public static final String FILESYSTEM_CREDENTIAL_AFFINITY = "credential_affinity";
    public static final String FILESYSTEM_USE_CREDENTIAL_ITERATOR = "user_credential_iterator";
    public static final String FILESYSTEM_PROBE_ID = "filesystem_probe_id";
    public static final String FILESYSTEM_ATTRIBUTE_SIZE = "attribute_size";
    public static final String FILESYSTEM_ATTRIBUTE_UID = "attribute_uid";
    public static final String FILESYSTEM_ATTRIBUTE_GID = "attribute_gid";
    public static final String FILESYSTEM_ATTRIBUTE_PERMISSIONS = "attribute_permissions";
    public static final String FILESYSTEM_ATTRIBUTE_ATIME = "attribute_atime";
    public static final String FILESYSTEM_ATTRIBUTE_MTIME = "attribute_mtime";
    public static final String FILESYSTEM_LIST_DIR_RECURSIVELY = "list_dir_recursively";
    public static final String FILESYSTEM_INCLUDE_FILES = "include_files";
    public static final String FILESYSTEM_EXCLUDE_FILES = "exclude_files";
    public static final int FILESYSTEM_DEFAULT_MAX_LS_RESULT = 10000;
    /**
     * 21 is the standard FTP control-connection port.
     */
    public static final int FTP_DEFAULT_PORT = 21;

    // SNMP
    public static final String REQUIRED_COLUMNS="required_columns";

    public static final String DELIMITERS = "delimiters";
    /**
     * A comma is used between fields internally, whereas DEFAULT_FIELD_SEPARATOR below is a single
     * space.
     */
    public static final String INTERNAL_FIELD_SEPARATOR = ",";
    public static final String DEFAULT_FIELD_SEPARATOR = " ";
    /**
     * FS is awk's built-in field separator variable. AWK_COLUMN_VAR_PREFIX builds column
     * references such as $1 for the first field.
     */
    public static final String AWK_FIELD_SEPARATOR_VAR = "FS";
    public static final String AWK_COLUMN_VAR_PREFIX = "$";
    public static final String PIPE_CHAR = "|";

    /**
     * Same value as PARM_COMMAND, so either constant addresses the same key.
     */
    public static final String COMMAND = "command";
    public static final String COLUMNS = "columns";
}
