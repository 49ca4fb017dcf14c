/*
 * Captures the app's package name, version string and module name, then submits two tasks to
 * ScreenHost. One task resolves the module name through CallableDispatch, and the other asks the
 * InstanceIdProvider for its value. A module version is looked up only for names listed in
 * MODULE_ARTIFACTS.
 */
package com.zallafen.android.internal;

import android.content.Context;

import java.util.HashMap;

public final class ModuleContext {

  public static ImmutableArray sCachedModules;
  public final String packageName;
  public final int moduleVersion;
  public final String appId;
  public final String moduleName;
  public final EventDispatcher2 dispatcher;
  public final Task primaryTask;
  public final InstanceIdProvider loaderSource;
  public final Task secondaryTask;

  /**
   * Holds one module-name to artifact-name pair, used by the constructor's version lookup.
   */
  public static final ArtifactMap MODULE_ARTIFACTS =
      new ArtifactMap(new Object[] {"optional-module-barcode", "com.google.android.gms.vision.barcode"}, 1);

  public final HashMap loadedModules = new HashMap();

  public ModuleContext(
      Context context,
      InstanceIdProvider loaderSource,
      CompositeDispatcher dispatcher,
      String moduleName) {
    new HashMap();
    this.packageName = context.getPackageName();
    this.appId = AppVersionHelper.getAppVersion(context);
    this.loaderSource = loaderSource;
    this.dispatcher = dispatcher;
    EventStoreMapper.initialize();
    this.moduleName = moduleName;
    ScreenHost.getInstance();
    // moduleName must be assigned before this submit, because the submitted CallableDispatch reads
    // it from this object.
    this.primaryTask = ScreenHost.submit(new CallableDispatch(0, this));
    ScreenHost.getInstance();
    this.secondaryTask = ScreenHost.submit(new CallableLoader(loaderSource, 0));
    ArtifactMap map = MODULE_ARTIFACTS;
        // moduleVersion stays -1 when moduleName has no entry in MODULE_ARTIFACTS.
        int version = -1;
        if (map.containsKey(moduleName)) {
            String artifact = (String) map.get(moduleName);
            version = VersionProvider.loadVersion(context, artifact, false);
        }
        moduleVersion = version;
  }

}
