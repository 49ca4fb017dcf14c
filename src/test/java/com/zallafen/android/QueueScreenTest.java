package com.zallafen.android;

import static com.zallafen.android.PhoneHost.click;
import static com.zallafen.android.PhoneHost.find;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.zallafen.android.internal.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The queue screen (StudioActivity) as a user works it, with the saved queue read after each step. */
@RunWith(RobolectricTestRunner.class)
public class QueueScreenTest {
    private StudioActivity activity;

    @Before
    public void english() {
        AppPreferences.preferences = null;
        RuntimeEnvironment.getApplication().getSharedPreferences("zallafen", 0).edit().putString("language", "en").commit();
    }

    private View screen() {
        return activity.getWindow().getDecorView();
    }

    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static String queue() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("zallafen", 0).getString("queue", "");
    }

    private static String entry(String brawler, int target) {
        return "{\"brawler\":\"" + brawler + "\",\"type\":\"trophies\",\"push_until\":" + target + ",\"trophies\":0,\"wins\":0,\"automatically_pick\":true}";
    }

    @Test
    public void addEditMoveRemoveAndAZeroTargetRefused() {
        activity = Robolectric.buildActivity(StudioActivity.class).setup().get();
        // Added with the dialog's defaults: the selected brawler and a target of 1000.
        click(screen(), "+  Add brawler");
        click(dialog(), "Save target");
        assertEquals("[" + entry("shelly", 1000) + "]", queue());
        // Another brawler from the picker, with a target of 500.
        click(screen(), "+  Add brawler");
        View add = dialog();
        click(add, "Shelly");
        click(dialog(), "Colt");
        ((EditText) find(add, "1000")).setText("500");
        click(add, "Save target");
        assertEquals("[" + entry("shelly", 1000) + "," + entry("colt", 500) + "]", queue());
        // Shelly's target (the first card's) is edited in place.
        click(screen(), "Edit target");
        ((EditText) find(dialog(), "1000")).setText("1200");
        click(dialog(), "Save target");
        assertEquals("[" + entry("shelly", 1200) + "," + entry("colt", 500) + "]", queue());
        click(screen(), "Move down");
        assertEquals("[" + entry("colt", 500) + "," + entry("shelly", 1200) + "]", queue());
        click(screen(), "Remove Colt from queue");
        assertEquals("[" + entry("shelly", 1200) + "]", queue());
        // A target of 0 is refused in the dialog; the queue stays as it was.
        click(screen(), "Edit target");
        EditText target = (EditText) find(dialog(), "1200");
        target.setText("0");
        click(dialog(), "Save target");
        assertEquals("Enter a number from 1 to 100,000", String.valueOf(target.getError()));
        assertEquals("[" + entry("shelly", 1200) + "]", queue());
    }

    @Test
    public void anEntryChangedToAnEarlierBrawlerTakesTheEditedSlot() {
        RuntimeEnvironment.getApplication().getSharedPreferences("zallafen", 0).edit().putString("queue", "["
                + entry("brock", 100) + "," + entry("colt", 200) + "," + entry("bull", 300) + "," + entry("nita", 400) + "]").commit();
        activity = Robolectric.buildActivity(StudioActivity.class).setup().get();
        // Bull's card is edited and Brock chosen in its place; Brock's old entry goes.
        click((View) find(screen(), "Remove Bull from queue").getParent(), "Edit target");
        View edit = dialog();
        click(edit, "Bull");
        click(dialog(), "Brock");
        click(edit, "Save target");
        assertEquals("[" + entry("colt", 200) + "," + entry("brock", 300) + "," + entry("nita", 400) + "]", queue());
    }
}
