/*
 * Prepares the Android inputs for a plain JVM build. Each AAR under target/aar/main is unpacked
 * under target/aar/unpacked, its jars are merged into target/classes, a non-empty res folder
 * becomes an extra aapt resource folder, and the package in its manifest is collected. Test-only
 * AARs only have their jars merged into target/test-classes. One aapt run then links the app's
 * manifest and resources with those folders and packages into R sources and resources.ap_, and the
 * properties file points at that output. unzip is the one extraction routine for both the AARs and
 * the jars inside them.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step that Maven runs in generate-sources (java's single-file launch): unpacks the AARs
 * that maven-dependency-plugin copied to target/aar, puts their classes into target/classes (test
 * AARs: target/test-classes), runs Debian's aapt once for R and the resource apk, and writes the
 * test_config.properties that Robolectric reads.
 * Arguments: the target folder, the framework-res.apk to link against.
 */
public class PrepareAndroid {

    /**
     * Written as android_custom_package; it matches the package of the R class that the app code
     * imports.
     */
    static final String APP_PACKAGE = "com.hivpcloonr.vpnwritrns";

    public static void main(String[] args) throws Exception {
        // Made absolute so the paths given to aapt and written into the properties file don't
        // depend on the working directory.
        Path target = Paths.get(args[0]).toAbsolutePath();
        Path unpacked = target.resolve("aar/unpacked");
        // -f overwrites earlier output and -m puts each R.java in a folder per package under -J.
        // The app's own src/main/res is the first -S, and the AAR folders follow in the order the
        // loop adds them.
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", args[1],
                "-J", target.resolve("generated-sources/r").toString(),
                "-F", target.resolve("resources.ap_").toString(), "-S", "src/main/res"));
        List<String> packages = new ArrayList<>();
        // list returns names in sorted order, so the aapt arguments, and which jar's class
        // overwrites another's, are the same on every run.
        for (Path aar : list(target.resolve("aar/main"))) {
            // The folder is named after the full file name, e.g. aar/unpacked/foo-1.0.aar, so a
            // main and a test copy of one AAR would share a folder; the test loop skips those.
            Path dir = unpacked.resolve(aar.getFileName().toString());
            unzip(aar, dir);
            extractJars(dir, target.resolve("classes"));
            Path res = dir.resolve("res");
            // An AAR without a res folder, or with an empty one, adds no -S.
            if (Files.isDirectory(res) && list(res).size() > 0) {
                aapt.add("-S");
                aapt.add(res.toString());
            }
            // Takes the first package attribute found in the manifest text. A manifest without one
            // adds no package, and a missing manifest makes readString throw, which ends the
            // build.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
            if (m.find()) packages.add(m.group(1));
        }
        for (Path aar : list(target.resolve("aar/test"))) {
            // An AAR in both folders already has its classes in target/classes, so they are not
            // merged again into test-classes.
            if (Files.exists(target.resolve("aar/main").resolve(aar.getFileName()))) continue;
            Path dir = unpacked.resolve(aar.getFileName().toString());
            unzip(aar, dir);
            extractJars(dir, target.resolve("test-classes"));
        }
        // With --extra-packages, aapt also writes an R class under each colon-separated AAR
        // package, so library code that refers to its own R finds one.
        aapt.add("--extra-packages");
        aapt.add(String.join(":", packages));
        // aapt writes into this folder, so it must exist before the run.
        Files.createDirectories(target.resolve("generated-sources/r"));
        // inheritIO sends aapt's output to the build log. A nonzero exit code aborts the build,
        // with the code in the message.
        int rc = new ProcessBuilder(aapt).inheritIO().start().waitFor();
        if (rc != 0) throw new IllegalStateException("aapt failed: " + rc);

        // Placed under test-classes so that it sits on the test classpath at this resource path.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config,
                "android_merged_manifest=" + Paths.get("src/main/AndroidManifest.xml").toAbsolutePath() + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    /**
     * A missing folder yields an empty list, so an absent aar/main, aar/test or libs folder is not
     * an error.
     */
    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.sorted().collect(Collectors.toList());
        }
    }

    /** Extracts classes.jar and libs/*.jar of an unpacked AAR into a class folder. */
    static void extractJars(Path aarDir, Path classes) throws IOException {
        // classes.jar comes first and the libs jars follow in name order, so a class present in
        // both ends up as the libs copy. The exists check lets any of them be absent.
        List<Path> jars = new ArrayList<>(List.of(aarDir.resolve("classes.jar")));
        jars.addAll(list(aarDir.resolve("libs")));
        for (Path jar : jars) {
            if (Files.exists(jar)) unzip(jar, classes);
        }
    }

    static void unzip(Path zip, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            // Files.copy reads the ZipInputStream only to the end of the current entry, so each
            // pass of the loop copies one entry.
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = to.resolve(e.getName()).normalize();
                // Skips directory entries, entries whose normalized path would land outside the
                // destination, and module-info.class, since one folder gathers many jars. Other
                // existing files are replaced, so the jar unpacked last wins.
                if (e.isDirectory() || !out.startsWith(to) || e.getName().endsWith("module-info.class")) continue;
                // Parents are created here because directory entries are skipped and not every
                // archive lists them.
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
