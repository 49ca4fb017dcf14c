#!/usr/bin/env python3
"""Makes the bot's stand-in assets under src/main/assets: the four detector models (models/*.onnx),
config/lobby.json and the template images (templates/**).

The trained detectors and the game's screenshots can't be had, so these are plain stand-ins:
- Each model is a small ONNX graph with the shapes and "names" metadata the code checks
  (input FLOAT [1,3,320,320], output [1,4+C,6400]). It finds its boxes in the input image: every
  class answers to one solid colour (COLORS below; a pixel is of that class when each channel is
  within TOLERANCE levels), and each patch of one class colour at least 12 px wide and tall (in a
  1280x720 frame) gives one box of that class around it, score 0.9. Gaps up to 12 px inside a patch
  (a word written on it) are closed first, so two patches of one class closer than that are one box.
  Greys, white, black and any colour with a channel more than 12 levels off every multiple of 51
  are no class: a frame without the class colours gives no detection.
- Each template is one solid shape in its own colour with its word in white (the masks that
  EvidenceMatcher compares in black and white are white words on black). No template colour is a
  class colour, so templates give no detections.

Where a frame shows a template: states/, end_results/ and star_drops/ images are in 1920x1080 units,
drawn scaled to the frame's height (x 2/3 in a 1280x720 frame) and centred in their lobby.json region
(end_results/*_ru_2026 in the fixed region [20, 10, 1080, 220]); evidence/<name>.png is drawn scaled
by frame height / its reference height (EVIDENCE below) at its place in a 1280x720 frame.

Run: pip install onnx numpy pillow; python3 tools/make_assets.py
"""
import json
import os

import numpy as np
import onnx
from onnx import TensorProto, helper, numpy_helper
from PIL import Image, ImageDraw, ImageFont

# Class -> RGB colour of the placeholder art, for every model class. Every channel is a multiple of
# 51, no two colours are closer than 72 levels, and none is grey. The plates follow the bot's own colour checks (own green,
# ally blue, enemy red), as do the ability buttons (gadget green, super yellow, hypercharge purple)
# and Play (the yellow button of the lobby).
COLORS = {
    "battleVision": {
        "class_0": (0, 0, 204), "class_1": (0, 153, 153), "class_2": (102, 51, 153), "class_3": (153, 153, 0),
        "player": (51, 204, 255), "class_5": (255, 102, 51), "class_6": (0, 204, 204), "class_7": (204, 0, 102),
        "own_plate": (51, 204, 51), "ally_plate": (51, 102, 255), "enemy_plate": (255, 0, 51),
        "obstacle": (153, 102, 51), "gadget": (0, 255, 51), "super": (255, 255, 0), "hypercharge": (153, 0, 255),
    },
    "menuVision": {
        "claim": (102, 204, 0), "close": (204, 51, 51), "reload": (51, 153, 204), "try_again": (204, 102, 204),
        "play": (255, 204, 51), "exit_to_lobby": (102, 0, 204), "victory": (0, 153, 255), "defeat": (153, 0, 51),
        "back_to_lobby": (51, 51, 204), "select_brawler": (0, 204, 102), "game_highlight": (255, 153, 204),
        "stardrop": (153, 51, 204), "powerpoint": (0, 102, 204), "stardrop_demon": (153, 0, 153),
        "coins": (204, 102, 0), "item_drop": (153, 204, 255), "xp": (0, 51, 153), "credits": (255, 0, 153),
        "you_got": (153, 255, 102), "item_stardrop": (102, 153, 51), "bling": (102, 255, 255),
        "gadget": (51, 153, 102), "star_power": (255, 204, 153), "continue": (0, 153, 51), "gems": (51, 255, 204),
        "brawlers": (255, 102, 153), "title": (51, 0, 153), "prime": (255, 0, 255), "gun": (102, 102, 204),
        "choose_brawler": (204, 51, 153),
    },
    "tileDetector": {"wall": (153, 51, 0), "bush": (0, 204, 0), "water": (0, 51, 255)},
    "gasDetector": {"gas": (102, 255, 51)},
}
TOLERANCE = 12  # a pixel belongs to a class when each of its channels is within this of the class colour


# config/lobby.json: the regions ScreenStateDetector searches, [x, y, w, h] in 1920x1080 units.
REGIONS = {
    "match_result": [560, 300, 800, 240], "star_drop": [710, 560, 500, 320],
    "brawler_menu_heart": [30, 270, 180, 170], "brawler_menu_search": [30, 130, 420, 130],
    "powerpoint": [1440, 480, 460, 160], "close_popup": [1680, 40, 200, 170],
    "brawl_pass_house": [30, 450, 180, 170], "go_back_arrow": [10, 0, 180, 125],
    "prestige_continue": [750, 890, 420, 170], "trophies_screen": [720, 10, 480, 160],
    "lobby_menu": [1680, 250, 200, 170], "exit_match_making": [30, 880, 360, 160],
}
TRIO = [20, 10, 1080, 220]  # the fixed region of end_results/*_ru_2026

# templates/<path>.png in 1920x1080 units: region, size, colour, word. A frame shows each centred
# in its region.
SCREENS = {
    "states/close_popup": ("close_popup", (110, 110), (229, 25, 127), "✕"),
    "states/brawler_menu_heart": ("brawler_menu_heart", (120, 110), (178, 25, 76), "♥"),
    "states/brawler_menu_search": ("brawler_menu_search", (360, 70), (25, 127, 178), "SEARCH"),
    "states/powerpoint": ("powerpoint", (400, 100), (76, 229, 25), "POWER POINTS"),
    "states/brawl_pass_house": ("brawl_pass_house", (120, 110), (178, 178, 25), "⌂"),
    "states/go_back_arrow": ("go_back_arrow", (120, 65), (25, 76, 229), "←"),
    "states/prestige_continue": ("prestige_continue", (360, 110), (127, 229, 178), "CONTINUE"),
    "states/trophies_screen": ("trophies_screen", (420, 100), (229, 178, 76), "TROPHY ROAD"),
    "states/team_panel_ru": ("brawler_menu_heart", (120, 110), (25, 229, 229), "КОМ"),
    "states/teams_remaining_ru": ("match_result", (600, 120), (127, 127, 229), "ОСТАЛОСЬ 3"),
    "states/lobby_menu": ("lobby_menu", (140, 110), (76, 25, 229), "≡"),
    "states/exit_match_making": ("exit_match_making", (300, 100), (229, 25, 229), "EXIT"),
    "end_results/1st_ru_2026": (TRIO, (500, 110), (178, 127, 76), "ПЕРВОЕ"),
    "end_results/2nd_ru_2026": (TRIO, (500, 110), (76, 76, 178), "ВТОРОЕ"),
    "end_results/3rd_ru_2026": (TRIO, (500, 110), (178, 76, 229), "ТРЕТЬЕ"),
    "end_results/1st": ("match_result", (400, 140), (229, 229, 25), "1ST"),
    "end_results/2nd": ("match_result", (400, 140), (76, 178, 229), "2ND"),
    "end_results/3rd": ("match_result", (400, 140), (229, 127, 178), "3RD"),
    "end_results/3rd_alt": ("match_result", (300, 140), (127, 25, 178), "3RD"),
    "end_results/4th": ("match_result", (400, 140), (25, 127, 25), "4TH"),
    "end_results/victory": ("match_result", (640, 150), (25, 178, 76), "VICTORY"),
    "end_results/defeat": ("match_result", (640, 150), (127, 25, 25), "DEFEAT"),
    "end_results/draw": ("match_result", (640, 150), (127, 127, 25), "DRAW"),
    "star_drops/star_drop": ("star_drop", (400, 220), (25, 229, 127), "DROP"),
    "star_drops/star_drop_angelic": ("star_drop", (400, 220), (229, 229, 127), "ANGELIC"),
    "star_drops/star_drop_demonic": ("star_drop", (400, 220), (127, 25, 76), "DEMONIC"),
    "star_drops/star_drop_starr_nova": ("star_drop", (400, 220), (76, 229, 229), "NOVA"),
}

# templates/evidence/<name>.png: reference height, size at that height, colour (None: a white word
# on black, the masks EvidenceMatcher compares in black and white), word, and where a 1280x720 frame
# shows it (top left; drawn scaled by 720 / reference height).
EVIDENCE = {
    "teams_left_live": (720, (200, 40), None, "TEAMS LEFT", (20, 20)),
    "teams_left_ru_live": (720, (200, 40), None, "ОСТАЛОСЬ", (20, 20)),
    "screen_evidence_teams_left": (270, (90, 16), (25, 25, 127), "TEAMS", (20, 20)),
    "brawler_search": (1080, (300, 90), None, "SEARCH", (850, 15)),
    "id_rewards_close": (720, (70, 60), (229, 76, 25), "✕", (100, 15)),
    "battle_perception_caption": (720, (400, 60), None, "SPECTATING", (440, 250)),
    "team_panel_heading": (247, (110, 20), (76, 127, 25), "TEAM", (600, 5)),
    "team_panel_close": (247, (36, 24), (178, 76, 127), "OK", (1140, 10)),
    "disconnect_ru_title": (720, (400, 60), None, "ОТКЛЮЧЕНО", (440, 220)),
    "disconnect_ru_reload": (720, (240, 70), (25, 178, 178), "ЗАГРУЗИТЬ", (520, 380)),
    "disconnect_dialog_title": (380, (220, 36), (76, 25, 127), "IDLE DISCONNECT", (430, 230)),
    "disconnect_dialog_reload": (380, (120, 36), (229, 127, 76), "RELOAD", (300, 380)),
    "screen_evidence_coins": (270, (110, 30), (25, 76, 127), "COINS", (490, 80)),
    "screen_evidence_daily_wins": (270, (120, 30), (178, 76, 25), "DAILY WINS", (40, 20)),
    "screen_evidence_tap_reward": (270, (100, 30), (76, 178, 25), "TAP", (480, 20)),
    "reward_received": (386, (140, 40), (127, 76, 229), "RECEIVED", (510, 110)),
    "reward_choice": (360, (240, 40), None, "CHOOSE", (400, 25)),
    "lobby_menu_live": (720, (100, 50), None, "MENU", (1060, 15)),
    "screen_evidence_menu": (199, (30, 14), (25, 178, 229), "MENU", (1170, 20)),
    "screen_evidence_knockout_ru": (199, (100, 22), (178, 25, 229), "НОКАУТ", (480, 620)),
}
# templates/pin-bubble.png (gray, 1280x720 units): a white speech bubble with a dark word.
PIN_BUBBLE = ((64, 52), "GG")

HERE = os.path.dirname(os.path.abspath(__file__))
ASSETS = os.path.join(HERE, "..", "src", "main", "assets")
FONT = "/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf"

N = 320          # input side
STRIDE = 4       # one anchor every 4 input pixels: 80 x 80 = 6400 anchors
GAP = 3          # input pixels: gaps up to this wide inside a patch (its word) are closed first
MIN_SIDE = 3     # input pixels (12 px of a 1280x720 frame)
SCORE = 0.9


def make_model(key, colors):
    names = list(colors)
    c = len(names)
    a = (N // STRIDE) ** 2
    nodes, inits = [], []

    def const(name, value, dtype=np.float32):
        if all(i.name != name for i in inits):
            inits.append(numpy_helper.from_array(np.asarray(value, dtype), name))
        return name

    def node(op, inputs, output, **attrs):
        nodes.append(helper.make_node(op, inputs, [output], **attrs))
        return output

    def i64(name, *values):
        return const(name, list(values), np.int64)

    # Class colours lie on the lattice of multiples of 51: a pixel within TOLERANCE of a lattice
    # point on every channel gets that point's code, and a lookup turns the code into 0 (no class)
    # or k+1 for class k.
    lut = np.zeros(216, np.float32)
    for k, rgb in enumerate(colors.values()):
        assert all(v % 51 == 0 for v in rgb), rgb
        lut[rgb[0] // 51 * 36 + rgb[1] // 51 * 6 + rgb[2] // 51] = k + 1
    scaled = node("Mul", ["images", const("five", 5.0)], "scaled")
    lattice = node("Round", [scaled], "lattice")
    off = node("ReduceMax", [node("Abs", [node("Sub", [scaled, lattice], "d")], "ad"), i64("ax1", 1)], "off", keepdims=0)
    code = node("Cast", [node("ReduceSum", [node("Mul", [lattice, const("place", np.array([36, 6, 1], np.float32)
                                                                            .reshape(1, 3, 1, 1))], "pl"), "ax1"],
                                            "codef", keepdims=0)], "code", to=TensorProto.INT64)
    label = node("Where", [node("Less", [off, const("tol", TOLERANCE / 51.0)], "near"),
                           node("Gather", [const("lut", lut), code], "cls"), const("zero", 0.0)], "label3")
    label = node("Reshape", [label, i64("nn", N, N)], "label0")

    # Closing: a gap of no class up to GAP pixels long between two pixels of one class (a word on
    # a patch) takes that class, along rows, then along columns.
    for axis in (1, 0):
        pads = [0, GAP, 0, GAP] if axis == 1 else [GAP, 0, GAP, 0]
        padded = node("Pad", [label, i64(f"pads{axis}", *pads)], f"pad{axis}")
        ax = i64(f"ax{axis}", axis)

        def shifted(i):
            return node("Slice", [padded, i64(f"b{axis}_{i}", GAP + i), i64(f"e{axis}_{i}", GAP + i + N), ax],
                        f"sh{axis}_{i}")
        left, right = shifted(-1), shifted(1)
        for i in range(2, GAP + 1):
            left = node("Where", [node("Equal", [left, "zero"], f"lz{axis}{i}"), shifted(-i), left], f"l{axis}{i}")
            right = node("Where", [node("Equal", [right, "zero"], f"rz{axis}{i}"), shifted(i), right], f"r{axis}{i}")
        fill = node("And", [node("Equal", [label, "zero"], f"z{axis}"), node("Equal", [left, right], f"lr{axis}")],
                    f"fill{axis}")
        label = node("Where", [fill, left, label], f"label{2 - axis}")

    # Run keys: pixels in one run of equal labels along a row (column) share a key.
    def run_keys(axis):
        ax = i64(f"ax{axis}", axis)
        head = node("Slice", [label, i64("one1", 1), i64("end", N), ax], f"head{axis}")
        tail = node("Slice", [label, i64("zero1", 0), i64("endm", N - 1), ax], f"tail{axis}")
        change = node("Cast", [node("Not", [node("Equal", [head, tail], f"eq{axis}")], f"ne{axis}")],
                      f"chg{axis}", to=TensorProto.INT64)
        first = const(f"first{axis}", np.zeros((N, 1) if axis == 1 else (1, N)), np.int64)
        keys = node("CumSum", [node("Concat", [first, change], f"chgp{axis}", axis=axis), const(f"cax{axis}", axis, np.int64)],
                    f"keys{axis}")
        return node("Unsqueeze", [keys, i64("u0", 0)], f"ku{axis}")

    # Each pass keeps, for every pixel, the minimum of each value over the pixel's run (a row run
    # for axis 2, a column run for axis 1): left and -right along rows, then left, top, -right and
    # -bottom along columns, then top and -bottom along rows again. All pixels of a convex patch
    # end with the patch's box.
    def spread(values, keys, axis, count):
        keys = node("Expand", [keys, i64(f"shape{count}", count, N, N)], f"{values}_k")
        big = node("Expand", [const("big", float(4 * N)), f"shape{count}"], f"{values}_big")
        table = node("ScatterElements", [big, keys, values], f"{values}_t", axis=axis, reduction="min")
        return node("GatherElements", [table, keys], f"{values}_s", axis=axis)

    rows, cols = run_keys(1), run_keys(0)
    xs = node("Range", [const("r0", 0.0), const("rn", float(N)), const("r1", 1.0)], "xs")
    x = node("Expand", [node("Reshape", [xs, i64("row", 1, 1, N)], "x1"), i64("s3", 1, N, N)], "x")
    y = node("Expand", [node("Reshape", [xs, i64("col", 1, N, 1)], "y1"), "s3"], "y")
    nx, ny = node("Sub", [const("m1", -1.0), x], "nx"), node("Sub", ["m1", y], "ny")
    lr = spread(node("Concat", [x, nx], "pass1", axis=0), rows, 2, 2)
    l, r = node("Split", [lr], "l", num_outputs=2), "r"
    nodes[-1].output.append(r)
    ltrb = spread(node("Concat", [l, y, r, ny], "pass2", axis=0), cols, 1, 4)
    l, t, r, b = (node("Split", [ltrb], "l2", num_outputs=4), "t2", "r2", "b2")
    nodes[-1].output.extend([t, r, b])
    tb = spread(node("Concat", [t, b], "pass3", axis=0), rows, 2, 2)
    t, b = node("Split", [tb], "t3", num_outputs=2), "b3"
    nodes[-1].output.append(b)
    v = node("Concat", [l, t, r, b], "v", axis=0)

    # Anchors: every STRIDE-th pixel from STRIDE/2.
    start, step = i64("as", STRIDE // 2, STRIDE // 2), i64("st", STRIDE, STRIDE)
    ends, axes = i64("ae", N, N), i64("aa", 1, 2)
    ltrb = node("Reshape", [node("Slice", [v, start, ends, axes, step], "va"), i64("s4a", 4, a)], "ltrb")
    # left, top, -right, -bottom -> centre x, centre y, width, height
    to_xywh = [[0.5, 0, -0.5, 0], [0, 0.5, 0, -0.5], [-1, 0, -1, 0], [0, -1, 0, -1]]
    xywh = node("MatMul", [const("m", to_xywh), ltrb], "xywh")
    side = node("ReduceMin", [node("Slice", [xywh, i64("two1", 2), i64("four1", 4), i64("ax0", 0)], "wh"), "ax0"],
                "side", keepdims=1)
    big_enough = node("GreaterOrEqual", [side, const("minside", float(MIN_SIDE))], "bigok")
    cls = node("Reshape", [node("Slice", [node("Unsqueeze", [label, "u0"], "label3d"), start, ends, axes, step], "la"),
                           i64("s1a", 1, a)], "cls_a")
    hit = node("And", [node("Equal", [cls, const("ids", np.arange(1, c + 1).reshape(c, 1))], "is"), big_enough], "hit")
    scores = node("Mul", [node("Cast", [hit], "hitf", to=TensorProto.FLOAT), const("score", SCORE)], "scores")
    node("Unsqueeze", [node("Concat", [xywh, scores], "out2", axis=0), "u0"], "output0")

    graph = helper.make_graph(
        nodes, key, [helper.make_tensor_value_info("images", TensorProto.FLOAT, [1, 3, N, N])],
        [helper.make_tensor_value_info("output0", TensorProto.FLOAT, [1, 4 + c, a])], inits)
    model = helper.make_model(graph, opset_imports=[helper.make_opsetid("", 18)], ir_version=8,
                              producer_name="zallaFen tools/make_assets.py")
    helper.set_model_props(model, {"names": str(dict(enumerate(names))),
                                   "description": "Stand-in detector: one solid placeholder colour per class"})
    onnx.checker.check_model(model)
    return model


def draw(size, colour, word, ink=(255, 255, 255), stroke=0):
    """One solid shape (the whole image) with its word centred, as large as fits."""
    img = Image.new("RGB", size, colour)
    pen = ImageDraw.Draw(img)
    for points in range(size[1], 4, -1):
        font = ImageFont.truetype(FONT, points)
        left, top, right, bottom = pen.textbbox((0, 0), word, font=font, stroke_width=stroke)
        if right - left <= size[0] * 0.86 and bottom - top <= size[1] * 0.7:
            break
    pen.text((size[0] / 2, size[1] / 2), word, fill=ink, font=font, anchor="mm", stroke_width=stroke, stroke_fill=ink)
    return img


def save(img, path):
    path = os.path.join(ASSETS, path)
    os.makedirs(os.path.dirname(path), exist_ok=True)
    img.save(path, optimize=True)


def main():
    for key, colors in COLORS.items():
        onnx.save(make_model(key, colors), os.path.join(ASSETS, "models", key + ".onnx"))
    with open(os.path.join(ASSETS, "config", "lobby.json"), "w") as out:
        out.write('{"template_matching": {\n' + ",\n".join(
            f'  "{name}": {region}' for name, region in REGIONS.items()) + "\n}}\n")
    for path, (region, size, colour, word) in SCREENS.items():
        save(draw(size, colour, word), f"templates/{path}.png")
    for name, (height, size, colour, word, place) in EVIDENCE.items():
        # Masks get heavier strokes, so that they survive scaling and the threshold.
        img = draw(size, colour or (0, 0, 0), word, stroke=0 if colour else size[1] // 20)
        if colour is None:
            img = img.convert("L").point(lambda v: 255 if v >= 128 else 0).convert("RGB")
        save(img, f"templates/evidence/{name}.png")
    (w, h), word = PIN_BUBBLE
    bubble = Image.new("RGB", (w, h), (40, 40, 40))
    ImageDraw.Draw(bubble).rounded_rectangle((3, 3, w - 4, h - 4), radius=10, fill=(255, 255, 255))
    bubble.paste(draw((w - 24, h - 24), (255, 255, 255), word, ink=(40, 40, 40)), (12, 12))
    save(bubble, "templates/pin-bubble.png")


if __name__ == "__main__":
    main()
