package com.zallafen.android.internal;

import com.rallatra.DecryptString;

import java.util.concurrent.ThreadFactory;

public final class DaemonThreadFactory implements ThreadFactory {
    public final int variant;

    public DaemonThreadFactory(int variant) {
        this.variant = variant;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        switch (this.variant) {
            case 0:
                Thread thread = new Thread(runnable, DecryptString.decryptString("ae40b3042035474fe511e72641f8835e8c6eca3252554ca53efbf9890fec6ea7"));
                thread.setDaemon(true);
                return thread;
            case 1:
                Thread thread2 = new Thread(runnable, DecryptString.decryptString("d501a12071cac10e9e734587c8254f94"));
                thread2.setDaemon(true);
                return thread2;
            default:
                return PlusLicense.newThread(runnable);
        }
    }
}
