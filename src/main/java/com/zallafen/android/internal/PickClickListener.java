package com.zallafen.android.internal;

import android.app.Dialog;
import android.view.View;

/**
 * One listener per row binding, capturing that row's item id and the dialog to close.
 */
public final class PickClickListener implements View.OnClickListener {
    public final Transformer picker;
    public final String itemId;
    public final Dialog dialog;

    public PickClickListener(Transformer picker, String itemId, Dialog dialog) {
        super();
        this.picker = picker;
        this.itemId = itemId;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Transformer pick = this.picker;
        String id = this.itemId;
        Dialog pickDialog = this.dialog;
        Checks.checkNotNullParameter(pick, "$pick");
        Checks.checkNotNullParameter(id, "$id");
        Checks.checkNotNullParameter(pickDialog, "$dialog");
        // The pick runs before the dismiss, so if transform throws the dialog stays open.
        pick.transform(id);
        pickDialog.dismiss();
    }
}
