/*
 * Prepares Android resources and library classes before compilation: main reads two lists of AAR
 * paths from the target directory in args[0], unpacks each through unpack and unzip, and feeds the
 * app's and the AARs' resource folders and library packages to one aapt run. It then records the
 * manifest and resource package locations for the tests. Paths like src/main/res are relative, so
 * it must run from the directory that holds src.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step (JDK only), run by Maven at generate-sources: unpacks every AAR that
 * dependency:build-classpath listed, puts its classes on the class path (main AARs into
 * target/classes, test-only ones into target/test-classes), runs Debian's aapt over the app's
 * res and the AARs' res to make R and the resource package, and writes Robolectric's config.
 */
public class AndroidResources {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path target = Path.of(args[0]);
        Set<String> main = list(target.resolve("aars.txt"));
        Set<String> test = list(target.resolve("test-aars.txt"));
        // An AAR named in both lists counts as main, so its classes are unpacked once, into
        // classes.
        test.removeAll(main);
        // aapt lets the leftmost -S win, so app resources override AAR ones; --auto-add-overlay
        // lets later folders add new ones.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m",
                "--auto-add-overlay", "--no-crunch", "-M", "src/main/AndroidManifest.xml",
                "-I", FRAMEWORK, "-S", "src/main/res"));
        List<String> packages = new ArrayList<>();
        for (String aar : main) {
            Path dir = unpack(target, aar, target.resolve("classes"));
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) {
                command.add("-S");
                command.add(res.toString());
            }
            Path rTxt = dir.resolve("R.txt");
            // Only AARs with a non-empty R.txt have their manifest package passed to
            // --extra-packages, so aapt also writes an R class in that package.
            if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                        .matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find()) packages.add(m.group(1));
            }
        }
        for (String aar : test) unpack(target, aar, target.resolve("test-classes"));
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        command.addAll(List.of("-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(),
                "--extra-packages", String.join(":", packages)));
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        // A non-zero exit aborts before the config is written.
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // Placed under test-classes so it is on the test class path at com/android/tools, where
        // Robolectric looks it up.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + Path.of("src/main/AndroidManifest.xml").toAbsolutePath()
                + "\nandroid_resource_apk=" + target.resolve("resources.ap_").toAbsolutePath()
                + "\nandroid_custom_package=com.mivi.video_status\n");
    }

    /**
     * A missing file gives an empty set; the trimmed text is split on the platform path separator,
     * empty pieces are dropped, and the set keeps first-seen order without duplicates.
     */
    static Set<String> list(Path file) throws IOException {
        Set<String> result = new LinkedHashSet<>();
        if (!Files.exists(file)) return result;
        for (String path : Files.readString(file).trim().split(File.pathSeparator)) {
            if (!path.isEmpty()) result.add(path);
        }
        return result;
    }

    /** Unzips the AAR under target/aars and its classes.jar and libs/*.jar into classes. */
    static Path unpack(Path target, String aar, Path classes) throws IOException {
        // Example: /repo/lib-1.0.aar unpacks into target/aars/lib-1.0.
        String name = Path.of(aar).getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = target.resolve("aars").resolve(name);
        // ZipInputStream closes the stream it wraps, so unzip releases each file opened here.
        unzip(Files.newInputStream(Path.of(aar)), dir);
        Path jar = dir.resolve("classes.jar");
        if (Files.exists(jar)) unzip(Files.newInputStream(jar), classes);
        Path libs = dir.resolve("libs");
        if (Files.isDirectory(libs)) {
            try (var jars = Files.list(libs)) {
                for (Path lib : (Iterable<Path>) jars::iterator) unzip(Files.newInputStream(lib), classes);
            }
        }
        Path res = dir.resolve("res");
        if (Files.isDirectory(res)) {
            try (var files = Files.walk(res)) {
                for (Path xml : (Iterable<Path>) files::iterator) {
                    if (xml.getParent().getFileName().toString().startsWith("values") && xml.toString().endsWith(".xml")) {
                        String text = Files.readString(xml, StandardCharsets.UTF_8);
                        // Rewrites each self-closing id element in a values folder to the item
                        // form, for example <id name="bar"/> becoming <item type="id"
                        // name="bar"/>; files with no such element are not rewritten.
                        String fixed = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                        if (!fixed.equals(text)) Files.writeString(xml, fixed, StandardCharsets.UTF_8);
                    }
                }
            }
        }
        return dir;
    }

    static void unzip(InputStream in, Path into) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                // Entries whose normalized path leaves into, such as ../x, are skipped.
                Path out = into.resolve(entry.getName()).normalize();
                if (!out.startsWith(into)) continue;
                if (entry.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    // Copies only the current entry's bytes; REPLACE_EXISTING lets reruns and
                    // later archives overwrite files of the same name.
                    Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
