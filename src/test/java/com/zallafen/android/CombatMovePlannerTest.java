package com.zallafen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zallafen.android.internal.BrawlerInfo;
import com.zallafen.android.internal.Box;
import com.zallafen.android.internal.ChargeTimer;
import com.zallafen.android.internal.CombatMovePlanner;
import com.zallafen.android.internal.Decision;
import com.zallafen.android.internal.HeadingPicker;
import com.zallafen.android.internal.InputTuning;
import com.zallafen.android.internal.SimulationContext;
import com.zallafen.android.internal.TileMap;
import com.zallafen.android.internal.UnitStats;

import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

import org.junit.Test;

/** The bot's movement in the cover-seeking mode (charge level 1), one call a frame as CombatBot makes it. */
public class CombatMovePlannerTest {
    private static Decision decide(CombatMovePlanner planner, Box player, Box... bushes) {
        TileMap world = new TileMap(player, Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), Arrays.asList(bushes), Collections.emptyList());
        BrawlerInfo info = new BrawlerInfo("shelly", 300, 400, "", 400, false, false, 0, "", false, 0);
        SimulationContext ctx = new SimulationContext(world, info, new UnitStats(30, 40, 40), 10, 40, 1280, 720, false, false, false, 1.0, new Random(1), new ChargeTimer(), 2.0);
        return planner.decideMove(1, ctx, new HeadingPicker(new InputTuning(0)), false);
    }

    @Test
    public void theCoverBeingApproachedStaysTheTarget() {
        CombatMovePlanner planner = new CombatMovePlanner();
        Box near = new Box(25, 0, 35, 10);
        Box far = new Box(-40, 0, -30, 10);
        decide(planner, new Box(0, 0, 10, 10), near, far);
        assertSame(near, planner.coverUnit);
        // One step on, still short of the bush: it keeps heading there.
        Decision next = decide(planner, new Box(10, 0, 20, 10), near, far);
        assertEquals("seek_cover", planner.behavior);
        assertSame(near, planner.coverUnit);
        assertTrue(next.move.x > 0);
    }
}
