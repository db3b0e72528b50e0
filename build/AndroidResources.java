// Build helper run by the pom (antrun, generate-sources) as `java build/AndroidResources.java <basedir> <framework-res.apk>`.
// It unpacks the AARs that maven-dependency-plugin copied to target/aars/{main,test}, puts their
// classes on the class path, rewrites their res where Debian's aapt 1 cannot read it, runs aapt
// (R of the app and target/resources.ap_ for Robolectric) and writes each AAR's own R class.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * main runs unpack for both scopes, then aapt, then writes the per-AAR R classes; each step reads
 * files that the earlier one wrote under target.
 */
public class AndroidResources {
    /**
     * base is the project directory from the first argument and target is base/target; main sets
     * both before unpack, which reads target.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]);
        target = base.resolve("target");
        // Only the main-scope list feeds aapt and the R classes; the test call is made only for
        // its side effect of unpacking into test-classes.
        List<Path> mainAars = unpack("main", target.resolve("classes"));
        unpack("test", target.resolve("test-classes"));

        // -f overwrites existing outputs, -m creates package directories under the -J folder,
        // --auto-add-overlay lets the added -S folders contribute resources the first lacks, and
        // -I points at the framework APK.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", args[1],
                "-S", base.resolve("src/main/res").toString()));
        for (Path aar : mainAars) {
            // the support library lends only its classes: its res would clash with androidx's
            if (aar.getFileName().toString().startsWith("com.android.support.")) continue;
            // An AAR without a res directory adds no -S pair; unpack returns the AARs sorted by
            // file name, so the folder order is the same on every run.
            if (Files.isDirectory(aar.resolve("res"))) { cmd.add("-S"); cmd.add(aar.resolve("res").toString()); }
        }
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        Path gen = target.resolve("generated-sources/r");
        Path symbols = target.resolve("aapt");
        Files.createDirectories(gen);
        Files.createDirectories(symbols);
        cmd.addAll(Arrays.asList("--output-text-symbols", symbols.toString(), "-J", gen.toString(),
                "-F", target.resolve("resources.ap_").toString()));
        // inheritIO sends aapt's output to the build log; a nonzero exit stops the helper before
        // R.txt is read.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // the ids aapt gave, by "type name"
        Map<String, String> ids = new HashMap<>();
        // Each line reads type, resource type, name, value, e.g. "int[] styleable Foo {
        // 0x7f010000, 0x7f010001 }"; the split limit of 4 keeps the whole array in f[3], giving
        // the key "styleable Foo".
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            ids.put(f[1] + " " + f[2], f[3]);
        }
        Map<String, Map<String, Set<String>>> byPackage = new TreeMap<>();
        for (Path aar : mainAars) {
            Path rtxt = aar.resolve("R.txt");
            // Support-library AARs get a null package and so no R class, matching their res being
            // left out of aapt.
            String pkg = aar.getFileName().toString().startsWith("com.android.support.") ? null : manifestPackage(aar);
            if (pkg == null || !Files.exists(rtxt)) continue;
            Map<String, Set<String>> types = byPackage.computeIfAbsent(pkg, k -> new TreeMap<>());
            for (String line : Files.readAllLines(rtxt)) {
                String[] f = line.split(" ", 4);
                // Short lines and names that the app's aapt run did not assign are dropped, so
                // each field carries aapt's id, not the one in the AAR's R.txt.
                if (f.length < 4 || !ids.containsKey(f[1] + " " + f[2])) continue;
                String value = ids.get(f[1] + " " + f[2]);
                // Removing spaces turns "{ 0x7f010000, 0x7f010001 }" into a valid array
                // initializer; the TreeSet merges duplicate lines when AARs share a package and
                // keeps fields sorted.
                types.computeIfAbsent(f[1], k -> new TreeSet<>()).add("        public static " + f[0] + " " + f[2] + " = "
                        + value.replace(" ", "") + ";");
            }
        }
        for (Map.Entry<String, Map<String, Set<String>>> e : byPackage.entrySet()) {
            if (e.getKey().equals("com.elnevik.xqc")) continue;
            StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\npublic final class R {\n");
            for (Map.Entry<String, Set<String>> t : e.getValue().entrySet()) {
                sb.append("    public static final class ").append(t.getKey()).append(" {\n");
                for (String field : t.getValue()) sb.append(field).append('\n');
                sb.append("    }\n");
            }
            Path out = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.write(out, sb.append("}\n").toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Takes the first package="..." match in the raw manifest text; returns null when the manifest
     * is absent or has no such attribute.
     */
    static String manifestPackage(Path aar) throws IOException {
        Path m = aar.resolve("AndroidManifest.xml");
        if (!Files.exists(m)) return null;
        Matcher mt = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(m), StandardCharsets.UTF_8));
        return mt.find() ? mt.group(1) : null;
    }

    /** Unzips each AAR of target/aars/scope once, its jars into classes, and mends its res. */
    static List<Path> unpack(String scope, Path classes) throws IOException {
        List<Path> out = new ArrayList<>();
        Path dir = target.resolve("aars").resolve(scope);
        if (!Files.isDirectory(dir)) return out;
        List<Path> aars = new ArrayList<>();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir, "*.aar")) { ds.forEach(aars::add); }
        Collections.sort(aars);
        for (Path aar : aars) {
            // For foo-1.0.aar in scope main this is target/aars/main-x/foo-1.0; replace removes
            // every ".aar" in the name, not only the suffix.
            Path to = target.resolve("aars").resolve(scope + "-x").resolve(aar.getFileName().toString().replace(".aar", ""));
            out.add(to);
            // .done is created only after every step below, so an AAR whose unpacking failed
            // midway is unpacked again on the next run.
            if (Files.exists(to.resolve(".done"))) continue;
            unzip(Files.newInputStream(aar), to, null);
            List<Path> jars = new ArrayList<>();
            if (Files.exists(to.resolve("classes.jar"))) jars.add(to.resolve("classes.jar"));
            if (Files.isDirectory(to.resolve("libs"))) {
                try (DirectoryStream<Path> ds = Files.newDirectoryStream(to.resolve("libs"), "*.jar")) { ds.forEach(jars::add); }
            }
            // The jars of all AARs in a scope land in one classes folder; a later file with the
            // same path replaces the earlier one.
            for (Path jar : jars) unzip(Files.newInputStream(jar), classes, "class");
            if (Files.isDirectory(to.resolve("res"))) mendRes(to.resolve("res"));
            Files.createFile(to.resolve(".done"));
        }
        return out;
    }

    static void unzip(InputStream in, Path to, String onlyClasses) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                String name = e.getName();
                // Directory entries are skipped because each file's parent directories are created
                // on demand; names containing ".." are not written.
                if (e.isDirectory() || name.contains("..")) continue;
                // For jars, META-INF content is dropped except META-INF/services, and
                // module-info.class is dropped too.
                if (onlyClasses != null && (name.startsWith("META-INF/") && !name.startsWith("META-INF/services/")
                        || name.endsWith("module-info.class"))) continue;
                Path f = to.resolve(name);
                Files.createDirectories(f.getParent());
                Files.copy(zin, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** The three rewrites that aapt 1 needs in AAR resources. */
    static void mendRes(Path res) throws IOException {
        List<Path> files = new ArrayList<>();
        try (java.util.stream.Stream<Path> s = Files.walk(res)) { s.filter(f -> f.toString().endsWith(".xml")).forEach(files::add); }
        for (Path f : files) {
            String dir = f.getParent().getFileName().toString();
            String text = new String(Files.readAllBytes(f), StandardCharsets.UTF_8), was = text;
            if (dir.startsWith("values")) {
                // <id name="foo"/> becomes <item type="id" name="foo"/>; the next two lines strip
                // format from redeclared android: attrs, whichever order the attributes are in.
                text = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                text = text.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
                text = text.replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"");
            } else {
                // In non-values files a reference like "@id/title" becomes "@+id/title", which
                // defines the id if nothing else does.
                text = text.replace("\"@id/", "\"@+id/");
            }
            if (!text.equals(was)) Files.write(f, text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
