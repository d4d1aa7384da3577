#!/usr/bin/env python3
"""Stand-in for the app's web service, so that the app runs and is tried on this machine.

It answers the addresses that UserCreator builds from its server setting (http://localhost:8765/
unless -Dkadva.server names another): it loads the persons of seed.json into memory, answers the
app's form-encoded POSTs from them (lists, records, the summary, deletes and saves, which last
until it stops) and serves the files of images/ under /images/.

Run: python3 stubs/server.py [port]
"""
import json
import os
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
KEYS = ["id", "type", "surname", "namem", "fathername", "sabandh", "mob", "wmob", "photo", "dob", "B_Group",
        "marrid", "m_surname", "education", "occupation", "p_address", "R_address", "O_address"]
# The summary's count for each relation (sabandh) it names: wife, son, son's wife, daughter, son's son,
# son's daughter, brother, sister. Other members count as TotO, main persons as TotP.
RELATIONS = {"પત્ની": "TotW", "પુત્ર": "TotS", "પુત્રવધૂ": "TotSW", "પુત્રી": "TotD", "પૌત્ર": "TotSFS",
             "પૌત્રી": "TotSFD", "ભાઈ": "TotBr", "બહેન": "TotSi"}
COUNTS = ["TotP", *RELATIONS.values(), "TotO", "TotM"]

with open(os.path.join(HERE, "seed.json"), encoding="utf-8") as f:
    seed = json.load(f)
persons = seed["persons"]  # each with "family": the id of its family's main person
adimages = seed["adimages"]  # a family's id: its advert image's file name, or ""
lock = threading.Lock()


def record(p):
    return {k: p.get(k, "") for k in KEYS}


def family(fid):
    return sorted((p for p in persons if p["family"] == fid), key=lambda p: p["type"] != "main")


def find(pid, ptype):
    return next((p for p in persons if p["id"] == pid and p["type"] == ptype), None)


def main_persons(form):
    return [dict(record(p), totmember=str(len(family(p["id"])))) for p in persons if p["type"] == "main"]


def members(form):
    fid = form.get("mtype", "")
    return [dict(record(p), adimage=adimages.get(fid, "")) for p in family(fid)]


def member_details(form):
    return [record(p) for p in persons if p["id"] == form.get("mtype")]


def summary(form):
    rows = {}
    for p in persons:
        row = rows.setdefault(p["surname"], dict.fromkeys(COUNTS, 0))
        row["TotP" if p["type"] == "main" else RELATIONS.get(p["sabandh"], "TotO")] += 1
        row["TotM"] += 1
    return [dict(surname=surname, **row) for surname, row in rows.items()]


def delete_member(form):
    p = find(form.get("s_id"), form.get("mtype"))
    if p is None:
        return "No such member"
    persons.remove(p)
    return "Deleted"


def save_member(form):
    values = {k: form[k] for k in KEYS[2:] if k in form}
    if form.get("EditStatus") == "Yes":
        p = find(form.get("M_Id"), form.get("Type"))
        if p is None:
            return "No such member"
        p.update(values)
    else:
        if find(form.get("M_Id"), "main") is None:
            return "No such family"
        new_id = str(max((int(p["id"]) for p in persons), default=0) + 1)
        persons.append(dict(values, id=new_id, type="member", family=form["M_Id"]))
    return "Saved"


ROUTES = {"/mainpersons": main_persons, "/members": members, "/memberdetails": member_details,
          "/summary": summary, "/deletemember": delete_member, "/savemember": save_member}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        route = ROUTES.get(self.path)
        if route is None:
            return self.send_error(404)
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode("utf-8")
        form = {k: v[0] for k, v in parse_qs(body, keep_blank_values=True).items()}
        with lock:
            reply = route(form)
        if isinstance(reply, str):
            self.reply(reply.encode("utf-8"), "text/plain; charset=utf-8")
        else:
            self.reply(json.dumps(reply).encode("utf-8"), "application/json")

    def do_GET(self):
        name = os.path.basename(self.path[len("/images/"):]) if self.path.startswith("/images/") else ""
        path = os.path.join(HERE, "images", name)
        if not name or not os.path.isfile(path):
            return self.send_error(404)
        with open(path, "rb") as f:
            self.reply(f.read(), "image/png")

    def reply(self, data, content_type):
        self.send_response(200)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    print(f"stub server on http://localhost:{port}/", flush=True)
    ThreadingHTTPServer(("localhost", port), Handler).serve_forever()
