#!/usr/bin/env python3
"""Recomputes left-out.txt: compiles, leaves out each first-commit file that fails, and repeats until
the build compiles. Sections written by hand (any section whose heading does not start with "auto:")
are kept as they are.  Usage: python3 tools/left-out.py [max-rounds]"""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.join(ROOT, "left-out.txt")
ERR = re.compile(r"^\[ERROR\] (?:/\S*?/build-src/)(\S+?\.(?:kt|java))(?::|\s|\[)")

def read():
    kept, section = [], None
    for line in open(LIST):
        if line.startswith("# auto:"):
            section = "auto"
        elif line.startswith("#") and not line.startswith("# auto:") and line.strip() != "#":
            section = "hand"
        if section != "auto":
            kept.append(line.rstrip("\n"))
    return kept

def write(kept, rounds):
    with open(LIST, "w") as f:
        f.write("\n".join(kept).rstrip() + "\n" if kept else "")
        for title, paths in rounds:
            if paths:
                f.write(f"\n# auto: {title}\n" + "".join(f"src/main/java/{p}\n" for p in sorted(paths)))

def compile_errors():
    env = dict(os.environ, MAVEN_OPTS="")
    lock = ["flock", os.environ["BUILD_LOCK"]] if os.environ.get("BUILD_LOCK") else []
    out = subprocess.run(lock + ["mvn", "-B", "-o", "compile"], cwd=ROOT, env=env, capture_output=True, text=True).stdout
    files = set()
    for line in out.splitlines():
        m = ERR.match(line)
        if m and os.path.exists(os.path.join(ROOT, "src/main/java", m.group(1))):
            files.add(m.group(1))
    stub_errors = [l for l in out.splitlines() if l.startswith("[ERROR] ") and "build-src" in l and not ERR.match(l)
                   or (ERR.match(l) and not os.path.exists(os.path.join(ROOT, "src/main/java", ERR.match(l).group(1))))]
    return files, stub_errors, "BUILD SUCCESS" in out

def main():
    kept = read()
    maxr = int(sys.argv[1]) if len(sys.argv) > 1 else 30
    first, later, java = set(), set(), set()
    for r in range(maxr):
        write(kept, [("do not compile yet: names they use are missing (classes, members, resources)", first),
                     ("use names that only the files above declare", later),
                     ("Java files that do not compile yet", java)])
        files, stub_errors, ok = compile_errors()
        if stub_errors:
            print("errors outside first-commit files:\n" + "\n".join(stub_errors[:20]))
        print(f"round {r}: {len(files)} failing files", flush=True)
        if ok or not files:
            break
        for f in files:
            (java if f.endswith(".java") and (first or later) else first if r == 0 else later).add(f)
    write(kept, [("do not compile yet: names they use are missing (classes, members, resources)", first),
                 ("use names that only the files above declare", later),
                 ("Java files that do not compile yet", java)])

main()
