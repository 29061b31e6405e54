#!/usr/bin/env python3
"""Stand-in for the wallpaper app's server, which cannot be had: a small HTTP server on this
machine that keeps its data in SQLite and answers the app's calls ({"errno", "msg", "data"}).

    python3 stubs/server/server.py [--port 8765] [--data DIR]

It prints "listening on <url>" once it is up. An SMS code that it sends is printed as
"SMS to <phone>: <code>". Sign-in with WeChat or QQ trusts the app's stand-in SDKs: the WeChat
code, or the QQ openid, names the account. The wallpapers, their authors, categories and albums
are those of wallpapers.json; favourites, downloads and follows are kept here. Pictures
(/files/<kind>-<id>.png) are plain placeholders of each wallpaper's (or author's) colour; a video
(/files/video-<id>.mp4) is a one-second clip of its colour, kept in files/. Uploaded files are
kept in the data folder's uploads/ and served as /files/upload-<...>. The tasks' targets and
rewards are the "tasks" of wallpapers.json; the lock screen's config is its "lockscreen", the newest app versions per channel its "versions",
whether push is on by default its "push_default", the app's own ads its "ads", the places of phone
numbers by prefix its "phone_places"; each device's push switches, and its push id, channel and
version, are kept here.
The desktop widgets' templates are its "widget_templates", whose cover and small, middle and large
backgrounds (/files/widget-<cid>-<0..3>.png) are plain placeholders of the template's colour.
"""
import argparse, json, os, random, re, secrets, sqlite3, struct, threading, time, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
BAD_PARAMS, NOT_FOUND = -5, -2
CODE_SECONDS = 300
WIDGET_SIZES = {"0": (60, 60), "1": (40, 40), "2": (80, 40), "3": (80, 80)}
USER_FIELDS = ("bdou_total", "coverage", "fans", "is_vip", "signature", "token", "user_image",
               "username", "user_str", "phone", "vip_use", "unionid")


class Store:
    def __init__(self, path):
        self.db = sqlite3.connect(path, check_same_thread=False)
        self.lock = threading.Lock()
        self.db.executescript("""
            CREATE TABLE IF NOT EXISTS users (id INTEGER PRIMARY KEY, phone TEXT UNIQUE, login_type TEXT,
                openid TEXT, token TEXT UNIQUE, username TEXT, user_image TEXT, signature TEXT,
                bdou_total INTEGER DEFAULT 0, coverage INTEGER DEFAULT 0, fans INTEGER DEFAULT 0,
                is_vip INTEGER DEFAULT 0, vip_use INTEGER DEFAULT 0, unionid TEXT);
            CREATE TABLE IF NOT EXISTS codes (phone TEXT PRIMARY KEY, code TEXT, expires REAL);
            CREATE TABLE IF NOT EXISTS collects (user_id INTEGER, wallpaper_id INTEGER, PRIMARY KEY (user_id, wallpaper_id));
            CREATE TABLE IF NOT EXISTS downloads (wallpaper_id INTEGER PRIMARY KEY, count INTEGER);
            CREATE TABLE IF NOT EXISTS user_downloads (user_id INTEGER, wallpaper_id INTEGER, time REAL, PRIMARY KEY (user_id, wallpaper_id));
            CREATE TABLE IF NOT EXISTS follows (user_id INTEGER, qid TEXT, PRIMARY KEY (user_id, qid));
            CREATE TABLE IF NOT EXISTS messages (user_id INTEGER, text TEXT, read INTEGER DEFAULT 0);
            CREATE TABLE IF NOT EXISTS devices (user_id INTEGER PRIMARY KEY, mid TEXT, registration_id TEXT);
            CREATE TABLE IF NOT EXISTS signs (user_id INTEGER, day TEXT, PRIMARY KEY (user_id, day));
            CREATE TABLE IF NOT EXISTS feedback (user_id INTEGER, content TEXT, images TEXT);
            CREATE TABLE IF NOT EXISTS push_devices (mid TEXT PRIMARY KEY, registration_id TEXT, channel TEXT, appver TEXT);
            CREATE TABLE IF NOT EXISTS push_switches (mid TEXT, type TEXT, open INTEGER, PRIMARY KEY (mid, type));
            CREATE TABLE IF NOT EXISTS lock_screen (id INTEGER PRIMARY KEY CHECK (id = 0), wallpaper_id INTEGER);
        """)
        with open(os.path.join(HERE, "wallpapers.json"), encoding="utf-8") as f:
            self.data = json.load(f)

    def query(self, sql, args=()):
        with self.lock:
            cur = self.db.execute(sql, args)
            self.db.commit()
            return cur.fetchall()

    def user(self, where, args):
        rows = self.query("SELECT id FROM users WHERE " + where, args)
        return rows[0][0] if rows else None

    def sign_in(self, user_id):
        """A new token for the user (a new user gets a welcome message); returns the user as the app's LoginBean."""
        if not self.query("SELECT 1 FROM messages WHERE user_id = ?", (user_id,)):
            self.query("INSERT INTO messages (user_id, text) VALUES (?, ?)", (user_id, "欢迎使用壁纸"))
        self.query("UPDATE users SET token = ? WHERE id = ?", (secrets.token_hex(16), user_id))
        return self.bean(user_id)

    def bean(self, user_id):
        names = [f for f in USER_FIELDS if f != "user_str"]
        row = self.query("SELECT " + ", ".join(names) + " FROM users WHERE id = ?", (user_id,))[0]
        bean = dict(zip(names, row))
        bean["is_vip"], bean["vip_use"] = bool(bean["is_vip"]), bool(bean["vip_use"])
        bean["user_str"] = str(user_id)
        return bean


def send_code(store, p):
    phone = p.get("phone", "")
    if not re.fullmatch(r"1[3-9]\d{9}", phone):
        return BAD_PARAMS, "手机号码格式不正确", None
    code = "%06d" % random.randrange(1000000)
    store.query("INSERT OR REPLACE INTO codes VALUES (?, ?, ?)", (phone, code, time.time() + CODE_SECONDS))
    print("SMS to %s: %s\n" % (phone, code), end="", flush=True)
    return 0, "", True


def check_code(store, phone, code):
    """The word against the phone's SMS code, which it uses up once right; None when right."""
    rows = store.query("SELECT code, expires FROM codes WHERE phone = ?", (phone,))
    if not rows or rows[0][0] != code:
        return "验证码错误"
    if rows[0][1] < time.time():
        return "验证码已过期"
    store.query("DELETE FROM codes WHERE phone = ?", (phone,))
    return None


def login(store, p):
    phone, code = p.get("phone", ""), p.get("code", "")
    wrong = check_code(store, phone, code)
    if wrong:
        return BAD_PARAMS, wrong, None
    user_id = store.user("phone = ?", (phone,))
    if user_id is None:
        store.query("INSERT INTO users (phone, login_type, username) VALUES (?, 'phone', ?)", (phone, "用户" + phone[-4:]))
        user_id = store.user("phone = ?", (phone,))
    return 0, "", store.sign_in(user_id)


def set_phone(store, p, user_id):
    """Gives the user the phone whose code is right, unless another user has it; answers the user."""
    if user_id is None:
        return NOT_FOUND, "登录已失效，请重新登录", None
    phone = p.get("phone", "")
    wrong = check_code(store, phone, p.get("code", ""))
    if wrong:
        return BAD_PARAMS, wrong, None
    if store.user("phone = ? AND id != ?", (phone, user_id)) is not None:
        return BAD_PARAMS, "该手机号已绑定其他账号", None
    store.query("UPDATE users SET phone = ? WHERE id = ?", (phone, user_id))
    return 0, "", store.bean(user_id)


def third_login(store, p):
    kind = p.get("login_type")
    account = p.get("code") if kind == "wx" else p.get("openid") if kind == "qq" and p.get("access_token") else None
    if not account:
        return BAD_PARAMS, "登录失败", None
    user_id = store.user("login_type = ? AND openid = ?", (kind, account))
    if user_id is None:
        name = ("微信用户" if kind == "wx" else "QQ用户") + account[:4]
        store.query("INSERT INTO users (login_type, openid, username, unionid) VALUES (?, ?, ?, ?)",
                    (kind, account, name, p.get("unionid")))
        user_id = store.user("login_type = ? AND openid = ?", (kind, account))
    return 0, "", store.sign_in(user_id)


def user_info(store, p):
    user_id = store.user("token = ?", (p.get("token", ""),))
    if user_id is None:
        return NOT_FOUND, "登录已失效，请重新登录", None
    return 0, "", store.bean(user_id)


def wallpaper_bean(store, w, user_id):
    """A wallpaper as the app's bean of its kind, with its counts and the user's favourite."""
    collects = store.query("SELECT user_id FROM collects WHERE wallpaper_id = ?", (w["id"],))
    downloads = store.query("SELECT count FROM downloads WHERE wallpaper_id = ?", (w["id"],))
    picture = "%sfiles/%s-%d.png" % (store.url, w["kind"], w["id"])
    bean = {"id": w["id"], "tag": w["tag"], "isCollect": any(row[0] == user_id for row in collects)}
    if w["kind"] == "horizon":
        return dict(bean, category=w["category"], status="1", url=picture)
    bean.update(title=w["title"], coll_count=len(collects), down_count=downloads[0][0] if downloads else 0)
    if w["kind"] == "video":
        return dict(bean, image=picture, url="%sfiles/video-%d.mp4" % (store.url, w["id"]), qid=w["qid"])
    return dict(bean, url=picture)


def signed_in(store, p):
    return store.user("token = ?", (p.get("token", ""),))


def paged(items, p):
    size = max(1, int(p.get("size") or 10))
    page = max(1, int(p.get("page") or 1))
    return {"list": items[(page - 1) * size:page * size], "total_count": len(items),
            "total_page": (len(items) + size - 1) // size}


def wallpapers(store, p, match=lambda w: True):
    kind, user_id = p.get("type", "img"), signed_in(store, p)
    return [wallpaper_bean(store, w, user_id) for w in store.data["wallpapers"] if w["kind"] == kind and match(w)]


def wallpaper_list(store, p):
    category, qid = p.get("category", ""), p.get("qid", "")
    return 0, "", paged(wallpapers(store, p, lambda w: category in ("", w["category"]) and qid in ("", w["qid"])), p)


def search(store, p):
    word = p.get("keyword", "").strip()
    names = {c["category"]: c["show_name"] for c in store.data["categories"]}
    found = wallpapers(store, p, lambda w: word != "" and any(word in text for text in (w["title"], w["tag"], names[w["category"]])))
    return 0, "", {("live_list" if p.get("type") == "video" else "static_list"): paged(found, p)}


def hot_words(store, p):
    return 0, "", store.data["hot_words"]


def find(store, p):
    for w in store.data["wallpapers"]:
        if str(w["id"]) == p.get("id") and w["kind"] == p.get("type", "img"):
            return w
    return None


def detail(store, p):
    w = find(store, p)
    if w is None:
        return NOT_FOUND, "壁纸不存在", None
    return 0, "", wallpaper_bean(store, w, signed_in(store, p))


def signed_wallpaper(store, p):
    """The signed-in user and the wallpaper that the call names, or else the error to answer."""
    user_id, w = signed_in(store, p), find(store, p)
    if user_id is None:
        return None, None, (NOT_FOUND, "登录已失效，请重新登录", None)
    if w is None:
        return None, None, (NOT_FOUND, "壁纸不存在", None)
    return user_id, w, None


def collect(store, p):
    user_id, w, error = signed_wallpaper(store, p)
    if error:
        return error
    if store.query("SELECT 1 FROM collects WHERE user_id = ? AND wallpaper_id = ?", (user_id, w["id"])):
        store.query("DELETE FROM collects WHERE user_id = ? AND wallpaper_id = ?", (user_id, w["id"]))
    else:
        store.query("INSERT INTO collects VALUES (?, ?)", (user_id, w["id"]))
    return 0, "", wallpaper_bean(store, w, user_id)


def download(store, p):
    user_id, w, error = signed_wallpaper(store, p)
    if error:
        return error
    store.query("INSERT INTO downloads VALUES (?, 1) ON CONFLICT(wallpaper_id) DO UPDATE SET count = count + 1", (w["id"],))
    store.query("INSERT OR REPLACE INTO user_downloads VALUES (?, ?, ?)", (user_id, w["id"], time.time()))
    return 0, "", wallpaper_bean(store, w, user_id)


def my_wallpapers(store, p, table):
    """The signed-in user's favourites or downloads of a type ("1" videos, "2" images), newest first."""
    user_id = signed_in(store, p)
    if user_id is None:
        return NOT_FOUND, "登录已失效，请重新登录", None
    order = " ORDER BY time DESC" if table == "user_downloads" else " ORDER BY rowid DESC"
    ids = [row[0] for row in store.query("SELECT wallpaper_id FROM " + table + " WHERE user_id = ?" + order, (user_id,))]
    kind = "video" if p.get("type") == "1" else "img"
    found = [find(store, {"id": str(i), "type": kind}) for i in ids]
    return 0, "", paged([wallpaper_bean(store, w, user_id) for w in found if w], p)


def rank(store, p):
    """The images and videos, most favoured first, then most downloaded."""
    user_id, authors = signed_in(store, p), {a["qid"]: a["nickname"] for a in store.data["authors"]}
    ranked = []
    for w in store.data["wallpapers"]:
        if w["kind"] in ("img", "video"):
            bean = wallpaper_bean(store, w, user_id)
            ranked.append(dict(bean, type=1 if w["kind"] == "video" else 2, author=authors[w["qid"]], qid=w["qid"],
                               image=bean.get("image", bean["url"])))
    ranked.sort(key=lambda b: (-b["coll_count"], -b["down_count"], b["id"]))
    return 0, "", paged(ranked, p)


def albums(store, p):
    found = []
    for a in store.data["albums"]:
        first = next(w for w in store.data["wallpapers"] if w["id"] == a["ids"][0])
        found.append({"album_id": a["album_id"], "album_title": a["album_title"], "album_desc": a["album_desc"],
                      "cover_picture": "%sfiles/%s-%d.png" % (store.url, first["kind"], first["id"])})
    return 0, "", paged(found, p)


def author(store, qid):
    return next((a for a in store.data["authors"] if a["qid"] == qid), None)


def person_info(store, a, user_id):
    works = [w["id"] for w in store.data["wallpapers"] if w["qid"] == a["qid"]]
    collected = sum(len(store.query("SELECT 1 FROM collects WHERE wallpaper_id = ?", (wid,))) for wid in works)
    fans = len(store.query("SELECT 1 FROM follows WHERE qid = ?", (a["qid"],)))
    following = bool(store.query("SELECT 1 FROM follows WHERE user_id = ? AND qid = ?", (user_id, a["qid"])))
    return {"collection": collected, "coverage": 0, "fans": fans, "is_coverage": following,
            "nickname": a["nickname"], "user_image": "%sfiles/author-%s.png" % (store.url, a["qid"])}


def person(store, p):
    a = author(store, p.get("qid"))
    if a is None:
        return NOT_FOUND, "用户不存在", None
    word = p.get("keyword", "")
    works = wallpapers(store, p, lambda w: w["qid"] == a["qid"] and word in w["title"] + w["tag"])
    return 0, "", {"userinfo": person_info(store, a, signed_in(store, p)), "wallpaper": paged(works, p)}


def follows(store, p):
    """Without a keyword, the people the user follows; with one, the people whose name holds it."""
    user_id, word = signed_in(store, p), p.get("keyword", "")
    if user_id is None:
        return NOT_FOUND, "登录已失效，请重新登录", None
    followed = {row[0] for row in store.query("SELECT qid FROM follows WHERE user_id = ?", (user_id,))}
    found = [{"nickname": a["nickname"], "qid": a["qid"], "signature": a["signature"],
              "user_image": "%sfiles/author-%s.png" % (store.url, a["qid"])}
             for a in store.data["authors"] if (word in a["nickname"] if word else a["qid"] in followed)]
    return 0, "", paged(found, p)


def follow(store, p):
    user_id, a = signed_in(store, p), author(store, p.get("qid"))
    if user_id is None:
        return NOT_FOUND, "登录已失效，请重新登录", None
    if a is None:
        return NOT_FOUND, "用户不存在", None
    if p.get("follow") == "1":
        store.query("INSERT OR IGNORE INTO follows VALUES (?, ?)", (user_id, a["qid"]))
    else:
        store.query("DELETE FROM follows WHERE user_id = ? AND qid = ?", (user_id, a["qid"]))
    return 0, "", person_info(store, a, user_id)


def guess(store, p):
    """Images the user may like: those of the categories they favour first, then the most favoured, leaving out their favourites."""
    user_id = signed_in(store, p)
    mine = {row[0] for row in store.query("SELECT wallpaper_id FROM collects WHERE user_id = ?", (user_id,))}
    liked = {w["category"] for w in store.data["wallpapers"] if w["id"] in mine}
    beans = [(w, wallpaper_bean(store, w, user_id)) for w in store.data["wallpapers"] if w["kind"] == "img" and w["id"] not in mine]
    beans.sort(key=lambda pair: (pair[0]["category"] not in liked, -pair[1]["coll_count"], pair[0]["id"]))
    return 0, "", {"list": [bean for _, bean in beans[:6]]}


def collection_ids(store, p):
    user_id = signed_in(store, p)
    if user_id is None:
        return NOT_FOUND, "登录已失效，请重新登录", None
    kind = "video" if p.get("type") == "1" else "img"
    ids = {row[0] for row in store.query("SELECT wallpaper_id FROM collects WHERE user_id = ?", (user_id,))}
    return 0, "", [str(w["id"]) for w in store.data["wallpapers"] if w["kind"] == kind and w["id"] in ids]


def refresh(store, p):
    """Confirms the user's sign-in by phone and token (the token stays) and keeps the device's ids; answers the user."""
    user_id = store.user("token = ? AND phone = ?", (p.get("token", ""), p.get("phone", "")))
    if user_id is None:
        return NOT_FOUND, "登录已失效，请重新登录", None
    store.query("INSERT OR REPLACE INTO devices VALUES (?, ?, ?)", (user_id, p.get("mid"), p.get("registration_id")))
    return 0, "", store.bean(user_id)


def unread(store, p):
    user_id = signed_in(store, p)
    if user_id is None:
        return NOT_FOUND, "登录已失效，请重新登录", None
    return 0, "", str(len(store.query("SELECT 1 FROM messages WHERE user_id = ? AND read = 0", (user_id,))))


def task_list(store, p):
    """The user's tasks: their targets and rewards from the data, the progress from what is kept here (payments: none)."""
    user_id = signed_in(store, p)
    if user_id is None:
        return NOT_FOUND, "登录已失效，请重新登录", None
    tasks = store.data["tasks"]
    signed = {row[0] for row in store.query("SELECT day FROM signs WHERE user_id = ?", (user_id,))}
    collects = len(store.query("SELECT 1 FROM collects WHERE user_id = ?", (user_id,)))
    other = {kind: dict(tasks[kind], position=collects if kind == "coll" else 0) for kind in tasks if kind != "sign"}
    other["sign"] = dict(tasks["sign"], next_num=tasks["sign"]["bdou_num"], position=len(signed), is_sign=time.strftime("%Y-%m-%d") in signed)
    return 0, "", {"daily": None, "give": 0, "other": other}


def task_sign(store, p):
    """Signs today, once a day, adding the sign's beans to the user's."""
    user_id, today = signed_in(store, p), time.strftime("%Y-%m-%d")
    if user_id is None:
        return NOT_FOUND, "登录已失效，请重新登录", None
    if store.query("SELECT 1 FROM signs WHERE user_id = ? AND day = ?", (user_id, today)):
        return BAD_PARAMS, "今日已签到", None
    store.query("INSERT INTO signs VALUES (?, ?)", (user_id, today))
    store.query("UPDATE users SET bdou_total = bdou_total + ? WHERE id = ?", (store.data["tasks"]["sign"]["bdou_num"], user_id))
    return 0, "", True


def upload(store, p):
    """Keeps the body as a file; answers its address."""
    name = "upload-%s-%s" % (secrets.token_hex(4), os.path.basename(p.get("name") or "file"))
    with open(os.path.join(store.uploads, name), "wb") as f:
        f.write(p["body"])
    return 0, "", store.url + "files/" + name


def update_user(store, p):
    user_id = signed_in(store, p)
    if user_id is None:
        return NOT_FOUND, "登录已失效，请重新登录", None
    store.query("UPDATE users SET username = ?, user_image = ?, signature = ? WHERE id = ?",
                (p.get("username", ""), p.get("user_image", ""), p.get("signature", ""), user_id))
    return 0, "", store.bean(user_id)


def feedback(store, p):
    if not p.get("content", "").strip():
        return BAD_PARAMS, "请输入反馈内容", None
    store.query("INSERT INTO feedback VALUES (?, ?, ?)", (signed_in(store, p), p["content"], p.get("images", "")))
    return 0, "", True


def destroy(store, p):
    """Removes the user and all that is kept of them."""
    user_id = signed_in(store, p)
    if user_id is None:
        return NOT_FOUND, "登录已失效，请重新登录", None
    for table in ("collects", "follows", "messages", "devices", "signs", "feedback", "user_downloads"):
        store.query("DELETE FROM %s WHERE user_id = ?" % table, (user_id,))
    store.query("DELETE FROM users WHERE id = ?", (user_id,))
    return 0, "", True


def newest_app(store, p):
    """The newest version of the app for the channel (versions of wallpapers.json)."""
    version = store.data["versions"].get(p.get("channel", ""))
    if version is None:
        return NOT_FOUND, "渠道不存在", None
    return 0, "", dict(version, install_file=store.url + "files/" + version["install_file"])


def ad(store, p):
    """The app's own ad of a place ("ads" of wallpapers.json; 1 is the splash), its picture on this server; {} when it has none."""
    one = store.data["ads"].get(p.get("position", ""))
    return dict(one, ori_img=store.url + "files/" + one["ori_img"]) if one else {}


def report_mid(store, p):
    """Keeps a device with its push id, channel and version: "new" the first time, then "old"; a channel
    that the server has no versions for, it cannot place: "unknown"."""
    if not p.get("mid") or not p.get("registration_id"):
        return BAD_PARAMS, "参数错误", None
    if p.get("channel") not in store.data["versions"]:
        return 0, "", "unknown"
    known = store.query("SELECT 1 FROM push_devices WHERE mid = ?", (p["mid"],))
    store.query("INSERT OR REPLACE INTO push_devices VALUES (?, ?, ?, ?)", (p["mid"], p["registration_id"], p["channel"], p.get("appver")))
    return 0, "", "old" if known else "new"


def phone_belong(store, p):
    """The place of a number: the longest prefix of it in "phone_places" of wallpapers.json."""
    phone = p.get("phone", "")
    places = store.data["phone_places"]
    prefix = next((phone[:n] for n in range(len(phone), 0, -1) if phone[:n] in places), None)
    if prefix is None:
        return NOT_FOUND, "未知号码", None
    return 0, "", {"belong": places[prefix]}


def report_push(store, p):
    """Keeps a device's switch of a kind of push ("comment" or "hot")."""
    if not p.get("mid") or p.get("type") not in ("comment", "hot") or p.get("open") not in ("0", "1"):
        return BAD_PARAMS, "参数错误", None
    store.query("INSERT OR REPLACE INTO push_switches VALUES (?, ?, ?)", (p["mid"], p["type"], int(p["open"])))
    return 0, "", True


def lock_screen(store, p, step=0):
    """The lock screen's config (lockscreen of wallpapers.json) with the wallpaper now set, of its kind ("1" video,
    "2" image); a step moves the set wallpaper on to the next one of that kind."""
    config = store.data["lockscreen"]
    kind = "video" if config["auto_lockscreen_wallpaper"] == "1" else "img"
    ids = [w["id"] for w in store.data["wallpapers"] if w["kind"] == kind]
    rows = store.query("SELECT wallpaper_id FROM lock_screen")
    now = ids[(ids.index(rows[0][0]) + step) % len(ids)] if rows and rows[0][0] in ids else ids[0]
    store.query("INSERT OR REPLACE INTO lock_screen VALUES (0, ?)", (now,))
    bean = wallpaper_bean(store, find(store, {"id": str(now), "type": kind}), None)
    return 0, "", dict(config, auto_wallpaper={"id": str(now), "image": bean.get("image", bean["url"]), "url": bean["url"]})


def template(store, cid):
    return next((t for t in store.data["widget_templates"] if t["cid"] == cid), None)


def widget_picture(store, t, n):
    """The address of a template's cover (n = 0) or of its small, middle or large background (n = 1, 2, 3)."""
    return "%sfiles/widget-%s-%d.png" % (store.url, t["cid"], n)


def widget_templates(store, p):
    """The templates of each kind ("1" calendar, "2" photo frame, "3" countdown, "4" todo)."""
    return 0, "", {kind: [{"cid": t["cid"], "cov_pic": widget_picture(store, t, 0), "title": t["title"], "type": int(kind)}
                          for t in store.data["widget_templates"] if t["type"] == kind] for kind in ("1", "2", "3", "4")}


def widget_detail(store, p):
    t = template(store, p.get("cid"))
    if t is None:
        return NOT_FOUND, "小组件不存在", None
    return 0, "", {"cid": t["cid"], "cov_pic": widget_picture(store, t, 0), "is_sel": False,
                   "pic_1": widget_picture(store, t, 1), "pic_2": widget_picture(store, t, 2),
                   "pic_3": widget_picture(store, t, 3), "title": t["title"], "type": t["type"]}


def picture(store, name):
    """A plain placeholder picture, 90x160 (60x34 for a horizontal one), of the wallpaper's colour; for a widget
    template (widget-<cid>-<n>), of the template's colour, its cover 60x60 and its backgrounds 40x40, 80x40, 80x80."""
    kind, _, wid = name.rpartition(".")[0].partition("-")
    cid, _, n = wid.rpartition("-")
    if kind == "widget":
        w = template(store, cid) if n in WIDGET_SIZES else None
    else:
        w = author(store, wid) if kind == "author" else find(store, {"id": wid, "type": kind})
    if w is None:
        return None
    width, height = (WIDGET_SIZES[n] if kind == "widget" else (60, 34) if kind == "horizon"
                     else (32, 32) if kind == "author" else (90, 160))
    rgb = bytes.fromhex(w["color"][1:])
    raw = b"".join(b"\0" + rgb * width for _ in range(height))
    chunk = lambda t, d: struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


ROUTES = {("POST", "/user/sendCode"): send_code, ("POST", "/user/login"): login,
          ("POST", "/user/thirdLogin"): third_login, ("GET", "/user/info"): user_info,
          ("GET", "/wallpaper/list"): wallpaper_list, ("GET", "/wallpaper/search"): search,
          ("GET", "/wallpaper/detail"): detail, ("GET", "/search/hot"): hot_words,
          ("GET", "/wallpaper/rank"): rank, ("GET", "/wallpaper/albums"): albums,
          ("GET", "/wallpaper/guess"): guess, ("GET", "/wallpaper/collection/ids"): collection_ids,
          ("POST", "/user/refresh"): refresh, ("GET", "/user/unread"): unread,
          ("GET", "/user/person"): person, ("GET", "/user/follows"): follows, ("POST", "/user/follow"): follow,
          ("POST", "/wallpaper/collect"): collect, ("POST", "/wallpaper/download"): download,
          ("GET", "/task/list"): task_list, ("POST", "/task/sign"): task_sign, ("POST", "/upload"): upload,
          ("GET", "/wallpaper/collections"): lambda store, p: my_wallpapers(store, p, "collects"),
          ("GET", "/wallpaper/downloads"): lambda store, p: my_wallpapers(store, p, "user_downloads"),
          ("GET", "/lockscreen/config"): lock_screen, ("GET", "/app/newest"): newest_app, ("POST", "/lockscreen/sync"): lambda store, p: lock_screen(store, p, 1),
          ("POST", "/user/update"): update_user, ("POST", "/feedback"): feedback, ("POST", "/user/destroy"): destroy,
          ("POST", "/user/changePhone"): lambda store, p: set_phone(store, p, signed_in(store, p)),
          ("POST", "/user/bindPhone"): lambda store, p: set_phone(store, p, store.user("token = ? AND login_type = ?", (p.get("token", ""), p.get("login_type")))),
          ("GET", "/ad/config"): lambda store, p: (0, "", ad(store, p)),
          ("GET", "/phone/belong"): phone_belong, ("POST", "/push/report"): report_push, ("POST", "/push/mid"): report_mid, ("GET", "/push/status"): lambda store, p: (0, "", store.data["push_default"]),
          ("GET", "/widget/templates"): widget_templates, ("GET", "/widget/detail"): widget_detail}


def handler(store):
    class Handler(BaseHTTPRequestHandler):
        def answer(self, method):
            url = urlparse(self.path)
            params = {k: v[0] for k, v in parse_qs(url.query).items()}
            length = int(self.headers.get("Content-Length") or 0)
            body = self.rfile.read(length)
            if url.path == "/upload":
                params["body"] = body
            else:
                params.update({k: v[0] for k, v in parse_qs(body.decode()).items()})
            if method == "GET" and url.path.startswith("/files/"):
                name = url.path[len("/files/"):]
                video = os.path.join(store.uploads if name.startswith("upload-") else os.path.join(HERE, "files"), os.path.basename(name))
                image = open(video, "rb").read() if (name.endswith(".mp4") or name.startswith("upload-")) and os.path.exists(video) else picture(store, name)
                if image is None:
                    self.send_error(404)
                    return
                self.send_response(200)
                self.send_header("Content-Type", "video/mp4" if name.endswith(".mp4") else "image/png")
                self.send_header("Content-Length", str(len(image)))
                self.end_headers()
                self.wfile.write(image)
                return
            route = ROUTES.get((method, url.path))
            if route is None:
                self.send_error(404)
                return
            errno, msg, data = route(store, params)
            body = json.dumps({"errno": errno, "msg": msg, "data": data}, ensure_ascii=False).encode()
            self.send_response(200)
            self.send_header("Content-Type", "application/json; charset=utf-8")
            self.send_header("Content-Length", str(len(body)))
            self.end_headers()
            self.wfile.write(body)

        def do_GET(self):
            self.answer("GET")

        def do_POST(self):
            self.answer("POST")

        def log_message(self, fmt, *args):
            print("%s %s\n" % (self.command, self.path), end="", flush=True)  # one write, so that lines of parallel requests do not mix
    return Handler


def main():
    parser = argparse.ArgumentParser()
    parser.add_argument("--port", type=int, default=8765)
    parser.add_argument("--data", default=os.path.join(HERE, "data"))
    args = parser.parse_args()
    os.makedirs(args.data, exist_ok=True)
    store = Store(os.path.join(args.data, "server.sqlite3"))
    store.uploads = os.path.join(args.data, "uploads")
    os.makedirs(store.uploads, exist_ok=True)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), handler(store))
    store.url = "http://127.0.0.1:%d/" % server.server_address[1]
    print("listening on " + store.url, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
