"""Rewrites an unpacked AAR's res folder (in target/) into what Debian's aapt v1 accepts. Idempotent."""
import os, re, sys

root = sys.argv[1]
if not os.path.isdir(root):
    sys.exit(0)
macros = {}
for d, _, files in os.walk(root):
    for f in files:
        if f.endswith('.xml') and os.path.basename(d).startswith('values'):
            for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(os.path.join(d, f), encoding='utf-8').read()):
                macros[m.group(1)] = m.group(2)

def styleable(m):
    seen, out = set(), []
    for line in m.group(0).split('\n'):
        a = re.search(r'<attr name="([^"]+)"\s*/>', line)
        if a:
            if a.group(1) in seen:
                continue
            seen.add(a.group(1))
        if 'name="android:' in line:
            line = re.sub(r'\s+format="[^"]*"', '', line)
        out.append(line)
    return '\n'.join(out)

for d, _, files in os.walk(root):
    for f in files:
        if not f.endswith('.xml'):
            continue
        p = os.path.join(d, f)
        s = t = open(p, encoding='utf-8').read()
        s = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
        if os.path.basename(d).startswith('values'):
            s = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s)
            s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'<dimen name="([^"]+)">([-\d.]+%p?)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', s)
            s = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', styleable, s, flags=re.S)
        else:
            s = s.replace('"@id/', '"@+id/')
        if s != t:
            open(p, 'w', encoding='utf-8').write(s)
