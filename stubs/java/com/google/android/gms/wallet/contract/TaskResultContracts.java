/*
 * Stand-in for Google Pay's activity result contracts (see PaymentsClient): a payment task that has
 * already ended answers at once, with its result or the status of its failure.
 */
package com.google.android.gms.wallet.contract;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.PaymentData;

public final class TaskResultContracts {

    private TaskResultContracts() {
    }

    public static class GetPaymentDataResult extends ActivityResultContract<Task<PaymentData>, ApiTaskResult<PaymentData>> {

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Task<PaymentData> input) {
            return new Intent("com.google.android.gms.wallet.ACTION_LOAD_PAYMENT_DATA");
        }

        @Nullable
        @Override
        public SynchronousResult<ApiTaskResult<PaymentData>> getSynchronousResult(@NonNull Context context, Task<PaymentData> input) {
            if (!input.isComplete()) {
                return null;
            }
            if (input.isSuccessful()) {
                return new SynchronousResult<>(new ApiTaskResult<>(input.getResult(), Status.RESULT_SUCCESS));
            }
            Exception e = input.getException();
            Status status = e instanceof ApiException ? ((ApiException) e).getStatus() : new Status(CommonStatusCodes.INTERNAL_ERROR);
            return new SynchronousResult<>(new ApiTaskResult<>(null, status));
        }

        /**
         * Ignores resultCode and intent and always reports CANCELED; Google Pay's real contract
         * reads PaymentData from the returned intent when the result is OK.
         */
        @Override
        public ApiTaskResult<PaymentData> parseResult(int resultCode, @Nullable Intent intent) {
            return new ApiTaskResult<>(null, new Status(CommonStatusCodes.CANCELED));
        }
    }
}
