#!/usr/bin/env python3
"""Stand-in for the wallpaper app's server, which cannot be had: a small HTTP server on this
machine that keeps its data in SQLite and answers the app's calls ({"errno", "msg", "data"}).

    python3 stubs/server/server.py [--port 8765] [--data DIR]

It prints "listening on <url>" once it is up. An SMS code that it sends is printed as
"SMS to <phone>: <code>". Sign-in with WeChat or QQ trusts the app's stand-in SDKs: the WeChat
code, or the QQ openid, names the account.
"""
import argparse, json, os, random, re, secrets, sqlite3, threading, time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

BAD_PARAMS, NOT_FOUND = -5, -2
CODE_SECONDS = 300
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
        """)

    def query(self, sql, args=()):
        with self.lock:
            cur = self.db.execute(sql, args)
            self.db.commit()
            return cur.fetchall()

    def user(self, where, args):
        rows = self.query("SELECT id FROM users WHERE " + where, args)
        return rows[0][0] if rows else None

    def sign_in(self, user_id):
        """A new token for the user; returns the user as the app's LoginBean."""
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
    print("SMS to %s: %s" % (phone, code), flush=True)
    return 0, "", True


def login(store, p):
    phone, code = p.get("phone", ""), p.get("code", "")
    rows = store.query("SELECT code, expires FROM codes WHERE phone = ?", (phone,))
    if not rows or rows[0][0] != code:
        return BAD_PARAMS, "验证码错误", None
    if rows[0][1] < time.time():
        return BAD_PARAMS, "验证码已过期", None
    store.query("DELETE FROM codes WHERE phone = ?", (phone,))
    user_id = store.user("phone = ?", (phone,))
    if user_id is None:
        store.query("INSERT INTO users (phone, login_type, username) VALUES (?, 'phone', ?)", (phone, "用户" + phone[-4:]))
        user_id = store.user("phone = ?", (phone,))
    return 0, "", store.sign_in(user_id)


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


ROUTES = {("POST", "/user/sendCode"): send_code, ("POST", "/user/login"): login,
          ("POST", "/user/thirdLogin"): third_login, ("GET", "/user/info"): user_info}


def handler(store):
    class Handler(BaseHTTPRequestHandler):
        def answer(self, method):
            url = urlparse(self.path)
            params = {k: v[0] for k, v in parse_qs(url.query).items()}
            length = int(self.headers.get("Content-Length") or 0)
            params.update({k: v[0] for k, v in parse_qs(self.rfile.read(length).decode()).items()})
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
            print("%s %s" % (self.command, self.path), flush=True)
    return Handler


def main():
    parser = argparse.ArgumentParser()
    parser.add_argument("--port", type=int, default=8765)
    parser.add_argument("--data", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "data"))
    args = parser.parse_args()
    os.makedirs(args.data, exist_ok=True)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), handler(Store(os.path.join(args.data, "server.sqlite3"))))
    print("listening on http://127.0.0.1:%d/" % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
