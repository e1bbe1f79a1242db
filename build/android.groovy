// Android glue for a plain Maven build, run by gmavenplus in the initialize phase (after dependency resolution).
// 1. Unpacks every <type>aar</type> dependency to target/aars/ and swaps the artifact's file for its classes.jar
//    (plus libs/*.jar), marked addedToClasspath, so kotlinc, kapt, javac and surefire all see the classes.
//    Classes that name the old support library get its AndroidX names instead, as jetifier does on Android.
// 2. Stages each AAR's res (aapt v1 fixes) and links them with src/main/res via Debian's aapt into
//    target/resources.ap_ and R.java (one per package) under target/generated-sources/r (added as a source root).
// 3. Writes com/android/tools/test_config.properties and robolectric-deps.properties into target/test-classes.
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.objectweb.asm.ClassReader
import org.objectweb.asm.ClassWriter
import org.objectweb.asm.commons.ClassRemapper
import org.objectweb.asm.commons.SimpleRemapper

def props = project.properties
File base = project.basedir
File target = new File(project.build.directory)
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true

// ---- 0. sources: src/main/java and stubs/src/main/java, less the files build/left-out.txt names ----
// Each line of left-out.txt is a path under src/main/java, then "#" and why it is left out.
def leftOut = new File(base, 'build/left-out.txt').readLines()
        .collect { it.replaceAll(/#.*/, '').trim() }.findAll { it } as Set
File appSrc = new File(project.build.sourceDirectory)
appSrc.deleteDir()
['src/main/java', 'stubs/src/main/java'].each { root ->
    File rootDir = new File(base, root)
    if (!rootDir.isDirectory()) return
    rootDir.eachFileRecurse { f ->
        if (f.directory || !(f.name.endsWith('.kt') || f.name.endsWith('.java'))) return
        String rel = rootDir.toPath().relativize(f.toPath()).toString()
        if (root == 'src/main/java' && rel in leftOut) return
        File link = new File(appSrc, rel)
        link.parentFile.mkdirs()
        java.nio.file.Files.createSymbolicLink(link.toPath(), f.toPath())
    }
}

// ---- 1. AARs onto the class path ----
// The support-library classes that AARs on this class path name (ARouter), and their AndroidX names.
def supportToAndroidX = new SimpleRemapper([
        'android/support/v4/app/ActivityCompat'       : 'androidx/core/app/ActivityCompat',
        'android/support/v4/app/ActivityOptionsCompat': 'androidx/core/app/ActivityOptionsCompat',
        'android/support/v4/app/Fragment'             : 'androidx/fragment/app/Fragment',
        'android/support/annotation/NonNull'          : 'androidx/annotation/NonNull',
        'android/support/annotation/Nullable'         : 'androidx/annotation/Nullable',
        'android/support/annotation/RequiresApi'      : 'androidx/annotation/RequiresApi'])
def jetify = { File jar, File out ->
    boolean changed = false
    out.withOutputStream { os ->
        new ZipOutputStream(os).withCloseable { zos ->
            new ZipFile(jar).withCloseable { zip ->
                zip.entries().each { e ->
                    byte[] bytes = zip.getInputStream(e).bytes
                    if (e.name.endsWith('.class') && new String(bytes, 'ISO-8859-1').contains('android/support/')) {
                        ClassWriter w = new ClassWriter(0)
                        new ClassReader(bytes).accept(new ClassRemapper(w, supportToAndroidX), 0)
                        bytes = w.toByteArray()
                        changed = true
                    }
                    zos.putNextEntry(new ZipEntry(e.name))
                    zos.write(bytes)
                    zos.closeEntry()
                }
            }
        }
    }
    return changed
}
def aars = []   // [dir, package]
def extraJars = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    File aar = a.file
    File dir = new File(target, "aars/${a.groupId}.${a.artifactId}-${a.version}")
    if (!dir.isDirectory()) {
        new ZipFile(aar).withCloseable { zip ->
            zip.entries().each { e ->
                File out = new File(dir, e.name)
                if (!out.canonicalPath.startsWith(dir.canonicalPath)) throw new IllegalStateException("bad entry $e.name")
                if (e.directory) { out.mkdirs(); return }
                out.parentFile.mkdirs()
                out.withOutputStream { os -> zip.getInputStream(e).withCloseable { os << it } }
            }
        }
    }
    File classes = new File(dir, 'classes.jar')
    File jetified = new File(dir, 'classes-androidx.jar')
    if (classes.isFile() && (jetified.isFile() || jetify(classes, jetified))) classes = jetified
    else jetified.delete()
    if (classes.isFile()) {
        a.file = classes
        a.artifactHandler = jarHandler
    }
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.sort()?.each { jar ->
        def lib = new DefaultArtifact(a.groupId, "${a.artifactId}-${jar.name - '.jar'}", a.version, a.scope, 'jar', null, jarHandler)
        lib.file = jar
        extraJars << lib
    }
    def pkg = (new File(dir, 'AndroidManifest.xml').text =~ /package\s*=\s*"([^"]+)"/)[0][1]
    aars << [dir: dir, pkg: pkg]
}
if (extraJars) project.resolvedArtifacts = new LinkedHashSet(project.artifacts + extraJars)

// ---- 2. resources: stage AAR res with aapt v1 fixes, then link ----
def fix = { File f, String dirName ->
    String t = f.getText('UTF-8'), o = t
    if (dirName.startsWith('values')) {
        t = t.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
        t = t.replaceAll(/<id\s+name="([^"]+)"\s*>\s*<\/id>/, '<item type="id" name="$1"/>')
        // android: attrs re-declared in a declare-styleable must not carry a format
        t = t.replaceAll(/<attr\s[^>]*name="android:[^"]*"[^>]*>/) { String tag -> tag.replaceAll(/\s+format="[^"]*"/, '') }
    } else if (dirName.startsWith('layout')) {
        t = t.replaceAll(/"@id\/(?!android:)/, '"@+id/')   // ids first used before their @+id definition
    }
    if (t != o) f.setText(t, 'UTF-8')
}
File staged = new File(target, 'aar-res')
def resArgs = ['-S', new File(base, 'src/main/res').path]
aars.each { aar ->
    File res = new File(aar.dir, 'res')
    if (!res.isDirectory() || !res.list()) return
    File dst = new File(staged, aar.dir.name)
    if (!dst.isDirectory()) {
        res.eachFileRecurse { f ->
            if (f.directory) return
            File out = new File(dst, res.toPath().relativize(f.toPath()).toString())
            out.parentFile.mkdirs()
            out.bytes = f.bytes
            if (f.name.endsWith('.xml')) fix(out, f.parentFile.name)
        }
    }
    resArgs += ['-S', dst.path]
}
File gen = new File(target, 'generated-sources/r')
File apk = new File(target, 'resources.ap_')
File manifest = new File(base, 'src/main/AndroidManifest.xml')
File assets = new File(base, 'src/main/assets')
String appPkg = props['android.package']
def extra = (aars*.pkg + (props['android.extraRPackages'] ?: '').split('[,:\\s]+').toList())
        .findAll { it && it != appPkg }.unique()
gen.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', manifest.path, *resArgs, '-I', props['android.frameworkRes'],
           '-A', assets.path, '-J', gen.path, '-F', apk.path, '--extra-packages', extra.join(':')]
def proc = cmd.execute(null, base)
def out = new StringBuffer()
proc.consumeProcessOutput(out, out)
if (proc.waitFor() != 0) throw new RuntimeException("aapt failed:\n${cmd.join(' ')}\n$out")
// R2: ButterKnife's copy of a package's R (constants for @BindView), for the packages that name it
(props['android.r2Packages'] ?: '').split('[,:\\s]+').findAll { it }.each { String pkg ->
    File r = new File(gen, pkg.replace('.', '/') + '/R.java')
    new File(r.parentFile, 'R2.java').text = r.text.replaceFirst(/public final class R \{/, 'public final class R2 {')
}
project.addCompileSourceRoot(gen.path)

// ---- 3. Robolectric: app resources + android-all from the Maven repo (no download at test time) ----
File tc = new File(target, 'test-classes/com/android/tools/test_config.properties')
tc.parentFile.mkdirs()
tc.text = """android_resource_apk=${apk.absolutePath}
android_merged_manifest=${manifest.absolutePath}
android_merged_assets=${assets.absolutePath}
android_custom_package=${appPkg}
"""
def androidAll = project.artifacts.find { it.groupId == 'org.robolectric' && it.artifactId == 'android-all' }
if (androidAll) {
    new File(target, 'test-classes/robolectric-deps.properties').text =
        "org.robolectric\\:android-all\\:${androidAll.version}=${androidAll.file.absolutePath}\n"
}
log.info("android: ${aars.size()} AARs, R packages ${appPkg}:${extra.join(':')}")
