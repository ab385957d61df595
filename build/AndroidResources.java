/*
 * Prepares an Android app's classes and resources for a plain Java build. main unpacks each AAR
 * found under target/aar, and unjar copies the classes of the jars inside it into target/classes.
 * Each non-empty res folder is compiled with aapt2, then the app's own res, and a single aapt2
 * link call is made from the argument list built up during that loop. Every external command goes
 * through run, which stops the build on a non-zero exit. The link writes R sources into r-sources,
 * and the system Java compiler then compiles them in process.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.tools.ToolProvider;

/**
 * Build step run by Maven in generate-sources: puts the classes of every AAR in target/aar into
 * target/classes, compiles the AARs' and the app's resources with aapt2, links them against the
 * framework into target/app.ap_ and compiles the generated R classes into target/classes.
 * Arguments: aapt2, framework-res.apk, target directory.
 */
public class AndroidResources {
    public static void main(String[] args) throws Exception {
        String aapt2 = args[0], framework = args[1];
        Path target = Path.of(args[2]);
        // work holds each AAR's unpacked files and the flat resource zips; gen is where link
        // writes the R sources that javac walks afterwards.
        Path classes = target.resolve("classes"), work = target.resolve("aar-work"), gen = target.resolve("r-sources");
        Files.createDirectories(classes);
        Files.createDirectories(work);
        List<String> packages = new ArrayList<>();
        // The link command starts with its fixed options; -R inputs and --extra-packages are
        // appended while the AARs are handled, so it can only run after the loop.
        List<String> link = new ArrayList<>(List.of(aapt2, "link", "-I", framework,
                "--manifest", "src/main/AndroidManifest.xml", "-A", "src/main/assets", "--auto-add-overlay",
                "--java", gen.toString(), "--custom-package", "com.peltavio",
                "-o", target.resolve("app.ap_").toString()));
        // listFiles returns null when target/aar is missing or cannot be read; the loop below
        // treats that as no AARs.
        File[] aars = target.resolve("aar").toFile().listFiles((d, n) -> n.endsWith(".aar"));
        for (File aar : aars == null ? new File[0] : aars) {
            // Each AAR unpacks into a folder named for it without the suffix, e.g. lib-1.0.aar
            // goes to aar-work/lib-1.0.
            Path dir = work.resolve(aar.getName().replace(".aar", ""));
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : zip.stream().collect(Collectors.toList())) {
                    if (e.isDirectory()) continue;
                    Path out = dir.resolve(e.getName()).normalize();
                    Files.createDirectories(out.getParent());
                    try (InputStream in = zip.getInputStream(e)) {
                        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                    }
                    // A jar inside the AAR, such as its classes.jar, is first copied out and then
                    // unpacked straight into target/classes.
                    if (e.getName().endsWith(".jar")) unjar(out, classes);
                }
            }
            Path res = dir.resolve("res");
            // aapt2 compile runs only when res exists and has at least one entry, so an AAR
            // without resources adds nothing to the link.
            if (Files.isDirectory(res) && Files.list(res).findAny().isPresent()) {
                Path flat = work.resolve(dir.getFileName() + ".zip");
                run(aapt2, "compile", "--dir", res.toString(), "-o", flat.toString());
                link.add("-R");
                link.add(flat.toString());
                // The package attribute of the AAR's manifest is read so that link also writes an
                // R class for that package; a name seen twice is kept once. An AAR with resources
                // but no manifest stops the build here.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
            }
        }
        // The app's resources are added after every AAR's; aapt2 link gives later -R inputs
        // precedence, so an app resource overrides a library resource of the same name.
        Path appRes = work.resolve("app.zip");
        run(aapt2, "compile", "--dir", "src/main/res", "-o", appRes.toString());
        link.add("-R");
        link.add(appRes.toString());
        if (!packages.isEmpty()) {
            // The package names are joined with colons, e.g. a.b and c.d become a.b:c.d.
            link.add("--extra-packages");
            link.add(String.join(":", packages));
        }
        run(link.toArray(new String[0]));
        List<String> javac = new ArrayList<>(List.of("-d", classes.toString(), "-nowarn"));
        // Every .java file under gen is compiled, whatever package link put it in.
        try (Stream<Path> files = Files.walk(gen)) {
            files.filter(p -> p.toString().endsWith(".java")).forEach(p -> javac.add(p.toString()));
        }
        // A non-zero result from the compiler stops the build, as run does for aapt2.
        if (ToolProvider.getSystemJavaCompiler().run(null, null, null, javac.toArray(new String[0])) != 0)
            throw new IllegalStateException("R classes did not compile");
    }

    /**
     * Copies every file entry of the jar into the classes folder at its own path. META-INF is
     * skipped so that manifests and signatures from several jars do not land among the classes. An
     * entry that is already there is overwritten, so a class found in two jars keeps the copy made
     * last.
     */
    private static void unjar(Path jar, Path classes) throws IOException {
        try (ZipFile zip = new ZipFile(jar.toFile())) {
            for (ZipEntry e : zip.stream().collect(Collectors.toList())) {
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                Path out = classes.resolve(e.getName()).normalize();
                Files.createDirectories(out.getParent());
                try (InputStream in = zip.getInputStream(e)) {
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /**
     * Runs the command with this process's standard streams, so aapt2 output appears in the build
     * log, and waits for it to end; any non-zero exit code throws, with the full command in the
     * message.
     */
    private static void run(String... command) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(command).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", command));
    }
}
