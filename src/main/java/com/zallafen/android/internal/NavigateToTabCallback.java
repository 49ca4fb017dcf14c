/*
 * A one-argument callback bound to a queue screen, with its mode chosen at construction. Mode 0
 * takes a navigation key. For any key except "queue", it starts MainActivity with an int "tab"
 * extra mapped from the key, then finishes the queue screen. The key "queue" does nothing. Any
 * other mode stores the received string as the locked brawler and rebuilds the screen; this is how
 * the brawler picker opened by LockedBrawlerAction applies its choice.
 */
package com.zallafen.android.internal;

import android.content.Intent;
import android.content.SharedPreferences;

import com.zallafen.android.MainActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class NavigateToTabCallback extends Lambda implements Function1 {

    public final int $mode;

    public final QueueScreen this$0;



    public NavigateToTabCallback(QueueScreen i, int i2) {

        super(1);

        this.$mode = i2;

        this.this$0 = i;

    }



    @Override

    public final Object invoke(final Object obj) {

        switch (this.$mode) {

            case 0:

                String key = (String) obj;

                Intrinsics.checkNotNullParameter(key, "key");

                if (!Intrinsics.areEqual(key, "queue")) {

                    Intent intent = new Intent(this.this$0, MainActivity.class);

                    int dest = 0;

                    // The switch compares hashCode first and then equals, so a different string
                    // with a colliding hash still falls back to tab 0. Example: "log" gives 3,
                    // "settings" 2, "statistics" 1, and any other key 0.
                    int i2 = key.hashCode();

                    if (i2 != -94588637) {

                        if (i2 != 107332) {

                            if (i2 == 1434631203 && key.equals("settings")) {

                                dest = 2;

                            }

                        } else if (key.equals("log")) {

                            dest = 3;

                        }

                    } else if (key.equals("statistics")) {

                        dest = 1;

                    }

                    Intent putExtra = intent.putExtra("tab", dest);

                    Intrinsics.checkNotNullExpressionValue(putExtra, "putExtra(...)");

                    // The new activity is started before this screen finishes.
                    this.this$0.startActivity(putExtra);

                    this.this$0.finish();

                }

                return ImageSourceManager.UNIT_CALLBACK;

            default:

                String it = (String) obj;

                Intrinsics.checkNotNullParameter(it, "it");

                SharedPreferences sharedPreferences = AppPreferences.preferences;

                // Any picked name overwrites the previous lock.
                AppPreferences.putString("locked_brawler", it);

                int defaultMode = QueueScreen.STABLE;

                this.this$0.buildQueueScreen();

                return ImageSourceManager.UNIT_CALLBACK;

        }

    }

}
