#!/usr/bin/env python3
"""Keeps build/left-out.txt true: runs `mvn -o -B compile` and adds each file that the compilers
name in an error to the list, until the compile passes. Run from the checkout's root; to find
which left-out files compile now, delete their lines first (or empty the list) and run it."""
import os, re, subprocess, sys, time

root = os.getcwd()
lst = os.path.join(root, 'build', 'left-out.txt')
pat = re.compile(r'(?:file://)?' + re.escape(root) + r'/(?:target/app-src|src/main/java)/([^:\s\[]+\.(?:kt|java))')


def load():
    lines = open(lst).read().splitlines() if os.path.exists(lst) else []
    return [l for l in lines if l.startswith('#')], [l for l in lines if l.strip() and not l.startswith('#')]


for rnd in range(60):
    t = time.time()
    r = subprocess.run(['mvn', '-o', '-B', 'compile'], capture_output=True, text=True, cwd=root)
    out = r.stdout + r.stderr
    with open(os.path.join(root, 'target', 'fixpoint.log'), 'w') as f:
        f.write(out)
    if r.returncode == 0:
        print('round', rnd, 'compile passes', flush=True)
        break
    bad = {m.group(1) for line in out.splitlines() if line.startswith('[ERROR]') for m in [pat.search(line)] if m}
    hdr, cur = load()
    new = sorted(bad - set(cur))
    print('round', rnd, 'errors in', len(bad), 'files, new', len(new), '%.0fs' % (time.time() - t), flush=True)
    if not new:
        print(out[-3000:])
        sys.exit(1)
    with open(lst, 'w') as f:
        f.write('\n'.join(hdr + sorted(set(cur) | set(new))) + '\n')
