/*
 * Creates the MATLAB runtime (MWMCR) behind the CytaLix component classes by passing the component
 * name and id to MWMCR.newInstance. A static initializer builds the default options, which extract
 * the archive to the cache and read it through this class's class loader. When a caller's options
 * name no archive source, the default source is filled in.
 */
package CytaLix;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfClassLoaderSource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

public class CytaLixMCRFactory {
    private static final String sComponentId = "DistinguishT_43174860FF1BB8E07E010B46CB8A7F17";
    private static final String sComponentName = "CytaLix";
    private static final MWComponentOptions sDefaultComponentOptions;

    private CytaLixMCRFactory() {
    }

    public static MWMCR newInstance(MWComponentOptions options) throws MWException {
        // The default source is set on a new options object built from the given one, so the
        // caller's options object is not the one modified.
        if (null == options.getCtfSource()) {
            options = new MWComponentOptions(options);
            options.setCtfSource(sDefaultComponentOptions.getCtfSource());
        }

        return MWMCR.newInstance(options, CytaLixMCRFactory.class, sComponentName, sComponentId, new int[]{9, 0, 0});
    }

    public static MWMCR newInstance() throws MWException {
        return newInstance(sDefaultComponentOptions);
    }

    static {
        sDefaultComponentOptions = new MWComponentOptions(new Object[]{MWCtfExtractLocation.EXTRACT_TO_CACHE, new MWCtfClassLoaderSource(CytaLixMCRFactory.class)});
    }
}
