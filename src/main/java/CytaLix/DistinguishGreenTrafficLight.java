/*
 * Gives Java access to the compiled drawRect and distinguishGreenTrafficLight functions, with each
 * object owning one MATLAB runtime. The public constructors obtain that runtime from
 * CytaLixMCRFactory using default options, a directory path used as both archive source and
 * extraction location, or caller-supplied options. The private constructor hands the runtime to
 * the superclass and adds the object to a class-wide registry. Each call method forwards to
 * fMCR.invoke with its fixed signature. dispose removes the object from the registry, while
 * disposeAllInstances releases everything still registered.
 */
package CytaLix;

import com.mathworks.toolbox.javabuilder.Disposable;
import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfDirectorySource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWComponentInstance;
import com.mathworks.toolbox.javabuilder.internal.MWFunctionSignature;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DistinguishGreenTrafficLight extends MWComponentInstance<DistinguishGreenTrafficLight> {
    /**
     * Registry of undisposed instances; it is read and changed only under the class lock.
     */
    private static final Set<Disposable> sInstances = new HashSet<Disposable>();
    private static final MWFunctionSignature sDrawRectSignature = new MWFunctionSignature(1, false, "drawRect", 5, false);
    private static final MWFunctionSignature sDistinguishGreenTrafficLightSignature = new MWFunctionSignature(1, false, "distinguishGreenTrafficLight", 2, false);

    private DistinguishGreenTrafficLight(MWMCR mcr) throws MWException {
        super(mcr);
        synchronized(DistinguishGreenTrafficLight.class) {
            sInstances.add(this);
        }
    }

    public DistinguishGreenTrafficLight() throws MWException {
        this(CytaLixMCRFactory.newInstance());
    }

    private static MWComponentOptions getPathToComponentOptions(String path) {
        // The same path serves both as the directory the archive is read from and as the place it
        // is extracted to.
        return new MWComponentOptions(new Object[]{new MWCtfExtractLocation(path), new MWCtfDirectorySource(path)});
    }

    public DistinguishGreenTrafficLight(String path) throws MWException {
        this(CytaLixMCRFactory.newInstance(getPathToComponentOptions(path)));
    }

    public DistinguishGreenTrafficLight(MWComponentOptions options) throws MWException {
        this(CytaLixMCRFactory.newInstance(options));
    }

    @Override
    public void dispose() {
        try {
            // Removal sits in finally so a failing superclass dispose still drops this object from
            // the registry.
            super.dispose();
        } finally {
            synchronized(DistinguishGreenTrafficLight.class) {
                sInstances.remove(this);
            }
        }

    }

    /**
     * As a standalone program this runs the drawRect signature with the command-line arguments on
     * a fresh runtime; any Throwable is printed, not rethrown.
     */
    public static void main(String[] args) {
        try {
            MWMCR mcr = CytaLixMCRFactory.newInstance();
            mcr.runMain(sDrawRectSignature, args);
            mcr.dispose();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public static void disposeAllInstances() {
        synchronized(DistinguishGreenTrafficLight.class) {
            // Disposing a copy of the set avoids ConcurrentModificationException, since each
            // dispose call removes its own entry; the class lock is reentrant, so dispose's nested
            // synchronized block proceeds.
            for (Disposable instance : new ArrayList<Disposable>(sInstances)) {
                instance.dispose();
            }

            sInstances.clear();
        }
    }

    public void drawRect(List lhs, List rhs) throws MWException {
        this.fMCR.invoke(lhs, rhs, sDrawRectSignature);
    }

    public void drawRect(Object[] lhs, Object[] rhs) throws MWException {
        this.fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sDrawRectSignature);
    }

    public Object[] drawRect(int nargout, Object... rhs) throws MWException {
        // The returned array has nargout slots. Because Arrays.asList is backed by it rather than
        // copied, outputs invoke puts into the list show up in the array; for example, nargout 2
        // gives two slots.
        Object[] lhs = new Object[nargout];
        this.fMCR.invoke(Arrays.asList(lhs), MWMCR.getRhsCompat(rhs, sDrawRectSignature), sDrawRectSignature);
        return lhs;
    }

    public void distinguishGreenTrafficLight(List lhs, List rhs) throws MWException {
        this.fMCR.invoke(lhs, rhs, sDistinguishGreenTrafficLightSignature);
    }

    public void distinguishGreenTrafficLight(Object[] lhs, Object[] rhs) throws MWException {
        this.fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sDistinguishGreenTrafficLightSignature);
    }

    public Object[] distinguishGreenTrafficLight(int nargout, Object... rhs) throws MWException {
        // Same pattern as drawRect: nargout sizes the result array, and getRhsCompat prepares the
        // inputs for this signature before the call.
        Object[] lhs = new Object[nargout];
        this.fMCR.invoke(Arrays.asList(lhs), MWMCR.getRhsCompat(rhs, sDistinguishGreenTrafficLightSignature), sDistinguishGreenTrafficLightSignature);
        return lhs;
    }
}
