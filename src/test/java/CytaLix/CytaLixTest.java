/*
 * Runs the red, green and combined traffic-light components on a generated PNG and checks the lamp
 * count each one returns and the frames drawn into the output image. All tests share one
 * class-wide temporary folder, so photo() rewrites in.png and removes out.png before every call.
 * Each count arrives as the first element of an Object[], holding a double[][] with the value at
 * [0][0]. Other tests cover error reporting, drawRect clipping, loading functions from a folder,
 * ending processes on dispose and calls made through an RMI registry.
 */
package CytaLix;

import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.remoting.RemoteProxy;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class CytaLixTest {
    @ClassRule
    public static final TemporaryFolder sFolder = new TemporaryFolder();
    /**
     * Dark background: a pixel that no frame touches keeps this value in the output.
     */
    private static final int sBackground = 0x14141e;

    /**
     * Draws a 100x60 picture with a red disc in the box (10,10)-(29,29), a red bar at x 10-69 and
     * y 45-50, and a green disc in the box (50,10)-(69,29).
     */
    private static String photo() throws IOException {
        BufferedImage image = new BufferedImage(100, 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(sBackground));
        g.fillRect(0, 0, 100, 60);
        g.setColor(new Color(255, 30, 30));
        g.fillOval(10, 10, 20, 20);
        g.fillRect(10, 45, 60, 6);
        g.setColor(new Color(0, 255, 150));
        g.fillOval(50, 10, 20, 20);
        File file = new File(sFolder.getRoot(), "in.png");
        // Deleting the old output stops a file left by an earlier test from passing assertFrames.
        new File(output()).delete();
        ImageIO.write(image, "png", file);
        return file.getPath();
    }

    private static String output() {
        return new File(sFolder.getRoot(), "out.png").getPath();
    }

    /**
     * Probes corners of each disc's bounding box, which lie outside the disc itself: (10,11) is
     * about 13.5 pixels from the red centre (20,20), beyond the radius of 10, so it holds the
     * background unless a frame is drawn there. The mask drops the alpha byte.
     */
    private static void assertFrames(int red, int green) throws IOException {
        BufferedImage image = ImageIO.read(new File(output()));
        assertEquals(red, image.getRGB(10, 11) & 0xffffff);
        assertEquals(red, image.getRGB(29, 29) & 0xffffff);
        assertEquals(green, image.getRGB(50, 11) & 0xffffff);
        assertEquals(green, image.getRGB(69, 29) & 0xffffff);
    }

    private static double count(Object result) {
        return ((double[][]) result)[0][0];
    }

    @Test
    public void redLampsAreFramedAndCounted() throws Exception {
        // One red lamp is expected even though the bar is red too, and only the red box may be
        // framed.
        assertEquals(1, count(new DistinguishRedTrafficLight().distinguishRedTrafficLight(1, photo(), output())[0]), 0);
        assertFrames(0xff0000, sBackground);
    }

    @Test
    public void greenLampsAreFramedAndCounted() throws Exception {
        Object[] lhs = new Object[1];
        // This class takes output and input arrays, and a one-slot lhs asks for one result.
        new DistinguishGreenTrafficLight().distinguishGreenTrafficLight(lhs, new Object[]{photo(), output()});
        assertEquals(1, count(lhs[0]), 0);
        assertFrames(sBackground, 0x00ff00);
    }

    @Test
    public void cytaLixFramesBothColours() throws Exception {
        assertEquals(2, count(new CytaLix_2().cytaLix(1, photo(), output())[0]), 0);
        assertFrames(0xff0000, 0x00ff00);
    }

    @Test
    public void commandLineWritesTheOutput() throws Exception {
        CytaLix_2.main(new String[]{photo(), output()});
        assertFrames(0xff0000, 0x00ff00);
    }

    @Test
    public void failuresSurfaceAsMWExceptionAndTheInstanceGoesOn() throws Exception {
        CytaLix_2 cytaLix = new CytaLix_2();
        // The missing file's name must appear in the message, and after both failures the same
        // instance must still count two lamps.
        assertTrue(assertThrows(MWException.class, () -> cytaLix.cytaLix(1, "missing.png", output())).getMessage().contains("missing.png"));
        assertThrows(MWException.class, () -> cytaLix.drawRect(1, 0));
        assertEquals(2, count(cytaLix.cytaLix(1, photo(), output())[0]), 0);
    }

    @Test
    public void drawRectFramesAGreyImageAndClipsAtTheEdge() throws Exception {
        double[][] grey = new double[6][6];
        for (double[] row : grey) {
            Arrays.fill(row, 50);
        }
        // A 6x6 grey matrix must come back as rows of RGB triples with red at (1,2) and (3,5) and
        // grey at the other checked pixels, while staying six columns wide, so any part of the
        // frame past the edge is dropped.
        double[][][] framed = (double[][][]) new DistinguishRedTrafficLight().drawRect(1, grey, new int[]{3, 2}, new int[]{10, 3}, 1, new int[]{255, 0, 0})[0];
        assertEquals(6, framed[0].length);
        assertArrayEquals(new double[]{255, 0, 0}, framed[1][2], 0);
        assertArrayEquals(new double[]{255, 0, 0}, framed[3][5], 0);
        assertArrayEquals(new double[]{50, 50, 50}, framed[2][5], 0);
        assertArrayEquals(new double[]{50, 50, 50}, framed[0][0], 0);
        assertArrayEquals(new double[]{50, 50, 50}, framed[4][5], 0);
    }

    @Test
    public void componentComesFromTheGivenFolder() throws Exception {
        File folder = sFolder.newFolder();
        // A fresh folder holds a drawRect.m that returns 7, so a result of 7 shows that the
        // functions are taken from the folder passed to the constructor.
        Files.writeString(new File(folder, "drawRect.m").toPath(), "function dest = drawRect(varargin)\ndest = 7;\nend\n");
        assertEquals(7, count(new CytaLix_2(folder.getPath()).drawRect(1, 0, 0, 0, 0, 0)[0]), 0);
    }

    @Test
    public void disposeEndsTheOctaveProcesses() throws Exception {
        List<ProcessHandle> before = ProcessHandle.current().children().collect(Collectors.toList());
        CytaLix_2 cytaLix = new CytaLix_2();
        new DistinguishGreenTrafficLight();
        // Exactly two new child processes must appear, one per component instance;
        // disposeAllInstances ends the green one, which has no reference here.
        List<ProcessHandle> started = ProcessHandle.current().children().filter(p -> !before.contains(p)).collect(Collectors.toList());
        assertEquals(2, started.size());
        cytaLix.dispose();
        DistinguishGreenTrafficLight.disposeAllInstances();
        assertTrue(started.stream().noneMatch(ProcessHandle::isAlive));
    }

    @Test
    public void remoteClientGetsTheCount() throws Exception {
        int port;
        // Opening port 0 picks a free port, which is released again so the registry can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        LocateRegistry.createRegistry(port).bind("red", RemoteProxy.newProxyFor(new DistinguishRedTrafficLight(), DistinguishRedTrafficLightRemote.class, false));
        DistinguishRedTrafficLightRemote red = (DistinguishRedTrafficLightRemote) LocateRegistry.getRegistry("localhost", port).lookup("red");
        assertEquals(1, count(red.distinguishRedTrafficLight(1, photo(), output())[0]), 0);
        assertFrames(0xff0000, sBackground);
        // Failures cross RMI as a RemoteException that keeps the underlying message.
        assertTrue(assertThrows(RemoteException.class, () -> red.distinguishRedTrafficLight(1, "missing.png", output())).getMessage().contains("missing.png"));
    }
}
