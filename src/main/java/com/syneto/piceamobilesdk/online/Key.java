/*
 * Collects fixed key strings as public constants on a holder with a private constructor and one
 * INSTANCE. Several constant names differ from their values, so code that matches keys must use
 * the value, not the name.
 */
package com.syneto.piceamobilesdk.online;

import com.syneto.piceamobilesdk.common.ExcludeGenerated;

import org.jetbrains.annotations.NotNull;

@ExcludeGenerated
public final class Key {
    public static final int $stable = 0;

    @NotNull
    public static final String SESSION_ID = "session_id";

    @NotNull
    public static final String COMMAND = "command";

    @NotNull
    public static final String DATA = "data";

    @NotNull
    public static final String CONFIG = "config";

    @NotNull
    public static final String OPTIONS = "options";

    @NotNull
    public static final String NOTIFICATION = "notification";

    /**
     * STATE and STATUS are separate keys, "state" and "status", and swapping them silently reads
     * or writes the wrong entry.
     */
    @NotNull
    public static final String STATE = "state";

    @NotNull
    public static final String STATUS = "status";

    @NotNull
    public static final String ERROR = "error";

    @NotNull
    public static final String MESSAGE = "message";

    @NotNull
    public static final String DEVICE_ID = "device_id";

    @NotNull
    public static final String REPORT = "report";

    @NotNull
    public static final String CASE_STATUS = "case_status";

    @NotNull
    public static final String SET_STATUS = "set_status";

    @NotNull
    public static final String CHECK_STATUS = "check_status";

    @NotNull
    public static final String CHECKS = "checks";

    @NotNull
    public static final String SETS = "sets";

    @NotNull
    public static final String CASES = "cases";

    @NotNull
    public static final String OPERATION_STATUS = "operation_status";

    @NotNull
    public static final String SENDER = "sender";

    @NotNull
    public static final String RECEIVER = "receiver";

    @NotNull
    public static final String SERVICE = "service";

    @NotNull
    public static final String ID = "id";

    @NotNull
    public static final String SUPPORTED = "supported";

    @NotNull
    public static final String UID = "uid";

    /**
     * DEVICES and DEVICE differ only by the trailing "s", so the plural and singular entries are
     * distinct keys.
     */
    @NotNull
    public static final String DEVICES = "devices";

    @NotNull
    public static final String DEVICE = "device";

    @NotNull
    public static final String IDENTIFIERS = "identifiers";

    /**
     * The value is "campaign_id", without the trade-in prefix that the constant name carries.
     */
    @NotNull
    public static final String TRADE_IN_CAMPAIGN_ID = "campaign_id";

    /**
     * Likewise the value is just "input_data", with no campaign or trade-in prefix.
     */
    @NotNull
    public static final String TRADE_IN_CAMPAIGN_INPUT_DATA = "input_data";

    /**
     * Unlike the two keys above, this value keeps the trade-in prefix: "trade_in_status".
     */
    @NotNull
    public static final String TRADE_IN_STATUS = "trade_in_status";

    /**
     * This key is distinct from ERROR ("error") and MESSAGE ("message"). It maps to
     * "error_description", so the three keys never collide.
     */
    @NotNull
    public static final String DATA_ERROR_MESSAGE = "error_description";

    @NotNull
    public static final String CUSTOM_QUESTION_ANSWERS = "custom_question_answers";

    @NotNull
    public static final String OS = "os";

    @NotNull
    public static final String TRANSACTION_ID = "transaction_id";

    @NotNull
    public static final String WORKFLOW_TYPE = "workflow_type";

    @NotNull
    public static final String CUSTOM_QUESTIONS_DURATION = "custom_questions_duration";

    @NotNull
    public static final Key INSTANCE = new Key();

    private Key() {
    }
}
