// Stand-in for MATLAB Runtime's javabuilder (javabuilder.jar): hands the MATLAB functions to GNU Octave.
package com.mathworks.toolbox.javabuilder;

import java.io.File;
import java.io.IOException;

public abstract class MWCtfSource {
    public abstract File extract(File location) throws IOException;
}
