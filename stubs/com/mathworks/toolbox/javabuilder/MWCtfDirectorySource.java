// Stand-in for MATLAB Runtime's javabuilder (javabuilder.jar): hands the MATLAB functions to GNU Octave.
package com.mathworks.toolbox.javabuilder;

import java.io.File;

public class MWCtfDirectorySource extends MWCtfSource {
    private final File fFolder;

    public MWCtfDirectorySource(String path) {
        fFolder = new File(path);
    }

    @Override
    public File extract(File location) {
        return fFolder;
    }
}
