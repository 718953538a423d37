#!/usr/bin/env python3
"""Stand-in for the operator's server (not to be had here): the balance, news, Instagram and mems
paths that RetrofitHelper names, under /vtk.balance/, answered from server_data.json beside this file.

    python3 stubs/server.py PORT      # listens on 127.0.0.1:PORT until stopped
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

BASE = "/vtk.balance/"
DATA_FILE = os.path.join(os.path.dirname(os.path.abspath(__file__)), "server_data.json")


def load():
    with open(DATA_FILE, encoding="utf-8") as f:
        return json.load(f)


def balance(form):
    digits = "".join(c for c in form.get("account", [""])[0] if c.isdigit())
    account = load()["accounts"].get(digits)
    if account is None:
        return {"error": "Договор %s не найден" % digits}
    return {"balance": account["balance"], "tarif": account["tarif"], "tarif_pay": account["tarif_pay"]}


class Handler(BaseHTTPRequestHandler):
    def answer(self, status, body):
        data = json.dumps(body, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        name = self.path[len(BASE):].strip("/") if self.path.startswith(BASE) else ""
        if name in ("news", "instagram", "mems"):
            self.answer(200, load()[name])
        else:
            self.answer(404, {"error": "Нет такого адреса"})

    def do_POST(self):
        if self.path != BASE + "balance/":
            self.answer(404, {"error": "Нет такого адреса"})
            return
        length = int(self.headers.get("Content-Length", 0))
        self.answer(200, balance(parse_qs(self.rfile.read(length).decode("utf-8"))))


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    print("serving on http://127.0.0.1:%d%s" % (server.server_port, BASE), flush=True)
    server.serve_forever()
