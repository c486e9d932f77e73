#!/usr/bin/env python3
"""Build step run by Maven (generate-sources), before both compilers.

1. target/app-src: the source tree that is compiled, src/main/java less the files named in
   build/left-out.txt (links, so compiler messages point at the real files).
2. The AARs (target/aar-files, from maven-dependency-plugin), unpacked to target/aar: their classes go to
   target/classes (androidx.test to target/test-classes), their res/ to target/aar-res with the
   few mechanical edits that Debian's aapt v1 needs.
3. aapt makes R.java for the app, its module packages and each library package, and the resource
   package that Robolectric loads (target/resources.ap_, named in test_config.properties), with the
   app's assets (src/main/assets).
"""
import os, re, shutil, subprocess, sys, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, 'target')
SRC = os.path.join(BASE, 'src', 'main', 'java')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.welrarex.android'
LSTAR = '0x01010647'


def read_list(name):
    path = os.path.join(BASE, 'build', name)
    if not os.path.exists(path):
        return []
    return [l.strip() for l in open(path) if l.strip() and not l.startswith('#')]


def source_tree():
    out = os.path.join(TARGET, 'app-src')
    shutil.rmtree(out, ignore_errors=True)
    left_out = set(read_list('left-out.txt'))
    for root, _, files in os.walk(SRC):
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), SRC)
            if rel in left_out or not f.endswith(('.kt', '.java')):
                continue
            dest = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            os.symlink(os.path.join(root, f), dest)


def aar_dirs():
    top = os.path.join(TARGET, 'aar-files')
    for root, _, files in os.walk(top):
        for f in files:
            if f.endswith('.aar'):
                rel = os.path.relpath(root, top)
                dest = os.path.join(TARGET, 'aar', rel)
                if not os.path.isdir(dest):
                    with zipfile.ZipFile(os.path.join(root, f)) as z:
                        z.extractall(dest)
                yield rel, dest


def extract_classes(rel, aar):
    dest = os.path.join(TARGET, 'test-classes' if rel.startswith('androidx/test/') else 'classes')
    marker = os.path.join(dest, '.aar', rel.replace('/', '_'))
    if os.path.exists(marker):
        return
    jars = [os.path.join(aar, 'classes.jar')]
    libs = os.path.join(aar, 'libs')
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for n in z.namelist():
                    if n.endswith('.class') or n.endswith('.kotlin_module'):
                        z.extract(n, dest)
    os.makedirs(os.path.dirname(marker), exist_ok=True)
    open(marker, 'w').close()


MACRO = re.compile(r'<macro name="([^"]+)">([^<]*)</macro>')


def fix_res(src_res, dest_res, macros):
    for d in os.listdir(src_res):
        m = re.search(r'-v(\d+)(-|$)', d)
        if m and int(m.group(1)) >= 30:
            continue
        for f in os.listdir(os.path.join(src_res, d)):
            s = os.path.join(src_res, d, f)
            t = os.path.join(dest_res, d, f)
            os.makedirs(os.path.dirname(t), exist_ok=True)
            if not f.endswith('.xml'):
                shutil.copyfile(s, t)
                continue
            x = open(s, encoding='utf-8').read()
            x = MACRO.sub('', x)
            x = re.sub(r'@macro/([\w.]+)', lambda mm: macros.get(mm.group(1), mm.group(0)), x)
            if d.startswith('values'):
                x = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', x)
                x = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', x)
                x = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', x)
                x = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', x)
                x = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', x)
                x = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>',
                           r'<item type="dimen" format="fraction" name="\1">\2</item>', x)
            if d.startswith('layout'):
                x = x.replace('"@id/', '"@+id/')
            open(t, 'w', encoding='utf-8').write(x)


def library_res():
    packages, res_dirs = [], []
    out = os.path.join(TARGET, 'aar-res')
    for rel, aar in sorted(aar_dirs()):
        extract_classes(rel, aar)
        manifest = open(os.path.join(aar, 'AndroidManifest.xml'), encoding='utf-8').read()
        pkg = re.search(r'package="([^"]+)"', manifest).group(1)
        if rel.startswith('androidx/test/'):
            continue
        packages.append(pkg)
        res = os.path.join(aar, 'res')
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append((rel, res))
    macros = {}
    for _, res in res_dirs:
        for root, _, files in os.walk(res):
            for f in files:
                if f.endswith('.xml') and os.path.basename(root).startswith('values'):
                    for name, value in MACRO.findall(open(os.path.join(root, f), encoding='utf-8').read()):
                        macros[name] = value.strip()
    dests = []
    for rel, res in res_dirs:
        dest = os.path.join(out, rel.replace('/', '_'))
        if not os.path.isdir(dest):
            fix_res(res, dest, macros)
        dests.append(dest)
    return packages, dests


def run_aapt(packages, lib_res):
    gen = os.path.join(TARGET, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    manifest = os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml')
    extra = sorted(set(packages + read_list('r-packages.txt')) - {APP_PACKAGE})
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest, '-I', FRAMEWORK, '-S', os.path.join(BASE, 'src', 'main', 'res')]
    for d in lib_res:
        cmd += ['-S', d]
    assets = os.path.join(BASE, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['--extra-packages', ':'.join(extra), '-J', gen, '-F', os.path.join(TARGET, 'resources.ap_')]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stderr)
        sys.exit('aapt failed')
    for root, _, files in os.walk(gen):
        for f in files:
            if f == 'R.java':
                add_lstar(os.path.join(root, f))


def add_lstar(path):
    """Core's colour inflater reads ColorStateListItem_android_lStar, which aapt v1 can't declare."""
    x = open(path, encoding='utf-8').read()
    m = re.search(r'public static final int\[\] ColorStateListItem\s*=\s*\{\s*([^}]*)\};', x)
    if not m or 'ColorStateListItem_android_lStar' in x:
        return
    ids = [i.strip() for i in m.group(1).split(',') if i.strip()]
    x = x[:m.start(1)] + ', '.join(ids + [LSTAR]) + x[m.end(1):]
    anchor = re.search(r'public static final int ColorStateListItem_android_color\s*=', x).group(0)
    x = x.replace(anchor, 'public static final int ColorStateListItem_android_lStar=%d;\n        %s'
                  % (len(ids), anchor), 1)
    open(path, 'w', encoding='utf-8').write(x)


def test_config():
    d = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % os.path.join(TARGET, 'resources.ap_'))
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


if __name__ == '__main__':
    source_tree()
    packages, lib_res = library_res()
    run_aapt(packages, lib_res)
    test_config()
