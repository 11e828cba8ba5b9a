#!/usr/bin/env python3
"""Stand-in for the video-surveillance server's REST API, for running the app on this machine.

Not the real server: it commands no cameras and streams no video (no RTSP). It serves over plain
HTTP the paths of the app's Retrofit interfaces (app/SecurOsApi.java, app/SecurOsXmlApi.java) and
the live image path built in ui/adapters/CameraScreenshotGridAdapter.java, answering from the
JSON files of a data folder:

    users.json    [{"user": ..., "password": ...}]         Basic auth, else 401
    cameras.json  [camera objects as the app's Camera model reads them]
    events.json   [{"camera", "day", "time": "HH:mm:ss.SSS", "action", "comment"}]
    archive.json  [{"camera", "day", "from": "HH:mm:ss", "to": "HH:mm:ss"}]
    image.png     the one picture served for every camera image, except the live image (no
                  time) of a camera without a signal, which is answered 503

"day" is an offset from the current day (0 today, -1 yesterday), resolved at request time.
PTZ, preset and tour commands are answered {"status": "OK"} and printed to stdout, one line each.

    python3 stubs/server/server.py --data stubs/server/sample-data --port 8888
"""
import argparse
import base64
import datetime
import json
import os
import re
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit, parse_qs
from xml.sax.saxutils import quoteattr

EVENT_QUERY_FORMAT = "%Y%m%dT%H%M%S"
ARCHIVE_FORMAT = "%Y-%m-%d %H:%M:%S"
# States of a camera without a signal (Camera.hasSignal): no live image for them.
NO_SIGNAL_STATES = ("DETACHED", "DISARM_DETACHED")


def load(data_dir, name):
    with open(os.path.join(data_dir, name), encoding="utf-8") as f:
        return json.load(f)


def on_day(day, clock):
    """The given day offset from today at the given HH:mm:ss[.SSS] time."""
    date = datetime.date.today() + datetime.timedelta(days=day)
    fmt = "%H:%M:%S.%f" if "." in clock else "%H:%M:%S"
    return datetime.datetime.combine(date, datetime.datetime.strptime(clock, fmt).time())


def event_time(moment):
    """dd-MM-yy HH:mm:ss.SSS, the form Event.java parses."""
    return moment.strftime("%d-%m-%y %H:%M:%S.") + "%03d" % (moment.microsecond // 1000)


class Handler(BaseHTTPRequestHandler):
    data_dir = "."

    def log_message(self, fmt, *args):
        sys.stderr.write("%s %s\n" % (self.log_date_time_string(), fmt % args))

    # ---- replies ----

    def send(self, code, body, content_type):
        self.send_response(code)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        if code == 401:
            self.send_header("WWW-Authenticate", 'Basic realm="stand-in server"')
        self.end_headers()
        self.wfile.write(body)

    def send_json(self, code, obj):
        self.send(code, json.dumps(obj).encode("utf-8"), "application/json; charset=utf-8")

    def send_error_json(self, code, message):
        self.send_json(code, {"status": "ERROR", "message": message})

    # ---- helpers ----

    def authorized(self):
        header = self.headers.get("Authorization", "")
        if not header.startswith("Basic "):
            return False
        try:
            user, _, password = base64.b64decode(header[6:]).decode("utf-8").partition(":")
        except ValueError:
            return False
        return any(u["user"] == user and u["password"] == password
                   for u in load(self.data_dir, "users.json"))

    def camera(self, camera_id):
        for cam in load(self.data_dir, "cameras.json"):
            if cam["id"] == camera_id:
                return cam
        return None

    def range_args(self, query, fmt):
        """from and to of the query parsed with fmt; None for a missing one; raises ValueError."""
        return [datetime.datetime.strptime(query[k][0], fmt) if k in query else None
                for k in ("from", "to")]

    # ---- dispatch ----

    def handle_request(self):
        url = urlsplit(self.path)
        query = parse_qs(url.query)
        length = int(self.headers.get("Content-Length") or 0)
        if length:
            self.rfile.read(length)
        if not self.authorized():
            self.send(401, b"Unauthorized: wrong or missing user or password\n", "text/plain; charset=utf-8")
            return
        path = url.path.rstrip("/")
        if path == "/api/v3/cameras" and self.command == "GET":
            self.send_json(200, {"data": load(self.data_dir, "cameras.json"), "status": "OK"})
            return
        match = re.fullmatch(r"/api/v3/cameras/(\d+)(/.*)?", path)
        if not match:
            self.send_error_json(404, "no such path")
            return
        camera_id, rest = int(match.group(1)), match.group(2) or ""
        cam = self.camera(camera_id)
        if cam is None:
            self.send_error_json(404, "camera %d not found" % camera_id)
            return
        try:
            if self.command == "GET":
                self.get(cam, rest, query)
            else:
                self.post(cam, rest, query)
        except (ValueError, KeyError) as e:
            self.send_error_json(400, "bad request: %s" % e)

    def get(self, cam, rest, query):
        if rest == "":
            self.send_json(200, {"data": cam, "status": "OK"})
        elif rest == "/events":
            start, end = self.range_args(query, EVENT_QUERY_FORMAT)
            events = []
            for e in load(self.data_dir, "events.json"):
                moment = on_day(e["day"], e["time"])
                if e["camera"] == cam["id"] and (start is None or moment >= start) \
                        and (end is None or moment <= end):
                    events.append((moment, {"action": e["action"], "comment": e.get("comment", ""),
                                            "time": event_time(moment), "time_write": event_time(moment)}))
            events.sort(key=lambda pair: pair[0])
            self.send_json(200, {"data": {"events": [e for _, e in events]}, "status": "OK"})
        elif rest == "/archive":
            start, end = self.range_args(query, ARCHIVE_FORMAT)
            lines = ["<archive>"]
            for a in load(self.data_dir, "archive.json"):
                begin, finish = on_day(a["day"], a["from"]), on_day(a["day"], a["to"])
                if a["camera"] == cam["id"] and (end is None or begin <= end) \
                        and (start is None or finish >= start):
                    lines.append("  <interval from=%s to=%s/>" % (
                        quoteattr(begin.strftime(ARCHIVE_FORMAT)), quoteattr(finish.strftime(ARCHIVE_FORMAT))))
            lines.append("</archive>\n")
            self.send(200, "\n".join(lines).encode("utf-8"), "application/xml; charset=utf-8")
        elif rest == "/image":
            if "time" in query:
                datetime.datetime.strptime(query["time"][0], ARCHIVE_FORMAT)
            elif cam["status"]["state"] in NO_SIGNAL_STATES:
                self.send_error_json(503, "camera %d has no signal" % cam["id"])
                return
            with open(os.path.join(self.data_dir, "image.png"), "rb") as f:
                self.send(200, f.read(), "image/png")
        else:
            self.send_error_json(404, "no such path")

    def post(self, cam, rest, query):
        def arg(name):
            return int(query[name][0])

        if rest == "/ptz":
            line = "PTZ camera=%d pan=%d tilt=%d zoom=%d" % (cam["id"], arg("pan"), arg("tilt"), arg("zoom"))
        elif re.fullmatch(r"/presets/\d+", rest):
            line = "PRESET camera=%d preset=%s speed=%s" % (
                cam["id"], rest.split("/")[2], query.get("speed", ["-"])[0])
        elif rest == "/tours/stop":
            line = "TOUR_STOP camera=%d" % cam["id"]
        elif re.fullmatch(r"/tours/\d+", rest):
            line = "TOUR camera=%d tour=%s" % (cam["id"], rest.split("/")[2])
        else:
            self.send_error_json(404, "no such path")
            return
        print(line, flush=True)
        self.send_json(200, {"status": "OK"})

    do_GET = do_POST = handle_request


def main():
    parser = argparse.ArgumentParser(description="Stand-in for the video-surveillance server's REST API.")
    parser.add_argument("--data", required=True, help="folder with users.json, cameras.json, ...")
    parser.add_argument("--port", type=int, default=8888)
    parser.add_argument("--host", default="127.0.0.1")
    args = parser.parse_args()
    Handler.data_dir = args.data
    server = ThreadingHTTPServer((args.host, args.port), Handler)
    print("Stand-in server on http://%s:%d/ with data from %s" % (args.host, args.port, args.data), flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
