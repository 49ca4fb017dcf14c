/*
 * Binder proxy that asks a remote service for a text recognizer. It writes a binder handle and
 * options into a parcel and sends transaction 1. It then turns the returned binder into a
 * NativeTextRecognizer, preferring a same-process implementation.
 */
package com.zallafen.android.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class NativeTextRecognizerProxy extends RemoteProxyBase implements ExtraInterface {

   public NativeTextRecognizerProxy(IBinder iBinder, String str, int i) {
      super(iBinder, str, i);
   }

   public final NativeTextRecognizer newTextRecognizer(BinderHandle binderHandle, ParcelableOptions parcelableOptions) throws RemoteException {
      Parcel data = obtainParcel();
      int flag = ParcelHelper.FLAG;
      data.writeStrongBinder(binderHandle);
      // Under the usual AIDL layout, the 1 marks that a non-null options parcelable follows, so
      // parcelableOptions must not be null.
      data.writeInt(1);
      parcelableOptions.writeToParcel(data, 0);
      Parcel reply = transactAndRead(data, 1);
      NativeTextRecognizer recognizer = null;
      // A null binder in the reply leaves the result null.
      IBinder strongBinder = reply.readStrongBinder();
      if (strongBinder != null) {
         IInterface iInterfaceQueryLocalInterface = strongBinder.queryLocalInterface("com.google.android.gms.vision.text.internal.client.INativeTextRecognizer");
         recognizer = iInterfaceQueryLocalInterface instanceof NativeTextRecognizer ? (NativeTextRecognizer) iInterfaceQueryLocalInterface : new NativeTextRecognizer(strongBinder, "com.google.android.gms.vision.text.internal.client.INativeTextRecognizer", 2);
      }
      reply.recycle();
      return recognizer;
   }
}
