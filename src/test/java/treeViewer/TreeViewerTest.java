package treeViewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.swing.JApplet;
import javax.swing.JLabel;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

import jalsafen.Example;

public class TreeViewerTest {

    static final String TREE = "n := [[2,3],[1,[1]]]";
    static final String LABELS = "labels:=['human','mouse','rat']:";

    static String info(DefaultMutableTreeNode n) {
        return ((NodeObject) n.getUserObject()).getNodeInfo();
    }

    static void host(JApplet applet, final URL base, final Hashtable params) {
        applet.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return base; }
            public URL getCodeBase() { return base; }
            public String getParameter(String name) { return (String) params.get(name); }
            public AppletContext getAppletContext() { return null; }
            public void appletResize(int w, int h) { }
        });
    }

    static <T> T showing(Class<T> type) {
        for (Window w : Window.getWindows())
            if (w.isShowing() && type.isInstance(w)) return type.cast(w);
        return null;
    }

    @Test
    public void testframeShowsItsSampleTree() throws Exception {
        testframe.main(new String[0]);
        Example.onEdt(() -> { });
        testframe frame = showing(testframe.class);
        assertEquals(499, frame.getWidth());
        DefaultMutableTreeNode root = testframe.treeOfLifePainter3.getRoot();
        assertEquals(8, root.getLeafCount());
        assertEquals("'M97663.1|Oryctolagus cuniculus|phosphoglucomutase isoform1'", info(root.getFirstLeaf()));
        frame.dispose();
    }

    @Test
    public void treeOfLifeViewerJoinsFiveTreesAndAClickOnANodeOpensItsInfoWindow() throws Exception {
        Hashtable params = new Hashtable();
        params.put("treeString", TREE);
        params.put("labels", LABELS);
        TreeOfLifeViewer applet = new TreeOfLifeViewer();
        host(applet, new File(".").toURI().toURL(), params);
        applet.start();
        Loading loading = showing(Loading.class);
        if (loading != null) loading.dispose();
        TreeOfLifePainter painter = Example.find(applet.getContentPane(), TreeOfLifePainter.class);
        DefaultMutableTreeNode root = painter.getRoot();
        assertEquals(5, root.getChildCount());
        assertEquals(15, root.getLeafCount());

        painter.paint(new BufferedImage(600, 700, BufferedImage.TYPE_INT_RGB).getGraphics());
        DefaultMutableTreeNode mouse = ((DefaultMutableTreeNode) root.getChildAt(0)).getFirstLeaf().getNextLeaf();
        Rectangle r = null;
        for (Enumeration e = painter.allObjects.keys(); e.hasMoreElements();) {
            Rectangle k = (Rectangle) e.nextElement();
            if (painter.allObjects.get(k) == mouse && k.height == 8) r = k;
        }
        MouseEvent click = new MouseEvent(painter, MouseEvent.MOUSE_CLICKED, 0, 0,
                (int) r.getCenterX(), (int) r.getCenterY(), 1, false);
        Example.onEdt(() -> painter.dispatchEvent(click));
        InfoWindow info = showing(InfoWindow.class);
        assertNotNull(info);
        assertEquals("   the nodeinfo is 'mouse'", info.nodeTo.getText());
        info.dispose();
    }

    @Test
    public void chordateViewerReadsTreeAndLabelsFromTheJar() throws Exception {
        File dir = java.nio.file.Files.createTempDirectory("applet").toFile();
        JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(dir, "trees.jar")));
        jar.putNextEntry(new ZipEntry("tree"));
        jar.write((TREE + "\n").getBytes());
        jar.putNextEntry(new ZipEntry("labels"));
        jar.write((LABELS + "\n").getBytes());
        jar.close();
        Hashtable params = new Hashtable();
        params.put("jar_file_name", "trees.jar");
        params.put("tree_file_name", "tree");
        params.put("label_file_name", "labels");
        Chordate_EmbryophytaViewer applet = new Chordate_EmbryophytaViewer();
        host(applet, dir.toURI().toURL(), params);
        applet.start();
        DefaultMutableTreeNode root = Example.find(applet.getContentPane(), TreeOfLifePainter.class).getRoot();
        assertEquals("'human'", info(root.getFirstLeaf()));
        assertEquals("'rat'", info(root.getLastLeaf()));
        assertEquals(2, ((DefaultMutableTreeNode) root.getChildAt(1)).getChildCount());
    }

    @Test
    public void makerBuildsGroupsWithNestedReferencesAndSplitsLabels() {
        DefaultMutableTreeNode root = new TreeOfLifeMaker("n := [[1,2],[3,[1]],[[2],4]]", "l:=[a,b,c,d]:", "", "").getRoot();
        assertEquals(new Integer(3), ((NodeObject) root.getUserObject()).getNumber());
        DefaultMutableTreeNode group2 = (DefaultMutableTreeNode) root.getChildAt(0);
        assertEquals(new Integer(2), ((NodeObject) group2.getUserObject()).getNumber());
        assertEquals("d", info((DefaultMutableTreeNode) root.getChildAt(1)));
        assertEquals("c", info((DefaultMutableTreeNode) group2.getChildAt(0)));
        DefaultMutableTreeNode group1 = (DefaultMutableTreeNode) group2.getChildAt(1);
        assertEquals("a", info((DefaultMutableTreeNode) group1.getChildAt(0)));
        assertEquals("b", info((DefaultMutableTreeNode) group1.getChildAt(1)));
    }

    @Test
    public void positionFinderSpreadsLeavesAndCentresParents() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(), n1 = new DefaultMutableTreeNode(),
                n2 = new DefaultMutableTreeNode(), a = new DefaultMutableTreeNode(), b = new DefaultMutableTreeNode(),
                c = new DefaultMutableTreeNode(), d = new DefaultMutableTreeNode();
        root.add(a);
        root.add(n1);
        n1.add(b);
        n1.add(n2);
        n2.add(c);
        n2.add(d);
        Hashtable h = new PositionFinder(root).getHash();
        int[][] expected = {{122, 28}, {122, 56}, {122, 84}, {122, 112}, {89, 98}, {56, 77}, {23, 52}};
        DefaultMutableTreeNode[] nodes = {a, b, c, d, n2, n1, root};
        for (int i = 0; i < nodes.length; i++) {
            PositionFinder.Position p = (PositionFinder.Position) h.get(nodes[i]);
            assertEquals(expected[i][0], p.getX());
            assertEquals(expected[i][1], p.getY());
        }
    }

    @Test
    public void tokenizerTypesIntegersOperatorsGroupsStringsAndUnknowns() {
        Tokenizer tk = new Tokenizer(" n := [12,(if)]");
        StringBuffer types = new StringBuffer();
        while (tk.hasMoreTokens()) {
            types.append(tk.getTokenType());
            tk.getTokenAsString();
        }
        assertEquals("662616353" + "6", types.toString());
    }
}
