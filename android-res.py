#!/usr/bin/env python3
"""Android resource/AAR step of a Maven build without Gradle or the Android SDK.

Run by exec-maven-plugin in generate-sources, after dependency:build-classpath has put the
paths of all resolved AARs into a property (passed as the 3rd argument). For each AAR it
  * unpacks classes.jar (and libs/*.jar) into <build>/classes, which is on the class
    path of kotlinc, javac and surefire;
  * copies res/ into <build>/aar-res/<name>, rewritten so that Debian's aapt (v1,
    Android 10) with the API-29 framework-res.apk accepts what AGP's aapt2 accepted
    (see fix_values / unpack / expand_macros).
Then one aapt run packages src/main/res (base, wins) + all AAR res (overlays) into
<build>/resources.ap_ and writes the app's R.java; a small R.java per AAR package
(androidx.appcompat.R, ...) extends the app's R classes. Plus a BuildConfig.java, and
<build>/test-classes/com/android/tools/test_config.properties for Robolectric.

usage: android-res.py <project basedir> <project build dir> <AAR paths, path-separator separated>
"""
import io, os, re, shutil, subprocess, sys, zipfile

base, build = sys.argv[1], sys.argv[2]
aars = [a for a in (sys.argv[3] if len(sys.argv) > 3 else '').split(os.pathsep) if a.endswith('.aar')]
FRAMEWORK = os.environ.get('ANDROID_FRAMEWORK_RES', '/usr/share/android-framework-res/framework-res.apk')
AAPT = os.environ.get('AAPT', 'aapt')
manifest = os.path.join(base, 'src/main/AndroidManifest.xml')
app_res = os.path.join(base, 'src/main/res')
assets = os.path.join(base, 'src/main/assets')
res_out = os.path.join(build, 'aar-res')
classes = os.path.join(build, 'classes')
gen = os.path.join(build, 'generated-sources', 'aapt')
apk = os.path.join(build, 'resources.ap_')

# Attributes the API-29 framework knows; newer ones (android:lStar, ...) must not reach aapt.
dump = subprocess.run([AAPT, 'dump', 'resources', FRAMEWORK], check=True, capture_output=True, text=True).stdout
FRAMEWORK_ATTRS = set(re.findall(r' android:attr/(\w+):', dump))
HIGH_API_DIR = re.compile(r'-v(3\d|[4-9]\d)(-|$)')  # res/xxx-v30+ only applies on API>=30: drop it
LOCAL_ATTRS = set()
MACRO = re.compile(r'<macro name="([^"]+)">([^<]*)</macro>\s*')


def fix_values(text):
    # aapt2-only shorthand <id name="x"/>
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)

    # aapt1 rejects a fraction in <dimen>, but takes it in <item type="dimen">
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)

    def attr(m):
        tag = m.group(0)
        name = re.search(r'name="android:(\w+)"', tag)
        if not name:
            return tag
        if name.group(1) not in FRAMEWORK_ATTRS:
            # e.g. <attr name="android:lStar"/> in a declare-styleable: make it a local attr
            # "android_lStar" so the R field (ColorStateListItem_android_lStar) still exists.
            local = 'android_' + name.group(1)
            if local in LOCAL_ATTRS:
                return '<attr name="%s"/>' % local
            LOCAL_ATTRS.add(local)
            return '<attr name="%s" format="float|integer|boolean|dimension|color|string|reference"/>' % local
        return re.sub(r'\s+format="[^"]*"', '', tag)  # aapt1: re-declaring android:x's format is an error
    return re.sub(r'<attr\b[^>]*?/>', attr, text)


def unpack(aar_path, name, macros):
    with zipfile.ZipFile(aar_path) as aar:
        names = aar.namelist()
        for jar in [n for n in names if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar'))]:
            with zipfile.ZipFile(io.BytesIO(aar.read(jar))) as cj:
                for e in cj.infolist():
                    if not e.is_dir() and e.filename != 'META-INF/MANIFEST.MF':
                        cj.extract(e, classes)
        pkg = None
        if 'AndroidManifest.xml' in names:
            m = re.search(r'package="([^"]+)"', aar.read('AndroidManifest.xml').decode('utf-8'))
            pkg = m and m.group(1)
        res = [n for n in names if n.startswith('res/') and not n.endswith('/')
               and not HIGH_API_DIR.search(n.split('/')[1])]
        if not res:
            return pkg, None
        out = os.path.join(res_out, name)
        for n in res:
            data = aar.read(n)
            path = os.path.join(out, n[4:])
            os.makedirs(os.path.dirname(path), exist_ok=True)
            if n.endswith('.xml'):
                text = data.decode('utf-8')
                if n.split('/')[1].startswith('values'):
                    for k, v in MACRO.findall(text):
                        macros[k] = v.strip()
                    text = fix_values(MACRO.sub('', text))
                else:  # aapt1 can't resolve an @id/x that is declared (@+id/x) later in the file
                    text = text.replace('"@id/', '"@+id/')
                data = text.encode('utf-8')
            with open(path, 'wb') as f:
                f.write(data)
        return pkg, out


def expand_macros(dirs, macros):
    if not macros:
        return
    pat = re.compile(r'@macro/([\w.]+)')
    for d in dirs:
        for root, _, files in os.walk(d):
            for fn in files:
                if fn.endswith('.xml'):
                    p = os.path.join(root, fn)
                    with open(p, encoding='utf-8') as f:
                        t = f.read()
                    if '@macro/' in t:
                        for _ in range(5):  # macros may refer to macros
                            t = pat.sub(lambda m: macros[m.group(1)], t)
                        with open(p, 'w', encoding='utf-8') as f:
                            f.write(t)


def main():
    # target/classes is rebuilt from scratch every time: it holds the AAR classes, and stale app
    # classes there (Hilt_*, hilt_aggregated_deps, ...) would mislead kapt on a build without clean.
    for d in (res_out, gen, classes):
        shutil.rmtree(d, ignore_errors=True)
    os.makedirs(classes, exist_ok=True)
    os.makedirs(gen, exist_ok=True)
    app_pkg = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
    pkgs, res_dirs, macros = [], [], {}
    for i, aar in enumerate(aars):  # Maven's order: direct deps first, like Gradle's overlay order
        pkg, res = unpack(aar, '%03d-%s' % (i, os.path.basename(aar)[:-4]), macros)
        if pkg and pkg != app_pkg and pkg not in pkgs:
            pkgs.append(pkg)
        if res:
            res_dirs.append(res)
    expand_macros(res_dirs, macros)

    cmd = [AAPT, 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-I', FRAMEWORK,
           '-J', gen, '-F', apk, '-S', app_res]
    for d in res_dirs:
        cmd += ['-S', d]
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    r = subprocess.run(cmd)
    if r.returncode:
        sys.exit('aapt failed (%d)' % r.returncode)

    # R classes for the AAR packages. aapt's --extra-packages would write a full copy of the
    # app's R (2 MB) per package (78 here: 171 MB of Java). Instead the app's R inner classes
    # are made non-final and each library's R.<type> just extends them: the libraries'
    # bytecode does getstatic androidx/appcompat/R$attr.foo, which the JVM resolves in the
    # superclass ru/velrefen/R$attr.
    r_java = os.path.join(gen, *app_pkg.split('.'), 'R.java')
    with open(r_java, encoding='utf-8') as f:
        text = f.read()
    types = re.findall(r'public static final class (\w+) \{', text)
    with open(r_java, 'w', encoding='utf-8') as f:
        f.write(re.sub(r'public static final class (\w+) \{', r'public static class \1 {', text))
    for pkg in pkgs:
        d = os.path.join(gen, *pkg.split('.'))
        os.makedirs(d, exist_ok=True)
        with open(os.path.join(d, 'R.java'), 'w', encoding='utf-8') as f:
            f.write('package %s;\n\npublic final class R {\n%s}\n' % (pkg, ''.join(
                '  public static final class %s extends %s.R.%s {}\n' % (t, app_pkg, t) for t in types)))

    mf = open(manifest, encoding='utf-8').read()
    vc = re.search(r'android:versionCode="(\d+)"', mf)
    vn = re.search(r'android:versionName="([^"]*)"', mf)
    bc = os.path.join(gen, *app_pkg.split('.'), 'BuildConfig.java')
    with open(bc, 'w', encoding='utf-8') as f:
        f.write('package %s;\n\npublic final class BuildConfig {\n'
                '  public static final boolean DEBUG = true;\n'
                '  public static final String APPLICATION_ID = "%s";\n'
                '  public static final String BUILD_TYPE = "debug";\n'
                '  public static final int VERSION_CODE = %s;\n'
                '  public static final String VERSION_NAME = "%s";\n'
                '  /** The router: the system property velrefen.router, where the backend stand-in of stubs/ listens. */\n'
                '  private static final String ROUTER = System.getProperty("velrefen.router", "http://127.0.0.1:8080/");\n'
                '  public static final String[] ROUTER_ENDPOINT = {ROUTER, ROUTER, ROUTER};\n}\n'
                % (app_pkg, app_pkg, vc.group(1) if vc else '1', vn.group(1) if vn else '1.0'))

    # Robolectric's DefaultManifestFactory reads this from the test class path.
    tc = os.path.join(build, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(tc, exist_ok=True)
    with open(os.path.join(tc, 'test_config.properties'), 'w', encoding='utf-8') as f:
        f.write('android_merged_manifest=%s\nandroid_merged_resources=%s\nandroid_merged_assets=%s\n'
                'android_resource_apk=%s\nandroid_custom_package=%s\n'
                % (manifest, app_res, assets, apk, app_pkg))
    print('android-res: %d AAR packages, %d res overlays -> %s' % (len(pkgs), len(res_dirs), apk))


main()
