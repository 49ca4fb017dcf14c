/*
 * Builds a TileMap from object detections. After dropping small or vertically out-of-range
 * detections, it chains nearest-neighbour picks (class 4, then class 8, then class 4 again) to
 * settle one anchor box. It then gathers class-10 and class-7 boxes clear of the anchor and of the
 * caller's exclusion boxes, thins them by spacing, and adds class-5 boxes. toCandidateBox supplies
 * the region below a box that several steps measure against, and filterByTypeNear supplies
 * score-ordered boxes of one class. Returns null when no anchor can be settled.
 */
package com.zallafen.android.internal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class RegionSelector {

   /**
    * list and list5 (exclusion boxes) are iterated, so they must be non-null. list2, list3 and
    * list4 pass straight into the TileMap.
    */
   public static TileMap selectRegions(List<Detection> list, List<Box> list2, List<Box> list3, List<Box> list4, List<Box> list5) {
      Intrinsics.checkNotNull(list3, "bushes");
      Intrinsics.checkNotNull(list4, "water");

      ArrayList arrayList = new ArrayList();
      for (Object next : list) {
         Detection detection = (Detection) next;
         // Kept when width exceeds 3, height exceeds 3 (or 1 for class ids 8 to 10), and center y
         // lies strictly between 72 and 691.2. For example, a class-9 box 2 high passes, while a
         // class-4 box 2 high does not.
         boolean passes = detection.box.width() > 3.0d && detection.box.height() > ((8 > detection.classId || detection.classId >= 11) ? 3 : 1) && detection.box.centerY() > 720 * 0.1d && detection.box.centerY() < 720 * 0.96d;
         if (passes) {
            arrayList.add(next);
         }
      }
      ArrayList arrayList2 = new ArrayList();
      for (Object obj : arrayList) {
         if (((Detection) obj).classId == 4) {
            arrayList2.add(obj);
         }
      }
      // Min-by search: the class-4 detection nearest (640, 360) wins. A lone candidate is taken
      // unmeasured, and on ties the earlier one stays, since only a strictly greater running
      // distance is replaced.
      Iterator it = arrayList2.iterator();
      Object next2 = null;
      if (it.hasNext()) {
         Object next3 = it.next();
         if (it.hasNext()) {
            Detection detection2 = (Detection) next3;
            double dCenterX = detection2.box.centerX() - (1280 * 0.5d);
            double dCenterY = detection2.box.centerY();
            double d = 0.5d * 720;
            double dHypot = Math.hypot(dCenterX, dCenterY - d);
            do {
               Object next4 = it.next();
               Detection detection3 = (Detection) next4;
               double dHypot2 = Math.hypot(detection3.box.centerX() - (1280 * 0.5d), detection3.box.centerY() - d);
               if (Double.compare(dHypot, dHypot2) > 0) {
                  next3 = next4;
                  dHypot = dHypot2;
               }
            } while (it.hasNext());
         }
         next2 = next3;
      }
      Detection detection4 = (Detection) next2;
      Box box = detection4 != null ? detection4.box : null;
      ArrayList arrayList3 = new ArrayList();
      for (Object obj2 : arrayList) {
         if (((Detection) obj2).classId == 8) {
            arrayList3.add(obj2);
         }
      }
      // Each class-8 detection is measured from the first pick's center to the point (its own
      // center x, center y of the region below it). With no first pick, its own center is measured
      // against (640, 288).
      Iterator it2 = arrayList3.iterator();
      Object next5 = null;
      if (it2.hasNext()) {
         Object next6 = it2.next();
         if (it2.hasNext()) {
            Detection detection5 = (Detection) next6;
            double dCenterX2 = box != null ? detection5.box.centerX() - box.centerX() : detection5.box.centerX() - (1280 * 0.5d);
            double dCenterY2 = box != null ? toCandidateBox(detection5.box).centerY() : detection5.box.centerY();
            double d2 = box != null ? box.centerY() : 0.4d * 720;
            double dHypot3 = Math.hypot(dCenterX2, dCenterY2 - d2);
            do {
               Object next7 = it2.next();
               Detection detection6 = (Detection) next7;
               double dCenterX3 = box != null ? detection6.box.centerX() - box.centerX() : detection6.box.centerX() - (1280 * 0.5d);
               double dCenterY3 = box != null ? toCandidateBox(detection6.box).centerY() : detection6.box.centerY();
               double d3 = box != null ? box.centerY() : 0.4d * 720;
               double dHypot4 = Math.hypot(dCenterX3, dCenterY3 - d3);
               if (Double.compare(dHypot3, dHypot4) > 0) {
                  next6 = next7;
                  dHypot3 = dHypot4;
               }
            } while (it2.hasNext());
         }
         next5 = next6;
      }
      Detection detection7 = (Detection) next5;
      Box box2 = detection7 != null ? detection7.box : null;
      ArrayList arrayList4 = new ArrayList();
      for (Object obj3 : arrayList) {
         if (((Detection) obj3).classId == 4) {
            arrayList4.add(obj3);
         }
      }
      // The class-4 search repeats, now toward the point below the class-8 pick (its center x,
      // toCandidateBox center y), or toward (640, 360) without one. This pick can therefore differ
      // from the first.
      Iterator it3 = arrayList4.iterator();
      Object next8 = null;
      if (it3.hasNext()) {
         Object next9 = it3.next();
         if (it3.hasNext()) {
            Detection detection8 = (Detection) next9;
            double dCenterX4 = box2 != null ? detection8.box.centerX() - box2.centerX() : detection8.box.centerX() - (1280 * 0.5d);
            double dCenterY4 = detection8.box.centerY();
            double d4 = box2 != null ? toCandidateBox(box2).centerY() : 0.5d * 720;
            double dHypot5 = Math.hypot(dCenterX4, dCenterY4 - d4);
            do {
               Object next10 = it3.next();
               Detection detection9 = (Detection) next10;
               double dCenterX5 = box2 != null ? detection9.box.centerX() - box2.centerX() : detection9.box.centerX() - (1280 * 0.5d);
               double dCenterY5 = detection9.box.centerY();
               double d5 = box2 != null ? toCandidateBox(box2).centerY() : 0.5d * 720;
               double dHypot6 = Math.hypot(dCenterX5, dCenterY5 - d5);
               if (Double.compare(dHypot5, dHypot6) > 0) {
                  next9 = next10;
                  dHypot5 = dHypot6;
               }
            } while (it3.hasNext());
         }
         next8 = next9;
      }
      Detection detection10 = (Detection) next8;
      Box box3 = detection10 != null ? detection10.box : null;
      // With a class-8 pick, the class-4 box is kept only if within 64.8 (720 × 0.09) of the
      // region below that pick. Otherwise, or when no class-4 box exists, that region becomes the
      // anchor.
      if (box2 != null) {
         if (box3 != null) {
            double dHypot7 = Math.hypot(box3.centerX() - box2.centerX(), box3.centerY() - toCandidateBox(box2).centerY());
            boolean z = dHypot7 < 720 * 0.09d;
            if (!z) {
               box3 = null;
            }
            if (box3 == null) {
               box3 = toCandidateBox(box2);
            }
        } else {
            box3 = toCandidateBox(box2);
        }
      } else {
         // Without a class-8 pick, the anchor must be a class-4 box within 281.6 (1280 × 0.22) of
         // (640, 360). For example, a center at (900, 360) is 260 away and passes, while (950,
         // 360) is 310 away and yields null.
         if (box3 == null) {
            return null;
         }
         double dHypot8 = Math.hypot(box3.centerX() - (1280 * 0.5d), box3.centerY() - (0.5d * 720));
         boolean z2 = dHypot8 < 1280 * 0.22d;
         if (!z2) {
            box3 = null;
         }
         if (box3 == null) {
            return null;
         }
      }
      // Class-7 boxes with IoU below 0.4 against the anchor, used both as snap targets and as
      // candidates.
      ArrayList listFilterByTypeNear = filterByTypeNear(arrayList, box3, 7);
      ArrayList arrayList5 = new ArrayList();
      for (Object obj4 : arrayList) {
         if (((Detection) obj4).classId == 10) {
            arrayList5.add(obj4);
         }
      }
      List<Detection> list6 = arrayList5;
      // Each class-10 detection contributes the region below it, replaced by the nearest class-7
      // box if that box's center is within 64.8. A class-7 center 50 away replaces it; one 70 away
      // does not.
      ArrayList arrayList6 = new ArrayList(CollectionsKt.collectionSizeOrDefault(list6, 10));
      for (Detection detection11 : list6) {
         Box boxToCandidateBox = toCandidateBox(detection11.box);
         Iterator it4 = listFilterByTypeNear.iterator();
         Object next11 = null;
         if (it4.hasNext()) {
            Object next12 = it4.next();
            if (it4.hasNext()) {
               Box box4 = (Box) next12;
               double dHypot9 = Math.hypot(box4.centerX() - boxToCandidateBox.centerX(), box4.centerY() - boxToCandidateBox.centerY());
               do {
                  Object next13 = it4.next();
                  Box box5 = (Box) next13;
                  double dHypot10 = Math.hypot(box5.centerX() - boxToCandidateBox.centerX(), box5.centerY() - boxToCandidateBox.centerY());
                  if (Double.compare(dHypot9, dHypot10) > 0) {
                     next12 = next13;
                     dHypot9 = dHypot10;
                  }
               } while (it4.hasNext());
            }
            next11 = next12;
         }
         Box box6 = (Box) next11;
         Box box7 = null;
         if (box6 != null) {
            boolean z3 = Math.hypot(box6.centerX() - boxToCandidateBox.centerX(), box6.centerY() - boxToCandidateBox.centerY()) < 720 * 0.09d;
            if (z3) {
               box7 = box6;
            }
            boxToCandidateBox = box7 != null ? box7 : boxToCandidateBox;
         }
         arrayList6.add(boxToCandidateBox);
      }
      // The order of this combined list decides which boxes survive the spacing pass, since
      // earlier boxes are kept first.
      List list7 = ListUtils.plus(arrayList6, listFilterByTypeNear);
      ArrayList arrayList7 = new ArrayList();
      outer:
      for (Object obj5 : list7) {
         Box box8 = (Box) obj5;
         // A candidate survives with IoU under 0.3 against the anchor, provided no exclusion box
         // overlaps it by IoU over 0.15 or lies within 36 (720 × 0.05) center to center. With an
         // empty exclusion list, every anchor-clear box passes.
         if (box8.iou(box3) < 0.3d) {
            List list8 = list5;
            if (list8.isEmpty()) {
               arrayList7.add(obj5);
            } else {
               for (Object obj6 : list8) {
                  Box box9 = (Box) obj6;
                  if (box9.iou(box8) > 0.15d || Math.hypot(box9.centerX() - box8.centerX(), box9.centerY() - box8.centerY()) < 720 * 0.05d) {
                     continue outer;
                  }
               }
               arrayList7.add(obj5);
            }
         }
      }
      // Greedy spacing: a box is dropped when its center is within 50.4 (720 × 0.07) of any box
      // already kept.
      ArrayList arrayList8 = new ArrayList();
      outer:
      for (Object next16 : arrayList7) {
         Box box10 = (Box) next16;
         if (!arrayList8.isEmpty()) {
            for (Object next17 : arrayList8) {
               Box box11 = (Box) next17;
               if (Math.hypot(box11.centerX() - box10.centerX(), box11.centerY() - box10.centerY()) < 720 * 0.07d) {
                  continue outer;
               }
            }
         }
         arrayList8.add(box10);
      }
      // Only the first two class-5 boxes by score with IoU below 0.4 against the anchor are passed
      // on.
      ArrayList listFilterByTypeNear2 = filterByTypeNear(arrayList, box3, 5);
      return new TileMap(
            box3,
            arrayList8,
            ListUtils.take(listFilterByTypeNear2, 2),
            list2,
            list3,
            list4
      );
   }

   /**
    * Worked numbers: a box centered at x 500, 100 wide, bottom 300, gives left 455, top 320.16
    * (300 + 20.16), right 545, bottom 390 (300 + 90). Its center y is therefore 55.08 below the
    * source bottom.
    */
   public static final Box toCandidateBox(Box box) {
      // Область под боксом: 90% его ширины, смещённая вниз от нижнего края
      return new Box(
         box.centerX() - (box.width() * 0.45d),
         box.bottom + (720 * 0.028d),
         box.centerX() + (box.width() * 0.45d),
         box.bottom + (720 * 0.125d)
      );
   }

   /**
    * Keeps detections of class typeId whose IoU with box is below 0.4 and returns only their
    * boxes, or an empty list when none match.
    */
   public static final ArrayList<Box> filterByTypeNear(ArrayList<Detection> list, Box box, int typeId) {
      ArrayList arrayList = new ArrayList();
      for (Object next : list) {
         Detection detection = (Detection) next;
         boolean matches = detection.classId == typeId && detection.box.iou(box) < 0.4d;
         if (matches) {
            arrayList.add(next);
         }
      }
      // Most confident first.
      Iterable sorted = ListUtils.sortedWith(arrayList,
            Comparator.comparingDouble(detection -> -((Detection) detection).score));
      ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(sorted, 10));
      Iterator it = sorted.iterator();
      while (it.hasNext()) {
         arrayList2.add(((Detection) it.next()).box);
      }
      return arrayList2;
   }

}
