/*
 * Turns the AARs under the build dir's aar/main and aar/test folders into class files and aapt
 * input, then runs aapt once to produce R sources and a packaged resource file. main takes the
 * main AARs first, in sorted order. Each one is unzipped into aar/unpacked, its jars are extracted
 * into classes, its res folder is patched and added as another -S source, and its package name and
 * R.txt ids are collected. A test AAR whose file name is not also a main AAR only gets its jars
 * extracted into test-classes. The collected ids are written as a values file under aar/ids, a
 * folder the aapt command already names as a source, so that file must exist before aapt starts.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin
 * copied, puts their classes on the class path, makes their res readable for Debian's aapt 1, and
 * links the app's res with theirs into R sources and target/android/resources.ap_.
 * Arguments: project dir, build dir, framework-res.apk.
 */
public class AndroidResources {
    /**
     * Matches a folder name ending in -v and a number, such as values-v31 or values-night-v31;
     * fixResources compares that number with 29.
     */
    private static final Pattern QUALIFIED_ABOVE_29 = Pattern.compile(".*-v(\\d+)$");
    private static final Pattern MANIFEST_PACKAGE = Pattern.compile("package=\"([^\"]+)\"");
    /**
     * Captures the name from R.txt lines of the form "int id name value"; MULTILINE lets ^ match
     * at the start of every line.
     */
    private static final Pattern R_TXT_ID = Pattern.compile("^int id (\\S+) ", Pattern.MULTILINE);

    public static void main(String[] args) throws Exception {
        Path project = Path.of(args[0]);
        Path target = Path.of(args[1]);
        String frameworkRes = args[2];
        Path unpacked = target.resolve("aar/unpacked");
        Set<String> mainAars = new TreeSet<>();
        Set<String> packages = new TreeSet<>();
        Set<String> ids = new TreeSet<>();
        // -m makes aapt write R.java into the folder given by -J, and --auto-add-overlay lets
        // resources found only in later -S folders be added. Each main AAR's res folder is
        // appended after these two sources.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", project.resolve("src/main/AndroidManifest.xml").toString(), "-I", frameworkRes,
                "-S", project.resolve("src/main/res").toString(), "-S", target.resolve("aar/ids").toString()));

        // list returns the paths sorted, so the unpacking order and the -S order are the same on
        // every run. A missing aar/main folder gives no iterations.
        for (Path aar : list(target.resolve("aar/main"), ".aar")) {
            String name = aar.getFileName().toString();
            mainAars.add(name);
            Path dir = unpacked.resolve(name);
            // The stream from newInputStream is closed when unzip closes the ZipInputStream that
            // wraps it.
            unzip(Files.newInputStream(aar), dir);
            unpackClasses(dir, target.resolve("classes"));
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) {
                fixResources(res);
                command.add("-S");
                command.add(res.toString());
            }
            Path rTxt = dir.resolve("R.txt");
            // An absent or zero-length R.txt skips both steps. Such a library is left out of
            // --extra-packages and contributes no ids.
            if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
                Matcher m = MANIFEST_PACKAGE.matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                // Only the first package attribute in the manifest is taken, and a manifest
                // without one adds nothing. The TreeSet drops packages that are seen twice.
                if (m.find()) packages.add(m.group(1));
                Matcher id = R_TXT_ID.matcher(Files.readString(rTxt));
                while (id.find()) ids.add(id.group(1));
            }
        }
        for (Path aar : list(target.resolve("aar/test"), ".aar")) {
            // An AAR copied for both scopes has already been unpacked and its classes are in the
            // main classes folder, so it is skipped here.
            if (mainAars.contains(aar.getFileName().toString())) continue;
            Path dir = unpacked.resolve(aar.getFileName().toString());
            unzip(Files.newInputStream(aar), dir);
            unpackClasses(dir, target.resolve("test-classes"));
        }

        // Forward @id/ references in the libraries' layouts need every id declared up front.
        StringBuilder idsXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // The TreeSet keeps each id once and in sorted order, so two libraries that declare the
        // same id produce a single item.
        for (String id : ids) idsXml.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        idsXml.append("</resources>\n");
        // This values folder sits under aar/ids, which was passed as -S when the command was
        // built.
        Path idsFile = target.resolve("aar/ids/values/ids.xml");
        Files.createDirectories(idsFile.getParent());
        Files.writeString(idsFile, idsXml);

        Path rSources = target.resolve("generated-sources/r");
        Path apk = target.resolve("android/resources.ap_");
        Files.createDirectories(rSources);
        Files.createDirectories(apk.getParent());
        // The packages are joined with colons, so two packages a.b and c.d give "a.b:c.d". When no
        // library had an R.txt, the joined list is an empty string.
        command.addAll(List.of("--extra-packages", String.join(":", packages),
                "-J", rSources.toString(), "-F", apk.toString()));
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        // inheritIO shows aapt's own output. A nonzero exit stops the build, and the full command
        // goes into the exception message.
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed: " + command);
    }

    /** The files in dir whose names end with suffix, sorted; none when dir is missing. */
    private static List<Path> list(Path dir, String suffix) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> files = Files.list(dir)) {
            return files.filter(p -> p.toString().endsWith(suffix)).sorted().toList();
        }
    }

    private static void unzip(InputStream in, Path to) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                // normalize removes .. segments, so an entry such as ../x resolves outside the
                // target folder and the startsWith check skips it.
                Path out = to.resolve(e.getName()).normalize();
                if (!out.startsWith(to)) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    // Files.copy reads only the current entry's bytes from the ZipInputStream.
                    // REPLACE_EXISTING lets a rerun, or a later jar holding the same path,
                    // overwrite the file.
                    Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /**
     * Every jar is extracted into the same classes folder, classes.jar first and then the libs
     * jars in sorted order, so a later jar overwrites files with the same path.
     */
    private static void unpackClasses(Path aarDir, Path classes) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
        jars.addAll(list(aarDir.resolve("libs"), ".jar"));
        for (Path jar : jars) unzip(Files.newInputStream(jar), classes);
    }

    /** Rewrites what aapt 1 rejects in library values and drops folders for API levels above 29. */
    private static void fixResources(Path res) throws IOException {
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) {
            // The listing is collected before the loop because the loop deletes folders while it
            // runs.
            dirs = s.toList();
        }
        for (Path dir : dirs) {
            Matcher m = QUALIFIED_ABOVE_29.matcher(dir.getFileName().toString());
            // For example, values-v31 gives 31, so the whole folder is deleted; values-v29 and
            // drawable-v21 stay. Only the final -vN suffix is read.
            if (m.matches() && Integer.parseInt(m.group(1)) > 29) {
                try (Stream<Path> s = Files.walk(dir)) {
                    // Reverse order visits files before the folders that hold them, because
                    // Files.delete fails on a folder that is not empty.
                    for (Path p : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
                }
                continue;
            }
            // Only values folders, with any qualifiers, get the text rewrites below.
            if (!dir.getFileName().toString().startsWith("values")) continue;
            for (Path xml : list(dir, ".xml")) {
                String text = Files.readString(xml, StandardCharsets.UTF_8);
                // The rewrites turn <id name="x"/> into an id item and strip format from attr
                // declarations of android: attributes, in either attribute order. They also turn a
                // dimen whose value ends in % into a fraction item, so <dimen name="a">50%</dimen>
                // becomes <item type="dimen" format="fraction" name="a">50%</item>.
                String fixed = text
                        .replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                        .replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1")
                        .replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>",
                                "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                // A file is written back only when some pattern changed its text.
                if (!fixed.equals(text)) Files.writeString(xml, fixed, StandardCharsets.UTF_8);
            }
        }
    }
}
