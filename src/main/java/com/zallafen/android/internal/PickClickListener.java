/*
 * Handles a tap on one choice row: it hands the row's item string to the picker callback, then
 * dismisses the dialog that shows the list. ChoiceAdapter creates a fresh instance on each bind,
 * so the item captured here always matches the row's current content.
 */
package com.zallafen.android.internal;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PickClickListener implements View.OnClickListener {
    public final Function1 picker;
    public final String itemId;
    public final Dialog dialog;

    public PickClickListener(Function1 picker, String itemId, Dialog dialog) {
        super();
        this.picker = picker;
        this.itemId = itemId;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Function1 pick = this.picker;
        String id = this.itemId;
        Dialog pickDialog = this.dialog;
        // These checks fail before anything is invoked, so a missing callback, id or dialog stops
        // the click without a partial pick.
        Intrinsics.checkNotNullParameter(pick, "$pick");
        Intrinsics.checkNotNullParameter(id, "$id");
        Intrinsics.checkNotNullParameter(pickDialog, "$dialog");
        // The pick runs before the dismiss, so if invoke throws the dialog stays open.
        pick.invoke(id);
        pickDialog.dismiss();
    }
}
