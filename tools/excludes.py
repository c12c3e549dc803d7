#!/usr/bin/env python3
"""Finds the files of src/main/java that compile (javac with Lombok, against the libraries and the
generated R), by leaving out the files with errors until the rest compiles, and writes that list
into the excludes of maven-compiler-plugin in pom.xml. Run after `mvn -q generate-sources`.
usage: tools/excludes.py [--errors FILE...]   with --errors only prints those files' errors."""
import subprocess, re, os, sys, tempfile, fcntl
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
# regenerate R under a lock when res/ or the manifest changed
with open('target/r.lock','w') as lk:
    fcntl.flock(lk, fcntl.LOCK_EX)
    stamp='target/resources.ap_'
    newest=max(os.path.getmtime(os.path.join(d,f)) for d,_,fs in os.walk('src/main/res') for f in fs)
    newest=max(newest, os.path.getmtime('src/main/AndroidManifest.xml'))
    if not os.path.exists(stamp) or os.path.getmtime(stamp) < newest:
        r=subprocess.run(['bash','tools/resources.sh'],capture_output=True,text=True)
        if r.returncode: print('aapt failed:\n'+r.stderr[-3000:]); sys.exit(1)
subprocess.run(['mvn','-q','-o','dependency:build-classpath','-Dmdep.outputFile=target/classpath.txt'],check=True)
cp = open('target/classpath.txt').read().strip() + ':target/aar-classes'
lombok = [p for p in cp.split(':') if 'lombok' in p][0]
allf = sorted(subprocess.run("find src/main/java -name '*.java'", shell=True, capture_output=True, text=True).stdout.split())
rsrc = subprocess.run("find target/generated-sources/r stubs -name '*.java'", shell=True, capture_output=True, text=True).stdout.split()
excl = set(f for f in allf if re.search(r'\.\d+\.java$', f))
show = [a for a in sys.argv[1:] if a != '--errors']
tmp = tempfile.mkdtemp(prefix='fix')
it=0
def run(files):
    open(tmp+'/files.txt','w').write('\n'.join(files+rsrc))
    r = subprocess.run(['javac','-nowarn','-Xmaxerrs','100000','-d',tmp+'/out','-cp',cp,'-processorpath',lombok,'-implicit:none','--release','17','@'+tmp+'/files.txt'], capture_output=True, text=True)
    return r
def method_only(stderr):
    bad=set(); ok=set()
    for b in re.split(r'(?m)^(?=src/main/java/\S+\.java:\d+: error)', stderr):
        m=re.match(r'(src/main/java/\S+\.java):\d+: error: (.*)', b)
        if not m: continue
        if 'cannot find symbol' in m.group(2) and re.search(r'symbol:\s+method (get|is|set|has)\w*\(', b): ok.add(m.group(1))
        else: bad.add(m.group(1))
    return ok-bad
retry=set(); tried=set()
while True:
    files = [f for f in allf if f not in excl]
    open(tmp+'/files.txt','w').write('\n'.join(files+rsrc))
    r = subprocess.run(['javac','-nowarn','-Xmaxerrs','100000','-d',tmp+'/out','-cp',cp,'-processorpath',lombok,'-implicit:none','--release','17','@'+tmp+'/files.txt'], capture_output=True, text=True)
    errs = set(m.group(1) for m in re.finditer(r'^(src/main/java/\S+\.java):\d+: error', r.stderr, re.M))
    it+=1
    if it==1:
        first_err=set(m.group(1) for m in re.finditer(r'^(src/main/java/\S+\.java):\d+: error', r.stderr, re.M))
        retry=method_only(r.stderr) | (set(files) - first_err)
        open(tmp+'/first_errors.txt','w').write(r.stderr)
        if show:
            blocks=re.split(r'(?m)^(?=src/main/java/\S+\.java:\d+: error)', r.stderr)
            for b in blocks:
                if any(b.startswith(s) for s in show): print(b, end='')
            sys.exit(0)
    other = sorted(set(m.group(1) for m in re.finditer(r'^((?:stubs|target)/\S+\.java):\d+: error', r.stderr, re.M)))
    if other:
        print('errors outside src/main/java (must be fixed):', other); print('\n'.join(l for l in r.stderr.splitlines() if l.startswith(('stubs','target')))[:5000]); sys.exit(1)
    if not errs and r.returncode != 0:
        print('javac failed without file errors (files changed during the run?):\n' + r.stderr[-3000:]); sys.exit(1)
    if not errs:
        back = (retry & excl) - tried
        if not back: break
        tried |= back
        excl -= back
        print('retrying', len(back), 'files that only missed getters', flush=True)
        continue
    excl |= errs
open(tmp+'/excl.txt','w').write('\n'.join(sorted(excl)))
pom = open('pom.xml').read()
body = ''.join('                        <exclude>%s</exclude>\n' % e.replace('src/main/java/', '') for e in sorted(excl))
pom = re.sub(r'(<excludes>\n)(.*?)(\s*</excludes>)', lambda m: m.group(1) + body.rstrip('\n') + m.group(3), pom, count=1, flags=re.S)
open('pom.xml', 'w').write(pom)
print('excluded', len(excl), 'compiled', len(allf)-len(excl), '; first-pass errors in', tmp+'/first_errors.txt')
