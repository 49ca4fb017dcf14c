package com.zallafen.android.internal;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * An appcompat menu with its header title and the popups that present it.
 */
public class MenuBuilder extends androidx.appcompat.view.menu.MenuBuilder {
    public CharSequence headerTitle;
    public final List<Object> presenters = new ArrayList<>();

    public MenuBuilder(Context context) {
        super(context);
    }

    public void addPresenter(Object presenter, Context context) {
        presenters.add(presenter);
    }
}
