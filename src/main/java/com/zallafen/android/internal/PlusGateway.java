/*
 * Guards every call into the Plus module behind one shared ready flag, so that a LinkageError from
 * that module turns Plus off instead of escaping. Each entry point checks the flag, calls
 * PlusLicense, and on a LinkageError clears the flag under its lock and reports once through
 * disableAfterFailure. The flag starts true in the static initializer and nothing here sets it
 * back. After the first failure, init does nothing, getLicense returns null and the request
 * methods report failure at once.
 */
package com.zallafen.android.internal;

import android.content.Context;

public final class PlusGateway {
    public static final PlusGateway INSTANCE = new PlusGateway();
    private static final VolatileFlag state;

    static {
        final VolatileFlag flag = new VolatileFlag();
        flag.ready = true;
        state = flag;
    }

    private PlusGateway() {
    }

    /**
     * Static hop used by every failure path; it runs only for the caller that actually switched
     * the flag off.
     */
    public static final void onLinkageError(final PlusGateway plusGateway, final LinkageError to) {
        plusGateway.disableAfterFailure(to);
    }

    // Runs the action while the Plus module is usable; reports failure to the callback otherwise
    private final void runGuarded(final BinaryOperation operation, final Provider branchFactory) {
        final VolatileFlag volatileFlag = PlusGateway.state;
        final Boolean failed = Boolean.FALSE;
        Boolean value;
        if (volatileFlag.ready) {
            try {
                // The action's return value is ignored; on success no callback is made here, since
                // the action routes its own result.
                branchFactory.get();
                value = Boolean.TRUE;
            } catch (final LinkageError to) {
                // The second check under the lock lets only one of several racing threads disable
                // and report.
                synchronized (volatileFlag) {
                    if (volatileFlag.ready) {
                        volatileFlag.ready = false;
                        onLinkageError(this, to);
                    }
                }
                value = failed;
            }
        } else {
            value = failed;
        }
        // Covers both the disabled and the failed case: the callback receives (false, null).
        if (!value) {
            operation.combine(failed, null);
        }
    }

    private final void disableAfterFailure(final LinkageError cause) {
        // Clears the same ClockAnchor field that OptionToggleListener clears when a feature
        // toggles.
        ClockAnchor.anchorMillis = 0L;

        DebugLog.INSTANCE.log("Plus module unavailable on this device; Free remains available");
        CrashReporter2.report("application_exception", cause, "startup", "warning");
    }

    /**
     * Lets other code turn Plus off with its own LinkageError; a call made after the flag is
     * already false does nothing.
     */
    public final void disable(final LinkageError to) {
        Checks.checkParam(to, "error");
        final VolatileFlag flag = PlusGateway.state;
        synchronized (flag) {
            if (flag.ready) {
                flag.ready = false;
                onLinkageError(this, to);
            }
        }
    }

    public final boolean isEnabled() {
        return PlusGateway.state.ready;
    }

    /**
     * True only when a license is available, its plan is exactly "plus" and its features contain
     * the name; a null license yields false.
     */
    public final boolean hasFeature(final String s) {
        Checks.checkParam(s, "name");
        final PlusLicense2 license = getLicense();
        return license != null && Checks.areEqual(license.plan, "plus")
                && license.features.contains(s);
    }

    /**
     * Only LinkageError is caught; any other exception from PlusLicense.init reaches the caller.
     */
    public final void init(final Context context) {
        Checks.checkParam(context, "context");
        final VolatileFlag volatileFlag = PlusGateway.state;
        if (volatileFlag.ready) {
            try {
                PlusLicense.INSTANCE.init(context);
            } catch (final LinkageError to) {
                synchronized (volatileFlag) {
                    if (volatileFlag.ready) {
                        volatileFlag.ready = false;
                        onLinkageError(this, to);
                    }
                }
            }
        }
    }

    /**
     * Returns null when Plus is disabled, when the lookup fails to link, or when
     * PlusLicense.validLicense itself returns null.
     */
    public final PlusLicense2 getLicense() {
        final VolatileFlag volatileFlag = PlusGateway.state;
        PlusLicense2 validLicense = null;
        if (volatileFlag.ready) {
            try {
                validLicense = PlusLicense.INSTANCE.validLicense();
            } catch (final LinkageError to) {
                synchronized (volatileFlag) {
                    if (volatileFlag.ready) {
                        volatileFlag.ready = false;
                        onLinkageError(this, to);
                    }
                }
            }
        }
        return validLicense;
    }

    /**
     * The three request methods differ only in the PlusActionCall kind: 0 refreshes status, 1
     * refreshes the device, 2 registers it.
     */
    public final void requestStop(final BinaryOperation operation) {
        Checks.checkParam(operation, "done");
        runGuarded(operation, new PlusActionCall(0, operation));
    }

    public final void requestReset(final BinaryOperation operation) {
        Checks.checkParam(operation, "done");
        runGuarded(operation, new PlusActionCall(1, operation));
    }

    public final void requestRelease(final BinaryOperation operation) {
        Checks.checkParam(operation, "done");
        runGuarded(operation, new PlusActionCall(2, operation));
    }
}
