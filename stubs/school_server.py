#!/usr/bin/env python3
"""Stand-in school server for the parent app. Usage: school_server.py PORT (binds 127.0.0.1)."""
import datetime as dt
import email.parser
import email.policy
import json
import os
import random
import re
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
FILES = os.path.join(HERE, "files")
with open(os.path.join(HERE, "school.json"), encoding="utf-8") as f:
    D = json.load(f)
S = D["school"]
LOCK = threading.Lock()
UPLOADS, PENDING = {}, {}
ENDPOINTS = ("/eye-system/common/api_mobile.php", "/eye-system/common/api_dinh_mobile.php")
FMT = {"1": "%Y-%m-%d", "2": "%m/%d/%Y", "3": "%d/%m/%Y"}
MFMT = {"1": "%Y-%m", "2": "%m/%Y", "3": "%m/%Y"}
DOW = {"1": list("月火水木金土日"), "2": "Mon Tue Wed Thu Fri Sat Sun".split(),
       "3": ["Thứ 2", "Thứ 3", "Thứ 4", "Thứ 5", "Thứ 6", "Thứ 7", "CN"]}
TYPES = {"png": "image/png", "jpg": "image/jpeg", "pdf": "application/pdf", "txt": "text/plain; charset=utf-8"}


class Fail(Exception):
    def __init__(self, status, key):
        super().__init__(key)
        self.status, self.key = status, key


class Req:
    def __init__(self, p, files, base):
        self.p, self.files, self.base = p, files, base
        self.lang = p.get("lang") if p.get("lang") in FMT else "2"

    def need(self, *keys):
        for k in keys:
            if not self.p.get(k, "").strip():
                raise Fail(400, "missing")
        return [self.p[k].strip() for k in keys]

    def named(self, t):
        return dict(t, name=t["name"][int(self.lang) - 1])

    def url(self, name):
        return "%s/files/%s" % (self.base, name) if name else ""

    def show(self, d, time=""):
        return d.strftime(FMT[self.lang]) + (" " + time if time else "")

    def parent(self):
        return find(D["parents"], self.need("account_id")[0], Fail(401, "no_account"))

    def child(self):
        c = find(D["pupils"], self.need("user_id")[0], Fail(404, "not_found"))
        if self.p.get("account_id") and c["id"] not in self.parent()["children"]:
            raise Fail(403, "forbidden")
        if self.p.get("site_id") and self.p["site_id"] != str(c["site_id"]):
            raise Fail(404, "not_found")
        return c

    def date(self):
        try:
            return dt.date(*(int(self.p.get(k, "")) for k in ("year", "month", "day")))
        except ValueError:
            raise Fail(400, "bad_value")

    def page(self, items):
        try:
            n = max(int(self.p.get("page") or 1), 1)
        except ValueError:
            raise Fail(400, "bad_value")
        size = D["page_size"]
        return items[(n - 1) * size:n * size], n + 1 if len(items) > n * size else 0


def find(items, ident, fail=None):
    for it in items:
        if str(it["id"]) == str(ident):
            return it
    if fail:
        raise fail


def day(v):
    """Record dates are day offsets from today (ints) or ISO dates (records written at run time)."""
    return dt.date.today() + dt.timedelta(days=v) if isinstance(v, int) else dt.date.fromisoformat(v)


def month(off):
    t = dt.date.today()
    y, m = divmod(t.year * 12 + t.month - 1 + off, 12)
    return y, m + 1


def parse_day(s):
    for f in ("%Y-%m-%d", "%d/%m/%Y"):
        try:
            d = dt.datetime.strptime(s, f).date()
            if d.year >= 1900:
                return d
        except ValueError:
            pass
    raise Fail(400, "bad_value")


def now():
    return dt.date.today().isoformat(), dt.datetime.now().strftime("%H:%M")


def new_id(items):
    return max([it["id"] for it in items] + [0]) + 1


# ---- output shapes -------------------------------------------------------------------------

def pupil_out(r, c):
    out = {k: str(c[k]) for k in ("id", "pupil_code", "name", "common_name", "sex", "mobile", "tel", "address",
                                  "site_id", "class_id")}
    out.update(birthday=r.show(parse_day(c["birthday"])), avatar=r.url(c["avatar"]),
               class_name=D["classes"].get(str(c["class_id"]), ""), healths=dict(c["healths"]), habits=dict(c["habits"]))
    return out


def parent_out(r, a):
    out = {k: str(a[k]) for k in ("id", "mail", "name", "sex", "tel_1", "tel_2", "tel_3", "job", "workplace", "note")}
    out.update(tel1=a["tel_1"], avatar=r.url(a["avatar"]), birthday=r.show(parse_day(a["birthday"])),
               nationality=dict(find(D["nationalities"], a["nationality"]) or {"id": "", "value": ""}))
    return out


def mail_out(r, m):
    when = r.show(day(m["day"]), m["time"])
    return {"id": m["id"], "subject": m["subject"], "body": m["body"], "is_confirm": m["is_confirm"],
            "mail": S["mail"], "created_at": when, "send_date": when, "site_name": S["site_name"],
            "file_attach_name": m["file_attach_name"], "file_attach_upload": r.url(m["file"]),
            "file_background_upload": ""}


def school_out(r):
    return {"id": S["id"], "site_name": S["site_name"], "site_code": S["site_code"], "tel": S["tel"],
            "address": S["address"], "logo_file": r.url(S["logo"])}


def newest(items, key="day"):
    return sorted(items, key=lambda it: (day(it[key]), it.get("time", ""), it["id"]), reverse=True)


def owner_of(pupil_id):
    return next(a for a in D["parents"] if pupil_id in a["children"])


def upload(r, kind, rec):
    data = r.files[0]
    ext = "png" if data[:8] == b"\x89PNG\r\n\x1a\n" else "jpg" if data[:2] == b"\xff\xd8" else None
    if not ext:
        raise Fail(400, "bad_value")
    name = "up/%s%s_%d.%s" % (kind, rec["id"], len(UPLOADS) + 1, ext)
    UPLOADS[name] = data
    rec["avatar"] = name
    return {"avatar": r.url(name)}


# ---- actions ---------------------------------------------------------------------------------

def login(r):
    mail, pw = r.need("mail", "pass")
    a = next((a for a in D["parents"] if a["mail"].lower() == mail.lower()), None)
    if not a or pw not in (a["pass"], a.get("temp_pass")):
        raise Fail(400, "bad_login")
    if pw != a["pass"]:
        a["pass"] = pw
    a.pop("temp_pass", None)
    kids = [pupil_out(r, find(D["pupils"], i)) for i in a["children"]]
    return {"inforParent": parent_out(r, a), "childrenAction": kids[0], "listChildren": kids}


def logout(r):
    mail = r.need("mail")[0]
    if not any(a["mail"].lower() == mail.lower() for a in D["parents"]):
        raise Fail(404, "no_account")
    return {}


def top(r):
    a, c = r.parent(), r.child()
    mails = newest([m for m in D["mails"] if m["pupil"] == c["id"]])
    unread = sum(m["is_confirm"] != "1" for m in D["mails"] if m["pupil"] in a["children"])
    images = [{"id": n["id"], "image": r.url(n["image"])}
              for n in newest(D["news"]) if n["image"] and n["class_id"] in (0, c["class_id"])]
    return {"infor_school": school_out(r), "infor_pupil": pupil_out(r, c), "list_mail": [mail_out(r, m) for m in mails],
            "list_pupil": [pupil_out(r, find(D["pupils"], i)) for i in a["children"]], "list_new_image": images,
            "list_notify_type": [r.named(t) for t in D["notify_types"]], "badge": unread,
            "top_cate": [dict(r.named(t), is_show=1) for t in D["categories"]]}


def push_my_notify(r):
    c = r.child()
    nid, content, start, end = r.need("notify_id", "content", "start_date", "end_date")
    find(D["notify_types"], nid, Fail(400, "bad_value"))
    start, end = parse_day(start), parse_day(end)
    if start > end:
        raise Fail(400, "bad_value")
    created, time = now()
    rec = {"id": new_id(D["my_notify"]), "pupil": c["id"], "notify_id": int(nid), "content": content,
           "from": start.isoformat(), "to": end.isoformat(), "created": created, "time": time, "is_confirm": "0"}
    D["my_notify"].append(rec)
    return {"id": rec["id"]}


def my_notify_list(r):
    c = r.child()
    rows, nxt = r.page(newest([n for n in D["my_notify"] if n["pupil"] == c["id"]], "created"))
    return {"next_page": nxt, "list_my_notify": [
        {"id": n["id"], "registration_id": n["notify_id"], "registration_type": r.named(find(D["notify_types"], n["notify_id"]))["name"],
         "content": n["content"], "is_confirm": n["is_confirm"], "created_at": r.show(day(n["created"]), n.get("time", "")),
         "from_date": r.show(day(n["from"])), "to_date": r.show(day(n["to"]))} for n in rows]}


def pupil_info(r):
    c = r.child()
    family = []
    for f in c["family"]:
        a = find(D["parents"], f["account_id"]) if "account_id" in f else None
        family.append(dict(f, name=a["name"], tel1=a["tel_1"]) if a else dict(f))
        family[-1].pop("account_id", None)
    return {"pupil_info": pupil_out(r, c), "list_info_parents": family}


def set_fields(r, rec, fields):
    """Applies the sent profile fields; returns True when one was sent."""
    sent = False
    for k, key in fields.items():
        v = r.p.get(k)
        if v is None:
            continue
        v, sent = v.strip(), True
        if k == "birthday":
            v = parse_day(v).isoformat()
        elif k == "sex" and v not in ("1", "2"):
            raise Fail(400, "bad_value")
        elif k == "nationality":
            v = find(D["nationalities"], v, Fail(400, "bad_value"))["id"]
        elif k == "name" and not v:
            raise Fail(400, "bad_value")
        rec[key] = v
    return sent


def merge_json(r, key, rec):
    try:
        new = json.loads(r.p[key])
    except ValueError:
        raise Fail(400, "bad_value")
    if not isinstance(new, dict):
        raise Fail(400, "bad_value")
    new = {k: str(v).strip() for k, v in new.items() if k in rec[key] and v is not None}
    if any(rec[key][k] and not v for k, v in new.items()):
        raise Fail(400, "bad_value")  # a value once set cannot be cleared
    rec[key].update(new)


def update_pupil(r):
    c = r.child()
    r.parent()
    if r.files:
        return upload(r, "pupil", c)
    sent = set_fields(r, c, {k: k for k in ("name", "common_name", "birthday", "sex", "tel", "mobile", "address")})
    for key in ("habits", "healths"):
        if key in r.p:
            merge_json(r, key, c)
            sent = True
    if "healths" in r.p:
        record_growth(c)
    if not sent:
        raise Fail(400, "missing")
    return {}


def record_growth(c):
    """A health update with numeric height and weight becomes this month's growth record."""
    try:
        h, w = float(c["healths"]["height"]), float(c["healths"]["weight"])
    except ValueError:
        return
    rec = next((g for g in D["health_history"] if g["pupil"] == c["id"] and month(g["month"]) == month(0)), None)
    if not rec:
        rec = {"pupil": c["id"], "month": 0}
        D["health_history"].append(rec)
    rec.update(height=h, weight=w)


def parents_info(r):
    return {"inforParent": parent_out(r, r.parent()), "list_nationality": D["nationalities"]}


def update_parent(r):
    a = r.parent()
    if r.files:
        return upload(r, "parent", a)
    fields = {"name": "name", "birthday": "birthday", "sex": "sex", "tel": "tel_1", "job": "job",
              "workplace": "workplace", "note": "note", "nationality": "nationality"}
    if not set_fields(r, a, fields):
        raise Fail(400, "missing")
    return {}


def forgot(r):
    mail = (r.p.get("mail") or r.p.get("email") or "").strip()
    if not mail:
        raise Fail(400, "missing")
    a = next((a for a in D["parents"] if a["mail"].lower() == mail.lower()), None)
    if not a:
        raise Fail(404, "no_account")
    a["temp_pass"] = "%06d" % random.randrange(10 ** 6)
    print("mail to %s: temporary password %s" % (a["mail"], a["temp_pass"]), flush=True)
    return {}, "forgot_sent"


def change_pass(r):
    a = r.parent()
    new, cur = r.need("new_pass", "current_pass")
    if cur != a["pass"]:
        raise Fail(400, "wrong_pass")
    a["pass"] = new
    return {}, "pass_changed"


def check_mail(mail):
    if not re.fullmatch(r"[^@\s]+@[^@\s]+\.[^@\s]+", mail):
        raise Fail(400, "bad_value")
    if any(a["mail"].lower() == mail.lower() for a in D["parents"]):
        raise Fail(455, "mail_taken")


def change_email(r):
    a, mail = r.parent(), r.need("mail")[0]
    check_mail(mail)
    PENDING[a["id"]] = (mail.lower(), "%06d" % random.randrange(10 ** 6))
    print("mail to %s: authentication code %s" % (mail, PENDING[a["id"]][1]), flush=True)
    return {}, "code_sent"


def auth_change_mail(r):
    a = r.parent()
    code, mail = r.need("auth_code", "mail")
    if PENDING.get(a["id"]) != (mail.lower(), code):
        raise Fail(400, "wrong_code")
    check_mail(mail)
    a["mail"] = mail
    del PENDING[a["id"]]
    return {}, "mail_changed"


def news(r):
    if r.need("site_id")[0] != str(S["id"]):
        raise Fail(404, "not_found")
    cls = r.p.get("class_id", "")
    rows, nxt = r.page(newest([n for n in D["news"] if n["class_id"] == 0 or str(n["class_id"]) == cls]))
    return {"next_page": str(nxt), "list": [
        {"id": n["id"], "date_created_at": r.show(day(n["day"]), n["time"]), "comment": n["comment"],
         "creator_name": n["creator_name"], "department_name": n["department_name"]} for n in rows]}


def email_details(r):
    m = find(D["mails"], r.need("mail_id")[0], Fail(404, "not_found"))
    if r.p.get("site_id") and r.p["site_id"] != str(S["id"]):
        raise Fail(404, "not_found")
    m["is_confirm"] = "1"
    return {"mail_details": dict(mail_out(r, m), name=owner_of(m["pupil"])["name"])}


def email_list(r):
    c = r.child()
    rows, nxt = r.page(newest([m for m in D["mails"] if m["pupil"] == c["id"]]))
    return {"list_mail": [mail_out(r, m) for m in rows], "next_page": nxt}


def schedule(r):
    r.child()
    d = r.date()
    events = sorted((e for e in D["schedule"] if day(e["day"]) == d), key=lambda e: e["start"])
    files = [f for f in D["schedule_files"] if month(f["month"]) == (d.year, d.month)]
    attach = {}
    if files:
        f = files[0]
        attach = {"file_name": f["file_name"], "file_description": f["file_description"],
                  "file_dowload": r.url(f["file"]), "link_file": r.url(f["file"])}
    return {"data_schedule": [{"id": e["id"], "site_id": S["id"], "date": r.show(d, e["start"]), "event_name": e["event_name"],
                               "category_id": e["category_id"], "end_time": r.show(d, e["end"]), "lunch": e["lunch"]}
                              for e in events],
            "holiday": [{"name": h["name"], "date": r.show(day(h["day"]))} for h in sorted(D["holidays"], key=lambda h: h["day"])
                        if (day(h["day"]).year, day(h["day"]).month) == (d.year, d.month)],
            "attach_file": attach}


def assessment(r):
    c = r.child()
    rows = sorted((a for a in D["assessments"] if a["pupil"] == c["id"]), key=lambda a: day(a["day"]))
    if not rows:
        return {}
    want = r.p.get("acessment_id", "")
    i = len(rows) - 1 if not want else rows.index(find(rows, want, Fail(404, "not_found")))
    a = rows[i]
    return {"assessments": {"id": str(a["id"]), "comment": a["comment"], "title_comment": a["title_comment"],
                            "date_action": r.show(day(a["day"])), "created_at": r.show(day(a["day"])),
                            "teacher_name": a["teacher_name"]},
            "previous_id": str(rows[i - 1]["id"]) if i > 0 else "",
            "next_id": str(rows[i + 1]["id"]) if i + 1 < len(rows) else ""}


def day_rows(r, table):
    c, d = r.child(), r.date()
    return [x for x in D[table] if x["pupil"] == c["id"] and day(x["day"]) == d]


def pick(rows, keys):
    return {k: rows[0][k] if rows else "" for k in keys}


def eating(r):
    keys = ("meal", "meal_menu", "comment", "teacher_name")
    return {"list_activity": [{k: x[k] for k in keys} for x in sorted(day_rows(r, "meals"), key=lambda x: x["meal"])]}


def sleeping(r):
    return {"sleep_activity": pick(day_rows(r, "sleep"), ("start_date", "end_date", "comment", "teacher_name"))}


def learning(r):
    rows = day_rows(r, "study")
    return {"activity_comment": pick(rows, ("comment", "teacher_name")) if rows else {},
            "list_activity": rows[0]["items"] if rows else []}


def sanitation(r):
    return {"sanitation_activity": pick(day_rows(r, "toilet"), ("number_tolet", "comment", "teacher_name"))}


def attendance(r):
    c = r.child()
    try:
        ym = (int(r.p.get("year", "")), int(r.p.get("month", "")))
    except ValueError:
        raise Fail(400, "bad_value")
    rows = sorted((x for x in D["attendance"] if x["pupil"] == c["id"] and (day(x["day"]).year, day(x["day"]).month) == ym),
                  key=lambda x: day(x["day"]))
    keys = ("time_check_in", "time_check_out", "meal_fee", "over_time_fee", "reason_break")
    return {"total_meal_cost": sum(int(x["meal_fee"]) for x in rows),
            "total_pickup_late_cost": sum(int(x["over_time_fee"]) for x in rows), "currency_unit": D["currency_unit"],
            "attendance_data": [dict({k: x[k] for k in keys}, day=str(day(x["day"]).day),
                                     day_of_week=DOW[r.lang][day(x["day"]).weekday()]) for x in rows]}


def albums_of(r):
    c = r.child()
    return [a for a in D["albums"] if a["class_id"] in (0, c["class_id"])]


def album(r):
    return find(albums_of(r), r.need("album_id")[0], Fail(404, "not_found"))


def album_list(r):
    rows, nxt = r.page(albums_of(r))
    return {"next_page": str(nxt), "list_album_details": [
        {"id": a["id"], "name": a["name"], "image": r.url(a["images"][0] if a["images"] else ""),
         "num_image": len(a["images"])} for a in rows]}


def album_details(r):
    a = album(r)
    rows, nxt = r.page(a["images"])
    return {"list_album_details": [{"image": r.url(i)} for i in rows], "next_page": str(nxt), "num_comment": len(a["comments"])}


def album_comments(r):
    a, me = album(r), r.parent()["id"]
    rows, nxt = r.page(newest(a["comments"]))
    out = []
    for x in rows:
        who = find(D["parents"], x["account_id"]) if "account_id" in x else None
        out.append({"id": x["id"], "comment": x["comment"], "created_at": r.show(day(x["day"]), x["time"]),
                    "creator_name": who["name"] if who else x["by"], "creator_avatar": r.url(who["avatar"] if who else x["avatar"]),
                    "type": 2 if who else 1, "delete_permisson": 1 if who and who["id"] == me else 0})
    return {"list_album_comment": out, "next_page": str(nxt)}


def push_comment(r):
    a, al = r.parent(), album(r)
    text = r.need("comment")[0]
    d, t = now()
    rec = {"id": new_id([x for b in D["albums"] for x in b["comments"]]), "account_id": a["id"], "comment": text, "day": d, "time": t}
    al["comments"].append(rec)
    return {"id_cmt": rec["id"], "created_at": r.show(day(d), t), "creator_name": a["name"]}


def delete_comment(r):
    a, cid = r.parent(), r.need("id_comment")[0]
    for al in D["albums"]:
        x = find(al["comments"], cid)
        if x:
            if x.get("account_id") != a["id"]:
                raise Fail(403, "forbidden")
            al["comments"].remove(x)
            return {}
    raise Fail(404, "not_found")


def health_chart(r):
    c = r.child()
    t = dt.date.today()
    lo = parse_day(r.p["start_date"]) if r.p.get("start_date") else t - dt.timedelta(days=183)
    hi = parse_day(r.p["end_date"]) if r.p.get("end_date") else t
    born = parse_day(c["birthday"])
    rows = []
    for g in sorted((g for g in D["health_history"] if g["pupil"] == c["id"]), key=lambda g: g["month"]):
        y, m = month(g["month"])
        if (lo.year, lo.month) <= (y, m) <= (hi.year, hi.month):
            d = dt.date(y, m, min(10, t.day) if (y, m) == (t.year, t.month) else 10)
            age = (d.year - born.year) * 12 + d.month - born.month - (d.day < born.day)
            rows.append((d, age, g))
    hmed = [77 + age / 2 for _, age, _ in rows]  # rough reference medians: 77 cm + 6 cm/year, 8 kg + 2 kg/year
    wmed = [8 + age / 6 for _, age, _ in rows]
    return {"dataMonths": [d.strftime(MFMT[r.lang]) for d, _, _ in rows],
            "dataHeight": [g["height"] for _, _, g in rows], "dataWeight": [g["weight"] for _, _, g in rows],
            "dataHeightMax": [round(h * 1.07, 1) for h in hmed], "dataHeightMin": [round(h * 0.93, 1) for h in hmed],
            "dataWeightMax": [round(w * 1.18, 1) for w in wmed], "dataWeightMin": [round(w * 0.82, 1) for w in wmed],
            "dataPupilHealth": [{"date": r.show(d), "months_old": str(age), "height": str(g["height"]),
                                 "weight": str(g["weight"])} for d, age, g in reversed(rows)]}


ACTIONS = {
    "api_login": login, "api_logout": logout, "api_top": top, "push_my_notify": push_my_notify,
    "api_get_pupil_info": pupil_info, "api_update_pupil_info": update_pupil, "api_get_parents_info": parents_info,
    "api_update_parents_info": update_parent, "api_forgot_pass": forgot, "api_change_pass": change_pass,
    "api_change_email": change_email, "api_auth_change_mail": auth_change_mail, "get_notifications": news,
    "get_email_details": email_details, "get_my_notify_list": my_notify_list, "get_schedule": schedule,
    "get_email_list": email_list, "get_acessment": assessment, "get_eating_activity": eating,
    "get_sleep_activity": sleeping, "get_learning_activity": learning, "get_attendance": attendance,
    "get_sanitation_activity": sanitation, "api_get_list_album": album_list, "api_get_album_details": album_details,
    "api_get_album_comment": album_comments, "delete_comment": delete_comment, "push_my_comment": push_comment,
    "get_health_chart": health_chart,
}


def api(p, files, base):
    r = Req(p, files, base)
    # A JSON body with an e-mail and no action is the forgotten-password form.
    action = p.get("fcn_action") or ("api_forgot_pass" if "email" in p else "")
    try:
        if action not in ACTIONS:
            raise Fail(400, "unknown_action")
        with LOCK:
            out = ACTIONS[action](r)
        data, key = out if isinstance(out, tuple) else (out, "ok")
        return {"status": 200, "message": D["messages"][key][int(r.lang) - 1], "data": data}
    except Fail as e:
        return {"status": e.status, "message": D["messages"][e.key][int(r.lang) - 1], "data": {}}


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def do_GET(self):
        u = urlsplit(self.path)
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        if u.path in ENDPOINTS:
            try:
                p, files = self.params(u.query, body)
            except (ValueError, UnicodeDecodeError):
                p, files = {"fcn_action": "", "lang": ""}, []
            base = "http://" + (self.headers.get("Host") or "%s:%d" % self.server.server_address[:2])
            self.send(200, json.dumps(api(p, files, base), ensure_ascii=False).encode(), "application/json; charset=utf-8")
        elif u.path.startswith("/files/"):
            self.file(unquote(u.path[7:]))
        else:
            self.send(404, b"not found\n", "text/plain")

    do_POST = do_GET

    def params(self, query, body):
        p, files = dict(parse_qsl(query, keep_blank_values=True)), []
        ct = self.headers.get("Content-Type", "")
        if ct.startswith("multipart/form-data"):
            msg = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(
                b"Content-Type: " + ct.encode() + b"\r\n\r\n" + body)
            for part in msg.iter_parts():
                data = part.get_payload(decode=True) or b""
                name = part.get_param("name", header="content-disposition")
                if part.get_filename() is None and name:
                    try:
                        p[name] = data.decode("utf-8")
                        continue
                    except UnicodeDecodeError:
                        pass
                files.append(data)
        elif body.lstrip().startswith(b"{"):
            obj = json.loads(body)
            p.update({k: v if isinstance(v, str) else json.dumps(v) for k, v in obj.items()})
        elif body:
            p.update(parse_qsl(body.decode("utf-8"), keep_blank_values=True))
        return p, files

    def file(self, name):
        ext = name.rsplit(".", 1)[-1].lower()
        data = UPLOADS.get(name)
        path = os.path.join(FILES, name)
        if data is None and "/" not in name and name[:1] != "." and os.path.isfile(path):
            with open(path, "rb") as f:
                data = f.read()
        if data is None or ext not in TYPES:
            return self.send(404, b"not found\n", "text/plain")
        extra = {} if TYPES[ext].startswith("image/") else {"Content-Disposition": 'attachment; filename="%s"' % name}
        self.send(200, data, TYPES[ext], extra)

    def send(self, code, data, ctype, extra=None):
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        for k, v in (extra or {}).items():
            self.send_header(k, v)
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(data)


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    print("listening on http://127.0.0.1:%d" % server.server_address[1], flush=True)
    server.serve_forever()
