package com.zallafen.android.internal;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.util.Map;

public final class ApiMethodTask extends ApiCallTask {
    public final TaskHolder completionSource;
    public final ApiMethod request;
    public final BrawlerQueue featureHolder;

    public ApiMethodTask(int type, ApiMethod request, TaskHolder completionSource, BrawlerQueue featureHolder) {
        super(type);
        this.completionSource = completionSource;
        this.request = request;
        this.featureHolder = featureHolder;
        // Type 2 marks a best-effort write, and such writes may not auto-resolve missing features.
        // This is enforced at construction, so a bad pairing never reaches execution.
        if (type == 2 && request.autoResolve) {
            StringBuilder text = new StringBuilder(100);
            text.append("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
            throw new IllegalArgumentException(text.toString());
        }
    }

    @Override
    public final void onFailure(Status status) {
        featureHolder.getClass();
        ErrorStatusResult error;
        // A status carrying I00022 becomes a ResolvableStatusResult; any other status becomes a
        // plain ErrorStatusResult.
        if (status.I00022 != null) {
            error = new ResolvableStatusResult(status);
        } else {
            error = new ErrorStatusResult(status);
        }
        completionSource.setError(error);
    }

    @Override
    public final void onException(RuntimeException exception) {
        completionSource.setError(exception);
    }

    @Override
    public final void doExecute(ConnectionManager connection) {
        try {
            try {
                // lets the checked catch clauses below compile
                if (false) {
                    throw (DeadObjectException) null;
                }
                ((RemoteCall)((ScreenHost)request.host).delegate).invoke(connection.controllable, completionSource);
            } catch (DeadObjectException e) {
                // A dead connection is passed up unchanged for the caller to handle. Other remote
                // failures and runtime errors complete the task with an error instead.
                throw e;
            } catch (RemoteException e) {
                onFailure(ApiCallTask.statusFromRemoteException(e));
            } catch (RuntimeException e) {
                completionSource.setError(e);
            }
        } catch (Throwable thrown) {
            // Rethrows anything else without wrapping, even a checked throwable.
            throw sneakyThrow(thrown);
        }

    }

    /**
     * Records the task in pending.results under flag, then adds a completion listener, built from
     * pending and completionSource, that runs on the main executor.
     */
    @Override
    public final void notifyCompletion(LogTag pending, boolean flag) {
        ((Map)pending.results).put(this.completionSource, flag);
        TaskImpl task = this.completionSource.task;
        LogTag removal = new LogTag(pending, completionSource, 14, false);
        task.getClass();
        ExecutorHandle executor = MainExecutors.EXECUTOR;
        CompletionListenerEntry entry = new CompletionListenerEntry(executor, removal);
        task.listenerQueue.add(entry);
        task.flushListeners();
    }

    @Override
    public final boolean autoResolveMissing(ConnectionManager connection) {
        return this.request.autoResolve;
    }

    @Override
    public final Feature[] getRequiredFeatures(ConnectionManager connection) {
        return (Feature[]) this.request.features;
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
