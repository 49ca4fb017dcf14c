/*
 * When called, this validates the entered push-until target, builds a queue entry for the chosen
 * brawler and writes it into the stored queue just before a given next entry. The brawler and type
 * come from ValueHolder cells read at call time, so they reflect the dialog's state then, not at
 * construction. Trophies and wins come from the brawler's existing queue entry, else from saved
 * stats, else zero. After saving, it sets pick mode to queue, dismisses the dialog and rebuilds
 * the screen. Invalid input instead sets a localized error on the field and leaves the dialog
 * open.
 */
package com.zallafen.android.internal;

import android.app.Dialog;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class QueueAddAction extends Lambda implements Provider {

    public final Dialog $dialog;

    public final EditText $input;

    /**
     * Mutable cell holding the chosen brawler name, read only when get runs.
     */
    public final ValueHolder $chosen;

    /**
     * Entry the new one is placed before; when null, no queued name matches it, so the new entry
     * is appended.
     */
    public final JSONObject $nextO;

    public final QueueScreen $screen;

    public final ValueHolder $type;



    public QueueAddAction(EditText editText, QueueScreen screen, JSONObject existing, ValueHolder chosen, ValueHolder type, Dialog dialog) {

        super(0);

        this.$input = editText;

        this.$screen = screen;

        this.$nextO = existing;

        this.$chosen = chosen;

        this.$type = type;

        this.$dialog = dialog;

    }



    @Override

    public final Object get() {

        try {

            int trophies;

            // A null parse result is treated the same as a number outside 1..100000.
            Integer parsed = IntParser.parse(this.$input.getText().toString());

            IntRange accepted = new IntRange(1, 100000, 1);

            ValueHolder chosen = this.$chosen;

            QueueScreen screen = this.$screen;

            EditText $input = this.$input;

            if (parsed != null && accepted.contains(parsed)) {

                int n = parsed.intValue();

                List queue = BrawlerQueue.INSTANCE.loadQueue();

                JSONObject nextObject = this.$nextO;

                String nextBrawler = nextObject == null ? null : nextObject.optString("brawler");

                Iterator iterator = queue.iterator();

                Object next = null;

                // Finds the first queued entry for the chosen brawler, leaving next null when
                // there is none. That entry's counts take priority over saved stats below.
                if (iterator.hasNext()) {

                    Object first = iterator.next();

                    if (Intrinsics.areEqual(((JSONObject) first).optString("brawler"), chosen.value)) {

                        next = first;

                    } else {

                        while (iterator.hasNext()) {

                            Object candidate = iterator.next();

                            if (Intrinsics.areEqual(((JSONObject) candidate).optString("brawler"), chosen.value)) {

                                next = candidate;

                                break;

                            }

                        }

                    }

                }

                JSONObject nExisting = (JSONObject) next;

                BrawlerStats trophy = AppPreferences.getTrophy((String) chosen.value);

                ValueHolder type = this.$type;

                // push_until is the validated number, so the stored target is always within
                // 1..100000.
                JSONObject baseEntry = new JSONObject().put("brawler", chosen.value).put("type", type.value).put("push_until", n);

                if (nExisting != null) {

                    trophies = nExisting.optInt("trophies");

                } else if (trophy != null) {

                    trophies = ((Number) trophy.trophies).intValue();

                } else {

                    trophies = 0;

                }

                JSONObject withTrophies = baseEntry.put("trophies", trophies);

                int wins = 0;

                if (nExisting != null) {

                    wins = nExisting.optInt("wins");

                } else if (trophy != null) {

                    wins = ((Number) trophy.wins).intValue();

                }

                JSONObject entry = withTrophies.put("wins", wins);

                Iterator iterator2 = queue.iterator();

                int index;

                // This is the position of the next brawler in the queue after filtering, or -1 if
                // it is absent.
                int index2 = 0;

                while (true) {

                    if (iterator2.hasNext()) {

                        String brawler = ((JSONObject) iterator2.next()).optString("brawler");

                        if (Intrinsics.areEqual(brawler, nextBrawler)) {

                            index = index2;

                            break;

                        }

                        // Old entries for the chosen brawler are not counted, because the filter
                        // below drops them and the index must match the filtered list.
                        if (!Intrinsics.areEqual(brawler, chosen.value)) {

                            index2++;

                        }

                    } else {

                        index = -1;

                        break;

                    }

                }

                ArrayList newLq = new ArrayList();

                Iterator iterator3 = queue.iterator();

                while (iterator3.hasNext()) {

                    Object element = iterator3.next();

                    JSONObject it = (JSONObject) element;

                    // Removing the chosen brawler's old entries means it appears exactly once
                    // after the insert.
                    if (!Intrinsics.areEqual(it.optString("brawler"), nextBrawler) && !Intrinsics.areEqual(it.optString("brawler"), chosen.value)) {

                        newLq.add(element);

                    }

                }

                ArrayList result = ListUtils.copyToArrayList(newLq);

                int lastIndex = result.size();

                int insertAt = index;

                // The index counts only entries kept by the filter, so it is at most the new size.
                // Example: with [A,B,C,D], next C and chosen A, the list becomes [B,D] and the
                // result is [B,A,D].
                if (insertAt < 0) {

                    // A result of -1 means the next brawler was not found, so the entry goes to
                    // the end.
                    insertAt = lastIndex;

                } else if (insertAt > lastIndex) {

                    insertAt = lastIndex;

                }

                Intrinsics.checkNotNull(entry);

                result.add(insertAt, entry);

                // The whole queue is persisted as one JSON array string.
                String queueJson = new JSONArray(result).toString();

                Intrinsics.checkNotNullExpressionValue(queueJson, "toString(...)");

                BrawlerQueue.INSTANCE.saveQueue(queueJson, BrawlerConfigs.loadBrawlerCatalog(screen).keySet());

                AppPreferences.putString("pick_mode", "queue");

                // The dialog closes only on the valid path, after the queue is saved.
                this.$dialog.dismiss();

                screen.buildQueueScreen();

            } else {

                String it2 = QueueScreen.localize("Укажи число от 1 до 100 000", "Enter a number from 1 to 100,000");

                $input.setError(it2);

                // Focus returns to the field so the error is shown and the user can correct the
                // value.
                $input.requestFocus();

            }

            return ImageSourceManager.UNIT_CALLBACK;

        } catch (JSONException e) {

            // The helper lets the checked JSONException escape get(), which declares no checked
            // exceptions.
            throw rethrow(e);

        }

    }



    // Rethrows the checked exception unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {

        throw (T) thrown;

    }

}
