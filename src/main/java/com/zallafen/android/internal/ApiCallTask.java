package com.zallafen.android.internal;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class ApiCallTask {
    public final int requestId;

    public ApiCallTask(int requestId) {
        this.requestId = requestId;
    }

    /**
     * Builds a status with code 19 from the exception's simple class name and message. For
     * example, a null message gives "DeadObjectException: null", because StringBuilder appends
     * null as "null".
     */
    public static Status statusFromRemoteException(RemoteException exception) {
        String simpleName = exception.getClass().getSimpleName();
        String message = exception.getLocalizedMessage();
        // This only sizes the buffer: the name length, plus 2 for ": ", plus the message length,
        // plus 48 spare. In the example above that is 19 + 2 + 0 + 48 = 69.
        StringBuilder text = new StringBuilder(simpleName.length() + 2 + ((message == null ? 0 : message.length()) + 48));
        text.append(simpleName);
        text.append(": ");
        text.append(message);
        return new Status(19, text.toString(), null, null);
    }

    public abstract void onFailure(Status status);

    public abstract void onException(RuntimeException exception);

    public abstract void doExecute(ConnectionManager connection) throws DeadObjectException;

    public abstract void notifyCompletion(LogTag pending, boolean flag);

    public abstract boolean autoResolveMissing(ConnectionManager connection);

    public abstract Feature[] getRequiredFeatures(ConnectionManager connection);
}
