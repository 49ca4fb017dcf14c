/*
 * Turns a player's box into a circle and back into a square box. The radius is 53 times scale, the
 * center sits midway between left and right, and it lies one radius above the box's bottom.
 */
package com.zallafen.android.internal;

import kotlin.jvm.internal.Intrinsics;

public abstract class PlayerBounds {
   public static Box expandPlayerBounds(Box player, double scale) {
      Intrinsics.checkNotNullParameter(player, "player");
      BrawlerStats circle = playerCircle(player, scale);
      double centerX = ((Number) circle.x).doubleValue();
      double centerY = ((Number) circle.y).doubleValue();
      double radius = ((Number) circle.radius).doubleValue();
      // Example: left 100, right 200, bottom 300 and scale 1 give center (150, 247) and radius 53,
      // so the box spans 97 to 203 across and 194 to 300 down.
      return new Box(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
   }

   public static BrawlerStats playerCircle(Box player, double scale) {
      Intrinsics.checkNotNullParameter(player, "player");
      double radius = scale * 53.0;
      return new BrawlerStats((player.left + player.right) / 2.0, player.bottom - radius, radius);
   }
}
