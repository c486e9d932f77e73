/*
 * Completion listener for a Play services Task that carries the state of one integrity check into
 * the asynchronous callback. The constructor stores seven values in final fields. onComplete
 * passes them, with the finished task, to the static IntegrityManagerV3.onIntegrityTaskComplete,
 * which does all the handling.
 */
package com.pritarel.tma.base.data.remote.accesstoken;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import model.CheckResult;
import model.Fare2;
import model.BigDecimalHolder;

import java.util.concurrent.CountDownLatch;

public final class IntegrityCheckCallback implements OnCompleteListener {
    public final IntegrityManagerV3 integrityManager;
    public final BigDecimalHolder client;
    public final Fare2 config;
    public final boolean strict;
    public final CheckResult primaryResult;
    public final CheckResult fallbackResult;
    public final CountDownLatch latch;

    /**
     * Parameters map to fields by position: procedure becomes integrityManager, klienExecutor
     * becomes client, and so on down to latch.
     */
    public IntegrityCheckCallback(IntegrityManagerV3 procedure, BigDecimalHolder klienExecutor, Fare2 reqConfig, boolean isStrict, CheckResult intresult, CheckResult liverelaxedresult, CountDownLatch countdownlatch) {
        this.integrityManager = procedure;
        this.client = klienExecutor;
        this.config = reqConfig;
        this.strict = isStrict;
        this.primaryResult = intresult;
        this.fallbackResult = liverelaxedresult;
        this.latch = countdownlatch;
    }

    // Hands the finished task and the captured state back to the manager.
    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        // The argument order must follow the handler's parameters. primaryResult and
        // fallbackResult share the CheckResult type, so swapping them would still compile.
        IntegrityManagerV3.onIntegrityTaskComplete(integrityManager, client, config, strict, primaryResult, fallbackResult, latch, task);
    }
}
