#!/usr/bin/env python3
"""Writes OUT/values/public.xml: the number that com.nhn.android.kin.ResourceIndex (or the calls' AppResources, the editor's CommonResources and EditorResources, the GIF editor's ResourceIds, the editor core's ResourceIds, the picker's Resources2)
gives each resource that src/main/res defines, so that aapt gives it that number."""
import os, re, sys

root, out = sys.argv[1], sys.argv[2]
res = os.path.join(root, 'src/main/res')
index = ''.join(open(os.path.join(root, 'src/main/java', f), encoding='utf-8').read()
                for f in ('com/nhn/android/kin/ResourceIndex.java', 'com/nhn/android/kin/call/AppResources.java',
                          'com/navercorp/android/fennonia/commons/CommonResources.java',
                          'com/navercorp/android/fennonia/editor/EditorResources.java',
                          'com/navercorp/fennonia/gifeditor/ResourceIds.java',
                          'com/navercorp/fennonia/core/ResourceIds.java',
                          'com/navercorp/fennonia/gallerypicker/ui/Resources2.java'))
types = {'IdResources': 'id', 'EditorIds': 'id', 'ViewIds': 'id'}
pins, group = {}, None
for line in index.splitlines():
    m = re.match(r'\s*public static final class (\w+)', line)
    if m:
        group = types.get(m.group(1), m.group(1))
    m = re.match(r'\s*public static int (\w+) ?= ?(\d+);', line)
    if m and group:
        pins[(group, m.group(1))] = int(m.group(2))

defined, in_values = set(), set()
for folder in os.listdir(res):
    kind = folder.split('-')[0]
    for name in os.listdir(os.path.join(res, folder)):
        path = os.path.join(res, folder, name)
        if kind != 'values':
            defined.add((kind, name.split('.')[0]))
            defined.update(('id', i) for i in re.findall(r'@\+id/(\w+)', open(path, encoding='utf-8', errors='replace').read()))
            continue
        text = open(path, encoding='utf-8').read()
        for tag, attrs in re.findall(r'<(\w+)((?:\s+\w+="[^"]*")*)\s*/?>', text):
            name = re.search(r'\bname="([^"]+)"', attrs)
            kind_attr = re.search(r'\btype="([^"]+)"', attrs)
            if name and tag not in ('resources', 'public', 'attr', 'enum', 'flag'):
                t = kind_attr.group(1) if tag == 'item' and kind_attr else tag.replace('string-array', 'array').replace('integer-array', 'array')
                defined.add((t, name.group(1).replace('.', '_')))
                in_values.add((t, name.group(1).replace('.', '_')))

os.makedirs(os.path.join(out, 'values'), exist_ok=True)
with open(os.path.join(out, 'values', 'public.xml'), 'w', encoding='utf-8') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for (t, n), v in sorted(pins.items()):
        if (t, n) in defined:
            if t == 'id' and (t, n) not in in_values:  # aapt pins only ids that values declare
                f.write(f'    <item type="id" name="{n}" />\n')
            f.write(f'    <public type="{t}" name="{n}" id="0x{v:08x}" />\n')
    f.write('</resources>\n')
