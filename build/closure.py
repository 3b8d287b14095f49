#!/usr/bin/env python3
"""Keeps pom.xml's compiler <excludes> to the first-commit files that don't compile yet: finds
the largest set of main source files that compiles alone (no sourcepath) by dropping each file
that has an error and compiling again. Run `mvn generate-sources` first.
usage: python3 build/closure.py [--write]   (--write puts the list into pom.xml, else prints it)"""
import subprocess, sys, re, os, glob
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.includeScope=compile',
                '-Dmdep.outputFile=target/compile-classpath.txt'], check=True, stdout=subprocess.DEVNULL)
cp = ':'.join(j for j in open('target/compile-classpath.txt').read().strip().split(':')
              if not j.endswith('.aar')) + ':target/classes'
files = sorted(glob.glob('src/main/java/**/*.java', recursive=True))
stubs = sorted(glob.glob('stubs/**/*.java', recursive=True))
gen = sorted(glob.glob('target/generated-sources/r/**/*.java', recursive=True))
out = 'target/closure'
os.makedirs(out, exist_ok=True)
# first-commit files kept out on purpose (one copy of a class that stands twice): build/left-out.txt,
# one "path<TAB>reason" a line
left_out = os.path.join('build', 'left-out.txt')
excluded = set('src/main/java/' + l.split('\t')[0] for l in open(left_out) if l.strip()) if os.path.exists(left_out) else set()
while True:
    inc = [f for f in files if f not in excluded]
    with open('target/closure-args', 'w') as a:
        a.write('\n'.join(inc + stubs + gen))
    r = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '100000', '-proc:none', '-source', '8', '-target', '8',
                        '-implicit:none', '-sourcepath', '', '-cp', cp, '-d', out, '@target/closure-args'],
                       capture_output=True, text=True)
    bad = set()
    for line in r.stderr.splitlines():
        m = re.match(r'^(src/main/java/[^:]+\.java):\d+: error', line)
        if m: bad.add(m.group(1))
        m = re.match(r'^((stubs|target)/[^:]+\.java):\d+: error', line)
        if m: print('ERROR in non-excludable', line, file=sys.stderr)
    if r.returncode == 0: break
    if not bad:
        print(r.stderr[-3000:], file=sys.stderr); sys.exit(1)
    excluded |= bad
    print(f'{len(excluded)} excluded so far', file=sys.stderr)
print(f'compiled {len(files)-len(excluded)} of {len(files)}', file=sys.stderr)
lst = sorted(f[len('src/main/java/'):] for f in excluded)
if '--write' in sys.argv:
    pom = open('pom.xml').read()
    body = '\n'.join(f'            <exclude>{f}</exclude>' for f in lst)
    pom = re.sub(r'(<excludes>\n).*?(\s*</excludes>)', lambda m: m.group(1) + body + m.group(2), pom, flags=re.S)
    open('pom.xml', 'w').write(pom)
else:
    print('\n'.join(lst))
