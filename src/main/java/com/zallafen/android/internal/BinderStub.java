/*
 * Base for Binder-side service objects: the constructor attaches this object under the given
 * descriptor, and onTransact filters each incoming call before handing it to the subclass's
 * dispatchTransaction.
 */
package com.zallafen.android.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderStub extends Binder implements IInterface {
    /**
     * @param descriptor 接口描述符，用于校验调用方
     */
    public BinderStub(String descriptor) {
        this.attachInterface(this, descriptor);
    }

    /**
     * @param code  事务码
     * @param data  对方传来的内容
     * @param reply 用于写回数据
     * @return 是否已处理
     * @throws RemoteException 异常
     */
    public abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply)
            throws RemoteException;

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // 16777215 is 0xFFFFFF, the top of the user transaction range; a system code that Binder
        // does not handle still falls through to dispatchTransaction, with no descriptor check.
        if (code > 16777215) {
            // 高于用户事务范围的系统事务（PING 等）先交给 Binder 处理
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // 用户事务：校验接口描述符
            data.enforceInterface(this.getInterfaceDescriptor());
        }

        // flags is not passed on, so subclasses cannot see it from dispatchTransaction.
        return this.dispatchTransaction(code, data, reply);
    }
}
