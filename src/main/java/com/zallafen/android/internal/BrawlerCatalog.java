/*
 * Validates a brawler catalog, a JSON object keyed by brawler name, and merges two catalogs. parse
 * checks the entry count, each name's format, the numeric range fields, super_type against
 * SUPER_TYPES, the wall flags, and the optional can_walk_on_water and gadget_range; it throws
 * IllegalArgumentException on a rule violation, or JSONException from org.json on a missing or
 * wrongly shaped value. merge validates both inputs, lets overlay entries replace whole base
 * entries of the same name, then validates the combined result again.
 */
package com.zallafen.android.internal;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class BrawlerCatalog {
    public static final BrawlerCatalog INSTANCE = new BrawlerCatalog();
    /**
     * Allowed super_type values; matching is by exact, case-sensitive string.
     */
    public static final List SUPER_TYPES = CollectionsKt.listOf(new String[]{"charge", "damage", "dash", "other", "other_target", "spawnable"});

    /**
     * Returns the same JSONObject it parsed, so callers get the validated tree rather than a copy.
     */
    public static JSONObject parse(BrawlerCatalog catalog, String json)
            throws JSONException {
        Set required = Collections.emptySet();
        JSONObject data = new JSONObject(json);
        int length = data.length();
        // The catalog must hold 1 to 1000 entries inclusive; an empty object {} fails, and so does
        // one with 1001 names.
        if (1 > length || length >= 1001) {
            throw new IllegalArgumentException("The full brawler catalog is required".toString());
        }
        Iterator<String> iterator = data.keys();
        Intrinsics.checkNotNullExpressionValue(iterator, "keys(...)");
        CsvReader keySequence = new CsvReader(1, iterator);
        Iterator keyIterator = new IteratorSequence(keySequence).iterator();
        // Collect the catalog's keys into a set
        Set keys;
        if (!keyIterator.hasNext()) {
            keys = required;
        } else {
            Object first = keyIterator.next();
            if (!keyIterator.hasNext()) {
                keys = SetsKt.setOf(first);
            } else {
                LinkedHashSet collected = new LinkedHashSet<>();
                collected.add(first);
                while (keyIterator.hasNext()) {
                    collected.add(keyIterator.next());
                }
                keys = collected;
            }
        }
        if (!keys.containsAll(required)) {
            throw new IllegalArgumentException("The full brawler catalog is required".toString());
        }
        Iterator<String> iterator2 = data.keys();
        Intrinsics.checkNotNullExpressionValue(iterator2, "keys(...)");
        while (iterator2.hasNext()) {
            String name = iterator2.next();
            Intrinsics.checkNotNull(name);
            // A name is 1 to 64 characters: a lowercase letter or digit, then lowercase letters,
            // digits or underscores, so "_x" and "Colt" fail and "el_primo" passes.
            Pattern pattern = Pattern.compile("[a-z0-9][a-z0-9_]{0,63}");
            Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
            if (!pattern.matcher(name).matches()) {
                throw new IllegalArgumentException("Invalid brawler name".toString());
            }
            // getJSONObject throws JSONException if the value under a name is not an object.
            JSONObject entry = data.getJSONObject(name);
            for (Object item : CollectionsKt.listOf(new String[]{"safe_range", "attack_range", "super_range", "hold_attack"})) {
                String key = (String) item;
                // entry.get throws JSONException on a missing key, so all four fields are
                // mandatory.
                Object value = entry.get(key);
                boolean valid;
                // Only JSON numbers pass; a quoted "5" is a String and is rejected, as are NaN and
                // infinities.
                if (value instanceof Number) {
                    double numberValue = ((Number) value).doubleValue();
                    if (Double.isInfinite(numberValue) || Double.isNaN(numberValue)) {
                        valid = false;
                    } else {
                        double rangeCap;
                        // hold_attack must lie in 0 to 30 and the other three in 0 to 5000, both
                        // ends inclusive; hold_attack 31 throws "Invalid <name>.hold_attack".
                        rangeCap = Intrinsics.areEqual(key, "hold_attack") ? 30.0 : 5000.0;
                        double rangeValue = ((Number) value).doubleValue();
                        valid = 0.0 <= rangeValue && rangeValue <= rangeCap;
                    }
                } else {
                    valid = false;
                }
                if (!valid) {
                    throw new IllegalArgumentException(("Invalid " + name + "." + key).toString());
                }
            }
            // A missing super_type throws JSONException before the membership test.
            if (!SUPER_TYPES.contains(entry.getString("super_type"))) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
            // Both wall flags are mandatory and must be JSON booleans; a missing one throws
            // JSONException.
            Object wallValue = entry.get("ignore_walls_for_attacks");
            if (wallValue instanceof Boolean) {
                Object superWallValue = entry.get("ignore_walls_for_supers");
                if (!(superWallValue instanceof Boolean)) {
                    throw new IllegalArgumentException("Failed requirement.".toString());
                }
            } else {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
            // can_walk_on_water is optional, but when present it must be a boolean.
            if (entry.has("can_walk_on_water") && !(entry.get("can_walk_on_water") instanceof Boolean)) {
                throw new IllegalArgumentException(HashUtils.concat("Invalid ", name, ".can_walk_on_water").toString());
            }
            // gadget_range is optional, but when present it follows the 0 to 5000 rule used for
            // attack_range.
            if (entry.has("gadget_range")) {
                Object rangeValue = entry.get("gadget_range");
                boolean valid = false;
                if (rangeValue instanceof Number) {
                    double numberValue = ((Number) rangeValue).doubleValue();
                    if (!Double.isInfinite(numberValue) && !Double.isNaN(numberValue)) {
                        double gadgetValue = ((Number) rangeValue).doubleValue();
                        valid = 0.0 <= gadgetValue && gadgetValue <= 5000.0;
                    }
                }
                if (!valid) {
                    throw new IllegalArgumentException(HashUtils.concat("Invalid ", name, ".gadget_range").toString());
                }
            }
        }
        return data;
    }

    /**
     * Overlay entries replace base entries whole, not field by field, and new names are added.
     */
    public final JSONObject merge(String baseJson, String overlayJson)
            throws JSONException {
        JSONObject base = parse(this, baseJson);
        JSONObject overlay = parse(this, overlayJson);
        Iterator<String> iterator = overlay.keys();
        Intrinsics.checkNotNullExpressionValue(iterator, "keys(...)");
        while (iterator.hasNext()) {
            String name = iterator.next();
            base.put(name, overlay.getJSONObject(name));
        }
        String merged = base.toString();
        Intrinsics.checkNotNullExpressionValue(merged, "toString(...)");
        // The second parse catches a combined count above 1000; for example, 600 base names plus
        // 500 new overlay names give 1100 and throw.
        return parse(this, merged);
    }
}
