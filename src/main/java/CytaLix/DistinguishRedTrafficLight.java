/*
 * Gives Java access to the compiled drawRect and distinguishRedTrafficLight functions, with each
 * object owning its own MATLAB runtime. The public constructors get the runtime from
 * CytaLixMCRFactory using defaults, a directory path that is both archive source and extraction
 * location, or caller options. The private constructor passes the runtime to the superclass and
 * records the object in a class-wide set. The call methods forward to fMCR.invoke with a fixed
 * signature. dispose removes the object from the set, and disposeAllInstances releases all that
 * remain.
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

public class DistinguishRedTrafficLight extends MWComponentInstance<DistinguishRedTrafficLight> {
    /**
     * Instances not yet disposed, touched only while holding the class lock.
     */
    private static final Set<Disposable> sInstances = new HashSet<Disposable>();
    private static final MWFunctionSignature sDrawRectSignature = new MWFunctionSignature(1, false, "drawRect", 5, false);
    private static final MWFunctionSignature sDistinguishRedTrafficLightSignature = new MWFunctionSignature(1, false, "distinguishRedTrafficLight", 2, false);

    private DistinguishRedTrafficLight(MWMCR mcr) throws MWException {
        super(mcr);
        synchronized(DistinguishRedTrafficLight.class) {
            sInstances.add(this);
        }
    }

    public DistinguishRedTrafficLight() throws MWException {
        this(CytaLixMCRFactory.newInstance());
    }

    private static MWComponentOptions getPathToComponentOptions(String path) {
        // One path is used twice: it is both the directory holding the archive and the extraction
        // location.
        return new MWComponentOptions(new Object[]{new MWCtfExtractLocation(path), new MWCtfDirectorySource(path)});
    }

    public DistinguishRedTrafficLight(String path) throws MWException {
        this(CytaLixMCRFactory.newInstance(getPathToComponentOptions(path)));
    }

    public DistinguishRedTrafficLight(MWComponentOptions options) throws MWException {
        this(CytaLixMCRFactory.newInstance(options));
    }

    @Override
    public void dispose() {
        try {
            // Because of finally, this object leaves the set even if the superclass dispose
            // throws.
            super.dispose();
        } finally {
            synchronized(DistinguishRedTrafficLight.class) {
                sInstances.remove(this);
            }
        }

    }

    /**
     * Runs the drawRect signature as a standalone program with the command-line arguments on its
     * own runtime; errors are printed and swallowed.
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
        synchronized(DistinguishRedTrafficLight.class) {
            // The loop iterates over a snapshot because dispose removes entries from sInstances,
            // which would break iteration over the live HashSet. Reentrancy of the class lock lets
            // dispose's synchronized block run on this thread.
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
        // nargout fixes the length of the returned array. Arrays.asList is a view over that array,
        // so outputs invoke writes through the list are visible to the caller; for example,
        // nargout 0 returns an empty array.
        Object[] lhs = new Object[nargout];
        this.fMCR.invoke(Arrays.asList(lhs), MWMCR.getRhsCompat(rhs, sDrawRectSignature), sDrawRectSignature);
        return lhs;
    }

    public void distinguishRedTrafficLight(List lhs, List rhs) throws MWException {
        this.fMCR.invoke(lhs, rhs, sDistinguishRedTrafficLightSignature);
    }

    public void distinguishRedTrafficLight(Object[] lhs, Object[] rhs) throws MWException {
        this.fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sDistinguishRedTrafficLightSignature);
    }

    public Object[] distinguishRedTrafficLight(int nargout, Object... rhs) throws MWException {
        // Mirrors drawRect: inputs pass through getRhsCompat for this signature, and outputs come
        // back in the nargout-sized array.
        Object[] lhs = new Object[nargout];
        this.fMCR.invoke(Arrays.asList(lhs), MWMCR.getRhsCompat(rhs, sDistinguishRedTrafficLightSignature), sDistinguishRedTrafficLightSignature);
        return lhs;
    }
}
