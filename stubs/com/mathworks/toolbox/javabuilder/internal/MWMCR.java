// Stand-in for MATLAB Runtime's javabuilder (javabuilder.jar): hands the MATLAB functions to GNU Octave.
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringJoiner;

public class MWMCR {
    private static final String sMarker = "@@MWMCR@@";
    private final Process fProcess;
    private final Writer fInput;
    private final BufferedReader fOutput;
    private final File fArguments;
    private final File fResults;

    private MWMCR() throws IOException {
        // Each instance runs its own octave-cli child process, fed over stdin and read over
        // stdout, whereas javabuilder runs the compiled functions in MATLAB Runtime.
        fProcess = new ProcessBuilder("octave-cli", "--norc", "--quiet").redirectError(ProcessBuilder.Redirect.INHERIT).start();
        fInput = new OutputStreamWriter(fProcess.getOutputStream(), StandardCharsets.UTF_8);
        fOutput = new BufferedReader(new InputStreamReader(fProcess.getInputStream(), StandardCharsets.UTF_8));
        fArguments = File.createTempFile("MWMCR", ".in");
        fResults = File.createTempFile("MWMCR", ".out");
    }

    public static MWMCR newInstance(MWComponentOptions options, Class<?> componentClass, String name, String id, int[] version) throws MWException {
        try {
            File folder = options.getCtfSource().extract(options.getExtractLocation().getFolder(id));
            MWMCR mcr = new MWMCR();
            mcr.run("pkg load image; addpath(" + text(folder.getAbsolutePath()) + ");");
            return mcr;
        } catch (IOException e) {
            throw new MWException(e.getMessage());
        }
    }

    public static List getRhsCompat(Object[] rhs, MWFunctionSignature signature) {
        return Arrays.asList(rhs);
    }

    public void runMain(MWFunctionSignature signature, String[] args) throws MWException {
        invoke(new ArrayList<Object>(), Arrays.asList((Object[]) args), signature);
    }

    public synchronized void invoke(List lhs, List rhs, MWFunctionSignature signature) throws MWException {
        try {
            StringJoiner outputs = new StringJoiner(", ", "[", "] = ");
            StringJoiner inputs = new StringJoiner(", ", "mwArgs = {", "};\nfclose(mwIn);\n");
            StringBuilder results = new StringBuilder("mwOut = fopen(" + text(fResults.getPath()) + ", 'w', 'ieee-be');\n");
            try (DataOutputStream arguments = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(fArguments)))) {
                for (Object value : rhs) {
                    if (value instanceof String) {
                        inputs.add(text((String) value));
                        continue;
                    }
                    // Every argument that is not a String reaches Octave as a double array,
                    // whereas javabuilder keeps Java int or boolean values as int32 or logical
                    // MATLAB arrays.
                    Object array = value.getClass().isArray() ? value : new Object[]{value};
                    int[] dims = dimensions(array);
                    double[] data = new double[size(dims)];
                    walk(array, 0, 0, 1, dims, data, false);
                    for (double element : data) {
                        arguments.writeDouble(element);
                    }
                    inputs.add("reshape(fread(mwIn, " + data.length + ", 'double'), " + Arrays.toString(dims.length == 1 ? new int[]{1, dims[0]} : dims) + ")");
                }
            }
            for (int i = 1; i <= lhs.size(); i++) {
                outputs.add("mwOut" + i);
                results.append("fwrite(mwOut, [ndims(mwOut" + i + ") size(mwOut" + i + ")], 'double'); fwrite(mwOut, double(mwOut" + i + "), 'double');\n");
            }
            run("mwIn = fopen(" + text(fArguments.getPath()) + ", 'r', 'ieee-be');\n" + inputs + (lhs.isEmpty() ? "" : outputs) + signature.fName + "(mwArgs{:});\n" + results + "fclose(mwOut);");
            try (DataInputStream values = new DataInputStream(new BufferedInputStream(new FileInputStream(fResults)))) {
                for (int i = 0; i < lhs.size(); i++) {
                    int[] dims = new int[(int) values.readDouble()];
                    for (int k = 0; k < dims.length; k++) {
                        dims[k] = (int) values.readDouble();
                    }
                    double[] data = new double[size(dims)];
                    for (int j = 0; j < data.length; j++) {
                        data[j] = values.readDouble();
                    }
                    // Outputs come back as plain nested double arrays rather than as the MWArray
                    // objects that javabuilder puts in lhs.
                    Object array = Array.newInstance(double.class, dims);
                    walk(array, 0, 0, 1, dims, data, true);
                    lhs.set(i, array);
                }
            }
        } catch (IOException e) {
            throw new MWException(e.getMessage());
        }
    }

    public synchronized void dispose() {
        try {
            fInput.close();
            fProcess.waitFor();
        } catch (IOException e) {
            fProcess.destroyForcibly();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        fArguments.delete();
        fResults.delete();
    }

    private void run(String command) throws IOException, MWException {
        fInput.write("try\n" + command + "\nprintf('%s\\n', '" + sMarker + "');\ncatch mwError\nprintf('%s:%s\\n', '" + sMarker + "', strrep(mwError.message, \"\\n\", ' '));\nend\nfflush(stdout);\n");
        fInput.flush();
        for (String line = fOutput.readLine(); !sMarker.equals(line); line = fOutput.readLine()) {
            if (line == null) {
                throw new MWException("GNU Octave has ended");
            }
            if (line.startsWith(sMarker + ":")) {
                throw new MWException(line.substring(sMarker.length() + 1));
            }
            System.out.println(line);
        }
    }

    private static String text(String value) {
        StringJoiner codes = new StringJoiner(" ", "char([", "])");
        for (byte code : value.getBytes(StandardCharsets.UTF_8)) {
            codes.add(Integer.toString(code & 0xFF));
        }
        return codes.toString();
    }

    private static int[] dimensions(Object array) {
        int[] dims = new int[0];
        for (Object level = array; level != null && level.getClass().isArray(); level = Array.getLength(level) > 0 ? Array.get(level, 0) : null) {
            dims = Arrays.copyOf(dims, dims.length + 1);
            dims[dims.length - 1] = Array.getLength(level);
        }
        return dims;
    }

    private static int size(int[] dims) {
        return Arrays.stream(dims).reduce(1, (a, b) -> a * b);
    }

    private static void walk(Object array, int depth, int offset, int stride, int[] dims, double[] data, boolean fromData) {
        for (int i = 0; i < dims[depth]; i++) {
            int index = offset + i * stride;
            if (depth < dims.length - 1) {
                walk(Array.get(array, i), depth + 1, index, stride * dims[depth], dims, data, fromData);
            } else if (fromData) {
                Array.setDouble(array, i, data[index]);
            } else {
                data[index] = ((Number) Array.get(array, i)).doubleValue();
            }
        }
    }
}
