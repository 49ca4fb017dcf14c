// Stand-in for the game the bot plays (a host program that can't be had), on a phone in landscape:
// a few plain screens drawn from the app's placeholder art (assets/templates and the
// solid class colours of the stand-in models, tools/make_assets.py) that move on when touches land
// on their buttons, as the game's would: lobby -> Play -> battle -> end screen -> Exit -> lobby, a
// popup with its close, and the brawler menu whose named cards open a card with SELECT. In battle
// the joystick moves the player and the attack button shoots; after battleSeconds the battle ends
// with `result`. Not a game: nothing is simulated beyond what the bot's screens and touches need.
// Its layout is in 1920x1080 units, drawn at the phone's size.
package game;

import android.accessibilityservice.GestureDescription;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class GameStandIn {
    // Colours the stand-in models answer to (tools/make_assets.py, COLORS).
    static final int PLAY = Color.rgb(255, 204, 51);
    static final int EXIT = Color.rgb(102, 0, 204);
    static final int VICTORY = Color.rgb(0, 153, 255);
    static final int DEFEAT = Color.rgb(153, 0, 51);
    static final int SELECT = Color.rgb(0, 204, 102);
    static final int PLAYER = Color.rgb(51, 204, 255);
    static final int OWN_PLATE = Color.rgb(51, 204, 51);
    static final int ENEMY_PLATE = Color.rgb(255, 0, 51);
    static final int SUPER = Color.rgb(255, 255, 0);
    static final int GADGET = Color.rgb(0, 255, 51);
    static final int WALL = Color.rgb(153, 51, 0);
    static final int BUSH = Color.rgb(0, 204, 0);
    static final int WATER = Color.rgb(0, 51, 255);
    static final int GAS = Color.rgb(102, 255, 51);
    // The game's own colours, halfway between the class colours, which no detector answers to.
    static final int MENU = Color.rgb(25, 76, 127);
    static final int GROUND = Color.rgb(229, 178, 127);
    static final int PANEL = Color.rgb(178, 25, 127);
    static final int ENEMY = Color.rgb(229, 127, 25);
    static final int GREY = Color.rgb(127, 127, 127);
    static final int STRIP = Color.rgb(10, 10, 30);
    /** The brawlers on the menu's cards, with the names the game shows (it runs in Russian). */
    static final List<String> CARDS = Arrays.asList("shelly", "colt", "brock");
    static final List<String> CARD_NAMES = Arrays.asList("ШЕЛЛИ", "КОЛЬТ", "БРОК");

    public final Context context;
    public final int width;
    public final int height;
    /** lobby, popup, brawlers, card (one brawler with SELECT), battle or end. */
    public String screen = "lobby";
    public int trophies = 1200;
    public String brawler = "shelly";
    /** The brawler whose card is open. */
    public String card = "";
    /** How the next battle ends: victory, defeat, draw, or a place 1st..4th. */
    public String result = "victory";
    public double battleSeconds = 6;
    public boolean gasNearby;
    /** What the game got, in order: "tap 1650,972 Play", "move 0.71,-0.71", "attack", ... */
    public final List<String> events = new ArrayList<>();
    public float playerX;
    public float playerY;
    public float moveX;
    public float moveY;
    /** The abilities used in this battle: once used, a button stays grey until the next one. */
    public final List<String> used = new ArrayList<>();
    private long battleStart;
    private long lastFrameNanos;
    private final Map<String, Bitmap> art = new HashMap<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GameStandIn(Context context, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
        File font = new File("/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf");
        paint.setTypeface(font.exists() ? Typeface.createFromFile(font) : Typeface.DEFAULT_BOLD);
    }

    /** The screen as the phone shows it now; in battle the player moves on as the joystick says. */
    public Bitmap frame() {
        long now = System.nanoTime();
        if (screen.equals("battle")) {
            // The battle's clock runs from its first frame on the phone's screen.
            battleStart = battleStart == 0 ? now : battleStart;
            float seconds = lastFrameNanos == 0 ? 0 : Math.min(0.2f, (now - lastFrameNanos) / 1e9f);
            playerX = Math.max(300, Math.min(1600, playerX + moveX * 300 * seconds));
            playerY = Math.max(250, Math.min(750, playerY + moveY * 300 * seconds));
            if (now - battleStart > battleSeconds * 1e9) {
                screen = "end";
                events.add("battle over: " + result);
            }
        }
        lastFrameNanos = now;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(width / 1920f, height / 1080f);
        switch (screen) {
            case "battle": drawBattle(canvas); break;
            case "end": drawEnd(canvas); break;
            case "brawlers": drawBrawlers(canvas); break;
            case "card": drawCard(canvas); break;
            default:
                drawLobby(canvas);
                if (screen.equals("popup")) {
                    box(canvas, PANEL, 160, 40, 1880, 1040, "NEW OFFER");
                    template(canvas, "states/close_popup.png", 1780, 125, 1);
                }
        }
        return bitmap;
    }

    /** Shows the popup over the lobby, as the game does now and then. */
    public void showPopup() {
        screen = "popup";
    }

    /** Starts a battle at once, the player near the gas when gasNearby is set. */
    public void startBattle() {
        screen = "battle";
        playerX = gasNearby ? 1250 : 900;
        playerY = 500;
        moveX = 0;
        moveY = 0;
        used.clear();
        battleStart = 0;
    }

    /** A gesture the phone hands to the game: each stroke is a tap, the joystick or the attack. */
    public void touch(GestureDescription gesture) {
        for (int i = 0; i < gesture.getStrokeCount(); i++) {
            GestureDescription.StrokeDescription stroke = gesture.getStroke(i);
            float[] points = stroke.getPath().approximate(1f);
            float x0 = points[1] * 1920 / width;
            float y0 = points[2] * 1080 / height;
            float x1 = points[points.length - 2] * 1920 / width;
            float y1 = points[points.length - 1] * 1080 / height;
            if (screen.equals("battle") && x1 < 700 && y1 > 540) {
                // The joystick: held, the player moves towards the finger; let go, it stops.
                float dx = x1 - 307;
                float dy = y1 - 821;
                float length = (float) Math.hypot(dx, dy);
                boolean held = stroke.willContinue() && length > 10;
                float x = held ? dx / length : 0;
                float y = held ? dy / length : 0;
                if (Math.hypot(x - moveX, y - moveY) > 0.2) {
                    events.add(held ? String.format(Locale.US, "move %.2f,%.2f", x, y) : "release joystick");
                }
                moveX = x;
                moveY = y;
            } else if (screen.equals("battle") && Math.hypot(x0 - 1613, y0 - 788) < 100) {
                if (stroke.getContinuedStrokeId() < 0) {
                    events.add("attack");
                }
            } else if (Math.hypot(x1 - x0, y1 - y0) < 20 && stroke.getContinuedStrokeId() < 0) {
                tap(x0, y0);
            }
        }
    }

    private void tap(float x, float y) {
        String button = "";
        if (screen.equals("lobby") && in(x, y, 1450, 900, 1850, 1040)) {
            button = " Play";
            startBattle();
        } else if (screen.equals("lobby") && in(x, y, 20, 420, 200, 560)) {
            button = " Brawlers";
            screen = "brawlers";
        } else if (screen.equals("popup") && Math.hypot(x - 1780, y - 125) < 70) {
            button = " close";
            screen = "lobby";
        } else if (screen.equals("end") && in(x, y, 760, 900, 1160, 1020)) {
            button = " Exit";
            trophies += result.equals("victory") || result.equals("1st") ? 8
                    : result.equals("2nd") ? 4 : result.equals("draw") ? 0 : -4;
            screen = "lobby";
        } else if (screen.equals("brawlers")) {
            for (int i = 0; i < CARDS.size(); i++) {
                if (in(x, y, cardLeft(i), cardTop(i), cardLeft(i) + 390, cardTop(i) + 480)) {
                    button = " card " + CARDS.get(i);
                    card = CARDS.get(i);
                    screen = "card";
                }
            }
        } else if (screen.equals("battle") && Math.hypot(x - 1512, y - 881) < 60 && !used.contains("super")) {
            button = " Super";
            used.add("super");
        } else if (screen.equals("battle") && Math.hypot(x - 1645, y - 989) < 50 && !used.contains("gadget")) {
            button = " Gadget";
            used.add("gadget");
        } else if (screen.equals("card") && in(x, y, 60, 880, 460, 1020)) {
            button = " SELECT " + card;
            brawler = card;
            screen = "lobby";
        }
        events.add(String.format(Locale.US, "tap %d,%d%s", (int) x, (int) y, button));
    }

    private void drawLobby(Canvas canvas) {
        canvas.drawColor(MENU);
        // The brawler's trophies and the account's, where the game shows them.
        text(canvas, String.valueOf(trophies), 900, 198, 40, false);
        text(canvas, String.valueOf(trophies), 420, 72, 40, false);
        text(canvas, CARD_NAMES.get(CARDS.indexOf(brawler)), 960, 620, 64, true);
        box(canvas, GREY, 20, 420, 200, 560, "БОЙЦЫ");
        box(canvas, PLAY, 1450, 900, 1850, 1040, "PLAY");
    }

    private static float cardLeft(int i) {
        return 300 + i * 450;
    }

    private static float cardTop(int i) {
        return 300;
    }

    private void drawBrawlers(Canvas canvas) {
        canvas.drawColor(MENU);
        text(canvas, "БОЙЦЫ", 60, 150, 54, false);
        template(canvas, "states/brawler_menu_heart.png", 120, 355, 1);
        for (int i = 0; i < CARDS.size(); i++) {
            float left = cardLeft(i);
            float top = cardTop(i);
            fill(canvas, Color.rgb(40, 70, 140), left, top, left + 390, top + 480);
            fill(canvas, STRIP, left, top + 405, left + 390, top + 480);
            text(canvas, CARD_NAMES.get(i), left + 30, top + 450, 39, false);
        }
    }

    private void drawCard(Canvas canvas) {
        canvas.drawColor(MENU);
        text(canvas, CARD_NAMES.get(CARDS.indexOf(card)), 60, 220, 72, false);
        fill(canvas, Color.rgb(40, 70, 140), 860, 300, 1060, 700);
        box(canvas, SELECT, 60, 880, 460, 1020, "SELECT");
    }

    private void drawBattle(Canvas canvas) {
        canvas.drawColor(GROUND);
        fill(canvas, WALL, 500, 180, 740, 260);
        fill(canvas, WATER, 1300, 820, 1560, 900);
        fill(canvas, BUSH, 260, 560, 460, 700);
        if (gasNearby) {
            fill(canvas, GAS, 1420, 0, 1920, 680);
        }
        // A power box: yellow, with its red health bar and white number.
        fill(canvas, Color.rgb(229, 178, 25), 1100, 200, 1180, 280);
        fill(canvas, Color.rgb(229, 25, 25), 1095, 170, 1185, 185);
        text(canvas, "3000", 1140, 160, 28, true);
        // Two enemies with their red plates and the player with its green one.
        fill(canvas, ENEMY, 620, 420, 680, 500);
        plate(canvas, ENEMY_PLATE, 650, 400);
        fill(canvas, ENEMY, 1000, 720, 1060, 800);
        plate(canvas, ENEMY_PLATE, 1030, 700);
        fill(canvas, PLAYER, playerX - 30, playerY - 40, playerX + 30, playerY + 40);
        plate(canvas, OWN_PLATE, playerX, playerY - 60);
        template(canvas, "evidence/teams_left_live.png", 180, 60, 1.5f);
        // The on-screen controls: joystick, attack, and super and gadget (ready: coloured, with a dark
        // rim and a white mark).
        paint.setColor(Color.argb(120, 40, 80, 200));
        canvas.drawCircle(307, 821, 150, paint);
        paint.setColor(Color.rgb(229, 76, 76));
        canvas.drawCircle(1613, 788, 95, paint);
        ability(canvas, used.contains("super") ? GREY : SUPER, 1512, 881, 55);
        ability(canvas, used.contains("gadget") ? GREY : GADGET, 1645, 989, 45);
    }

    private void drawEnd(Canvas canvas) {
        canvas.drawColor(Color.rgb(25, 25, 76));
        boolean won = result.equals("victory") || result.equals("1st") || result.equals("2nd");
        box(canvas, won ? VICTORY : DEFEAT, 660, 60, 1260, 200, result.toUpperCase(Locale.ROOT));
        template(canvas, "end_results/" + result + ".png", 960, 420, 1);
        box(canvas, EXIT, 760, 900, 1160, 1020, "EXIT");
    }

    private void ability(Canvas canvas, int color, float x, float y, float radius) {
        paint.setColor(STRIP);
        canvas.drawCircle(x, y, radius + 8, paint);
        paint.setColor(color);
        canvas.drawCircle(x, y, radius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, radius / 4, paint);
    }

    private void plate(Canvas canvas, int color, float x, float y) {
        fill(canvas, color, x - 60, y - 10, x + 60, y + 10);
        text(canvas, "3600", x, y - 16, 26, true);
    }

    private void box(Canvas canvas, int color, float left, float top, float right, float bottom, String word) {
        fill(canvas, color, left, top, right, bottom);
        float size = Math.min(48, (right - left) * 1.2f / Math.max(4, word.length()));
        text(canvas, word, (left + right) / 2, (top + bottom) / 2 + size * 0.36f, size, true);
    }

    private void fill(Canvas canvas, int color, float left, float top, float right, float bottom) {
        paint.setColor(color);
        canvas.drawRect(left, top, right, bottom, paint);
    }

    private void text(Canvas canvas, String word, float x, float y, float size, boolean centred) {
        paint.setColor(Color.WHITE);
        paint.setTextSize(size);
        paint.setTextAlign(centred ? Paint.Align.CENTER : Paint.Align.LEFT);
        canvas.drawText(word, x, y, paint);
    }

    /** Draws one image of the app's art centred at (x, y), scaled. */
    private void template(Canvas canvas, String name, float x, float y, float scale) {
        if (!art.containsKey(name)) {
            try (InputStream in = context.getAssets().open("templates/" + name)) {
                art.put(name, BitmapFactory.decodeStream(in));
            } catch (Exception e) {
                art.put(name, null);
            }
        }
        Bitmap image = art.get(name);
        if (image != null) {
            float w = image.getWidth() * scale / 2;
            float h = image.getHeight() * scale / 2;
            canvas.drawBitmap(image, null, new RectF(x - w, y - h, x + w, y + h), null);
        }
    }

    private static boolean in(float x, float y, float left, float top, float right, float bottom) {
        return x >= left && x <= right && y >= top && y <= bottom;
    }
}
