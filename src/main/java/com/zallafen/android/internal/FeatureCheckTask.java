package com.zallafen.android.internal;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

/**
 * Task of type 4 that removes the registration under the null key and completes its task with
 * false.
 */
public final class FeatureCheckTask extends ApiCallTask {
    public final TaskHolder completionSource;

    public FeatureCheckTask(ListenerKey key, TaskHolder completionSource) {
        super(4);
        this.completionSource = completionSource;
    }

    @Override
    public final void onFailure(Status status) {
        this.completionSource.setError(new ErrorStatusResult(status));
    }

    @Override
    public final void onException(RuntimeException exception) {
        this.completionSource.setError(exception);
    }

    @Override
    public final void doExecute(ConnectionManager connection) throws DeadObjectException {
        try {
            // lets the checked catch clauses below compile
            if (false) {
                throw (DeadObjectException) null;
            }
            this.clearPending(connection);
        } catch (DeadObjectException e) {
            // A dead connection fails the task first and is then rethrown, whereas ApiMethodTask
            // only rethrows.
            this.onFailure(ApiCallTask.statusFromRemoteException(e));
            throw e;
        } catch (RemoteException e) {
            // Other remote failures only fail the task; nothing is rethrown.
            this.onFailure(ApiCallTask.statusFromRemoteException(e));
        } catch (RuntimeException e) {
            this.completionSource.setError(e);
        }

    }

    @Override
    public final void notifyCompletion(LogTag pending, boolean flag) {
    }

    @Override
    public final boolean autoResolveMissing(ConnectionManager connection) {
        RegistrationKey registration = (RegistrationKey)connection.registrations.get((Object)null);
        return false;
    }

    @Override
    public final Feature[] getRequiredFeatures(ConnectionManager connection) {
        RegistrationKey registration = (RegistrationKey)connection.registrations.get((Object)null);
        return null;
    }

    /**
     * Sets the result to false whether or not an entry existed under the null key.
     */
    public final void clearPending(ConnectionManager connection) {
        RegistrationKey removed = (RegistrationKey)connection.registrations.remove((Object)null);
        TaskImpl task = this.completionSource.task;
        Boolean result = Boolean.FALSE;
        task.setResult(result);
    }
}
