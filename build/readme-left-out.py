#!/usr/bin/env python3
"""Rewrites the section "Left out of the build" of README.md from build/left-out.txt, with the
reasons by folder in build/left-out-reasons.txt. Run from the checkout's root."""
import os, collections, re, sys
root = os.getcwd()
lst = [l.strip() for l in open('build/left-out.txt') if l.strip() and not l.startswith('#')]
prefixes = [l.rstrip('\n').split('\t', 1) for l in open('build/left-out-reasons.txt') if '\t' in l]
def reason(path):
    for p, r in prefixes:
        if path.startswith(p): return r
    return None
default = 'does not compile yet: it uses classes, members or resources that have no source yet'
groups = collections.defaultdict(list)
for f in lst:
    d = os.path.dirname(f)
    groups[(d, reason(f))].append(os.path.basename(f))
out = ['## Left out of the build', '',
       'These first-commit files are not compiled yet; `build/left-out.txt` is the list that the build',
       'reads. Unless a reason is given, a file ' + default + '.', '']
for (d, r) in sorted(groups, key=lambda k: (k[0], k[1] or '')):
    names = ', '.join(sorted(groups[(d, r)]))
    out.append('- `%s/`: %s%s' % (d, names, ' (%s)' % r if r else ''))
text = open('README.md').read()
i = text.find('## Left out of the build')
text = (text[:i] if i >= 0 else text + '\n') + '\n'.join(out) + '\n'
open('README.md', 'w').write(text)
