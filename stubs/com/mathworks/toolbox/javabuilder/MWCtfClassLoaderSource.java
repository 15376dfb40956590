// Stand-in for MATLAB Runtime's javabuilder (javabuilder.jar): hands the MATLAB functions to GNU Octave.
package com.mathworks.toolbox.javabuilder;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

public class MWCtfClassLoaderSource extends MWCtfSource {
    private final Class<?> fClass;

    public MWCtfClassLoaderSource(Class<?> c) {
        fClass = c;
    }

    /**
     * Copies .m files from the class's package folder or jar; javabuilder instead extracts the
     * component's CTF archive found through the class loader.
     */
    @Override
    public File extract(File location) throws IOException {
        Path base;
        try {
            base = Path.of(fClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
        Files.createDirectories(location.toPath());
        try (FileSystem jar = Files.isDirectory(base) ? null : FileSystems.newFileSystem(base);
             DirectoryStream<Path> files = Files.newDirectoryStream((jar == null ? base : jar.getPath("/")).resolve(fClass.getPackageName().replace('.', '/')), "*.m")) {
            for (Path file : files) {
                Files.copy(file, location.toPath().resolve(file.getFileName().toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        return location;
    }
}
