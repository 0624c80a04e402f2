/*
 * Lists notification names as string constants on a holder with one INSTANCE. Diagnostics names
 * follow diagnostics_<level>_<phase>, with operation, test_set and test_case levels and started,
 * completed and progress phases. Verify names use operation and check levels in the same way, and
 * the on_ names cover a device being added, removed or updated and a change of application state.
 */
package com.syneto.piceamobilesdk.online;

import com.syneto.piceamobilesdk.common.ExcludeGenerated;

import org.jetbrains.annotations.NotNull;

@ExcludeGenerated
public final class Notification {
    public static final int $stable = 0;

    /**
     * Each level has three constants, for start, completion and progress. For example, the
     * test-case level yields "diagnostics_test_case_started", "diagnostics_test_case_completed"
     * and "diagnostics_test_case_progress".
     */
    @NotNull
    public static final String DIAGNOSTICS_OPERATION_STARTED = "diagnostics_operation_started";

    @NotNull
    public static final String DIAGNOSTICS_OPERATION_COMPLETED = "diagnostics_operation_completed";

    @NotNull
    public static final String DIAGNOSTICS_OPERATION_PROGRESS = "diagnostics_operation_progress";

    @NotNull
    public static final String DIAGNOSTICS_TEST_SET_STARTED = "diagnostics_test_set_started";

    @NotNull
    public static final String DIAGNOSTICS_TEST_SET_COMPLETED = "diagnostics_test_set_completed";

    @NotNull
    public static final String DIAGNOSTICS_TEST_SET_PROGRESS = "diagnostics_test_set_progress";

    @NotNull
    public static final String DIAGNOSTICS_TEST_CASE_STARTED = "diagnostics_test_case_started";

    @NotNull
    public static final String DIAGNOSTICS_TEST_CASE_COMPLETED = "diagnostics_test_case_completed";

    @NotNull
    public static final String DIAGNOSTICS_TEST_CASE_PROGRESS = "diagnostics_test_case_progress";

    /**
     * Verify names have no set or case level, only operation and check.
     */
    @NotNull
    public static final String VERIFY_OPERATION_STARTED = "verify_operation_started";

    @NotNull
    public static final String VERIFY_OPERATION_COMPLETED = "verify_operation_completed";

    @NotNull
    public static final String VERIFY_OPERATION_PROGRESS = "verify_operation_progress";

    @NotNull
    public static final String VERIFY_CHECK_STARTED = "verify_check_started";

    @NotNull
    public static final String VERIFY_CHECK_COMPLETED = "verify_check_completed";

    @NotNull
    public static final String VERIFY_CHECK_PROGRESS = "verify_check_progress";

    @NotNull
    public static final String ON_DEVICE_ADDED = "on_device_added";

    @NotNull
    public static final String ON_DEVICE_REMOVED = "on_device_removed";

    @NotNull
    public static final String ON_DEVICE_UPDATED = "on_device_updated";

    @NotNull
    public static final String ON_APPLICATION_STATE_CHANGED = "on_application_state_changed";

    @NotNull
    public static final Notification INSTANCE = new Notification();

    private Notification() {
    }
}
