/*
 * Looks for a content provider that answers the emoji font load intent and belongs to a system
 * app, then builds an emoji config that fetches its font from that provider. The provider
 * package's signatures become the certificate set of a FontRequest. That request is wrapped in a
 * FontRequestEmojiConfig and then in an EmojiConfig. Null is returned when no such provider exists
 * or when its package cannot be found.
 */
package com.zallafen.android.internal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class EmojiFontProviderFinder {

    // Looks for a font provider that belongs to a system application.
    public static EmojiConfig findEmojiFontProvider(Context context) {
        // API 28 and above get PackageSignatureReaderApi28; older releases get the base reader.
        PackageSignatureReader signatureReader = Build.VERSION.SDK_INT >= 28 ? new PackageSignatureReaderApi28(3) : new PackageSignatureReader(3);
        PackageManager packageManager = context.getPackageManager();
        NullGuardB.requireNonNull(packageManager, "Package manager required to locate emoji font provider");
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        ProviderInfo providerInfo = null;
        List<ResolveInfo> queryIntentContentProviders = packageManager.queryIntentContentProviders(intent, 0);
        FontRequest fontRequest = null;
        Iterator<ResolveInfo> it = queryIntentContentProviders.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ProviderInfo info = it.next().providerInfo;
            if (info != null) {
                ApplicationInfo applicationInfo = info.applicationInfo;
                // Bit 1 is ApplicationInfo.FLAG_SYSTEM. The first provider in query order with
                // that bit set wins, and later matches are ignored.
                if ((applicationInfo != null && (applicationInfo.flags & 1) == 1)) {
                    providerInfo = info;
                    break;
                }
            }
        }
        if (providerInfo != null) {
            try {
                String authority = providerInfo.authority;
                String packageName = providerInfo.packageName;
                Signature[] signatures = signatureReader.getSignatures(packageManager, packageName);
                ArrayList certificates = new ArrayList();
                for (Signature signature : signatures) {
                    certificates.add(signature.toByteArray());
                }
                // All signature bytes go into one inner list, so the request carries a single
                // certificate set.
                fontRequest = new FontRequest(authority, packageName, "emojicompat-emoji-font", Collections.singletonList(certificates));
            } catch (PackageManager.NameNotFoundException e) {
                // A package that cannot be found between the query and the lookup is logged, and
                // fontRequest stays null.
                Log.wtf("emoji2.text.DefaultEmojiConfig", e);
            }
        }
        if (fontRequest != null) {
            return new EmojiConfig(new FontRequestEmojiConfig(context, fontRequest));
        }
        return null;
    }

}
