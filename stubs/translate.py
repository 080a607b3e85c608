#!/usr/bin/env python3
"""Small working replacement for the translation web service (GET /translate_a/single), which is
not reachable here. Listens on 127.0.0.1, hands the translating to Apertium (Debian's apertium,
apertium-eng-spa) and answers in the form that ChatWithGirl.doTranslate parses. A language pair
that Apertium has not got is answered with status 400.
Usage: python3 stubs/translate.py [port]  -- prints the port, stops when its standard input closes."""
import json
import subprocess
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

CODES = {"en": "eng", "es": "spa"}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        if url.path != "/translate_a/single":
            self.send_error(404)
            return
        query = parse_qs(url.query)
        sl, tl, q = (query.get(key, [""])[0] for key in ("sl", "tl", "q"))
        pair = CODES.get(sl, sl) + "-" + CODES.get(tl, tl)
        run = subprocess.run(["apertium", "-u", pair], input=q, capture_output=True, text=True)
        if run.returncode != 0:
            self.send_error(400, "no language pair " + pair)
            return
        answer = [[[run.stdout.rstrip("\n") + "\n", q, None, None, 1]], None, sl]
        body = json.dumps(answer, ensure_ascii=False, separators=(",", ":")).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 0), Handler)
print(server.server_address[1], flush=True)
threading.Thread(target=server.serve_forever, daemon=True).start()
sys.stdin.read()
