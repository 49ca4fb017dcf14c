package com.zallafen.android.internal;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the engine's assets: the ONNX models, text configs and the brawler catalog. The class-name
 * lists are the ones each model must carry, in id order, in its "names" metadata.
 */
public abstract class BrawlerConfigs {
    /**
     * Classes of the battleVision model. The engine reads 4 (player), 8/9/10 (own, ally and enemy
     * plates), 11 (obstacle) and 12/13/14 (gadget, super and hypercharge buttons).
     */
    public static final List<String> knownTargetNames = Collections.unmodifiableList(Arrays.asList(
            "class_0", "class_1", "class_2", "class_3", "player", "class_5", "class_6", "class_7",
            "own_plate", "ally_plate", "enemy_plate", "obstacle", "gadget", "super", "hypercharge"));

    /** Classes of the tileDetector model. */
    public static final List<String> wallCoverNames = Collections.unmodifiableList(Arrays.asList("wall", "bush", "water"));

    /** Classes of the gasDetector model. */
    public static final List<String> gasBushNames = Collections.singletonList("gas");

    /** The brawler catalog asset, validated by BrawlerCatalog. */
    private static final String CATALOG_PATH = "config/brawlers.json";

    /** Reads a whole asset as UTF-8 text. A missing asset throws FileNotFoundException. */
    public static String readAssetText(Context context, String path) throws IOException {
        return new String(readAsset(context, path), StandardCharsets.UTF_8);
    }

    /** Reads the ONNX model named by key from assets/models/<key>.onnx. */
    public static byte[] readModelBytes(Context context, String key) throws IOException {
        return readAsset(context, "models/" + key + ".onnx");
    }

    /**
     * Reads and validates the catalog and returns its entries by name, in file order; each entry's
     * name_ru joins BrawlerNames.localizedNames. A missing or invalid catalog throws (IOException,
     * JSONException or IllegalArgumentException).
     */
    public static LinkedHashMap<String, BrawlerInfo> loadBrawlerCatalog(Context context) {
        try {
            JSONObject data = BrawlerCatalog.parse(BrawlerCatalog.INSTANCE, readAssetText(context, CATALOG_PATH));
            LinkedHashMap<String, BrawlerInfo> catalog = new LinkedHashMap<>();
            Iterator<String> names = data.keys();
            while (names.hasNext()) {
                String name = names.next();
                JSONObject entry = data.getJSONObject(name);
                String localized = entry.optString("name_ru");
                if (!localized.isEmpty()) {
                    BrawlerNames.localizedNames.put(name, localized);
                }
                catalog.put(name, new BrawlerInfo(name, entry.getDouble("safe_range"), entry.getDouble("attack_range"),
                        entry.getString("super_type"), entry.getDouble("super_range"),
                        entry.getBoolean("ignore_walls_for_attacks"), entry.getBoolean("ignore_walls_for_supers"),
                        entry.getDouble("hold_attack"), entry.optString("attack_pattern"),
                        entry.optBoolean("can_walk_on_water"), entry.optDouble("gadget_range", 0.0)));
            }
            return catalog;
        } catch (IOException | JSONException e) {
            throw sneakyThrow(e);
        }
    }

    private static byte[] readAsset(Context context, String path) throws IOException {
        try (InputStream stream = context.getAssets().open(path)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[16384];
            int count;
            while ((count = stream.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toByteArray();
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
