/*
 * Configures a client for the module-install service. Its overrides return a fixed action string,
 * interface descriptor, feature list, number and flag, and I01O500o2 turns the bound binder into a
 * RemoteProxyOne.
 */
package com.zallafen.android.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class ModuleInstallClient extends com.google.android.gms.common.internal.I0 {
    @Override
    public final Feature[] I01o1lli1() {
        return FeatureRegistry.moduleInstallFeatures;
    }

    @Override
    public final int I01LlIoL() {
        return 17895000;
    }

    @Override
    public final boolean I02I0() {
        return true;
    }

    @Override
    public final String I02550lO() {
        return "com.google.android.gms.chimera.container.moduleinstall.ModuleInstallService.START";
    }

    @Override
    public final String I022LLo() {
        // This must stay identical to the descriptor used in I01O500o2, because
        // queryLocalInterface matches on this exact string.
        return "com.google.android.gms.common.moduleinstall.internal.IModuleInstallService";
    }

    public ModuleInstallClient(Context context, Looper looper, int i, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener, ClientConnectionListener clientConnectionListener) {
        super(context, looper, i, connectionCallbacks, connectionFailedListener, clientConnectionListener);
    }

    @Override
    public final IInterface I01O500o2(IBinder iBinder) {
        RemoteProxyOne remoteProxyOne;
        // A null binder yields a null interface, not a proxy.
        if (iBinder == null) {
            remoteProxyOne = null;
        } else {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.moduleinstall.internal.IModuleInstallService");
            // queryLocalInterface returns the in-process object only when the binder is local and
            // registered under this descriptor; an existing RemoteProxyOne is reused only in that
            // case, and any other binder gets a new proxy wrapped around it.
            remoteProxyOne = queryLocalInterface instanceof RemoteProxyOne ? (RemoteProxyOne) queryLocalInterface : new RemoteProxyOne(iBinder, "com.google.android.gms.common.moduleinstall.internal.IModuleInstallService", 0);
        }
        return remoteProxyOne;
    }
}
