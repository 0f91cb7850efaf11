#!/usr/bin/env python3
"""Build helper for the Android parts that Maven can't do itself.

  android.py libs TARGET   unpacks TARGET/aar-files/*.aar (and aar-test-files) into class files and
                           aapt-readable res folders; writes TARGET/res-dirs.txt and packages.txt
  android.py aapt MANIFEST APP_RES LIBS_TARGET R_DIR APK
                           runs Debian's aapt: R.java for the app and every library package, and the
                           resources APK that Robolectric loads
"""
import os, re, shutil, subprocess, sys, zipfile


def merge_jar(data, into):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.infolist():
            if entry.is_dir() or entry.filename.upper() == "META-INF/MANIFEST.MF":
                continue
            path = os.path.join(into, entry.filename)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as out:
                out.write(jar.read(entry))


def fix_values(text):
    # aapt2-only forms that the old aapt rejects
    text = re.sub(r"<id name=(\"[^\"]+\")\s*/>", r'<item type="id" name=\1/>', text)
    text = re.sub(r"<dimen name=(\"[^\"]+\")>(-?[\d.]+%)</dimen>", r'<item type="dimen" format="fraction" name=\1>\2</item>', text)

    def styleable(m):
        seen, out = set(), []
        for line in re.split(r"(?<=>)", m.group(0)):
            a = re.search(r"<attr\b[^>]*?\bname=\"([^\"]+)\"", line)
            if a:
                if a.group(1).startswith("android:"):
                    line = re.sub(r"\s+format=\"[^\"]*\"", "", line)
                if a.group(1) in seen and line.rstrip().endswith("/>"):
                    continue
                seen.add(a.group(1))
            out.append(line)
        return "".join(out)
    return re.sub(r"<declare-styleable[\s\S]*?</declare-styleable>", styleable, text)


def copy_res(src, dst):
    for folder in sorted(os.listdir(src)):
        v = re.search(r"-v(\d+)(-|$)", folder)
        if v and int(v.group(1)) >= 30:
            continue
        for name in os.listdir(os.path.join(src, folder)):
            os.makedirs(os.path.join(dst, folder), exist_ok=True)
            s, d = os.path.join(src, folder, name), os.path.join(dst, folder, name)
            if name.endswith(".xml"):
                text = open(s, encoding="utf-8").read()
                if folder.startswith("values"):
                    text = fix_values(text)
                elif folder.startswith("layout"):
                    text = text.replace('"@id/', '"@+id/')
                open(d, "w", encoding="utf-8").write(text)
            else:
                shutil.copyfile(s, d)


def libs(target):
    target = os.path.abspath(target)
    res_dirs, packages = [], []
    for folder, classes in (("aar-files", "classes"), ("aar-test-files", "test-libs")):
        src = os.path.join(target, folder)
        for aar in sorted(os.listdir(src)) if os.path.isdir(src) else []:
            name = aar[:-4]
            with zipfile.ZipFile(os.path.join(src, aar)) as z:
                for entry in z.namelist():
                    if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                        merge_jar(z.read(entry), os.path.join(target, classes))
                manifest = z.read("AndroidManifest.xml").decode("utf-8")
                res = [e for e in z.namelist() if e.startswith("res/") and not e.endswith("/")]
                if folder == "aar-files" and res:
                    raw = os.path.join(target, "aars", name)
                    shutil.rmtree(raw, ignore_errors=True)
                    for e in res:
                        z.extract(e, raw)
                    out = os.path.join(target, "res", name)
                    shutil.rmtree(out, ignore_errors=True)
                    copy_res(os.path.join(raw, "res"), out)
                    if not os.path.isdir(out):
                        continue
                    res_dirs.append(out)
                    packages.append(re.search(r"package=\"([^\"]+)\"", manifest).group(1))
    open(os.path.join(target, "res-dirs.txt"), "w").write("\n".join(res_dirs) + "\n")
    open(os.path.join(target, "packages.txt"), "w").write(":".join(dict.fromkeys(packages)) + "\n")


def aapt(manifest, app_res, libs_target, r_dir, apk):
    res_dirs = open(os.path.join(libs_target, "res-dirs.txt")).read().split()
    packages = open(os.path.join(libs_target, "packages.txt")).read().strip()
    os.makedirs(r_dir, exist_ok=True)
    os.makedirs(os.path.dirname(apk), exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", manifest,
           "-I", "/usr/share/android-framework-res/framework-res.apk", "-S", app_res]
    for d in res_dirs:
        cmd += ["-S", d]
    cmd += ["--extra-packages", packages, "-J", r_dir, "-F", apk]
    sys.exit(subprocess.call(cmd))


if __name__ == "__main__":
    {"libs": libs, "aapt": aapt}[sys.argv[1]](*sys.argv[2:])
